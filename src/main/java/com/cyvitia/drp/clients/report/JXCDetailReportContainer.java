/*
 * Builds the query-condition panel and the query check for a report container. The panel is laid
 * out row by row in a GridBagLayout, using condition components inherited from ReportContainer.
 * The distributor input changes depending on whether the client runs as a retail system, and the
 * panel is sized through setTabbedPaneSize. validateQuery extends the parent check by also
 * requiring a customer.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class JXCDetailReportContainer extends ReportContainer {
	private static final long serialVersionUID = 20070812L;

	public JXCDetailReportContainer() {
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
		
		// One constraints object is changed between calls. With gridwidth 1 a component takes the
		// next cell, and with REMAINDER it becomes the last cell of its row, so the order of these
		// lines fixes the grid.
		c.insets = new Insets(1, 2, 1, 2);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, new SBTLabel(), gridbag, c);
		
		c.gridwidth = 1;
		// The date row holds four cells: start label, start field, end label and end field, with
		// the end field closing the row.
		makeField(searchConditionPanel, labBegineDate, gridbag, c);
		makeField(searchConditionPanel, beginDate, gridbag, c);
		makeField(searchConditionPanel, labEndDate, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, endDate, gridbag, c);
		
		c.gridwidth = 1;
		makeField(searchConditionPanel, labDist, gridbag, c);
		if (!SBTCtapi.isRetailSystem()) {
			// Outside retail mode, scWin is refreshed from getSelectCompanyWindow on every panel
			// build. Its show line takes the distributor cell in place of the cbDist combo box.
			scWin = getSelectCompanyWindow();
			TextInputLine txtDist = scWin.getShowLine();
			scWin.setName("经销商");
			makeField(searchConditionPanel, txtDist, gridbag, c);
		} else {
			makeField(searchConditionPanel, cbDist, gridbag, c);
		}
		makeField(searchConditionPanel, labCustomType, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, cbCustomType, gridbag, c);
		c.gridwidth = 1;
		makeField(searchConditionPanel, labProductNo, gridbag, c);
		makeField(searchConditionPanel, TxtProductNo, gridbag, c);
		makeField(searchConditionPanel, labProductType, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, cbProductType, gridbag, c);
		c.gridwidth = 1;
		makeField(searchConditionPanel, labWarehouse, gridbag, c);
		makeField(searchConditionPanel, warehouseType, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, new SBTLabel(), gridbag, c);
		// The gridwidth of 1 is replaced at once, so the next empty label spans a whole row as a
		// spacer above the search-button row.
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
	protected String validateQuery() {
		String rtn = super.validateQuery();
		// A blank parent result means the parent checks passed. Only then is a missing customer ID
		// reported, so an earlier message is never replaced.
		if (GF.isBlank(rtn) && GF.isBlank(getCustomerID())) {
			rtn = "请选择客户!";
		}
		return rtn;
	}

	@Override
	public int getReportType() {
		return 11;
	}

	@Override
	public String getReportName() {
		return "进销存分析全表";
	}
}
