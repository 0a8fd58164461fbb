/*
 * Abstract base for return-order query result tables. Subclasses supply the table name and
 * template return order, and the constructor then sets the titles from all columns.
 */
package com.cyvitia.drp.clients.bo;

public abstract class JReturnOrderListTable extends OrderResultTable<OrderReturn> {
	
	private static final long serialVersionUID = 20070131L;

	public JReturnOrderListTable(String tableName_, OrderReturn orderReturn_, OrderListContainer listContainer) {
		super(tableName_, orderReturn_, listContainer);
		init();
	}

	private void init() {
		setTitle(getAllColumns());
	}
}
