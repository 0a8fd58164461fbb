/*
 * Popup cell editor that adds nothing of its own. It passes the table, the label and the given
 * popup editor to JTablePopupEditor.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.component.CellFiredLabel;
import com.cyvitia.common.component.PopupCellEditor;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.JTablePopupEditor;

/**
 * 弹出式选择编辑器
 */
public class JTablePrdBaseGrpEditor extends JTablePopupEditor {

	private static final long serialVersionUID = 20100901L;


	public JTablePrdBaseGrpEditor(
		JTableObject	jtable,
		CellFiredLabel	label,
		PopupCellEditor popupCellEditor_
	) {
		super(jtable, label, popupCellEditor_);
	}

}
