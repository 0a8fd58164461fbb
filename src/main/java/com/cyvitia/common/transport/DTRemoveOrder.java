/*
 * Models a transfer order between an outgoing and an incoming warehouse as a DTOrderAbstract row.
 * Its column indices are looked up by name in the transfer-order OrderColumnIdentifier when the
 * class loads. Getters cast the element at an index to String, except the total quantity, which is
 * stored as a Qty and read back as a float.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.dydata.Qty;

/**
 * <br/>
 * 移库单<br/>
 */

public class DTRemoveOrder extends DTOrderAbstract
{
	private static final long serialVersionUID = 20070430L;

	/**
	 * This identifier is separate from the purchase order's, so a field with the same name can sit
	 * at a different index here than in DTPurchaseOrder.
	 */
	private final static OrderColumnIdentifier colIden = OrderColumnIdentifier.RemoveOrderCloumnindentfierInstance;

	public final static int orderID = colIden.getColumnIndex("KEY_COLUMN_NAME");
	public final static int orderNo = colIden.getColumnIndex("单据号");
	public final static int timeCreated = colIden.getColumnIndex("制单时间");
	public final static int outInvID = colIden.getColumnIndex("移出仓库");
	public final static int inInvID = colIden.getColumnIndex("移入仓库");
	public final static int operator = colIden.getColumnIndex("制单人");
	public final static int status = colIden.getColumnIndex("单据状态");
	public final static int totalQty = colIden.getColumnIndex("总数量");
	public final static int tempOrderNo = colIden.getColumnIndex("临时单据号");
	public final static int moveInventoryDate = colIden.getColumnIndex("移库时间");

	/**
	 * Warehouse ids are kept as Strings in this row, whereas DTPurchaseOrder stores its warehouse
	 * as a selection item.
	 */
	public String getInInvID()
	{
		return (String) this.get(inInvID);
	}

	public void setInInvID(String id)
	{
		this.setElementAt(id, inInvID);
	}

	public String getOutInvID()
	{
		return (String) this.get(outInvID);
	}

	public void setOutInvID(String id)
	{
		this.setElementAt(id, outInvID);
	}

	@Override
	public int getOrderIDIndex()
	{
		return orderID;
	}

	public String getOperator()
	{
		return (String) this.get(operator);
	}

	public void setOperator(String name)
	{
		this.setElementAt(name, operator);
	}

	public String getOrderNo()
	{
		return (String) this.get(orderNo);
	}

	public void setOrderNo(String no)
	{
		this.setElementAt(no, orderNo);
	}

	public String getTimeCreated()
	{
		return (String) this.get(timeCreated);
	}

	public void setTimeCreated(String time)
	{
		this.setElementAt(time, timeCreated);
	}

	/**
	 * Expects a Qty in the column, as setTotalQty stores; reading it before a quantity is set
	 * fails when unwrapping.
	 */
	public float getTotalQty()
	{
		return ((Qty) this.get(totalQty)).floatValue();
	}

	public void setTotalQty(float qty)
	{
		this.setElementAt(new Qty(qty), totalQty);
	}

	public String getStatus()
	{
		return (String) this.get(status);
	}

	public void setStatus(String s)
	{
		this.setElementAt(s, status);
	}

	public void setTempOrderNo(String ton)
	{
		setElementAt(ton, tempOrderNo);
	}

	public String getTempOrderNo()
	{
		return (String) get(tempOrderNo);
	}

	public String getMoveInventoryDate()
	{
		return (String) get(moveInventoryDate);
	}

	public void setMoveInventoryDate(String time)
	{
		setElementAt(time, moveInventoryDate);
	}

}
