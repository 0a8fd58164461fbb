/*
 * Container for purchase statistics. It plugs the stock condition panel, result panel and
 * StatObject into the shared StatContainer and keeps one shared instance. getTheInstance builds
 * that instance on first use with no main page pane, and reset drops it so the next call builds a
 * fresh one. getStatContainerVecForExcel turns the current conditions into the sub-title lines
 * that the toolbar's export writes.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.util.Vector;

public class StockStatContainer extends StatContainer {

	private static final long serialVersionUID = 20070925L;
	private static StockStatContainer theInstance;
	
	public static StockStatContainer getTheInstance(){
		if (theInstance == null) {
			theInstance = new StockStatContainer(null);
		}
		return theInstance;
	}

	protected StockStatContainer(JXCMainPagePane mainPagePane){
		super("采购统计", mainPagePane);
	}

	
	protected String getActionStr() {
		return "18014&mode=statSearch&orderType=5";
	}

	protected int getReportType() {

		return 10001;
	}

	@Override
	protected Integer getFunctionGroupID() {
		return FunctionGroup.PurchaseReport;
	}

	public String getStatTypeName() {
		return "采购统计";
	}
	
	public Vector<String> getStatContainerVecForExcel(){
		StatConditionPanel theTopPanel = getTopPanel();
		Vector<String> vec_ = new Vector<String>();
		// Every line starts with this dash prefix. The supplier line is always added; with no
		// supplier chosen it reads "——供应商：所有供应商". The date range line appears only when both dates
		// are non-blank.
		String str_ = "——";
		if(theTopPanel.getchbTimeSect())
			vec_.add(str_+"按时间段："+theTopPanel.getTimeSect());
		if(!theTopPanel.getDateStringForSearch().equals(""))
			vec_.add(str_+theTopPanel.getDateStringForSearch());
		if(!theTopPanel.getCustomerName().equals(""))
			vec_.add(str_+"供应商："+theTopPanel.getCustomerName());
		else
			vec_.add(str_+"供应商：所有供应商");
		if(!theTopPanel.getProductType().equals(""))
			vec_.add(str_+"产品类别："+theTopPanel.getProductType());
		if(!theTopPanel.getProductNo().equals(""))
			vec_.add(str_+"产品货号："+theTopPanel.getProductNo());
		if(!theTopPanel.getProductName().equals(""))
			vec_.add(str_+"产品名称："+theTopPanel.getProductName());
		if(!theTopPanel.getBeginDate().getValue().isValueBlank() && !theTopPanel.getEndDateField().getValue().isValueBlank())
			vec_.add(str_+"统计时间段为："+theTopPanel.getBeginDate().getDate()+"--"+theTopPanel.getEndDateField().getDate());
		return vec_;
	}
	

	@Override
	protected StatConditionPanel makeNewStatConditionPanel() {
		StockStatConditionPanel theTopPanel = new StockStatConditionPanel(
				this);
		return theTopPanel;
	}
	@Override
	protected StatResultPanel makeNewStatResultPanel() {
		return new StockStatResultPanel(this);
	}

	@Override
	protected StatObject createNewStatObject() {
		return new StockStatObject(getStatTable().getDefaultTableColumnIdentifiers());	
	}

	@Override
	protected void reset() {
		theInstance = null;
	}
	
}
