/*
 * Result table for stock-move order queries, using OrderRemove.getDUMMY() as the template. Titles
 * are applied from all columns once the superclass is constructed.
 */
package com.cyvitia.drp.clients.bo;

public class JRemoveOrderListTable extends OrderResultTable<OrderRemove> {
	

	private static final long serialVersionUID = 20070131L;

	private static final String TABLE_NAME = "移库单查询结果";
	
	public JRemoveOrderListTable(OrderListContainer listContainer) {
		super(TABLE_NAME, OrderRemove.getDUMMY(), listContainer);
		init();
	}

	private void init() {
		setTitle(getAllColumns());
	}
}
