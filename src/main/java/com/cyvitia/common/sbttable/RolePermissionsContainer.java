/*
 * Panel that wraps a RolePermissionTable in a titled border and serves as the pop-up cell editor
 * for a role's permissions. The role ID arrives through setDyDataID and is kept by the table.
 * loadPage retitles the border and populates the table, and the save runnable flags the role and
 * its permission record as edited. cancel evicts the cached permission record and clears the
 * table's edited flag. One instance is kept per menu bar class.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.KeyedValue;
import com.cyvitia.common.component.MemberSelectionCellModifier;
import com.cyvitia.common.component.RunnableWithMessage;
import com.cyvitia.common.component.SBTMenuBar;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.dydata.DyAllRoleUserMap;
import com.cyvitia.common.dydata.DyRole;
import com.cyvitia.common.dydata.DyRolePerms;
import com.cyvitia.common.dydata.MembersData;
import com.cyvitia.common.transport.ErrorMessage;

import java.awt.BorderLayout;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.border.TitledBorder;

public class RolePermissionsContainer extends SBTClientPanel implements MemberSelectionCellModifier<KeyedValue<Integer>> {

	private RolePermissionTable listTable;
	/**
	 * 边框样式
	 */
	protected SBTTitledBorder theBorder_ = null;

	/**
	 * Keyed by the menu bar's class rather than its instance, so menu bars of one class share a
	 * container and its table state.
	 */
	private static final HashMap<Class<? extends SBTMenuBar>, RolePermissionsContainer> SBTMenuBar2ContainerMap = new HashMap<Class<? extends SBTMenuBar>, RolePermissionsContainer>();
	private static final long serialVersionUID = 20100903L;

	public static RolePermissionsContainer getTheInstance() {
		SBTMenuBar theCurrentMenuBar = SBTUIManager.getTopContainer()
				.getTopMenuBar();
		RolePermissionsContainer rtn = SBTMenuBar2ContainerMap
				.get(theCurrentMenuBar.getClass());
		if (rtn == null) {
			rtn = new RolePermissionsContainer();

			SBTMenuBar2ContainerMap
					.put(theCurrentMenuBar.getClass(), rtn);
		}
		return rtn;
	}

	private RolePermissionsContainer() {
		this.init();
	}

	private void init() {
	}

	@Override
	public boolean shouldPopup(int editingRow, int editingColumn) {
		return true;
	}

	@Override
	public JComponent getLayoutComponent() {
		return this;
	}
	
	@Override
	public RunnableWithMessage getSaveDataToServerRunnable(final int editingRow_,
			final int editingCol_) {
		RunnableWithMessage r = new RunnableWithMessage() {
			public void run() {
				// The runnable sets the role's permission-changed and edited flags and the
				// permission record's edited flag, all looked up by the table's current role ID.
				int roleID = getRoleID();
				DyRole theRole_ = (DyRole) DyRole.DUMMY.findObject(roleID);
				theRole_.setRolePermissionChanged(true);
				DyRolePerms theDyRolePerms = DyRolePerms.find(roleID);
				theDyRolePerms.setIsEdited(true);
				theRole_.setIsEdited();
				if(roleID < 0){
					return;
				}
			}
		};
		return r;
	}

	@Override
	public RunnableOnce getBackgroundTaskWhenDataNotReady(
			final int editingRow_, final int editingColumn_) {
		return null;
	}

	@Override
	public Object getEditorValue() {
		// Fixed prompt shown in the cell in place of the permission data.
		return "<点击查看详细内容>";
	}

	@Override
	public void setEditorValue(Object value) {
		// currently do nothing.
	}

	@Override
	public ErrorMessage loadPage(int editingRow, int editingColumn) {
		// The title is read again on each load because the role may have changed since the border
		// was created.
		getTheBorder_().setTitle(this.getTitle());
		getRolePermissionTable().populateTable(true);
		return null;
	}

	@Override
	public void initComponents() {
		this.setLayout(new BorderLayout());
		this.setBorder(this.getTheBorder_());
		this.add(getRolePermissionTable().getTableView(), BorderLayout.CENTER);
	}

	private SBTTitledBorder getTheBorder_() {
		if (theBorder_ == null) {
			theBorder_ = new SBTTitledBorder(this.getTitle());
			theBorder_.setTitleJustification(TitledBorder.CENTER);
		}
		return theBorder_;
	}

	protected String getTitle() {
		DyAllRoleUserMap.RoleUserMap allRoles = DyAllRoleUserMap.findInstance().getAllRoleUsersMap();
		DyRole theRole = allRoles.getDyRole(getRoleID());
		// With no matching role the name stays empty and the second check turns it into " - 权限设置";
		// a role named Admin gives "Admin - 权限设置".
		String roleName = "";
		if (theRole != null) {
			roleName = theRole.getRoleName();
			roleName += " - 权限设置";
		}
		if (null == roleName || "".equals(roleName)) {
			roleName += " - 权限设置";}
		return roleName;
	}

	public int getRoleID() {
		return getRolePermissionTable().getRoleID();
	}
	public void setRoleID(int roleId_) {
		getRolePermissionTable().setRoleID(roleId_);
	}
	
	public RolePermissionTable getRolePermissionTable() {
		// Created on first use; the role ID lives only in this table, and getRoleID and setRoleID
		// read and write it there.
		if (listTable == null) {
			listTable = new RolePermissionTable();
		}
		return listTable;
	}
	
	@Override
	public Runnable getRefreshFromServerRunnable() {
		Runnable r = new Runnable() {
			public void run() {
				// Drops the child components and clears the initialized status.
				removeAll();
				setInitComponentStatus(false);
			}
		};
		return r;
	}

	@Override
	public void cancel() {
		
		int role_id = getRoleID();
		DyRolePerms rolePerm = DyRolePerms.find(role_id);
		// If no permission record is found, only the edited flag is cleared.
		if (rolePerm != null) {
			rolePerm.removeFromMemoryCache();
		}
		listTable.setPermissionEdited(false);
	}

	@Override
	public boolean isDataReady(int editingRow, int editingColumn) {
		return true;
	}

	@Override
	public MembersData<KeyedValue<Integer>> loadSelectedMembers() {
		return null;

	}

	@Override
	public void setDyDataID(int id) {
		this.setRoleID(id);
	}

	@Override
	public boolean isValueChanged() {
		// Both report the table's edited flag, which is also true for a negative role ID.
		return listTable.isPermissionEdited();
	}
	@Override
	public boolean saveValueToData() {
		return listTable.isPermissionEdited();
	}
}
