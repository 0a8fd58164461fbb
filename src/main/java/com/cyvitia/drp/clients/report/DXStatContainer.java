/*
 * Sets up the sales-movement statistics screen as one shared container. It plugs in the DX
 * condition panel, result panel and stat object, and fixes the request action, report type and
 * function group. It also turns the condition panel's current filters into header lines for Excel
 * export. getTheInstance builds the instance lazily and reset drops it, so the next call builds a
 * new one.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.awt.Component;
import java.util.HashMap;
import java.util.Vector;

public class DXStatContainer extends StatContainer {

	private static final long serialVersionUID = 20070925L;
	private static DXStatContainer theInstance = null;

	public static  DXStatContainer getTheInstance(){
		if (theInstance==null){
			// The shared instance is built with a null main page pane.
			theInstance = new DXStatContainer(null);
		}
		return theInstance;
	}

	protected DXStatContainer(JXCMainPagePane mainPagePane) {
		super("动销统计", mainPagePane);
	}



	/** 获取Action字串 */
	protected String getActionStr() {
		return "18015&mode=DXStat&orderType=32";
	}

	/** 获取统计报表的类型 */
	protected int getReportType() {
		return 10010;
	}

	public HashMap<String, Component> getListInfoPanels() {
		HashMap<String, Component> map = new HashMap<String, Component>();
		return map;
	}

	protected Integer getFunctionGroupID() {
		return FunctionGroup.InventoryReport;
	}

	/**
	 * Builds one header line per active filter, each prefixed by the dash string. The customer
	 * line is always present and falls back to the all-units label when no customer name is set.
	 */
	public Vector<String> getStatContainerVecForExcel(){
		StatConditionPanel theTopPanel = getTopPanel();
		Vector<String> vec_ = new Vector<String>();
		String str_ = "———";

		if (!theTopPanel.getDateStringForSearch().equals("")){
			vec_.add(str_ + theTopPanel.getDateStringForSearch());
		}
		if (!theTopPanel.getWarehouse().equals("")){
			String wareHouse= "";
			// The warehouse filter is a text flag compared without case: "true" or "TRUE" gives
			// the good-stock label, "false" gives the defective-stock label, and any other
			// non-empty text gives the all label.
			if ("true".equalsIgnoreCase(theTopPanel.getWarehouse())){
				wareHouse = "正品库";
			}else if ("false".equalsIgnoreCase(theTopPanel.getWarehouse())){
				wareHouse = "次品库";
			}else {
				wareHouse = "全部";
			}
			vec_.add(str_ + "仓库：" + wareHouse);
		}
		if (!theTopPanel.getCustomerName().equals("")){
			vec_.add(str_ + "客户名称：" + theTopPanel.getCustomerName());
		}else {
			vec_.add(str_ + "客户名称：" + "所有单位");
		}

		if (!theTopPanel.getProductType().equals("")){
			vec_.add(str_ + "产品类别：" + theTopPanel.getProductType());
		}

		if (!theTopPanel.getProductNo().equals("")){
			vec_.add(str_ + "产品货号：" + theTopPanel.getProductNo());
		}

		if (!theTopPanel.getProductName().equals("")){
			vec_.add(str_ + "产品名称：" + theTopPanel.getProductName());
		}

		// The period line appears only when both begin and end dates are filled. With just one of
		// them set, no period line is added.
		if (!theTopPanel.getBeginDate().getValue().isValueBlank() &&
			!theTopPanel.getEndDateField().getValue().isValueBlank()){
			vec_.add(str_ + "统计时间段为：" + theTopPanel.getBeginDate().getDate() + "--" + theTopPanel.getEndDateField().getDate());
		}
		return vec_;
  }

	public String getStatTypeName(){

		return "动销分析";
	}

	protected StatConditionPanel makeNewStatConditionPanel() {
		StatConditionPanel theTopPanel = new DXStatConditionPanel(this);
		return theTopPanel;
	}


	protected StatResultPanel makeNewStatResultPanel(){
		return new DXStatResultPanel(this);
	}

	protected StatObject createNewStatObject(){
		// The stat object is built from the stat table's default column identifiers, so its rows
		// follow the table's column layout.
		return new DXStatObject(getStatTable().getDefaultTableColumnIdentifiers());
	}
	protected void reset(){
		theInstance = null;
	}
	/**
	 * 表格布局方式
	 */
	public int getHorizontalLayoutType(){
		return 2;
	}

}
