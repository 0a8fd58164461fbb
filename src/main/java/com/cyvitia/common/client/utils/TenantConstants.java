/*
 * Holds the tenant's settings for the current login, reached through getInstance from the login
 * info. Most getters load every field from the server on first use. A tenant id below 0 is the
 * sign that nothing has been loaded yet. populateConstants copies a server result into the fields,
 * including that id.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTTenantConstants;

import java.io.Serializable;

/**
 * 租户常数
 */
public class TenantConstants implements Serializable
{
	private int adminUser_id = -1;
	private String adminUserPwd = null;
	private int headQuarterCompany_id = -1;
	private int admin_role = -1;
	private boolean trial = false;
	private String tenant_name;
	private int tenant_id = -1;
	private String tenant_website = null;
	private int maxOrder_num = -1;
	private String version;

	
	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public static TenantConstants getInstance()
	{
		return LoginInfo.TheInstance.tenantConstants;
	}

	public int getHeadQuarterCompany_id()
	{
		int headQuarterCompanyId=0;
		// When offline, the id comes from the HEADQUARTERCOMPANYID config node. A missing node
		// gives 0, and a non-numeric value makes parseInt throw NumberFormatException.
		if (!LoginInfo.TheInstance.isOnline) {// 判断是否在线
			// 若不在线，从配置文件读取公司ID
			ConfigFileMng conf = ConfigFileMng.getTheInstance();
			String tempHeadQuarterCompanyId = conf
					.getNodeValue("HEADQUARTERCOMPANYID");
			// 不为空时
			if (tempHeadQuarterCompanyId != null) {

				// 转换成int，返回给调用方
				headQuarterCompanyId = Integer
						.parseInt(tempHeadQuarterCompanyId);
			}
			return headQuarterCompanyId;
		}
		initConstants();
		return headQuarterCompany_id;
	}
	
	public void setHeadQuarterCompany_id(int headQuarterCompany_id)
	{
		this.headQuarterCompany_id = headQuarterCompany_id;
	}

	public int getAdminUser_id()
	{
		// Loads only while the id is still below 1. The other lazy getters call initConstants
		// every time, and it returns at once when the tenant id is already set.
		if(adminUser_id < 1)
			initConstants();
		return adminUser_id;
	}

	public int getAdmin_role()
	{
		initConstants();
		return admin_role;
	}

	public String getAdminUser_pwd()
	{
		initConstants();
		return this.adminUserPwd;
	}

	public boolean isTrial()
	{
		initConstants();
		return trial;
	}

	public String getTenant_name()
	{
		initConstants();
		return tenant_name;
	}

	/**
	 * Setting an id of 0 or more also stops initConstants from querying the server, which leaves
	 * the other fields at their defaults.
	 */
	public void setTenant_id(int tenant_id_)
	{
		tenant_id = tenant_id_;
	}

	public int getTenant_id()
	{
		return tenant_id;
	}

	public String getTenant_website()
	{
		initConstants();
		return tenant_website;
	}

	public void setTenant_website(String website)
	{
		tenant_website = website;
	}

	public int getMaxOrder_num()
	{
		initConstants();
		return maxOrder_num;
	}

	/**
	 * Synchronized so that concurrent first calls on one instance query the server only once; the
	 * second caller finds the id already set.
	 */
	private synchronized void initConstants(){
		if(this.tenant_id < 0)
		{
			CSTObject obj = SbtHttpComm.getQueryResult("18038&mode=getTenantConstants");
			DTTenantConstants dtt = (DTTenantConstants)obj.getReturnObject();
			populateConstants(dtt);
		}
	}

	public void populateConstants(DTTenantConstants dtt)
	{
		this.setHeadQuarterCompany_id(dtt.getHeadQuarterCompany_id());
		this.admin_role = dtt.getAdmin_role();
		this.adminUser_id = dtt.getAdminUser_id();
		this.adminUserPwd = dtt.getAdminUser_pwd();
		this.trial = dtt.isTrial();
		this.tenant_name = dtt.getTenant_name();
		this.tenant_id = dtt.getTenant_id();
		this.tenant_website = dtt.getTenant_website();
		this.maxOrder_num = dtt.getMaxOrder_num();
		this.version = dtt.getVersion();
	}

	private static final long serialVersionUID = 20080405L; 
}
