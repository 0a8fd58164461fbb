/*
 * Defines the column layout of the sales-movement table: the default titles, the locked leading
 * columns, the default stat and visible column sets, and an empty company column name. The order
 * of the titles must match the order in which DXStatObject fills each row.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.sbttable.TableColumnName;

import java.util.ArrayList;

/**
 * StatTable的列名定义
 *
 */
public class DXStatTableColumnIdentifiers extends StatTableColumnIdentifiers {
	
	private static final long serialVersionUID = 20100619L;

	protected void addDefaultColumnTitles(SBTVector<String> rtn){
		// Titles go at consecutive indexes from 0. First come three plain product columns. Then
		// come grouped titles pairing a period (current, previous, same period) with sales
		// quantity, sales amount, gross profit and the inventory quantity name. A suggestion group
		// for inventory comes last, for 16 titles in all.
		int title_index_ = 0;
        // 默认的不显示的列：此处不应该显示的地方不要设置，仅仅把需要显示的放到此处
        GF.setVectorElement(rtn,"品牌", title_index_++);
        GF.setVectorElement(rtn,"编号", title_index_++);
        GF.setVectorElement(rtn,"产品名称", title_index_++);
        GF.setVectorElement(rtn,new TableColumnName("当期","销量",true), title_index_++);
        GF.setVectorElement(rtn,new TableColumnName("上期","销量",true), title_index_++);
        GF.setVectorElement(rtn,new TableColumnName("同期","销量",true), title_index_++);
        GF.setVectorElement(rtn,new TableColumnName("当期","销售额",true), title_index_++);
        GF.setVectorElement(rtn,new TableColumnName("上期","销售额",true), title_index_++);
        GF.setVectorElement(rtn,new TableColumnName("同期","销售额",true), title_index_++);
        GF.setVectorElement(rtn,new TableColumnName("当期","毛利",true), title_index_++);
        GF.setVectorElement(rtn,new TableColumnName("上期","毛利",true), title_index_++);
        GF.setVectorElement(rtn,new TableColumnName("同期","毛利",true), title_index_++);
        GF.setVectorElement(rtn,new TableColumnName("当期",getQtyColumnName(),true), title_index_++);
        GF.setVectorElement(rtn,new TableColumnName("上期",getQtyColumnName(),true), title_index_++);
        GF.setVectorElement(rtn,new TableColumnName("同期",getQtyColumnName(),true), title_index_++);
        GF.setVectorElement(rtn,new TableColumnName("建议",getQtyColumnName(),true), title_index_++);

	}

	public String getCompanyColumnName(){
		// The company column name is the empty string. DXStatTable hides any column with that
		// name, and it is the only default stat column added here.
		return "";
	}

	protected String getQtyColumnName(){
		return "库存数量";
	}


  
  protected void addDefaultStatColumnNames(ArrayList<String> defaultStatColumnNames_) {
		defaultStatColumnNames_.add(getCompanyColumnName());
  }

	protected void addInitialDefaultVisibleColumnNames(ArrayList<String> initialDefaultVisibleColumnNames_) {
		super.addInitialDefaultVisibleColumnNames(initialDefaultVisibleColumnNames_);
		// Adds time and the suggested retail price and amount to the superclass defaults, then
		// removes the document-number column. If that name is absent, the list is left as it is.
		initialDefaultVisibleColumnNames_.add("时间");
		initialDefaultVisibleColumnNames_.add("建议零售价");
		initialDefaultVisibleColumnNames_.add("建议零售金额");
		initialDefaultVisibleColumnNames_.remove("单据号");
	}

	protected void addDetailColumnNames(ArrayList<String> detailColumnNames_) {

	}


	
	public TableColumnName[] lockColumns(){
		// The three leading product columns are locked, each given with a null second part.
		TableColumnName[] rtn = new TableColumnName[3];
		rtn[0] = new TableColumnName("品牌",null,true);
		rtn[1] = new TableColumnName("编号",null,true);
		rtn[2] = new TableColumnName("产品名称",null,true);
		return rtn;
	}
		
}
