/*
 * Read-only table for the "已发货数量" type; setData only delegates to its parent.
 */
package com.cyvitia.drp.clients.bo;

public class Fashion2DOrderShowFinished extends Fashion2DReadOnlyTable {
	private static final long serialVersionUID = 20090707L;

	public Fashion2DOrderShowFinished(Fashion2DWindow myParentWindow_) {
		super("已发货数量", myParentWindow_);
	}

	public void setData(Fashion2DTableManager theManager_) {
		super.setData(theManager_);
	}
}
