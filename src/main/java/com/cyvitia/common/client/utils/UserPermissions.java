/*
 * Keeps one user's map from function group id to merged permission flags and answers checks by a
 * numeric permission type. addFunctionGroupPerm merges repeated grants for the same group through
 * union. Every lookup goes through getUserFuncGrpPerms, which returns the all-on constant while an
 * admin is logged in and the all-off constant for a group with no entry.
 */
package com.cyvitia.common.client.utils;

import java.io.Serializable;
import java.util.HashMap;

public class UserPermissions implements Serializable {

	private final HashMap<Integer, UserFuncGrpPerms> functionGrpPermMap = new HashMap<Integer, UserFuncGrpPerms>();
	public static UserPermissions theInstance;

	/**
	 * Returns a new object on each call and does not assign theInstance.
	 */
	public static UserPermissions makeInstance() {
		return new UserPermissions();
	}

	private UserPermissions() {
	}

	public void addFunctionGroupPerm(UserFuncGrpPerms fgPerm) {
		int fg_id = fgPerm.getFountionGroupID();
		UserFuncGrpPerms previous_functionGroupPerm = functionGrpPermMap.get(fg_id);
		// The first object stored for an id is kept and changed in place by later unions, so
		// whoever passed it in sees the merged flags.
		if (previous_functionGroupPerm != null) {
			previous_functionGroupPerm.union(fgPerm);
		} else {
			functionGrpPermMap.put(fg_id, fgPerm);
		}
	}

	public UserFuncGrpPerms getUserFuncGrpPerms(Integer functionGroupID) {
		if (SBTCtapi.isAdminUserLogin()) {
			return UserFuncGrpPerms.ADMIN_PERM;
		}
		final UserFuncGrpPerms theGroup = functionGrpPermMap.get(functionGroupID);
		if (theGroup == null) {
			return UserFuncGrpPerms.NO_PERM;
		}
		return theGroup;
	}

	/**
	 * Types 1 to 6 select read, update, delete, insert, run and post; any other value grants
	 * access when either readable or runnable is set.
	 */
	public boolean getPermission(Integer functionGroupID, int permission_type) {
		final UserFuncGrpPerms theGroup = getUserFuncGrpPerms(functionGroupID);
		boolean rtn = false;
		if (theGroup == null) {
			rtn = false;
		} else if (permission_type == 1) {
			rtn = theGroup.readable;
		} else if (permission_type == 2) {
			rtn = theGroup.updatable;
		} else if (permission_type == 3) {
			rtn = theGroup.deletable;
		} else if (permission_type == 4) {
			rtn = theGroup.insertable;
		} else if (permission_type == 5) {
			rtn = theGroup.runnable;
		} else if (permission_type == 6) {
			rtn = theGroup.postable;
		} else {
			rtn = theGroup.readable;
			if (!rtn) {
				rtn = theGroup.runnable;
			}
		}
		return rtn;
	}
	private static final long serialVersionUID = 20101006L;
}
