/*
 * Provides the single container for the transfer statistics report and wires it to the
 * transfer-specific condition panel, result panel and stat object. One shared instance is created
 * lazily and cleared by reset, so the next request builds a new one. It also turns the current
 * filter values into the header lines used when the report is exported to Excel.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.util.Date;
import java.util.Vector;

public class AttemperStatContainer extends StatContainer{
	private static AttemperStatContainer theInstance;
	
	/**
	 * Created on the first call with no main page pane; later calls return the same object until
	 * reset clears it.
	 */
	public static AttemperStatContainer getTheInstance(){
		if(theInstance == null){
			theInstance = new AttemperStatContainer(null);
		}
		return theInstance;
	}
	
	private AttemperStatContainer(JXCMainPagePane mainPagePane) {
		super("调拨单统计",mainPagePane);
	}

	@Override
	protected String getActionStr() {
		return "18014&mode=statSearch&orderType=6";
	}

	@Override
	protected int getReportType() {
		return 10004;
	}

	@Override
	public String getStatTypeName() {
		return "调拨统计";
	}
	
	/**
	 * Collects one line for each active filter for the Excel header. Every line after the optional
	 * time-period line starts with the "——" marker, and sender and receiver always get a line,
	 * with an all-companies text when nothing is selected.
	 */
	public Vector<String> getStatContainerVecForExcel(){
		StatConditionPanel theTopPanel = getTopPanel();
		Vector<String> vec_ = new Vector<String>();
		String str_ = "——";
		if(theTopPanel.getchbTimeSect()){
			vec_.add("按时间段：" + theTopPanel.getTimeSect());
		}
		if(!theTopPanel.getDateStringForSearch().equals("")){
			vec_.add(str_ + theTopPanel.getDateStringForSearch());
		}
		if(!theTopPanel.getSalesName().equals("")){
			vec_.add(str_ + "发货方：" + theTopPanel.getSalesName());
		}
		else{
			vec_.add(str_ + "发货方：所有发货方");
		}
		if(!theTopPanel.getCustomerName().equals("")){
			vec_.add(str_ + "收货方：" + theTopPanel.getCustomerName());
		}
		else{
			vec_.add(str_ + "收货方：所有收货方");
		}
		if(!theTopPanel.getProductNo().equals("")){
			vec_.add(str_ + "产品货号：" + theTopPanel.getProductNo());
		}
		if(!theTopPanel.getProductName().equals("")){
			vec_.add(str_ + "产品名称：" + theTopPanel.getProductName());
		}
		if(!theTopPanel.getProductType().equals("")){
			vec_.add(str_ + "产品类别：" + theTopPanel.getProductType());
		}
		SBTDate endDate=null;
		// The period line is added only when both dates are filled; an end date holding
		// CSF.ZeroTimeValue is replaced by the current time, so the printed range has a real end.
		if(!theTopPanel.getBeginDate().getValue().isValueBlank() && !theTopPanel.getEndDateField().getValue().isValueBlank()){
			SBTDate temp = theTopPanel.getEndDateField().getDate();
			Long endtime = temp.getTime();
			if (endtime.longValue() == CSF.ZeroTimeValue)
				endDate = new SBTDate(new Date().getTime());
			else
				endDate = temp;
			vec_.add(str_ + "统计时间段为：" + theTopPanel.getBeginDate().getDate() + "--" + endDate);
		}
		return vec_;
	}

	@Override
	protected StatConditionPanel makeNewStatConditionPanel() {
		StatConditionPanel theTopPanel = new AttemperStatConditionPanel(this);
		return theTopPanel;
	}

	@Override
	protected StatResultPanel makeNewStatResultPanel() {
		return new AttemperStatResultPanel(this);
	}

	@Override
	protected StatObject createNewStatObject() {
		return new AttemperStatObject(getStatTable().getDefaultTableColumnIdentifiers());
	}

	@Override
	protected void reset() {
		// After the shared instance is dropped, the next getTheInstance call builds a new
		// container and new panels.
		theInstance = null;
	}

	@Override
	protected Integer getFunctionGroupID() {
		return FunctionGroup.AttemperReport;
	}
	
	private static final long serialVersionUID = 20070925L;

}
