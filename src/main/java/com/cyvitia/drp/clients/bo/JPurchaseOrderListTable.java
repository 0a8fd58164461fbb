/*
 * Result table for purchase order queries, using OrderPurchase.getDUMMY() as the template order.
 * Column titles are set from all columns only after the superclass constructor has run.
 */
package com.cyvitia.drp.clients.bo;

public class JPurchaseOrderListTable extends OrderResultTable<OrderPurchase> {

	
	private static final long serialVersionUID = 20070131L;
	
	private static final String TABLE_NAME = "采购单查询结果";

	public JPurchaseOrderListTable(OrderListContainer listContainer) {
		super(TABLE_NAME, OrderPurchase.getDUMMY(), listContainer);
		init();
	}

	private void init() {
		setTitle(getAllColumns());
	}

}
