/*
 * Defines the read-only gross-profit detail table: fourteen column titles in a fixed order, from
 * product number through gross profit rate, all visible by default. The title constants are
 * public, so other code can refer to columns by name. The table gets its container from
 * GrossProfitStatContainer's shared instance rather than from a stored reference.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;

public class GrossProfitStatResultTable extends JTableObject{
	
	private static final long serialVersionUID = 20090107L;
	
	/**
	 * 结果表内列数据的名称
	 */
	public static final String PRODUCTNO="产品货号";
	public static final String PRODUCTNAME="产品名称";
	public static final String PRODUCTTTYP="产品类别";
	public static final String BEGINQTY="期初库存";
	public static final String BEGINAMOUNT="期初金额";
	public static final String PURCHASEQTY="采购数量";
	public static final String PURCHASEAMOUNT="采购金额";
	public static final String SALESQTY="销售数量";
	public static final String SALESPRICE="销售价";
	public static final String SALESAMOUNT="销售金额";
	public static final String COSTPRICE="成本价";
	public static final String SALESCOST="销售成本";
	public static final String GROSSPROFIG="毛利";
	public static final String GROSSPROFIGRate="毛利率";
	
	public GrossProfitStatResultTable(){
		super("毛利统计明细表");
		init();
	}
	
	private void init(){
		// Cells cannot be edited, so the table only displays what a search loads into it.
		setEditable(false);
	}
	
	public GrossProfitStatContainer getTableContainer() {
		return GrossProfitStatContainer.getTheInstance();
	}
	
	/**
	 * Every column is shown by default, whichever column is asked about.
	 */
	protected boolean isColumnVisibleByDefault(JTableColumn col) {
        return true;
    }
	
	/**
	 * Titles go to consecutive indices 0 to 13, so their order here is the column order. Inserting
	 * a title in the middle shifts every later column by one index.
	 */
	protected SBTVector<String> getUserDefinedColumnTitles() {
        SBTVector<String> rtn = new SBTVector<String>();
        int ind_ = 0;
        GF.setVectorElement(rtn, PRODUCTNO, ind_++);//产品货号        
        GF.setVectorElement(rtn, PRODUCTNAME, ind_++);//产品名称
        GF.setVectorElement(rtn, PRODUCTTTYP, ind_++);//产品类别    
        GF.setVectorElement(rtn, BEGINQTY, ind_++);//期初库存       
        GF.setVectorElement(rtn, BEGINAMOUNT, ind_++);//期初金额        
        GF.setVectorElement(rtn, PURCHASEQTY, ind_++);//采购数量        
        GF.setVectorElement(rtn, PURCHASEAMOUNT, ind_++);//采购金额
        GF.setVectorElement(rtn, SALESQTY, ind_++);//销售数量
        GF.setVectorElement(rtn, SALESPRICE, ind_++);//销售价        
        GF.setVectorElement(rtn, SALESAMOUNT, ind_++);//销售金额
        GF.setVectorElement(rtn, COSTPRICE, ind_++);//成本价
        GF.setVectorElement(rtn, SALESCOST, ind_++);//销售成本
        GF.setVectorElement(rtn, GROSSPROFIG, ind_++);//毛利
        GF.setVectorElement(rtn, GROSSPROFIGRate, ind_++);//毛利率
        return rtn;
    }
	
}
