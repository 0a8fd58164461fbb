/*
 * Builds the member-card-type query condition panel, which holds one name field and a search
 * button. getSearchStr hands the typed name to DyCardType.getSearchString to form the query.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.DyDataSearchConditionalPanel;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.DyCardType;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * 类描述：会员卡类别查询条件面板
 */
public class SearchCardTypeConditionalPanel extends
		DyDataSearchConditionalPanel<DyCardType> {

	private TextInputLine txtCardTypeName;

	private static final long serialVersionUID = 20090319L;

	protected SearchCardTypeConditionalPanel(
			JXCSearchInfoPanel<DyCardType> jxcInfoPanel) {
		super(jxcInfoPanel);
		// getSearchStr and gainInputFocus dereference the name field, so it is created here in the
		// constructor rather than lazily.
		init();
	}

	private void init() {
		txtCardTypeName = new TextInputLine(10);
		txtCardTypeName.setName("卡类型");
	}

	@Override
	protected SBTClientPanel makeConditionPanel() {
		SBTClientPanel mainPanel = new SBTClientPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.ipadx = 2;
		c.ipady = 2;
		c.weightx = 1.0;
		c.insets = new Insets(3, 2, 3, 2);

		// 放置查询对象集合
		SBTClientPanel searchPane = new SBTClientPanel();
		searchPane.setOpaque(false);
		searchPane.setLayout(gridbag);
		c.gridwidth = 1;
		// With gridwidth 1 the labeled field takes one cell. The blank label that follows, with
		// REMAINDER, closes the row.
		makeLabeledField(searchPane, txtCardTypeName, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchPane, new SBTLabel(" "), gridbag, c);

		// 按钮面板
		SBTClientPanel bottomPanel = new SBTClientPanel();
		bottomPanel.setOpaque(false);
		// The search button sits in its own panel, added south of the fields so it stays under
		// them.
		bottomPanel.add(getSearchBtn());

		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(searchPane, BorderLayout.CENTER);
		mainPanel.add(bottomPanel, BorderLayout.SOUTH);

		return mainPanel;
	}

	@Override
	protected String getSearchStr() {
		return DyCardType.getSearchString(txtCardTypeName.getText());
	}

	@Override
	protected void gainInputFocus() {
		txtCardTypeName.requestFocus();
	}

}
