/*
 * Popup cell editor for picking a user's roles. It always opens the single
 * UserRolesSelectionContainer instance.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.component.CellFiredLabel;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.JTablePopupEditor;

/**
 * 用户角色的选择器
 */
public class JTableUserRolesEditor extends JTablePopupEditor {

	private static final long serialVersionUID = 20100901L;

	public JTableUserRolesEditor(
		JTableObject jtable,
		CellFiredLabel label
	) {
		super(jtable, label,UserRolesSelectionContainer.getTheInstance());
	}
}
