/*
 * Window for managing which users belong to a role, shared through an instance created on first
 * use and backed by the add-user container. Before editing, it passes the role ID to that
 * container. After editing, it clears the role key's empty-row flag and updates the employee table
 * for that role.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.component.MemberSelectionCellModifier;
import com.cyvitia.common.dydata.DyRole;
import com.cyvitia.common.transport.ErrorMessage;

public class RoleUsersEdingWindow extends RoleEdingWindow {

	private static RoleUsersEdingWindow INSTANCE;
	private static final long serialVersionUID = 20100901L;

	public static RoleUsersEdingWindow getTheInstance() {
		if (INSTANCE == null)
			INSTANCE = new RoleUsersEdingWindow();
		return INSTANCE;
	}

	/**
	 * Does nothing if the window was never created, so no window is built just to refresh it.
	 */
	public static void refreshWindow() {
		if (INSTANCE != null)
			INSTANCE.refresh();
	}

	public RoleUsersEdingWindow() {
		super("角 色 成 员 管 理");
		this.setPopupCellEditor(PriorityAddUserContainer.getTheInstance());
	}

	@Override
	protected void updateUIAfterFinished() {
		PriorityListTable priorityListTable = this.getPriorityListTable();
		DyRole theRoleChanged = this.getCurrentRole();
		theRoleChanged.getKey().setTableRowEmpty(false);
		priorityListTable.updatePriorityUserListTable(theRoleChanged, false);
	}

	@Override
	public ErrorMessage prepareEditing() {
		MemberSelectionCellModifier<?> popupCellEditor = (MemberSelectionCellModifier<?>) this
						.getPopupCellEditor();
		int dyDataID_ = this.getDyDataID();
		popupCellEditor.setDyDataID(dyDataID_);
		return super.prepareEditing();
	}

}
