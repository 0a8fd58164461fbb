/*
 * Single pop-up window for setting a role's permissions from the role table. actUponEditing
 * records the edited row and passes that row's role ID to the shared permissions container before
 * base editing starts. The refresh action drops the role's cached permissions and reloads the
 * permission table. After editing, the recorded row is redrawn in the main role table.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.dydata.DyRole;
import com.cyvitia.common.dydata.DyRolePerms;
import com.cyvitia.common.sbttable.CellEdingWindow;
import com.cyvitia.common.sbttable.RolePermissionTable;
import com.cyvitia.common.sbttable.RolePermissionsContainer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

public class RolePermissionEdingWindow extends RoleEdingWindow {
	public static final RolePermissionEdingWindow INSTANCE = new RolePermissionEdingWindow();
	/**
	 * Row under edit, saved in actUponEditing and read back by updateUIAfterFinished to repaint
	 * that row.
	 */
	private int editingRow;
	private static final long serialVersionUID = 20100903L;

	private RolePermissionEdingWindow() {
		super("角色权限设置");
		this.setPopupCellEditor(RolePermissionsContainer.getTheInstance());
	}

	@Override
	protected void setWindowSize() {
		this.setPreferredSize(new Dimension(700, 700));
	}

	@Override
	public void actUponEditing() {
		PriorityListTable priorityListTable = (PriorityListTable) this
						.getJTableObject();
		// The row comes from the table's current editing row, so this has to run while a cell of
		// the role table is being edited.
		editingRow = priorityListTable.getEditingRow();
		DyRole theDyRole = priorityListTable.getDyDataAt(editingRow);
		RolePermissionsContainer thePermissionContainer = (RolePermissionsContainer) this
						.getPopupCellEditor();
		// The role ID is set before the base editing starts, so the container is already on the
		// chosen role when editing begins.
		thePermissionContainer.setRoleID(theDyRole.getRoleID());
		super.actUponEditing();
	}

	@Override
	protected CellEdingWindow.PopupCellEditorRefreshAction makeRefreshAction() {
		return new CellEdingWindow.PopupCellEditorRefreshAction() {
			private RolePermissionsContainer rolePermissionEditor;

			private RolePermissionTable table;

			@Override
			public boolean prepareAction(ActionEvent e) {
				rolePermissionEditor = (RolePermissionsContainer) RolePermissionEdingWindow.this
								.getPopupCellEditor();
				// Always lets the refresh go on; this step only captures the pop-up editor.
				return true;
			}

			@Override
			public void doActionInBackground(ActionEvent e) {
				this.table = this.rolePermissionEditor.getRolePermissionTable();
				int role_id = this.table.getRoleID();
				// drop the cached permissions so they are fetched again
				DyRolePerms rolePerm = DyRolePerms.find(role_id);
				if (rolePerm != null)
					rolePerm.removeFromCache();
				rolePerm = DyRolePerms.find(role_id);
			}

			@Override
			public void doneBackgroundJob(ActionEvent e) {
				// Runs after the background job, reloading the permission table's data and then
				// revalidating the editor's layout.
				this.table.reloadDefaultData();
				this.rolePermissionEditor.validate();
			}
		};
	}

	@Override
	protected void updateUIAfterFinished() {
		PriorityContainer priorityContainer = PriorityContainer.getInstance();
		// The row is repainted in the table held by the shared PriorityContainer, not in the
		// window's own table object.
		PriorityListTable priorityListTable = (PriorityListTable) priorityContainer
						.getHistListTable();
		priorityListTable.fireTableRowsUpdated(editingRow);
	}

}
