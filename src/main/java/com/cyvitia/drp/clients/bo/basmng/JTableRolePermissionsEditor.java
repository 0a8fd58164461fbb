/*
 * Cell editor for role permissions. It replaces the inherited delegate with one whose value is a
 * fixed prompt text.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.component.CellFiredLabel;
import com.cyvitia.common.sbttable.JTableCellEditor;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.RolePermissionsContainer;

import javax.swing.DefaultCellEditor;

/**
 * 角色权限的编辑器
 */
public class JTableRolePermissionsEditor extends JTableCellEditor {

	private static final long serialVersionUID = 20100901L;

	public JTableRolePermissionsEditor(
		JTableObject	jtable	,
		CellFiredLabel 	label
	){
		super(jtable, label);
		delegate = new DefaultCellEditor.EditorDelegate() {

			private static final long serialVersionUID = 20100519L;
			
			private final RolePermissionsContainer editingContainer=
				RolePermissionsContainer.getTheInstance();
			@Override
			public Object getCellEditorValue() {
				// Returns the same prompt text every time, so finishing an edit never writes a
				// changed value into the cell.
				return "<点击查看详细内容>";
			}
		};
	}
}
