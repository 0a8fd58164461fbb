/*
 * Base container for return statistics. It builds the search action string from the subclass's
 * return type and ties access to the ReturnReport function group. It also supplies the
 * return-specific result panel and stat object. getStatContainerVecForExcel turns the condition
 * panel's current values into header lines for an Excel export.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.util.Vector;

/**
 * 报表的统计类面板，继承统计容器类<br>
 * 在这里,赋给统计容器类以合适的统计结果面板，见makeNewStatResultPanel方法
 * 
 *
 */
public abstract class ReturnStatContainer extends StatContainer{

	private static final long serialVersionUID = 20070925L;

	protected abstract int getReturnStatType();
	
	public ReturnStatContainer(JXCMainPagePane mainPagePane){
		super("退货统计",mainPagePane);
	}
	
    @Override
    protected String getActionStr(){
    	// For example, a return type of 2 gives "18014&mode=ReturnStatSearch&orderType=2".
    	return "18014&mode=ReturnStatSearch&orderType="+getReturnStatType();
    }
	    
    @Override
    protected Integer getFunctionGroupID(){
    	return FunctionGroup.ReturnReport;
    }

	@Override
	public String getStatTypeName() {
		return "退货统计";
	}
	
	@Override
	public Vector<String> getStatContainerVecForExcel() {
		StatConditionPanel theTopPanel = getTopPanel();
		Vector<String> vec_ = new Vector<String>();
		// Every header line starts with this dash prefix.
		String str_ = "——"; 
		vec_.add(str_ + "退货类型：" + theTopPanel.getReturnType());
    	if(theTopPanel.getchbTimeSect()){
			vec_.add(str_ + "按时间段：" +theTopPanel.getTimeSect());
		}
		if (!theTopPanel.getDateStringForSearch().equals("")) {
		    vec_.add(str_ +  theTopPanel.getDateStringForSearch());
		}
		// An empty party name still produces a line with the all-parties label, while empty
		// product fields are left out.
		if (!theTopPanel.getSalesName().equals("")) {
		    vec_.add(str_ +"收货方：" + theTopPanel.getSalesName());
		}else{
			vec_.add(str_ +"收货方：" + "所有收货方");
		}
		if (!theTopPanel.getCustomerName().equals("")) {
		    vec_.add(str_ +"退货方：" + theTopPanel.getCustomerName());
		}else{
			vec_.add(str_ +"退货方：" + "所有退货方");
		}
		if (!theTopPanel.getProductNo().equals("")) {
		    vec_.add(str_ +"产品货号：" + theTopPanel.getProductNo());
		}
		if (!theTopPanel.getProductName().equals("")) {
		    vec_.add(str_ +"产品名称：" + theTopPanel.getProductName());
		}
		if (!theTopPanel.getProductType().equals("")) {
		    vec_.add(str_ +"产品类别：" + theTopPanel.getProductType());
		}
		// The time-range line is added only when both the begin date and the end date are
		// non-blank.
		if (!theTopPanel.getBeginDate().getValue().isValueBlank()
				&& !theTopPanel.getEndDateField().getValue().isValueBlank()) {
		    vec_.add(str_ +"统计时间段为："+theTopPanel.getBeginDate().getDate()+"--"+theTopPanel.getEndDateField().getDate());
		}
		
		return vec_;
	}
	 
	protected StatResultPanel makeNewStatResultPanel(){
		return new ReturnStatResultPanel(this);			
	}
	
	protected StatObject createNewStatObject(){
		// The stat object takes its columns from the stat table's default column identifiers.
		return new ReturnStatObject(getStatTable().getDefaultTableColumnIdentifiers());
	}
	
}
