/*
 * Result table for purchase-return order queries. It passes only its table name and
 * OrderPurchaseReturn.getDUMMY() to JReturnOrderListTable, which sets the titles.
 */
package com.cyvitia.drp.clients.bo;

/**
 * 采购退货单查询结果表格
 */
public class JPurchaseReturnOrderListTable extends JReturnOrderListTable {

	private static final String TABLE_NAME = "采购退货单查询结果";

	private static final long serialVersionUID = 20100608L;

	public JPurchaseReturnOrderListTable(OrderListContainer listContainer) {
		super(TABLE_NAME, OrderPurchaseReturn.getDUMMY(), listContainer);
	}
}
