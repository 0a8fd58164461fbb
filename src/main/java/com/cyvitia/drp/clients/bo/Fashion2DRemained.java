/*
 * Non-editable table for the "剩余数量" type.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.sbttable.JTableCellRender;
import com.cyvitia.common.transport.Fashion2DTableDataVector;

public class Fashion2DRemained extends Fashion2DTable {

	private static final long serialVersionUID = 20080228L;

	public void setEditable() {
		this.setEditable(false);
	}

	/**
	 * Passes the table's current vector to the manager through setRemainedData.
	 */
	public void saveTableContentsToManager(Fashion2DTableManager theManager_) {
		Fashion2DTableDataVector dataVector_ = getDataVector();
		Fashion2DTableDataVector tblDataVector_ = dataVector_;
		theManager_.setRemainedData(tblDataVector_);
	}

	public Fashion2DRemained(Fashion2DWindow myParentWindow_) {
		super("剩余数量", myParentWindow_);
	}

	protected JTableCellRender getDefaultRender() {
		if (defaultRender == null) {
			defaultRender = super.getDefaultRender();
			// Editability is switched off once, when the renderer is first created.
			this.setEditable(false);
		}
		return defaultRender;
	}
}
