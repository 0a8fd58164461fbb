/*
 * Detail panel for the purchase list: it builds the purchase order list table for the owning list
 * container and supplies the title placed at the top of Excel exports.
 */
package com.cyvitia.drp.clients.bo;

public class PurchaseListDetailPanel extends OrderListDetailPanel {
	private static final long serialVersionUID = 20070630L;

	public PurchaseListDetailPanel(OrderListContainer listContainer) {
		super(listContainer);
	}
	@Override
	protected JPurchaseOrderListTable initTableObject() {
		return new JPurchaseOrderListTable(getOrderListContainer());
	}

	@Override
	protected String getExcelTopTitle() {
		return "采购单查询结果列表";
	}
}
