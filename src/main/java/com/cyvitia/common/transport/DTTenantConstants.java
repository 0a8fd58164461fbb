/*
 * Bundles per-tenant values the server hands to the client: server clock, tenant and head-office
 * company IDs, admin role, user and password, trial flag, tenant name and website, server version
 * and a maximum order number. It is a plain serializable holder; every accessor copies one field
 * with no checks.
 */
package com.cyvitia.common.transport;

import java.io.Serializable;

/** 
 * 服务器中固有的租客常量，传给客户端
 */
public class DTTenantConstants implements Serializable {
	/**
	 * 服务器时间，从1970年1月1日0时起到现在的毫秒数
	 */
	private long serverTimeMillis;
	/**
	 * 租客的ID
	 */
	private int tenant_id;
	/**
	 * 租客的总公司id号
	 */
	private int headQuarterCompany_id;
	
	private String version;//服务器的当前版本
	
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	/**
	 * Starts at -1 rather than the int default 0, so getMaxOrder_num returns -1 until
	 * setMaxOrder_num runs.
	 */
	private int maxOrder_num=-1;
	
	
	/**
	 * The stored value is a snapshot; it does not advance after being set.
	 */
	public long getServerTimeMillis() {
		return serverTimeMillis;
	}
	public void setServerTimeMillis(long serverTimeMillis) {
		this.serverTimeMillis = serverTimeMillis;
	}
	
	
	public int getTenant_id() {
		return tenant_id;
	}
	public void setTenant_id(int tenant_id) {
		this.tenant_id = tenant_id;
		
	}
	
	public int getHeadQuarterCompany_id() {
		
		return headQuarterCompany_id;
	}
	public void setHeadQuarterCompany_id(int headQuarterCompany_id) {
		this.headQuarterCompany_id = headQuarterCompany_id;
		
	}

	/**
	 * The admin role and admin user IDs default to 0 until set.
	 */
	private int admin_role;
	/**
	 * 租客后台管理员的用户角色id
	 */
	public int getAdmin_role() {
		return admin_role;
	}
	public void setAdmin_role(int admin_role) {
		this.admin_role = admin_role;
		
	}
	private int adminUser_id;
	/**
	 * 租客后台管理员的用户id
	 */
	public int getAdminUser_id() {
		return adminUser_id;
	}
	public void setAdminUser_id(int adminUser_id) {
		this.adminUser_id = adminUser_id;
		
	}
	/**
	 * Held as the string passed in and serialized with the rest of the object.
	 */
	private String adminUser_pwd;
	/**
	 * 后台管理员的密码
	 */
	public void setAdminUser_pwd(String pwd) {
		this.adminUser_pwd = pwd;
		
	}
	public String getAdminUser_pwd() {
		return adminUser_pwd;
	}
	
	
	/**
	 * Defaults to false until setTrial is called.
	 */
	private boolean trial;
	/**
	 * 试用版还是注册版
	 * @return
	 */
	public boolean isTrial() {
		
		return trial;
	}
	public void setTrial(boolean trial) {
		this.trial = trial;
		
	}
	
	private String tenant_name;
	/**
	 * 租客名字
	 * @return
	 */ 
	public String getTenant_name() {
		return tenant_name;
	}
	public void setTenant_name(String tenant_name) {
		this.tenant_name = tenant_name;
	}
	
	
	private String tenant_website;
	/**
	 * 租客网址
	 * @return
	 */ 
	public String getTenant_website() {
		return tenant_website;
	}
	public void setTenant_website(String tenant_website) {
		this.tenant_website = tenant_website;
	}
	
	public int getMaxOrder_num() {
		return maxOrder_num;
	}
	public void setMaxOrder_num(int max_order_number) {
		this.maxOrder_num = max_order_number;
	}
	
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 20070405L;
	
}
