/*
 * Table for the "实收数量" type; it is always editable.
 */
package com.cyvitia.drp.clients.bo;

public class Fashion2DRealRecv extends Fashion2DTable {
	private static final long serialVersionUID = 20070131L;

	public void setEditable() {
		setEditable(true);
	}

	public Fashion2DRealRecv(Fashion2DWindow myParentWindow_) {
		super("实收数量", myParentWindow_);
	}
}
