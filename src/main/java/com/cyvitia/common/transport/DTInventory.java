/*
 * Represents one inventory row as a vector of Serializable cells, with each cell's position taken
 * from the COLUMNS header list. Each INDEX_ constant is found by label with indexOf after the
 * static block has filled COLUMNS, so the indexes follow the order of the add calls, from company
 * name at 0 to status at 8. String cells are stored as given, the quantity is wrapped in Qty and
 * the status is a KeyedValue, and getters cast each cell back.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.KeyedValue;
import com.cyvitia.common.dydata.Qty;

import java.io.Serializable;

public class DTInventory extends SBTVector<Serializable> {
	/**
	 * The quantity label is a shared constant, so the header entry and the INDEX_QTY lookup use
	 * the same string.
	 */
	public static final String QTY = "数量";

	/**
	 * This header list is shared and mutable, but changing it at runtime does not update the
	 * INDEX_ constants, which are fixed when the class loads.
	 */
	public static final SBTVector<String> COLUMNS = new SBTVector<String>();
	static {
		COLUMNS.add("单位名称");
		COLUMNS.add("货号");
		COLUMNS.add("名称");
		COLUMNS.add("产品类别");
		COLUMNS.add("单位");
		COLUMNS.add("尺寸");
		COLUMNS.add("颜色");
		COLUMNS.add(QTY);
		COLUMNS.add("状态");
	}

	/**
	 * These lookups depend on the static block having run first, which Java guarantees by textual
	 * order. A label missing from COLUMNS would give the index -1.
	 */
	public static final int INDEX_COMPANY_NAME = COLUMNS.indexOf("单位名称");
	public static final int INDEX_PRODUCTNO = COLUMNS.indexOf("货号");
	public static final int INDEX_PRODUCTNAME = COLUMNS.indexOf("名称");
	public static final int INDEX_PRODUCTTYPE = COLUMNS.indexOf("产品类别");
	public static final int INDEX_UNIT = COLUMNS.indexOf("单位");
	public static final int INDEX_SIZE = COLUMNS.indexOf("尺寸");
	public static final int INDEX_COLOR = COLUMNS.indexOf("颜色");
	public static final int INDEX_QTY = COLUMNS.indexOf(QTY);
	public static final int INDEX_STATUS = COLUMNS.indexOf("状态");

	/**
	 * 获取单位名称
	 * */
	public String getCompany_Name() {
		return (String) get(INDEX_COMPANY_NAME);
	}

	/**
	 * 设置单位名称
	 * */
	public void setCompany_Name(String company_name_) {
		setElementAt(company_name_, INDEX_COMPANY_NAME);
	}

	/**
	 * 获取商品货号(唯一).
	 * 
	 * @return 商品货号(唯一).
	 */
	public String getTproduct_no() {
		return (String) get(INDEX_PRODUCTNO);
	}

	/**
	 * 设置商品货号(唯一).
	 * 
	 * @param tproduct_no
	 *            商品货号(唯一).
	 */
	public void setTproduct_no(String tproduct_no) {
		setElementAt(tproduct_no, INDEX_PRODUCTNO);
	}

	/**
	 * 返回商品名称.
	 * 
	 * @return 商品名称.
	 */
	public String getTproduct_name() {
		return (String) get(INDEX_PRODUCTNAME);
	}

	/**
	 * 设置商品名称.
	 * 
	 * @param tproduct_name
	 *            商品名称.
	 */
	public void setTproduct_name(String tproduct_name) {
		setElementAt(tproduct_name, INDEX_PRODUCTNAME);
	}

	/**
	 * 返回商品类别名称.
	 * 
	 * @return 商品类别名称.
	 */
	public String getTtyp_name() {
		return (String) get(INDEX_PRODUCTTYPE);
	}

	/**
	 * 设置商品类别名称.
	 * 
	 * @param ttyp_name
	 *            商品类别名称.
	 */
	public void setTtyp_name(String ttyp_name) {
		setElementAt(ttyp_name, INDEX_PRODUCTTYPE);
	}

	/**
	 * 返回商品单位.
	 * 
	 * @return 商品单位.
	 */
	public String getUnit() {
		return (String) get(INDEX_UNIT);
	}

	/**
	 * 设置商品单位.
	 * 
	 * @param unit
	 *            商品单位.
	 */
	public void setUnit(String unit) {
		setElementAt(unit, INDEX_UNIT);
	}

	/**
	 * 获得尺码
	 * */
	public String getSize() {
		return (String) get(INDEX_SIZE);
	}

	/**
	 * 设置尺码
	 * */
	public void setSize(String size_) {
		setElementAt(size_, INDEX_SIZE);
	}

	/**
	 * 设置颜色
	 * */
	public void setColor(String color_) {
		setElementAt(color_, INDEX_COLOR);
	}

	/**
	 * 获得颜色
	 * */
	public String getColor() {
		return (String) get(INDEX_COLOR);
	}

	/**
	 * 设置商品库存数量.
	 * 
	 * @param tinventory_qty_
	 *            商品库存数量.
	 */
	public void setTinventoryQty(float tinventory_qty_) {
		setElementAt(new Qty(tinventory_qty_), INDEX_QTY);
	}

	/**
	 * 返回商品库存数量.
	 * 
	 * @return 商品库存数量.
	 */
	public float getTinventoryQty() {
		// If the cell holds null, the cast succeeds but the floatValue call throws
		// NullPointerException.
		return ((Qty) get(INDEX_QTY)).floatValue();
	}
	
	/**
	 * 设置商品库存异常状态 
	 * */
	public void setStatus(KeyedValue<String> keyedValue_) {
		setElementAt(keyedValue_, INDEX_STATUS);
	}
	
	/**
	 * 获取商品库存异常状态 
	 * */
	public KeyedValue<String> getStatus() {
		// Only the KeyedValue type is checked at runtime; because of erasure, its String type
		// argument is not.
		return (KeyedValue<String>)get(INDEX_STATUS);
	}

	private static final long serialVersionUID = 20070125L;
}
