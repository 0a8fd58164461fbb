/*
 * Result panel of the payable search screen; it titles its border and creates the payable result
 * table that lists the matching documents.
 */
package com.cyvitia.drp.clients.pr;

/**
 * 采购应付单列表信息面板
 */
public class PurchasePayableOrderListDetailPanel extends 
		ReceivableOrderListDetailPanel {
	private static final long serialVersionUID = 20090113L;

	protected PurchasePayableOrderListDetailPanel(
			PurchasePayableOrderListContainer parentContainer) {
		super(parentContainer);
	}

	@Override
	protected String getBorderTitle() {
		return	"采购应付单查询结果列表";
	}

	@Override
	protected PurchasePayableOrderListResultTable makeNewOrderListResultTable() {
		return	new PurchasePayableOrderListResultTable();
	}
}
