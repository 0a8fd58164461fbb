/*
 * Table for the "本次数量" type whose editability follows the order's editable flag and stays
 * unchanged without an order.
 */
package com.cyvitia.drp.clients.bo;

public class Fashion2DDelivery extends Fashion2DTable {
	private static final long serialVersionUID = 20070228L;

	public Fashion2DDelivery(Fashion2DWindow myParentWindow_) {
		super("本次数量", myParentWindow_);
	}

	public void setEditable() {
		if (getOrder() == null) {
			return;
		} else {
			boolean status_ = getOrder().isEditable();
			setEditable(status_);
		}
	}
}
