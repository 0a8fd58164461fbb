/*
 * Builds the query-condition panel and the query check for a report container, laying out
 * inherited condition components in a GridBagLayout. The rows hold, in order: a spacer, the date
 * range, distributor and customer type, product number and product type, the warehouse, another
 * spacer, and the search button. Whether the client is a retail system decides which distributor
 * input is used. validateQuery adds a required-customer rule on top of the parent's check.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class JXCReportContainer extends ReportContainer {
	private static final long serialVersionUID = 20070811L;

	public JXCReportContainer() {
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

		c.insets = new Insets(1, 2, 1, 2);
		// The first row is a single empty label spanning the full width, acting as a spacer.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, new SBTLabel(), gridbag, c);

		c.gridwidth = 1;
		makeField(searchConditionPanel, labBegineDate, gridbag, c);
		makeField(searchConditionPanel, beginDate, gridbag, c);
		makeField(searchConditionPanel, labEndDate, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, endDate, gridbag, c);
		
		c.gridwidth = 1;
		makeField(searchConditionPanel, labDist, gridbag, c);
		if (!SBTCtapi.isRetailSystem()) {
			// Outside retail mode, the distributor cell shows the show line from
			// getSelectCompanyWindow. scWin is assigned only while it is still null, so an
			// existing window is kept across panel builds.
			TextInputLine txtDist = this.getSelectCompanyWindow().getShowLine();
			if(scWin == null){
				scWin = new SelectCompanyWindow(SBTCtapi.getLoginCompanyUserID());
			}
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
		// The warehouse label and selector are followed by an empty label with REMAINDER, which
		// closes the row.
		makeField(searchConditionPanel, labWarehouse, gridbag, c);
		makeField(searchConditionPanel, warehouseType, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, new SBTLabel(), gridbag, c);
		c.gridwidth = 1;
		// In the last row the product search button sits between two empty labels. No REMAINDER
		// follows because nothing is placed after it.
		makeField(searchConditionPanel, new SBTLabel(), gridbag, c);
		makeField(searchConditionPanel, btnSearchProduct, gridbag, c);
		makeField(searchConditionPanel, new SBTLabel(), gridbag, c);

		setTabbedPaneSize(searchConditionPanel, theQueryPaneDim);
		return searchConditionPanel;
	}

	@Override
	protected String validateQuery() {
		String rtn = super.validateQuery();
		// The customer rule is checked only when the parent returned a blank result, so a message
		// from the parent takes priority. A blank return value means the query may run.
		if (GF.isBlank(rtn) && GF.isBlank(getCustomerID())) {
			rtn = "请选择客户!";
		}
		return rtn;
	}

	@Override
	public int getReportType() {
		return 1;
	}

	@Override
	public String getReportName() {
		return "进 销 存 分 析 总 表";
	}
}
