/*
 * Builds the query-condition form for the sale-rate ranking report and identifies it to the report
 * framework by a type code and a display title. getMainConditionPanel lays out labels and inputs
 * inherited from ReportContainer in a GridBagLayout, row by row. Each row places cells with width
 * 1 and ends on a cell with width REMAINDER. The distributor input depends on whether SBTCtapi
 * reports a retail system.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class SaleRateReportContainer extends ReportContainer {
	private static final long serialVersionUID = 20070812L;
	@Override
	protected SBTClientPanel getMainConditionPanel(){
		SBTClientPanel searchConditionPanel = new SBTClientPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		searchConditionPanel.setLayout(gridbag);
		// This inset is replaced two lines later before any field is added, so the form uses 1
		// pixel above and below and 2 pixels left and right.
		c.insets = new java.awt.Insets(1, 50, 1, 2);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;
		c.insets = new java.awt.Insets(1, 2, 1, 2);
		c.gridwidth = GridBagConstraints.REMAINDER;
		// A full-width empty label makes a spacer row above the date row.
		makeField(searchConditionPanel, new SBTLabel(), gridbag, c);
		//Line1
		c.gridwidth = 1;
		// Four cells fill the row: begin-date label and field, then end-date label and field. The
		// fourth cell's REMAINDER width closes the row.
		makeField(searchConditionPanel, labBegineDate, gridbag, c);
		makeField(searchConditionPanel, beginDate, gridbag, c);
		makeField(searchConditionPanel, labEndDate, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, endDate, gridbag, c);
		//Line2
		c.gridwidth = 1;
		makeField(searchConditionPanel, labDist, gridbag, c);
		// Outside retail mode the distributor is chosen through the company-selection window, and
		// its display line is placed in the form. In retail mode the cbDist combo box is used
		// instead.
		if(!SBTCtapi.isRetailSystem()) {
			TextInputLine txtDist = this.getSelectCompanyWindow().getShowLine();
			makeField(searchConditionPanel,txtDist,gridbag,c);
		}else {
			makeField(searchConditionPanel, cbDist, gridbag, c);
		}
		
		makeField(searchConditionPanel, labCustomType, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, cbCustomType, gridbag, c);
		//Line3
		c.gridwidth = 1;
		makeField(searchConditionPanel, labProductNo, gridbag, c);
		makeField(searchConditionPanel, TxtProductNo, gridbag, c);
		makeField(searchConditionPanel, labProductType, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, cbProductType, gridbag, c);
		//Line4
		c.gridwidth = 1;
		makeField(searchConditionPanel, labYear, gridbag, c);
		makeField(searchConditionPanel,cbYear, gridbag, c);
		makeField(searchConditionPanel, labSeason, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel,cbSeason, gridbag, c);
		//Line5
		c.gridwidth = 1;
		// The warehouse row has only two inputs, so a full-width empty label fills the rest and
		// closes it.
		makeField(searchConditionPanel, labWarehouse, gridbag, c);
		makeField(searchConditionPanel, warehouseType, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, new SBTLabel(), gridbag, c);
		//Line6
		c.gridwidth = 1;
		// Setting width 1 and then REMAINDER straight away gives a blank spacer row that holds a
		// single label.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, new SBTLabel(), gridbag, c);
		//Line7
		c.gridwidth = 1;
		// Empty labels on either side of the search-product button give it a middle column. No
		// REMAINDER is set after it, so this last row is never closed explicitly.
		makeField(searchConditionPanel, new SBTLabel(), gridbag, c);
		makeField(searchConditionPanel, this.btnSearchProduct, gridbag, c);
		makeField(searchConditionPanel, new SBTLabel(), gridbag, c);
		setTabbedPaneSize(searchConditionPanel,theQueryPaneDim);
		return searchConditionPanel;
	}
	@Override
	public int getReportType() {
		// Type code the report framework uses to tell this report apart.
		return 4;
	}
	@Override
	public String getReportName() {
		return "销售率排名报表";
	}
}
