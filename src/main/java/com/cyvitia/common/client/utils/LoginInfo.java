/*
 * Keeps the desktop client's login state in one shared instance and runs the login checks.
 * validate() checks the required fields first. It then either compares the user against
 * credentials the server sent back on an earlier login, validates online, or validates offline
 * against values saved in the config file. Online validation sends two HTTP requests: one resolves
 * the tenant's host and app, the other checks the user. The resulting permission code goes through
 * checkUser, where a null message means success. On success the cache folder is set up and the
 * login fields are written through setParameter into the ConfigFileMng singleton, which many
 * getters read from lazily.
 */
package com.cyvitia.common.client.utils;

import com.pack.utils.cache.CacheFolder;
import com.pack.utils.cache.FilePersistCache;
import com.cyvitia.common.client.DeskTopApplication;
import com.cyvitia.common.transport.CSMapping;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTTenantConstants;

import java.io.File;
import java.io.Serializable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unchecked")
public class LoginInfo {
	/**
	 * Shared instance, created lazily by getLoginInfoInstance or setLoginInfoInstance(String), or
	 * replaced outright by setLoginInfoInstance(LoginInfo); getValidateHostString and checkUser
	 * read new-tenant fields from it rather than from this.
	 */
	public static LoginInfo TheInstance;

	public static final String LoginUserVersionHandler = "LoginUserVersionHandler";
	public static final String LoginUserAppTypeHandler = "LoginUserAppTypeHandler";
	/**
	 * Last fallback for getVerificationHost and getTenant_host; it is static and not final, so
	 * reassigning it changes the fallback for every instance.
	 */
	public static String DEFAULT_VERIFICATION_HOST = "app.login-service.example";

	public String user;
	public String pwd;
	public String tenant_code;

	public String media;
	public String errerMsg = "";
	public String session_id;
	/**
	 * getTenant_app fills this lazily from the config key "tenant_app"; it is replaced when the
	 * server reports a different app or when a new tenant is registered.
	 */
	public String tenant_app; // servlet name
	public boolean isNewTenant;

	/**
	 * Static, so each new instance overwrites the label for all of them; checkUser puts it in
	 * front of tenant-related error messages.
	 */
	public static String tenant_label;
	public static String expiration_warning;

	public String verification_host = null;
	public long build_version;

	/**
	 * -1 means not yet known; checkLocalLogin refuses an offline login while company_user_id is
	 * still negative.
	 */
	public int user_id = -1;
	public int company_user_id = -1;
	public String headQuarterCompanyId = "-1";
	public int lastestAnnounce_id = -1;
	public boolean isTenantAppChanged = false;

	public String new_tenant_host;
	public String new_tenant_app;
	public String tenant_name;
	public boolean isOnline;
	/**
	 * Negative values are failure codes that checkUser turns into messages, for example -5 for a
	 * network error, -7 for wrong credentials and -12 for a tenant problem.
	 */
	public int permission;
	/**
	 * validateFromServer saves the previous permission here when an offline check fails, and
	 * validate restores it, so a failed offline attempt leaves permission as it was.
	 */
	public int oldPermission;
	public boolean autoLogin;
	public String systemType;

	public TenantConstants tenantConstants;

	/**
	 * Credentials echoed back by the server on the last online validation (cacheServerInfo) and
	 * cleared by reset; validate uses them to skip the network for the same user.
	 */
	private String good_user_name;
	private String good_user_pwd;
	private SbtHttpComm loginComm = new SbtHttpComm();
	private Vector<String> userInfo;
	/**
	 * Stays -1 until setLoginParameters takes it from element 1 of userInfo, or sets it to 1 when
	 * userInfo is null.
	 */
	private int longinUserAppType = -1;
	private final String USER_NAME = "USERNAME";
	private String db_name;
	private String tenant_host;

	public int getLoginUserAppType() {
		return longinUserAppType;
	}

	public String getDb_name() {
		return db_name;
	}

	public void setDb_name(String db_name) {
		this.db_name = db_name;
	}

	public String getTenant_host() {
		// The resolved value is not stored, so until setTenant_host is called every call reads
		// "HOST" from the config again before falling back to the verification host.
		if (tenant_host == null) {
			String temporary_host = getParameter("HOST");

			if (GF.isBlank(temporary_host)) {
				temporary_host = getVerificationHost();
			}

			if (GF.isBlank(temporary_host)) {
				temporary_host = DEFAULT_VERIFICATION_HOST;
			}
			return temporary_host;
		} else {
			return tenant_host;
		}
	}

	public void setTenant_host(String tenant_host) {
		this.tenant_host = tenant_host;
	}

	/**
	 * reset is called here so tenantConstants is non-null from the start.
	 */
	protected LoginInfo(String tenant_label_) {
		tenant_label = tenant_label_ + " :";
		reset();
	}

	/**
	 * The label argument is ignored once an instance exists.
	 */
	public static LoginInfo getLoginInfoInstance(String tenant_label_) {
		if (TheInstance == null) {
			TheInstance = new LoginInfo(tenant_label_);
		}
		return TheInstance;

	}

	public static void setLoginInfoInstance(String tenant_label_) {
		if (TheInstance == null) {
			TheInstance = new LoginInfo(tenant_label_);
		}
	}

	public static void setLoginInfoInstance(LoginInfo theInstance_) {
		TheInstance = theInstance_;
	}

	public void setLoginInfo(String user_, String pwd_, boolean isOnline_) {
		// reset clears good_user_name, so the next validate always goes to validateFromServer. It
		// also replaces tenantConstants, which drops the old tenant id until the host request sets
		// a new one.
		reset();
		user = user_;
		pwd = pwd_;
		isOnline = isOnline_;
		// 保存部分登录信息(用户名，服务器，配置文件)
		setParameter(USER_NAME, user);
	}

	public void reset() {
		good_user_name = null;
		good_user_pwd = null;
		tenantConstants = new TenantConstants();
	}

	public void setUserInfo(Vector<String> ui) {
		userInfo = ui;
	}

	public Vector<String> getUserInfo() {
		return userInfo;
	}

	private boolean validateOffline(StringBuffer errMsgContainer) {
		// Desktop systems never allow an offline login. On success the cache folder is rebuilt and
		// ONLINE=false is saved.
		if (SBTCtapi.isDeskTopSystem()) {
			errMsgContainer.append("数据库连接失败！请选择操作：重启数据库!");
			return false;
		}
		String errMsg = checkLocalLogin();
		if (errMsg == null) {// 验证用户名密码...
			// 重新设置缓存
			setFileCache();
			isOnline = false;
			setIsOnLine(isOnline);
			return true;
		} else {
			errMsgContainer.append(errMsg);
			return false;
		}
	}

	/** 脱机模式 */
	private String checkLocalLogin() {
		String errMesg = null;
		// Copies are taken first because getLoginUserPwd overwrites pwd with the stored value.
		String u = user;
		String p = pwd;

		if (getLoginUserName() == null || company_user_id < 0) {
			errMesg = "请连线操作以初始化数据!";
		} else {
			// The name is compared without regard to case, the password exactly.
			if (getLoginUserName().compareToIgnoreCase(u) != 0) {
				errMesg = "用户名不存在，请重新输入!";
			} else if (getLoginUserPwd().compareTo(p) != 0) {
				errMesg = "密码输入有误，请重新输入!";
			}
		}
		return errMesg;
	}

	private CSTObject validateOnline(StringBuffer errMsgContainer) {
		// The first request goes to CrmMainServlet in validate mode and resolves the tenant's
		// host, name and app. The second goes to the tenant's own servlet and checks the user. A
		// null return means failure, with permission set to -5 (no reply) or -12 (tenant problem).
		loginComm.reset();
		loginComm.setForegroundJob();

		loginComm.setPopup4Error(HttpComm.MESSAGE_TYPE.ONMESSAGE_DIALOG);
		loginComm.setPopup4Warning(HttpComm.MESSAGE_TYPE.ONMESSAGE_DIALOG);
		loginComm.setToValidate(true);
		loginComm.setToThreadLocal();

		CSTObject rtnObj = null;
		loginComm.setServlet_name("CrmMainServlet");
		rtnObj = (CSTObject) loginComm.getResult(getValidateHostString(), null);
		if (rtnObj == null) {
			permission = -5;
			return null;
		}
		String host = rtnObj.getHeadInfo("host");
		String name = rtnObj.getHeadInfo("name");
		String tenant_app_ = rtnObj.getHeadInfo("tenant_app");
		String headQuarterCompany_id = rtnObj.getHeadInfo("headQuarterCompanyId");

		expiration_warning = rtnObj.getHeadInfo("expiration_warning");
		String multi_apps = rtnObj.getHeadInfo("multi_apps");
		// A multi_apps header means the tenant has ordered several products, so the login is
		// rejected with -12.
		if (multi_apps != null) {
			errMsgContainer.append("您已经订购" + multi_apps + "产品，请联系我们的客服人员: 租户代码:" + tenant_code);
			permission = -12;
			return null;
		}
		// A blank host means the tenant could not be resolved. A message of "-12" means the code
		// is taken; otherwise the HTML warning is used, then the plain message, then a generic
		// text.
		if(GF.isBlank(host)) {
			if (String.valueOf(-12).equals(rtnObj.getMessage())) {
				errMsgContainer.append("该" + tenant_label + "已经被占用，请重新输入后再试。");
			} else {
				String errMsg = null;
				if (rtnObj != null) {
					errMsg = rtnObj.getWarningMesgInHtml();
					if (GF.isBlank(errMsg)) {
						errMsg = rtnObj.getMessage();
					}
				}
				if (GF.isBlank(errMsg)) {
					errMsg = "租户不存在或使用的客户端与订购的服务不匹配！";
				}
				errMsgContainer.append(errMsg);
			}
			permission = -12;
			return null;
		}
		// Only existing tenants take over the app the server reports, and it is saved so the next
		// start uses it; for new tenants getValidateHostString has already set tenant_app.
		if (isTenantAppChanged(tenant_app_) && !isNewTenant) {
			//新旧TenantApp不同，需要更新application name
			tenant_app = tenant_app_;
			isTenantAppChanged = true;
			setParameter("tenant_app", tenant_app);
		}
		
		String tenant_id_string = rtnObj.getHeadInfo("tenantID");
		if (!GF.isBlank(tenant_id_string)) {
			// Integer.parseInt throws NumberFormatException if the header is not numeric.
			int tenant_id_ = Integer.parseInt(tenant_id_string);
			tenantConstants.setTenant_id(tenant_id_);
		}
		// The host is stored before the second request so that getValidateUserString and
		// setParameter include it.
		setTenant_host(host);
		tenant_name = name;
		headQuarterCompanyId = headQuarterCompany_id;
		// The reply message from this request carries the permission code that validateFromServer
		// parses.
		loginComm.setServlet_name(getTenant_app());
		loginComm.setToValidate(false);
		rtnObj = (CSTObject) loginComm.getResult(getValidateUserString(), null);

		return rtnObj;
	}

	private boolean isTenantAppChanged(String tenant_app_){
		// Returns true when the server's app differs from the current one, or when it is the same
		// but CSMapping maps it to a client class other than the running DeskTopApplication's
		// class; a null app from the server counts as no change.
		if(tenant_app_ == null) return false;
		if(!GF.isSameObject(tenant_app_, tenant_app)){
			return true;
		}
		//如果application name在server端有变，需要更新Client端
		String new_application_name = CSMapping.getClientName(tenant_app_);
		String old_application_name = DeskTopApplication.getCurrentInstance().getClass().getName();
		if(!GF.isSameObject(new_application_name, old_application_name)){
			return true;
		}
		return false;
	}
	public final String validate() {
		// Returns null on success or an error message. The session shortcut applies only when the
		// same user (case-insensitive) has already been validated and this is not a new tenant.
		String errMsg = checkFields();
		if (errMsg != null) {
			return errMsg;
		}

		if (!GF.isBlank(good_user_name)
				&& good_user_name.equalsIgnoreCase(user) && !isNewTenant) {
			permission = validateWithSession(user, pwd);
		} else {
			StringBuffer errMsgContainer = new StringBuffer();
			permission = validateFromServer(errMsgContainer);
			errMsg = errMsgContainer.toString();
			// Any text appended during validation counts as failure.
			if (!GF.isBlank(errMsg)) {
				if (!isOnline) {
					permission = oldPermission;
				}
				return errMsg;
			}
		}

		// Codes missing from checkUser's switch, such as -3 from validateWithSession, give a null
		// message and count as success.
		errMsg = checkUser(permission);
		if (errMsg == null) {
			populateLoginInfo();

			/** 将所有登录信息保存在ConfigFileMng中 */
			setLoginParameters();
			return errMsg;
		} else {
			return errMsg;
		}

	}

	private int validateWithSession(String user_name, String password) {
		// Returns -5 with no cached user, -3 on a match and -7 otherwise. Here the name check is
		// case-sensitive, so user "Bob" against cached "bob" passes validate's guard but gets -7.
		if (GF.isBlank(good_user_name)) {
			return -5;
		}
		if (!user_name.equals(good_user_name)) {
			return -7;
		}
		if (password.equals(good_user_pwd)) {
			return -3;
		}
		return -7;

	}

	private int validateFromServer(StringBuffer errMsgContainer) {
		CSTObject rtnObj_ = null;
		// The times before and after the request go to cacheServerInfo for client clock
		// adjustment.
		long time_before_send = System.currentTimeMillis();
		if (isOnline) {// 联机
			rtnObj_ = validateOnline(errMsgContainer);
			if (rtnObj_ == null) {
				// permission was already set by validateOnline before it returned null.
				return permission;
			}
		} else {// 脱机
			boolean status = validateOffline(errMsgContainer);
			if (!status) {
				oldPermission = permission;
				return -7;
			}
		}
		long time_after_send = System.currentTimeMillis();
		String rtnMsg = String.valueOf(-5);
		if (rtnObj_ != null) {
			rtnMsg = rtnObj_.getMessage();
			cacheServerInfo(rtnObj_, time_before_send, time_after_send);
		}

		// After an offline success rtnObj_ is null, so the "-5" default is never used and
		// permission keeps its previous value.
		if (isOnline) {
			// A blank message cannot be parsed, so it is treated as a network error (-5).
			if (GF.isBlank(rtnMsg)) {// permission can not be parsed when wrong
										// case
				errMsgContainer.append(rtnMsg);
				permission = -5;
			} else {
				permission = GF.parseInt(rtnMsg);
			}
		}
		return permission;
	}

	private void cacheServerInfo(CSTObject cstObject_, long time_before_sent,
			long time_after_sent) {
		// Return objects sit at fixed positions: 0 is the user info vector, 1 the tenant constants
		// including server time, and 2 the user permissions, which become the global instance.
		SBTVector<Serializable> allRtnObjects = cstObject_.getAllReturnObjects();
		user_id = GF.parseInt(cstObject_.getHeadInfo("tuser_id"));
		company_user_id = GF.parseInt(cstObject_.getHeadInfo("company_user_id"));
		lastestAnnounce_id = GF.parseInt(cstObject_.getHeadInfo("latestAnnounce_id"));
		good_user_name = cstObject_.getHeadInfo("good_user_name");
		good_user_pwd = cstObject_.getHeadInfo("good_user_pwd");
		build_version = GF.parseLong(cstObject_.getHeadInfo("build_version"));

		if(allRtnObjects.size()>0){
			userInfo = (Vector<String>) allRtnObjects.get(0);
		}
		if(allRtnObjects.size()>1){
			DTTenantConstants dtConstants = (DTTenantConstants) allRtnObjects.get(1);
			tenantConstants.populateConstants(dtConstants);
			//adjust client side time
			long server_time = dtConstants.getServerTimeMillis();
			// The server time together with the send and receive times lets the client clock be
			// corrected for network delay.
			SBTCtapi.adjustClientSideTime(server_time, time_before_sent, time_after_sent);
		}
		if(allRtnObjects.size()>2){
			UserPermissions theUserPermissions = (UserPermissions) allRtnObjects.get(2);
			UserPermissions.theInstance = theUserPermissions;
		}
	}

	protected void setLoginParameters() {

		setParameter("SERVER", tenant_code);
		setParameter(USER_NAME, user);
		setLoginUserPwd(pwd);
		setAutoLogin(autoLogin);
		setLoginCompanyUserID(company_user_id);
		setIsOnLine(isOnline);
		setParameter("PERMISSION", Integer.toString(permission));
		setParameter("HOST", getTenant_host());
		// These fields are refreshed only by cacheServerInfo, which offline logins skip, so they
		// are saved only when online.
		if (isOnline) {
			setParameter("USERID", Integer.toString(user_id));
			setParameter("TENANTNAME", tenant_name);
			setParameter("HEADQUARTERCOMPANYID", headQuarterCompanyId);
		}
		if (userInfo != null) {
			// Vector.get(1) throws if userInfo holds fewer than two elements.
			longinUserAppType = GF.parseInt(userInfo.get(1));
		} else {
			longinUserAppType = 1;
		}

		ConfigFileMng conf = ConfigFileMng.getTheInstance();
		// This writes to ConfigFileMng directly and skips setParameter, so the user, server and
		// host are not pushed first.
		conf.addNode(LoginUserAppTypeHandler, String.valueOf(longinUserAppType));
	}

	public String getTenantName() {
		if (tenant_name == null) {
			tenant_name = getParameter("TENANTNAME");
		}
		return tenant_name;
	}

	public void setIsOnLine(boolean isCheck) {
		isOnline = isCheck;
		setParameter("ONLINE", new Boolean(isCheck).toString());
	}

	public boolean getIsOnLine() {
		return isOnline;
	}

	public String getVerificationHost() {
		if (GF.isBlank(verification_host)) {
			verification_host = DEFAULT_VERIFICATION_HOST;
		}
		return verification_host;
	}

	public String getServer() {
		ConfigFileMng conf = getConfigFile();
		// Falls back from the saved SERVER to the config's default server, then to an empty
		// string, so later calls stop reading the config.
		if(tenant_code == null){
			String server = getParameter("SERVER");
			if(GF.isBlank(server))server = conf.getDefaultServer();
			if(!GF.isBlank(server)){
				tenant_code = server;
			}
			else{
				tenant_code = "";
			}
		}
		return tenant_code;
	}

	public void setAutoLogin(boolean autoLogin_) {
		autoLogin = autoLogin_;
		setParameter("AUTO_LOGIN", String.valueOf(autoLogin));
	}

	public boolean getAutoLogin() {
		// Reads the config again on each call and overwrites the field; a missing value parses to
		// false.
		autoLogin = Boolean.parseBoolean(getParameter("AUTO_LOGIN"));
		return autoLogin;
	}

	public static void main(String[] argc) {
		// Prints Boolean.parseBoolean results: "true" gives true, while "yes" and "" give false.
		boolean b = false;
		System.err.println("b=" + String.valueOf(b));
		b = true;
		System.err.println("b=" + String.valueOf(b));
		String s = "true";
		b = Boolean.parseBoolean(s);
		System.err.println("s=" + b);
		s = "yes";
		b = Boolean.parseBoolean(s);
		System.err.println("s=" + b);
		s = "";
		b = Boolean.parseBoolean(s);
		System.err.println("s=" + b);
	}

	public void setSystemType(String systemType_) {
		systemType = systemType_;
	}

	public String getSystemType() {
		return systemType;
	}

	public String getLoginUserName() {
		if (user == null) {
			user = getParameter(USER_NAME);
		}
		return user;
	}

	public void setLoginUserPwd(String loginUserPwd_) {
		setParameter("USERPWD", loginUserPwd_);
	}

	public String getLoginUserPwd() {
		// Reading the password also overwrites the pwd field with the stored value.
		pwd = getParameter("USERPWD");
		return pwd;
	}

	public int getLoginCompanyUserID() {
		return company_user_id;
	}

	public void setLoginCompanyUserID(int companyUserId) {
		company_user_id = companyUserId;
		setParameter("COMPANYUSERID", String.valueOf(company_user_id));
	}

	public String getParameter(String name) {
		// A blank name returns null without touching the config.
		if (GF.isBlank(name)) {
			return null;
		}
		ConfigFileMng conf = getConfigFile();
		return conf.getNodeValue(name);
	}

	/** Builds the query string for the check-login request. */
	protected String getValidateUserString() {
		// Values are appended unencoded. With user "a", pwd "b", tenant id 7, code "t", no db_name
		// or host and app "X", the result is
		// "1&mode=checklogin&name=a&pwd=b&tenantID=7&tenant_code=t&tenant_app=X".
		StringBuilder getUserSb = new StringBuilder();
		getUserSb.append(1);
		getUserSb.append("&").append("mode=").append("checklogin")
				.append("&").append("name=");
		getUserSb.append(user);
		getUserSb.append("&").append("pwd=");
		getUserSb.append(pwd);

		getUserSb.append("&");
		final int tenant_id_ = tenantConstants.getTenant_id();
		// The tenant id is positive only after validateOnline's host request has set it.
		if (tenant_id_ > 0) {
			getUserSb.append("tenantID");
			getUserSb.append("=");
			getUserSb.append(tenant_id_);
			getUserSb.append("&");
		}
		getUserSb.append("tenant_code");
		getUserSb.append("=");
		getUserSb.append(tenant_code);

		if(!GF.isBlank(db_name)){
			getUserSb.append("&");
			getUserSb.append("db_name");
			getUserSb.append("=");
			getUserSb.append(db_name);
		}
		
		if(!GF.isBlank(tenant_host)){
			getUserSb.append("&");
			getUserSb.append("tenant_host");
			getUserSb.append("=");
			getUserSb.append(tenant_host);
		}
		
		getUserSb.append("&");
		getUserSb.append("tenant_app");
		getUserSb.append("=");
		getUserSb.append(getTenant_app());
		
		return getUserSb.toString();
	}

	private String getValidateHostString() {
		// The new-tenant values are read from TheInstance. For a new tenant,
		// TheInstance.tenant_app is set afterwards, so this request still carries the earlier app
		// while later getTenant_app calls return the new one.
		StringBuilder getHostSb = new StringBuilder();
		getHostSb.append(18049);
		getHostSb.append("&");
		getHostSb.append("tenant_code");
		getHostSb.append("=");
		getHostSb.append(tenant_code);
		if (!GF.isBlank(db_name)) {
			getHostSb.append("&");
			getHostSb.append("db_name");
			getHostSb.append("=");
			getHostSb.append(db_name);
		}
		if (!GF.isBlank(tenant_host)) {
			getHostSb.append("&");
			getHostSb.append("tenant_host");
			getHostSb.append("=");
			getHostSb.append(tenant_host);
		}
		getHostSb.append("&");
		getHostSb.append("tenant_app");
		getHostSb.append("=");
		getHostSb.append(getTenant_app());

		getHostSb.append("&");
		getHostSb.append("is_new_tenant");
		getHostSb.append("=");
		getHostSb.append(TheInstance.isNewTenant);

		if (TheInstance.isNewTenant) {
			getHostSb.append("&");
			getHostSb.append("new_tenant_media");
			getHostSb.append("=");
			getHostSb.append(TheInstance.media);

			getHostSb.append("&");
			getHostSb.append("new_tenant_host");
			getHostSb.append("=");
			getHostSb.append(TheInstance.new_tenant_host);

			getHostSb.append("&");
			getHostSb.append("new_tenant_app");
			getHostSb.append("=");
			getHostSb.append(TheInstance.new_tenant_app);

			TheInstance.tenant_app = TheInstance.new_tenant_app;

		}
		return getHostSb.toString();
	}

	private String getTenant_app() {
		// A blank config value is kept in the field, so the config is not read again and the
		// default servlet name is returned each time.
		if (tenant_app == null) {// 从配置文件中获取TENANT_APP
			tenant_app = getParameter("tenant_app");
		}
		if (!GF.isBlank(tenant_app)) {
			return tenant_app;
		}
		// 默认servlet name
		return SbtHttpComm.getDefaultServletName();
	}

	private String checkFields() {
		String errMesg = null;
		if (GF.isBlank(user)) {
			errMesg = "用户名不能为空";
		} else if (GF.isBlank(pwd)) {
			errMesg = "密码不能为空";
		} else if (GF.isBlank(tenant_code)) {
			errMesg = "服务器不能为空";
		} else {
			// tenant_code is trimmed in place as a side effect of the check, and one literal host
			// value is rejected.
			tenant_code = tenant_code.trim();
			if("?.login-service.example".equals(tenant_code)){
				errMesg = "请输入正确的服务器";
			}
		}
		return errMesg;
	}

	private String checkUser(int permission) {
		String errMesg = null;

		switch (permission) {
		case -1:
			// For a new tenant, -1 is not reported as an error.
			if (!TheInstance.isNewTenant) {
				errMesg = "用户名或密码错误，请重新输入!";
			}
			break;
		case 3:
			errMesg = "对不起，导购员没有权限登入!";
			break;
		case -2:
			errMesg = "对不起，你没有权限登入!";
			break;
		case -7:
			errMesg = "用户名或密码错误，请重新输入!";
			break;
		case -6:
			errMesg = "试用版已过期,请联系代理商获得正式版本!";
			break;
		case -10:
			errMesg = "此帐号无效,已禁用，请与代理商联系!";
			break;
		case -9:
			errMesg = "帐号未激活，请与代理商联系!";
			break;
		case -5:
			errMesg = "网络连接错误，无法验证用户信息!";
			break;
		case -11:
			errMesg = "该帐号尚未设置密码,不可登录。请联系管理人员设置密码。";
			break;
		case -4:
			errMesg = tenant_label + tenant_code + "不存在!";
			break;
		case -12:
			errMesg = tenant_label + tenant_code + "已经被占用，请重新输入";
			break;
		case -8:
			errMesg = "您好，产品使用期限已到，请尽快续费以保证产品正常使用！";
			break;
		default:
			break;
		}
		return errMesg;
	}

	public ConfigFileMng getConfigFile() {
		return ConfigFileMng.getTheInstance();
	}

	public void setParameter(String name_, String value_) {
		// Each write first pushes the current user, tenant code and resolved host into
		// ConfigFileMng before adding the node.
		ConfigFileMng conf = getConfigFile();
		conf.setLoginUser(user);
		conf.setServer(tenant_code);
		conf.setHost(getTenant_host());
		conf.addNode(name_, value_);
	}

	public void removeUserParameter(String name_) {
		ConfigFileMng conf = getConfigFile();
		conf.removeUserParameter(name_);
	}

	protected void setFileCache() {
		StringBuilder sb = new StringBuilder("c:\\temp\\SBT_\\");
		sb.append(trim(tenant_code));
		String folder_ = sb.toString();
		boolean status = mkdir(folder_);
		if(!status){
			sb.append("_CACHE");
		}
		sb.append(File.separator);
		sb.append(getTenant_app());
		FilePersistCache.setCacheRootFolderPath(sb.toString());
		
		CacheFolder cacheRootFolder = FilePersistCache.getTenantAppRootCacheFolder();
		// The cache is purged only when online and the cache folder reports itself incompatible.
		if(isOnline && !cacheRootFolder.isCompatable()){
			cacheRootFolder.purgeCache(true);
		}
		cacheRootFolder.setTenant_id(SBTCtapi.getTenant_id());
	}

	protected void readConfig() {
		// Only logs; both lines say the same thing about whether conf is null.
		ConfigFileMng conf = getConfigFile();
		System.out.println("tenant=" + tenant_code);
		System.out.println("load system properties "
				+ new String((conf == null ? "fail" : "successfull")));
		System.out.println("load user properties "
				+ new String((conf == null ? "fail" : "successfull")));
	}

	/**
	 * Returns true if "folder" exists or no old "_CACHE" folder is found;
	 * otherwise returns whether renaming the old "_CACHE" folder to "folder"
	 * succeeded.
	 */
	protected boolean mkdir(String folder) {
		File file = new File(folder);
		if (file.exists()) {
			return true;
		} else {
			// With folder c:\temp\SBT_\abc on Windows, the old folder checked is
			// c:\temp\SBT_\_CACHE. If the separator is not found the prefix is empty, so "_CACHE"
			// is resolved against the working directory. No directory is ever created here.
			File preFile = new File(folder.substring(0, folder
					.lastIndexOf(File.separator) + 1)
					+ "_CACHE");
			if (preFile.exists()) {
				return preFile.renameTo(file);
			}
		}

		return true;
	}

	public void populateLoginInfo() {
		setFileCache();
		readConfig();
	}

	protected String trim(String host) {
		if (host.startsWith("http://")) {
			host = host.substring("http://".length());
		}
		Pattern pattern = Pattern.compile("[\\\\/:*?\"<>|]");
		Matcher matcher = pattern.matcher(host);
		int pos = -1;
		if (matcher.find()) {
			pos = matcher.start();
		}
		if (pos < 0) {
			return host;
		} else {
			return host.substring(0, pos);
		}
	}

	public void setLoginUserId(int uid) {
		// Only sets the field; USERID is saved only by setLoginParameters when online.
		user_id = uid;
	}
}
