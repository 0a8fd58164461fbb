/*
 * Represents one stock-warning row as a vector of serializable cells whose positions come from the
 * static COLUMNS list: product number, name, upper and lower warning limits, and stock quantity.
 * Each accessor reads or writes the cell at its index constant and casts to the expected type.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.Qty;

import java.io.Serializable;

/****************************************************
 * 
 * <p>库存预警的商品传输类 
 ****************************************************/
@SuppressWarnings("unchecked")
public class DTStockWarning extends SBTVector<Serializable> {

	/** 数量 */
	public static final String QTY = "数量";

	public static final SBTVector<String> COLUMNS;
	public static final int INDEX_PRODUCTNO;		//货号
	public static final int INDEX_PRODUCTNAME;		//商品名称
	public static final int INDEX_TOPLIMIT_COUNT;	//库存预警上限
	public static final int INDEX_LOWERLIMIT_COUNT;	//库存预警下限
	public static final int INDEX_QTY;				//库存数量
	
	static {
		// The column labels double as lookup keys below, so each must stay unique for the indexes
		// to be distinct.
		COLUMNS = new SBTVector<String>();
		COLUMNS.add("货号");
		COLUMNS.add("名称");
		COLUMNS.add("库存预警上限");
		COLUMNS.add("库存预警下限");
		COLUMNS.add(QTY);
		
		// Indexes are found by label rather than hard-coded, so each follows its label's position
		// in the add calls; reordering those calls shifts the indexes with them.
		INDEX_PRODUCTNO = COLUMNS.indexOf("货号");
		INDEX_PRODUCTNAME = COLUMNS.indexOf("名称");
		INDEX_TOPLIMIT_COUNT = COLUMNS.indexOf("库存预警上限");
		INDEX_LOWERLIMIT_COUNT = COLUMNS.indexOf("库存预警下限");
		INDEX_QTY = COLUMNS.indexOf(QTY);
	}

	/**
	 * 获取货号
	 * @return
	 */
	public String getTproduct_no() {
		return (String) get(INDEX_PRODUCTNO);
	}

	/**
	 * 设置货号
	 * @param tproduct_no
	 */
	public void setTproduct_no(String tproduct_no) {
		setElementAt(tproduct_no, INDEX_PRODUCTNO);
	}
	
	/**
	 * 获取商品名称
	 * @return
	 */
	public String getTproduct_name() {
		return (String)get(INDEX_PRODUCTNAME);
	}

	/**
	 * 设置商品名称
	 * @param tproduct_name
	 */
	public void setTproduct_name(String tproduct_name) {
		setElementAt(tproduct_name, INDEX_PRODUCTNAME);
	}
	
	/**
	 * 获取库存预警上限
	 * @return
	 */
	public int getTopLimitCount() {
		// Casts the cell to Integer and unboxes it; the matching setter autoboxes its int, so a
		// cell holding another type fails with ClassCastException, and a null cell fails on
		// unboxing.
		return (Integer) get(INDEX_TOPLIMIT_COUNT);
	}
	
	/**
	 * 设置库存预警上限
	 * @param toplimit_count
	 */
	public void setTopLimitCount(int toplimit_count){
		setElementAt(toplimit_count, INDEX_TOPLIMIT_COUNT);
	}
	
	/**
	 * 获取库存预警下限
	 * @return
	 */
	public int getLowerLimitCount() {
		return (Integer) get(INDEX_LOWERLIMIT_COUNT);
	}
	
	/**
	 * 设置库存预警下限
	 * @param lowerlimit_count
	 */
	public void setLowerLimitCount(int lowerlimit_count){
		setElementAt(lowerlimit_count, INDEX_LOWERLIMIT_COUNT);
	}
	
	public void setTinventoryQty(float tinventory_qty_) {
		// The quantity is wrapped in a Qty, and getTinventoryQty reads it back through floatValue.
		setElementAt(new Qty(tinventory_qty_), INDEX_QTY);
	}
	
	public float getTinventoryQty() {
		return ((Qty) get(INDEX_QTY)).floatValue();
	}
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 20121012L;

}
