/*
 * Holds one stock-check order as a fixed-size row of cells kept by the DTOrderAbstract parent.
 * Each named field is only an index into that row. The indexes are looked up once, when the class
 * loads, by column title from the shared CheckOrderColumnIdentifier instance. The constructor
 * sizes the row from the same instance, so every index belongs to that layout. Getters read a cell
 * and cast it to its expected type, while setters write a cell, wrapping floats in Qty or Amount
 * and a long in Long.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.Qty;

/**
 * 
 * 盘点单订单类
 * 
 */
public class DTCheckInvOrder extends DTOrderAbstract
{
	/**
	 * Must stay above the index fields: static initializers run in textual order, so if it came
	 * later every getColumnIndex call below would run on a null reference.
	 */
	private static final CheckOrderColumnIdentifier colIden = CheckOrderColumnIdentifier.THEINSTANCE;

	public static final int orderID = colIden.getColumnIndex("KEY_COLUMN_NAME");

	public static final int orderNO = colIden.getColumnIndex("单据号");

	/**
	 * The two totals columns are found through titles the identifier itself supplies, not through
	 * fixed strings like the other fields.
	 */
	public static final int AMOUNT = colIden.getColumnIndex(colIden.getTotalAmountTitle());

	public static final int orderQuantity = colIden.getColumnIndex(colIden.getTotalQtyTitle());

	public static final int orderTime = colIden.getColumnIndex("盘点日期");

	public static final int companyName = colIden.getColumnIndex("盘点单位");

	public static final int warehouse = colIden.getColumnIndex("平账库位");

	public static final int operator = colIden.getColumnIndex("制单人");

	public static final int modifiedTime = colIden.getColumnIndex("制单时间");

	public static final int orderstatus = colIden.getColumnIndex("单据状态");

	public static final int comment = colIden.getColumnIndex("备注");

	public static final int tempOrderNo = colIden.getColumnIndex("临时单据号");

	public static final int companyID = colIden.getColumnIndex("单位名称");

	private static final long serialVersionUID = 20100227L;

	/**
	 * 
	 * 构造订单类 </br> 初始化长度
	 */
	public DTCheckInvOrder()
	{
		// Row length comes from the identifier's column count, the same source the static indexes
		// were resolved from.
		super(colIden.size());
	}

	/**
	 * 取得盘点单据状态
	 * 
	 * @return
	 */
	public String getOrderStatus()
	{
		// The cast expects a String in this cell, and anything else stored at this index throws
		// ClassCastException here; the other getters rely on the same rule for their own types.
		return (String) get(orderstatus);
	}

	/**
	 * 设置盘点单据状态
	 * 
	 * @param status_
	 */
	public void setOrderStatus(String status_)
	{
		this.setElementAt(status_, orderstatus);
	}

	public String getCompanyName()
	{
		return (String) get(companyName);
	}

	public void setModifiedTime(String modified)
	{
		this.setElementAt(modified, modifiedTime);
	}

	public String getModifiedTime()
	{
		return (String) get(modifiedTime);
	}

	public void setTempOrderNo(String ton)
	{
		this.setElementAt(ton, tempOrderNo);
	}

	public String getTempOrderNo()
	{
		return (String) get(tempOrderNo);
	}

	public void setCompanyName(String companyName_)
	{
		this.setElementAt(companyName_, companyName);
	}

	public String getOperator()
	{
		return (String) get(operator);
	}

	public void setOperator(String operator_)
	{
		this.setElementAt(operator_, operator);

	}

	@Override
	public int getOrderIDIndex()
	{
		return orderID;
	}

	public String getOrderNO()
	{
		return (String) get(orderNO);
	}

	public void setOrderNO(String orderNO_)
	{
		this.setElementAt(orderNO_, orderNO);
	}

	/**
	 * 
	 * 获得订单商品总数量
	 * 
	 * @return
	 */
	public Qty getOrderQuantity()
	{
		return (Qty) get(orderQuantity);
	}

	/**
	 * 
	 * 设置订单商品总数量
	 * 
	 * @param orderQuantity_
	 */
	public void setOrderQuantity(float orderQuantity_)
	{
		// The float is wrapped in a new Qty, which is what getOrderQuantity casts the cell back
		// to.
		this.setElementAt(new Qty(orderQuantity_), orderQuantity);
	}

	/**
	 * 
	 * 设置订单总额
	 * 
	 * @param amount
	 */
	public void setOrderAmount(float amount)
	{
		this.setElementAt(new Amount(amount), AMOUNT);
	}

	/**
	 * 
	 * 获得订单总额
	 * 
	 * @return
	 */
	public Amount getOrderAmount()
	{
		return (Amount) get(AMOUNT);
	}

	/**
	 * 获得盘点日期
	 * 
	 * @return 盘点日期
	 * @see orderTime
	 */
	public Long getOrderTime()
	{

		// Reads back the Long that setOrderTime boxed from its long argument.
		return (Long) get(orderTime);
	}

	public void setOrderTime(long orderTime_)
	{

		this.setElementAt(Long.valueOf(orderTime_), orderTime);
	}

	/**
	 * 
	 * @return 仓库
	 */
	public String getWarehouse()
	{
		return (String) get(warehouse);
	}

	/**
	 * 
	 * @param warehouse_
	 *            仓库
	 */
	public void setWarehouse(String warehouse_)
	{
		this.setElementAt(warehouse_, warehouse);

	}

	public String getComment()
	{
		return (String) get(comment);
	}

	public void setComment(String comment_)
	{
		this.setElementAt(comment_, comment);
	}

	/**
	 * 取得订单ID的字符串形式
	 * 
	 * @return
	 */
	public String getID()
	{
		// Converted with String.valueOf, so whatever object sits in the key cell comes back as its
		// text form.
		return String.valueOf(getElementAt(orderID));
	}

}
