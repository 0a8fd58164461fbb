/*
 * Purchase-list detail panel whose table is a TBPurchaseOrderListTable built over the panel's
 * order list container, so opening an order from the list goes to the purchase order container.
 */
package com.cyvitia.taobao.ui.inventory;

import com.cyvitia.drp.clients.bo.JPurchaseOrderListTable;
import com.cyvitia.drp.clients.bo.OrderListContainer;
import com.cyvitia.drp.clients.bo.PurchaseListDetailPanel;

public class TBPurchaseListDetailPanel extends PurchaseListDetailPanel {

	private static final long serialVersionUID = 20081017L;

	public TBPurchaseListDetailPanel(OrderListContainer listContainer) {
		super(listContainer);
	}

	protected JPurchaseOrderListTable initTableObject() {
		return new TBPurchaseOrderListTable(this.getOrderListContainer());
	}

}
