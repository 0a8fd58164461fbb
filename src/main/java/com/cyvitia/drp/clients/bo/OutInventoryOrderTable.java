/*
 * Names the outbound inventory result table and supplies the distributor code and distributor name
 * headings for its company columns.
 */
package com.cyvitia.drp.clients.bo;

public class OutInventoryOrderTable extends InventoryOrderTable {
	private static final long serialVersionUID = 20070202L;   

	public OutInventoryOrderTable(OrderContainer myOrderContainer_) {
		super("出库单查询结果", myOrderContainer_);
	}

	@Override
	protected String getCompanyCodeName() {
		return "经销商代码";
	}

	@Override
	protected String getCompanyTitle() {
		return "经销商名称";
	}

}
