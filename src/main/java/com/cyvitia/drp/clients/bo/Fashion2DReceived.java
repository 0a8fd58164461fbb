/*
 * Read-only "已过帐数量(r)" table; each grand-total reset copies its total into the order's receive
 * quantity.
 */
package com.cyvitia.drp.clients.bo;

public class Fashion2DReceived extends Fashion2DReadOnlyTable {
	private static final long serialVersionUID = 20070228L;

	public Fashion2DReceived(Fashion2DWindow myParentWindow_) {
		super("已过帐数量(r)", myParentWindow_);
	}

	public void resetGrandTotal() {
		super.resetGrandTotal();
		float receiveQty_ = makeAndGetFashion2DData().getTotal();
		getOrder().setReceiveQty(receiveQty_);
	}
}
