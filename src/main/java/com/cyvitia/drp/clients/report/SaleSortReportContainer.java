/*
 * Builds the query-condition form for the product sales ranking report in a GridBagLayout. Each
 * row ends on a REMAINDER-width cell. Outside retail mode the distributor and customer-type inputs
 * become text lines backed by selection windows; in retail mode they are combo boxes. The report
 * framework tells this report apart by its type code and title.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

public class SaleSortReportContainer extends ReportContainer {
	private static final long serialVersionUID = 20070812L;
	@Override
	protected SBTClientPanel getMainConditionPanel(){
		SBTClientPanel searchConditionPanel = new SBTClientPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		searchConditionPanel.setLayout(gridbag);
		c.insets = new java.awt.Insets(1, 50, 1, 2);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;
		// This replaces the inset set above before any field is added.
		c.insets = new java.awt.Insets(1, 2, 1, 2);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, new SBTLabel(), gridbag, c);
		//Line1
		c.gridwidth = 1;
		makeField(searchConditionPanel, labBegineDate, gridbag, c);
		makeField(searchConditionPanel, beginDate, gridbag, c);
		makeField(searchConditionPanel, labEndDate, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, endDate, gridbag, c);
		//Line2
		c.gridwidth = 1;
		makeField(searchConditionPanel, labDist, gridbag, c);
		if(!SBTCtapi.isRetailSystem()) {
			TextInputLine txtDist = this.getSelectCompanyWindow().getShowLine();
			makeField(searchConditionPanel,txtDist,gridbag,c);
		}else {
			makeField(searchConditionPanel, cbDist, gridbag, c);
		}
		makeField(searchConditionPanel, labCustomType, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		// Outside retail mode every build creates a new customer-type text line, but the selection
		// window is created only once and then re-attached to the newest text line. The window is
		// also reloaded each time with every option that cbCustomType currently offers.
		if(!SBTCtapi.isRetailSystem()){
			txtCustomType = new TextInputLine();
			txtCustomType.addMouseListener(getDefaultMouseListener());
			Vector<KeyAccessed.KeyAccessedInterface> allItems = cbCustomType.getAllSelections();
			if (scCustomType == null) {
				scCustomType = new SelectCustomTypeWindow();
			}
			scCustomType.setAllCheckValues(allItems);
			scCustomType.setAttachText(txtCustomType);
			makeField(searchConditionPanel, txtCustomType, gridbag, c);
		}else{
			makeField(searchConditionPanel, cbCustomType, gridbag, c);
		}
		//Line3
		c.gridwidth = 1;
		makeField(searchConditionPanel, labProductNo, gridbag, c);
		makeField(searchConditionPanel, TxtProductNo, gridbag, c);
		makeField(searchConditionPanel, labProductType, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, cbProductType, gridbag, c);
		//Line4
		c.gridwidth = 1;
		// The sort-type row has two inputs, and a full-width empty label closes it.
		makeField(searchConditionPanel, labSortType, gridbag, c);
		makeField(searchConditionPanel,cbSortType, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, new SBTLabel(), gridbag, c);
		//Line5
		c.gridwidth = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(searchConditionPanel, new SBTLabel(), gridbag, c);
		//Line6
		c.gridwidth = 1;
		// Spacer labels center the search-product button.
		makeField(searchConditionPanel, new SBTLabel(), gridbag, c);
		makeField(searchConditionPanel, this.btnSearchProduct, gridbag, c);
		makeField(searchConditionPanel, new SBTLabel(), gridbag, c);
		setTabbedPaneSize(searchConditionPanel,theQueryPaneDim);
		return searchConditionPanel;
	}
	@Override
	public int getReportType() {
		return 8;
	}
	@Override
	public String getReportName() {
		return "产 品 销 售 排 名 报 表";
	}

}
