/*
 * Builds the query-condition panel for the seasonal product analysis report and gives its report
 * type and name. Each field is placed by makeField with one shared GridBagConstraints. Setting
 * gridwidth to REMAINDER ends the current row, and resetting it to 1 lets the following components
 * share the next row. Blank SBTLabel cells act as spacers.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.SBTLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * 季节产品分析报表
 *
 */
public class SeasonPrdCXBReportContainer extends ReportContainer{
	private static final long serialVersionUID = 20070811L;
	@Override
	public int getReportType(){
		// The base class reads this fixed type code for this report.
		return 2;
	}
	
	@Override
	protected SBTSimplePanel getMainConditionPanel() {
		SBTSimplePanel searchConditionPanel = new SBTSimplePanel();
		// 设置面板的内容,使用GridBagLayout管理器;
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		searchConditionPanel.setLayout(gridbag);
		c.insets = new Insets(1, 50, 1, 2);
		c.fill = GridBagConstraints.HORIZONTAL;

		//标准行间距
		c.gridwidth = 1;
		// This replaces the insets set just above before any component is placed, so every field
		// gets 1/2/1/2 padding.
		c.insets = new Insets(1, 2, 1, 2);

        c.gridwidth = GridBagConstraints.REMAINDER; //标准的最后一个控件
        // An empty label with REMAINDER fills a whole row, leaving a blank first line above the
        // date fields.
        makeField(searchConditionPanel, new SBTLabel(), gridbag, c); //空缺

		//设置选取时间控件
        c.gridwidth = 1;
        // Date row: begin label, begin field and end label each take one cell, and endDate closes
        // the row because gridwidth is REMAINDER.
        makeField(searchConditionPanel, labBegineDate, gridbag, c);
        makeField(searchConditionPanel, beginDate, gridbag, c);
        makeField(searchConditionPanel, labEndDate, gridbag, c);

        c.gridwidth = GridBagConstraints.REMAINDER; //标准的最后一个控件
        makeField(searchConditionPanel, endDate, gridbag, c);
		c.gridwidth = 1;
        makeField(searchConditionPanel, labDist, gridbag, c);
        // Outside the retail system, the distributor choice uses scWin's show line; in the retail
        // system it uses the cbDist combo box.
        if(!SBTCtapi.isRetailSystem()) makeField(searchConditionPanel, scWin.getShowLine(), gridbag, c);
        else makeField(searchConditionPanel, cbDist, gridbag, c);
        makeField(searchConditionPanel, labCustomType, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER; //标准的最后一个控件
        makeField(searchConditionPanel, cbCustomType, gridbag, c);
        c.gridwidth = 1;
        makeField(searchConditionPanel, labProductNo, gridbag, c);
        makeField(searchConditionPanel, TxtProductNo, gridbag, c);
        makeField(searchConditionPanel, labProductType, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER; //标准的最后一个控件
        makeField(searchConditionPanel, cbProductType, gridbag, c);
        c.gridwidth = 1;

        // Two spacer rows in a row follow, each closed with REMAINDER.
        c.gridwidth = GridBagConstraints.REMAINDER; //标准的最后一个控件
        makeField(searchConditionPanel, new SBTLabel(), gridbag, c); //空缺
        c.gridwidth = 1;

        c.gridwidth = GridBagConstraints.REMAINDER; //标准的最后一个控件
        makeField(searchConditionPanel, new SBTLabel(), gridbag, c); //空缺
        c.gridwidth = 1;
        // The search button sits between two blank cells. gridwidth stays 1, so this last row is
        // never closed.
        makeField(searchConditionPanel, new SBTLabel(), gridbag, c); //空缺
        makeField(searchConditionPanel, btnSearchProduct, gridbag, c);
        makeField(searchConditionPanel, new SBTLabel(), gridbag, c); //空缺
        // The finished panel is sized to the shared query-pane dimension before it is returned.
        setTabbedPaneSize(searchConditionPanel, theQueryPaneDim);

        return searchConditionPanel;
	}

	@Override
	public String getReportName() {
		return "季节产品分析报表";
	}

}
