/*
 * Holds six on/off permission flags for one function group id, plus two shared instances that have
 * every flag on or every flag off. union merges another flag set for the same group into this one
 * by OR-ing each flag.
 */
package com.cyvitia.common.client.utils;

import java.io.Serializable;

public class UserFuncGrpPerms implements Serializable {

	/**
	 * These shared constants carry ids Integer.MAX_VALUE and MIN_VALUE, so union merges into them
	 * only from an object with that same id.
	 */
	public static final UserFuncGrpPerms ADMIN_PERM = new UserFuncGrpPerms(Integer.MAX_VALUE);
	public static final UserFuncGrpPerms NO_PERM = new UserFuncGrpPerms(Integer.MIN_VALUE);
	static {
		ADMIN_PERM.readable = true;
		ADMIN_PERM.updatable = true;
		ADMIN_PERM.deletable = true;
		ADMIN_PERM.insertable = true;
		ADMIN_PERM.runnable = true;
		ADMIN_PERM.postable = true;

		NO_PERM.readable = false;
		NO_PERM.updatable = false;
		NO_PERM.deletable = false;
		NO_PERM.insertable = false;
		NO_PERM.runnable = false;
		NO_PERM.postable = false;
	}
	public boolean readable;
	public boolean updatable;
	public boolean deletable;
	public boolean insertable;
	public boolean runnable;
	public boolean postable;

	private final int functionGroupID;

	public UserFuncGrpPerms(final int functionGroupID_) {
		functionGroupID = functionGroupID_;
	}

	public int getFountionGroupID() {
		return functionGroupID;
	}

	public void setDefaults(final boolean b) {
		readable = b;
		updatable = b;
		deletable = b;
		insertable = b;
		runnable = b;
		postable = b;
	}

	/**
	 * 在原有基础上取较大权限集合（或者）。
	 * @param fgPerm
	 */
	public void union(UserFuncGrpPerms fgPerm) {
		// A flag set for another group is ignored and leaves this object unchanged.
		if (functionGroupID != fgPerm.functionGroupID) {
			return;
		}
		// Flags can only turn on here: readable=false here and true in fgPerm gives true, while
		// true here stays true.
		if (fgPerm.readable) {
			readable = true;
		}
		if (fgPerm.updatable) {
			updatable = true;
		}
		if (fgPerm.deletable) {
			deletable = true;
		}
		if (fgPerm.insertable) {
			insertable = true;
		}
		if (fgPerm.runnable) {
			runnable = true;
		}
		if (fgPerm.postable) {
			postable = true;
		}
	}
	private static final long serialVersionUID = 20101006L;
}
