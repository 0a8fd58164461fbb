/*
 * Builds the retail sales query header: a titled condition panel, laid out with GridBagLayout,
 * that holds four rows of labeled search fields. Each row ends with an empty label that takes the
 * rest of the row. The three date-interval fields come from inherited getters when the instance is
 * initialized. getConditionPanel places them next to fields inherited from SalesListHeaderPanel.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.IntervalDateField;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.drp.clients.bo.OrderListContainer;
import com.cyvitia.drp.clients.bo.SalesListHeaderPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * 零售单查询列表头部面板
 */
public class RetailSalesListHeaderPanel extends SalesListHeaderPanel {
	private static final long serialVersionUID = 20070811L;

	public RetailSalesListHeaderPanel(OrderListContainer listContainer) {
		super(listContainer);
	}

	/**
	 * Each row sets gridwidth to 1 for the labeled cells, then switches to REMAINDER for a blank
	 * filler label so the next component starts a new row. gridwidth must be reset to 1 before
	 * each row because one constraints object is shared by all four rows.
	 */
	protected SBTClientPanel getConditionPanel() {
		SBTClientPanel theRtnPanel_ = new SBTClientPanel();
		GridBagLayout g = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		theRtnPanel_.setLayout(g);
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1f;
		c.gridwidth = 1;
		makeLabeledField(theRtnPanel_, txtProductNo, g, c);
		makeLabeledField(theRtnPanel_, orderNOInputLine, g, c);
		makeLabeledField(theRtnPanel_, distCombox, g, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), g, c);

		c.gridwidth = 1;
		makeLabeledField(theRtnPanel_, orderDatePeriod, g, c);
		makeLabeledField(theRtnPanel_, orderDatePeriod, g, c);
		makeLabeledField(theRtnPanel_, orderStatusComboBox, g, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), g, c);

		c.gridwidth = 1;
		makeLabeledField(theRtnPanel_, deliverTimePeriod, g, c);
		makeLabeledField(theRtnPanel_, deliverTimePeriod, g, c);
		makeLabeledField(theRtnPanel_, postGayCombox, g, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), g, c);

		c.gridwidth = 1;
		makeLabeledField(theRtnPanel_, timeCreatedPeriod, g, c);
		makeLabeledField(theRtnPanel_, timeCreatedPeriod, g, c);
		makeLabeledField(theRtnPanel_, operateComboBox, g, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), g, c);
		return theRtnPanel_;
	}

	protected String getTitle() {
		return "零 售 单 查 询 ";
	}

	private IntervalDateField orderDatePeriod = getOrderDatePeriod();

	private IntervalDateField deliverTimePeriod = getDeliverTimePeriod();

	private IntervalDateField timeCreatedPeriod = getTimeCreatedPeriod();
}
