/*
 * Shared popup editor for choosing a user's roles with check boxes, one per role in
 * DyAllRoleUserMap. A one-time preparation task makes the shared map ready, and isDataReady
 * reports the map's state. The selected roles are loaded as the DyUserRoles of the user being
 * edited. On save the edited flag is set on that DyUserRoles, the base class stores the value, and
 * the user's DyUserRoles is sent to the server only when the base save reports a change.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.MembersEditingContainer;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.component.KeyedPropertyInterface;
import com.cyvitia.common.component.RunnableWithMessage;
import com.cyvitia.common.component.SelectionItemMap;
import com.cyvitia.common.dydata.DyAllRoleUserMap;
import com.cyvitia.common.dydata.DyRole;
import com.cyvitia.common.dydata.DyUserRoles;
import com.cyvitia.common.dydata.MembersData;

/**
 * <p>Description: 用户的角色选择器：弹出窗口中列出所有角色，勾选该用户拥有的角色</p>
 * 用户角色保存在DyUserRoles中(以用户ID为主键)，保存时由DyUserRoles送到服务器。
 */
public class UserRolesSelectionContainer extends MembersEditingContainer<KeyedPropertyInterface<Integer>, Integer> {

	static private UserRolesSelectionContainer theInstance = null;
	static private String ALLROLES = "所有角色";
	private static final long serialVersionUID = 20100908L;

	/**
	 * Lazy creation with no synchronization, like the other role editors.
	 */
	static public UserRolesSelectionContainer getTheInstance() {
		// Created on the first call and reused for every user; the user edited is whatever
		// getDyDataID returns at the time.
		if (theInstance == null) {
			theInstance = new UserRolesSelectionContainer();
		}
		return theInstance;
	}

	private UserRolesSelectionContainer() {
		super(ALLROLES);
	}

	@Override
	protected final RunnableOnce createDataPreparationTask() {
		RunnableOnce r = new RunnableOnce() {
			@Override
			public Status doRun() {
				// The status is SUCCESSFULLY_RUN once makeDataReady returns.
				DyAllRoleUserMap.findInstance().makeDataReady();
				return Status.SUCCESSFULLY_RUN;
			}
		};
		return r;
	}

	@Override
	public boolean isDataReady(int editingRow, int editingColumn) {
		// The row and column are ignored; readiness is that of the shared role map.
		return DyAllRoleUserMap.findInstance().isDataReady();
	}

	public int getUserID() {
		// The user ID is the ID of the DyData being edited.
		return getDyDataID();
	}

	@Override
	public MembersData<KeyedPropertyInterface<Integer>> loadSelectedMembers() {
		// The current roles are looked up in DyUserRoles by user ID.
		return DyUserRoles.find(getUserID());
	}

	@Override
	public boolean saveValueToData() {
		DyUserRoles userRoles = (DyUserRoles) getEditorValue();
		// isValueChanged compares against the last saved value, which super.saveValueToData
		// replaces, so it must be read first.
		boolean areRolesChanged = isValueChanged();
		// The flag tells the DyUserRoles whether its role list was edited.
		userRoles.setIsEdited(areRolesChanged);
		// This result decides, in getSaveDataToServerRunnable, whether anything is sent to the
		// server.
		boolean rtn = super.saveValueToData();
		return rtn;
	}

	@Override
	public RunnableWithMessage getSaveDataToServerRunnable(final int editingRow_, final int editingCol_) {
		RunnableWithMessage r = new RunnableWithMessage() {
			public void run() {
				// Only a changed role list is sent to the server.
				boolean isChanged_ = saveValueToData();
				if (isChanged_) {
					// The record is looked up again by user ID and its saveWrapper is called with
					// null.
					DyUserRoles userRoles = DyUserRoles.find(getUserID());
					userRoles.saveWrapper(null);
				}
			}
		};
		return r;
	}

	@Override
	protected String getTitle() {
		// a user not saved yet is not among all the users
		String userName = null;
		// The user name is asked for only when the user is in the all-users table; otherwise the
		// title reads "设置 该用户 的角色".
		if (DyAllRoleUserMap.findInstance().getAllUsersTable().get(getUserID()) != null) {
			userName = DyAllRoleUserMap.findInstance().getTuserName(getUserID());
		}
		if (userName == null) {
			userName = "该用户";
		}
		return ("设置 " + userName + " 的角色");
	}

	@Override
	protected SelectionItemMap<Integer> getCheckBoxesMap() {
		SelectionItemMap<Integer> roles = DyAllRoleUserMap.findInstance().getAllRoleUsersMap();
		// A copy, so the check boxes never alter the shared role map.
		SelectionItemMap<Integer> rtn = new SelectionItemMap<Integer>(roles.size());
		rtn.putAll(roles);
		return rtn;
	}

	@Override
	protected KeyedPropertyInterface<Integer> convertToType(Long key, String name) {
		// The long key is narrowed with intValue, and the name is not used.
		return DyRole.getKeyedValue(key.intValue());
	}
}
