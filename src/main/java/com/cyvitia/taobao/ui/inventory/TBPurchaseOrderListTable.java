/*
 * Opening an order from the purchase list loads it into the shared TBPurchaseOrderContainer, then
 * switches the top container to the panel named by that container's action name.
 */
package com.cyvitia.taobao.ui.inventory;

import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.drp.clients.bo.JPurchaseOrderListTable;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.OrderListContainer;

public class TBPurchaseOrderListTable extends JPurchaseOrderListTable {

	private static final long serialVersionUID = 20081017L;

	public TBPurchaseOrderListTable(OrderListContainer listContainer) {
		super(listContainer);
	}

    @Override
    protected void showOrder(OrderFashion theOrder_) {
        OrderContainer theOrderContainer_ = TBPurchaseOrderContainer.getTheInstance();
        // The order is set before the panel switch, so the container already holds this order when
        // it is shown.
        theOrderContainer_.setOrder(theOrder_);
        SBTUIManager.getTopContainer().actionChangePanel(theOrderContainer_.getActionName());
    }
}
