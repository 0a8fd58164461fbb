/*
 * Integer codes for login outcomes and product editions, grouped in nested interfaces whose fields
 * are implicitly static and final.
 */
package com.cyvitia.common.client.utils;

public interface LoginConstants
{
	interface Permission
	{
		public final int INVALIDPWD = -1;
		public final int NOPERMISSION = -2;
		/**
		 * All outcome codes are negative and distinct, including SUCCESS, so success must be
		 * tested by equality and not by sign.
		 */
		public final int SUCCESS = -3;
		public final int INVALIDTENANT = -4;
		public final int NETWORKERR = -5;
		
		public final int TRIAL_EXPIRATION = -6; //试用期过期
		public final int INVALID_VERIFICATION = -7; //验证无效	
		public final int TENANT_EXPIRATION = -8;	//过期
		public final int TENANT_DISABLED = -9;	    //暂禁用
		public final int TENANT_STOP = -10;	//停服
		
		public final int BLANK_PASSWORD = -11;	//密码为空
		public final int DUPLICATE_TENANT = -12;	//重复账号
	}
	
	interface Version
	{
		public final int DIST  = 1; // 分销版本
		public final int RETAIL= 2; // 标准零售版
		public final int TAOBAO= 3; // 淘宝版本
	}
	
	
}
