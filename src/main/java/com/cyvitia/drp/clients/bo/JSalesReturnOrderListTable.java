/*
 * Result table for wholesale-return order queries. It supplies its name and
 * OrderSalesReturn.getDUMMY(), and JReturnOrderListTable sets the titles.
 */
package com.cyvitia.drp.clients.bo;

public class JSalesReturnOrderListTable extends JReturnOrderListTable {

	private static final String TABLE_NAME = "批发退货单查询结果";
	
	private static final long serialVersionUID = 20100608L;

	public JSalesReturnOrderListTable(OrderListContainer listContainer) {
		super(TABLE_NAME, OrderSalesReturn.getDUMMY(), listContainer);
	}

}
