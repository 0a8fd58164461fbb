/*
 * Builds the query-condition panel for a ranking report, with a date range, customer type, sort
 * type, product number and product type, laid out in a GridBagLayout from components inherited
 * from ReportContainer. Outside retail mode, the customer-type combo box is replaced by a text
 * line tied to a SelectCustomTypeWindow. That window is seeded with every selection of the combo,
 * so both offer the same choices. The panel is sized through setTabbedPaneSize before it is
 * returned.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

public class MarketSaleSortReportContainer extends ReportContainer {
	private static final long serialVersionUID = 20070811L;

	public MarketSaleSortReportContainer() {
		super();
	}

	@Override
	protected SBTClientPanel getMainConditionPanel() {
		SBTClientPanel searchConditionPanel = new SBTClientPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		searchConditionPanel.setLayout(gridbag);
		c.insets = new Insets(1, 50, 1, 2);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;

		// gridwidth switches between 1 for a cell inside a row and REMAINDER for the cell that
		// ends a row; the order of the calls below fixes the grid.
		c.insets = new Insets(1, 2, 1, 2);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, new SBTLabel(), gridbag, c);

		c.gridwidth = 1;
		makeField(searchConditionPanel, labBegineDate, gridbag, c);
		makeField(searchConditionPanel, beginDate, gridbag, c);
		makeField(searchConditionPanel, labEndDate, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, endDate, gridbag, c);
		c.gridwidth = 1;
		makeField(searchConditionPanel, labCustomType, gridbag, c);
		if (!SBTCtapi.isRetailSystem()) {
		    // A new text line is created on every panel build, and the container's default mouse
		    // listener is added to it.
		    txtCustomType = new TextInputLine();
		    txtCustomType.addMouseListener(getDefaultMouseListener());
		    
		    Vector<KeyAccessed.KeyAccessedInterface> allItems = cbCustomType.getAllSelections();
		    // The window is created only once and then kept. Later builds reuse it but refill its
		    // values and point it at the newest text line through setAttachText.
		    if(scCustomType == null){
		    	scCustomType = new SelectCustomTypeWindow();
		    }
		    scCustomType.setAllCheckValues(allItems);
		    scCustomType.setAttachText(txtCustomType);
		    makeField(searchConditionPanel, txtCustomType, gridbag, c);
		} else {
			makeField(searchConditionPanel, cbCustomType, gridbag, c);
		}
		
		// The sort-type label and combo box finish the row begun by the customer-type cells, with
		// the combo box taking the REMAINDER width.
		makeField(searchConditionPanel, labSortType, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, cbSortType, gridbag, c);
		c.gridwidth = 1;
		makeField(searchConditionPanel, labProductNo, gridbag, c);
		makeField(searchConditionPanel, TxtProductNo, gridbag, c);
		makeField(searchConditionPanel, labProductType, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, cbProductType, gridbag, c);
		c.gridwidth = 1;
		// Two full-width empty labels follow as spacer rows before the row holding the search
		// button between two empty labels.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = 1;
		makeField(searchConditionPanel, new SBTLabel(), gridbag, c);
		makeField(searchConditionPanel, btnSearchProduct, gridbag, c);
		makeField(searchConditionPanel, new SBTLabel(), gridbag, c);

		setTabbedPaneSize(searchConditionPanel, theQueryPaneDim);
		return searchConditionPanel;
	}

	@Override
	public int getReportType() {
		return 10;
	}

	@Override
	public String getReportName() {
		return "商 场 销 售 排 名 报 表";
	}
}
