/*
 * Models a purchase order as a row of columns held by DTOrderAbstract, reading and writing each
 * field by a column index. The indices are resolved once, when the class loads, by looking up
 * column names in the shared purchase-order OrderColumnIdentifier. Each getter casts the stored
 * element to its expected type, and each setter stores a value at its index. Quantities and
 * shipping amounts are wrapped into Qty and Amount objects when written.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.Qty;

/**
 * <br/>
 * 采购单<br/>
 * DTPurchaseOrder类.申请,要货,退货也使用该行<br/>
 */

public class DTPurchaseOrder extends DTOrderAbstract
{
	private static final long serialVersionUID = 20070430L;

	/**
	 * Shared name-to-index mapping for purchase orders; the constants below are computed from it
	 * in declaration order, so it must be ready when this class initializes.
	 */
	private static final OrderColumnIdentifier colIden = OrderColumnIdentifier.PurchaseOrderColumnIdentifierInstance;

	/**
	 * The names passed here must match the identifier's registered column names exactly, because
	 * these constants are the only link between the accessors and the row positions.
	 */
	public final static int orderID = colIden.getColumnIndex("KEY_COLUMN_NAME");
	public final static int orderNo = colIden.getColumnIndex("单据号");
	public final static int totalQty = colIden.getColumnIndex("总数量");
	public final static int totalAmount = colIden.getColumnIndex("总金额");
	public final static int bookingDate = colIden.getColumnIndex("制单时间");
	public final static int arrivaTime = colIden.getColumnIndex("交货时间");
	public final static int operator = colIden.getColumnIndex("制单人");
	public final static int timeCreated = colIden.getColumnIndex("订货时间");
	public final static int orderType = colIden.getColumnIndex("单据类型"); // 采购 (和订货) or退货 or 要货

	public final static int seller = colIden.getColumnIndex("供应商"); // 卖方
	public final static int transport = colIden.getColumnIndex("运输方式");

	public final static int status = colIden.getColumnIndex("单据状态");

	public final static int shpcharges = colIden.getColumnIndex("运费收入");
	public final static int shpcosts = colIden.getColumnIndex("运费支出");
	public final static int comment = colIden.getColumnIndex("备注");

	public final static int tempOrderNo = colIden.getColumnIndex("临时单据号");
	public final static int wareHouse = colIden.getColumnIndex("仓库");

	/**
	 * Tells DTOrderAbstract which column holds the order's key.
	 */
	@Override
	public int getOrderIDIndex()
	{
		return orderID;
	}

	public void setWareHouse(SBTSelectionItem selectionItem)
	{
		this.setElementAt(selectionItem, wareHouse);
	}

	public SBTSelectionItem getWareHouse()
	{
		// The cast assumes the column holds an SBTSelectionItem, as setWareHouse stores; any other
		// stored type throws ClassCastException here.
		return (SBTSelectionItem) get(wareHouse);
	}

	public String getBookingDate()
	{
		return (String) this.get(bookingDate);
	}

	public void setBookingDate(String date)
	{
		this.setElementAt(date, bookingDate);
	}

	public Amount getShpcharges()
	{
		return (Amount) this.get(shpcharges);
	}

	/**
	 * Wraps the float in a new Amount, so getShpcharges returns an Amount rather than the raw
	 * float.
	 */
	public void setShpcharges(float f)
	{
		this.setElementAt(new Amount(f), shpcharges);
	}

	public Amount getShpcosts()
	{
		return (Amount) this.get(shpcosts);
	}

	public void setShpcosts(float f)
	{
		this.setElementAt(new Amount(f), shpcosts);
	}

	public String getSeller()
	{
		return (String) this.get(seller);
	}

	public void setSeller(String sell)
	{
		this.setElementAt(sell, seller);
	}

	public String getArrivaTime()
	{
		return (String) this.get(arrivaTime);
	}

	public void setArrivaTime(String date)
	{
		setElementAt(date, arrivaTime);
	}

	public String getComment()
	{
		return (String) this.get(comment);
	}

	public void setComment(String comments)
	{
		this.setElementAt(comments, comment);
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

	public String getStatus()
	{
		return (String) this.get(status);
	}

	public void setStatus(String s)
	{
		this.setElementAt(s, status);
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
	 * Unwraps the stored Qty, so the column must already hold one, as setTotalQty writes; an empty
	 * column fails on floatValue.
	 */
	public float getTotalQty()
	{
		return ((Qty) this.get(totalQty)).floatValue();
	}

	public void setTotalQty(float qty)
	{
		this.setElementAt(new Qty(qty), totalQty);
	}

	public Amount getTotalAmount()
	{
		return (Amount) this.get(totalAmount);
	}

	/**
	 * Unlike the shipping setters, this takes an Amount and stores it as given.
	 */
	public void setTotalAmount(Amount total)
	{
		this.setElementAt(total, totalAmount);
	}

	public String getTransport()
	{
		return (String) this.get(transport);
	}

	public void setTransport(String trans)
	{
		this.setElementAt(trans, transport);
	}

	public void setTempOrderNo(String ton)
	{
		setElementAt(ton, tempOrderNo);
	}

	public String getTempOrderNo()
	{
		return (String) get(tempOrderNo);
	}

}
