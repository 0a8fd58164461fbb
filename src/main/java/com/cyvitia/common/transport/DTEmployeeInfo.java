/*
 * A serializable bean holding an employee's account and profile data: the login alias and
 * password, the name, title and contact details, a comment, a status, a role id, the modification
 * time and the ids of all the employee's roles. It has a no-argument constructor, and every field
 * starts out null except role_id, which starts at 0.
 */
package com.cyvitia.common.transport;

import java.io.Serializable;
import java.util.Vector;

/**
 * 员工信息：登录帐号、密码、姓名、职务、联系方式、状态和角色。
 */
public class DTEmployeeInfo implements Serializable {

	private static final long serialVersionUID = 20070815L;

	private String login_alias; // 登录帐号
	private String login_pwd; // 登录密码
	private String full_name; // 员工名称
	private String title; // 职务
	private String tel;
	private String email;
	private String comment; // 备注
	/**
	 * 帐号状态，如UserColumnIdentifier.STATUS_VALUES中的键值
	 */
	private String status;
	/**
	 * A single role id that starts at 0. It is stored separately from allRolesVec, and the class
	 * does nothing to keep the two in step.
	 */
	private int role_id;
	/**
	 * 修改时间，毫秒数的字符串
	 */
	private String time_mod;
	/**
	 * 该员工所有角色的ID
	 */
	private Vector<Integer> allRolesVec;

	public DTEmployeeInfo() {
	}

	public String getLogin_alias() {
		return login_alias;
	}

	public void setLogin_alias(String login_alias) {
		this.login_alias = login_alias;
	}

	public String getLogin_pwd() {
		return login_pwd;
	}

	public void setLogin_pwd(String login_pwd) {
		this.login_pwd = login_pwd;
	}

	public String getFull_name() {
		return full_name;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getRole_id() {
		return role_id;
	}

	public void setRole_id(int role_id) {
		this.role_id = role_id;
	}

	public String getTime_mod() {
		return time_mod;
	}

	public void setTime_mod(String time_mod) {
		this.time_mod = time_mod;
	}

	public Vector<Integer> getAllRolesVec() {
		// Returns the stored vector itself with no copy, and null until setAllRolesVec is called.
		return allRolesVec;
	}

	public void setAllRolesVec(Vector<Integer> allRolesVec) {
		this.allRolesVec = allRolesVec;
	}
}
