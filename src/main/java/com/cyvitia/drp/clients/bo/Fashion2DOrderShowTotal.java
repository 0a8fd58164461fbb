/*
 * Read-only table for the "订货会数量" type, never editable.
 */
package com.cyvitia.drp.clients.bo;

public class Fashion2DOrderShowTotal extends Fashion2DReadOnlyTable {
	private static final long serialVersionUID = 20090707L;

	public Fashion2DOrderShowTotal(Fashion2DWindow myParentWindow_) {
		super("订货会数量", myParentWindow_);
	}

	public void setEditable() {
		setEditable(false);
	}
}
