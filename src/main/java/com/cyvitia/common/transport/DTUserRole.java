/*
 * Carries one role: an id fixed in the constructor and returned by getID, plus a name and
 * description set afterwards.
 */
package com.cyvitia.common.transport;

/**
 * 角色传输对象
 */
public class DTUserRole extends DTObject {

	private static final long serialVersionUID = 20101006L;

	/**
	 * role_id has no getter or setter of its own; callers read it through getID.
	 */
	private String role_id;
	private String role_name;
	private String role_desc;

	public DTUserRole(SyncTimeStamper syncTime_, String role_id_) {
		super(syncTime_);
		this.role_id = role_id_;
	}

	/**
	 * 角色ID
	 */
	@Override
	public String getID() {
		return role_id;
	}

	public String getRole_name() {
		return role_name;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}

	public String getRole_desc() {
		return role_desc;
	}

	public void setRole_desc(String role_desc) {
		this.role_desc = role_desc;
	}
}
