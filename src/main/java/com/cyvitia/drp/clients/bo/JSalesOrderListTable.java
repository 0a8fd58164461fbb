/*
 * Result table for sales order queries, using OrderSales.getDUMMY() as the template order. Titles
 * are set from all columns after the superclass constructor runs.
 */
package com.cyvitia.drp.clients.bo;

public class JSalesOrderListTable extends OrderResultTable<OrderSales> {


	private static final long serialVersionUID = 20070131L;
	
	private static final String TABLE_NAME = "销售单查询结果";

	public JSalesOrderListTable(OrderListContainer listContainer) {
		
		super(TABLE_NAME, OrderSales.getDUMMY(), listContainer);
		init();
	}

	private void init() {
		setTitle(getAllColumns());
	}

}
