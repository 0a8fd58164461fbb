/*
 * Maps the columns of an in/out inventory order to integer slot indexes and writes values into
 * those slots through the inherited setElementAt. Each index is looked up once, when the class
 * initialises, from the shared in/out column identifier, so every instance uses the same layout.
 * getOrderIDIndex tells the order base class which slot holds the key. Most setters store the
 * value as given, but total quantity is wrapped in a Qty first.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.dydata.Qty;

/**
 * 出入库单据传输数据类
 */
public class DTInventoryOrder extends DTOrderAbstract
{
	private static final long serialVersionUID = 20070828L;

	// 列集合
	private static final OrderColumnIdentifier colIden = OrderColumnIdentifier.InOutOrderCloumnindentfierInstance;

	/**
	 * 单据ID
	 */
	public static final int orderID = colIden.getColumnIndex("KEY_COLUMN_NAME");
	/**
	 * 单据号
	 */
	public static final int orderNo = colIden.getColumnIndex("单据号");
	/**
	 * 金额
	 */
	public static final int amount = colIden.getColumnIndex("金额");
	/**
	 * 总数量
	 */
	public static final int totalQty = colIden.getColumnIndex("总数量");
	/**
	 * 发货方
	 */
	public static final int senddist = colIden.getColumnIndex("发货方");
	/**
	 * 发货联系人
	 */
	public static final int sendcontactuser = colIden.getColumnIndex("发货人");
	/**
	 * 发货联系电话
	 */
	public static final int sendcontacttel = colIden.getColumnIndex("发货电话");
	/**
	 * 发货地址
	 */
	public static final int senddistaddr = colIden.getColumnIndex("发货地址");
	/**
	 * 收货联系人
	 */
	public static final int acceptcontactuser = colIden.getColumnIndex("收货人");
	/**
	 * 收货方
	 */
	public static final int acceptdist = colIden.getColumnIndex("收货方");
	/**
	 * 收货联系电话
	 */
	public static final int acceptcontacttel = colIden.getColumnIndex("收货电话");
	/**
	 * 收货地址
	 */
	public static final int acceptdistaddr = colIden.getColumnIndex("收货地址");
	/**
	 * 发货日期
	 */
	public static final int senddate = colIden.getColumnIndex("发货时间");
	/**
	 * 收货日期
	 */
	public static final int acceptdate = colIden.getColumnIndex("收货时间");
	/**
	 * 运输方式
	 */
	public static final int transport = colIden.getColumnIndex("运输方式");
	/**
	 * 单据状态
	 */
	public static final int status = colIden.getColumnIndex("单据状态");
	/**
	 * 制单人
	 */
	public static final int operator = colIden.getColumnIndex("制单人");
	/**
	 * 审核人
	 */
	public static final int auditor = colIden.getColumnIndex("审核人");
	/**
	 * 制单时间
	 */
	public static final int timeCreated = colIden.getColumnIndex("制单时间");

	/**
	 * Index of the reason-code column, resolved like the other indexes from its column name.
	 */
	public static final int causeCode = colIden.getColumnIndex("原因代码");
	/**
	 * 运费收入
	 */
	public static final int shpcharges = colIden.getColumnIndex("运费收入");
	/**
	 * 运费支出
	 */
	public static final int shpcosts = colIden.getColumnIndex("运费支出");

	/**
	 * 备注
	 */
	public static final int comment = colIden.getColumnIndex("备注");
	
	/**
	 * 临时单据号
	 */
	public static final int tempOrderNo = colIden.getColumnIndex("临时单据号");

	/**
	 * 覆写父类此方法
	 */
	@Override
	public int getOrderIDIndex()
	{
		// Returns the slot resolved from the key column name, so every instance reads its ID from
		// the same column.
		return orderID;
	}

	public void setOrder_no(String order_no)
	{
		setElementAt(order_no, orderNo);
	}
	/**
	 * The given number goes into the temporary order number column, not into orderNo.
	 */
	public void setOrigin_order_no(String order_no)
	{
		setElementAt(order_no, tempOrderNo);
	}

	/**
	 * The company name is stored in the sending-party column.
	 */
	public void setCompany(String name)
	{
		setElementAt(name, senddist);
	}

	/**
	 * The order date is written into the send-date column.
	 */
	public void setOrder_date(String date)
	{
		setElementAt(date, senddate);
	}

	/**
	 * The delivery date is written into the receive-date column.
	 */
	public void setDeliver_date(String date)
	{
		setElementAt(date, acceptdate);
	}

	/**
	 * The arrival date is written into the creation-time column.
	 */
	public void setArrival_date(String date)
	{
		setElementAt(date, timeCreated);
	}

	public void setOperator(String operator_)
	{
		setElementAt(operator_, operator);
	}

	public void setTrans_type(String type)
	{
		setElementAt(type, transport);
	}

	public void setDesc(String desc)
	{
		setElementAt(desc, comment);
	}

	public void setTotal_qty(float qty)
	{
		// Wrapped in a Qty, so this column holds a Qty object, while the other setters store plain
		// strings.
		setElementAt(new Qty(qty), totalQty);
	}

	public void setAmout(String amount_)
	{
		// Stored as the caller's string with no numeric conversion.
		setElementAt(amount_, amount);
	}
}
