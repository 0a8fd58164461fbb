/*
 * Popup cell editor for picking a role's members. It always opens the single
 * PriorityAddUserContainer instance.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.component.CellFiredLabel;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.JTablePopupEditor;

/**
 * 角色成员的选择器
 */
public class JTableRoleUsersEditor extends JTablePopupEditor{

	private static final long serialVersionUID = 20100901L;


	public JTableRoleUsersEditor(
		JTableObject	jtable	,
		CellFiredLabel 	label
	){
		super(jtable,label,PriorityAddUserContainer.getTheInstance());
	}
}
