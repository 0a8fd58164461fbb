/*
 * A row record kept as a vector of Serializable values, where each field lives at the position of
 * its column title in the shared COLUMNS list. The static block fills COLUMNS first and then
 * derives every index from it. Each setter writes to a fixed index and each getter casts the value
 * read back from it.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.client.utils.SBTVector;

import java.io.Serializable;

public class DTUnderStockOrder extends SBTVector<Serializable> {
	private static final long serialVersionUID=20140121L;
	
	/**
	 * The order of the titles here fixes each field's slot, so inserting or reordering a title
	 * shifts every index after it.
	 */
	public static final SBTVector<String> COLUMNS = new SBTVector<String>();
	
	/* 单据号 */
	public static final int ORDER_NO_INDEX;
	/* 货号 */
	public static final int CARGO_NO_INDEX;
	/* 颜色 */
	public static final int COLOR_INDEX;
	/* 尺寸 */
	public static final int SIZE_INDEX;    
	/* 库存数量 */
    public static final int QTY_INVENTORY_INDEX;

	
	static{
		COLUMNS.add("单据号");
		COLUMNS.add("货号");
		COLUMNS.add("颜色");
		COLUMNS.add("尺寸");
		COLUMNS.add("库存数量");
		
		// Each index is looked up in the list just filled, so ORDER_NO_INDEX is 0, CARGO_NO_INDEX
		// is 1, and so on up to QTY_INVENTORY_INDEX at 4.
		ORDER_NO_INDEX = COLUMNS.indexOf("单据号");
		CARGO_NO_INDEX = COLUMNS.indexOf("货号");
		COLOR_INDEX = COLUMNS.indexOf("颜色");
		SIZE_INDEX = COLUMNS.indexOf("尺寸");
		QTY_INVENTORY_INDEX = COLUMNS.indexOf("库存数量");
	}


	public  void setTorder_No(String torder_no){
		setElementAt(torder_no, ORDER_NO_INDEX);
	}
	public String getTorder_NO(){
		return (String)get(ORDER_NO_INDEX);
	}
	
	public  void setCargoNo(String cargoNo){
		setElementAt(cargoNo, CARGO_NO_INDEX);
	}
	public String getCargoNo(){
		return (String)get(CARGO_NO_INDEX);
	}
	
	public  void setColor(String color){
		setElementAt(color, COLOR_INDEX);
	}
	public String getColor(){
		return (String)get(COLOR_INDEX);
	}
	
	public  void setSize(String size){
		setElementAt(size, SIZE_INDEX);
	}
	public String getSize(){
		return (String)get(SIZE_INDEX);
	}

	
	public  void setQty_Inventory(int inventory){
		// The int is autoboxed to an Integer before it is stored.
		setElementAt(inventory, QTY_INVENTORY_INDEX);
	}
	public int getQty_Inventory(){
		// Unboxing the cast value throws NullPointerException if the slot holds null, and
		// ClassCastException if it holds anything but an Integer.
		return (Integer)get(QTY_INVENTORY_INDEX);
	}
}
