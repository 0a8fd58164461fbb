/*
 * Abstract base for the desktop clients. The first constructor call in the process sets the
 * locale, time zone, look and feel and a freeze detector. A static registry maps user aliases to
 * JNLP parameter sets, and lookups go through the instance's default alias with a fallback to the
 * default-alias entry. doUserLogin either shows the login window or validates credentials from
 * those parameters in a background worker and routes the outcome. Subclasses supply the login
 * window, the application-functions object and the boot type; both objects are built lazily once
 * and then cached.
 */
package com.cyvitia.common.client;

import com.pack.utils.uAudit.EDTFreezeDetector;
import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.JNLPFileListener;
import com.cyvitia.common.client.utils.LoadSystemWaitting;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.LoginWindow;
import com.cyvitia.common.client.utils.MainWindowStarter;
import com.cyvitia.common.client.utils.Parameterable;
import com.cyvitia.common.client.utils.SBTSwingWorker;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.transport.CSConstants;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSMapping;
import com.cyvitia.common.transport.SBTDateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import javax.jnlp.IntegrationService;
import javax.jnlp.ServiceManager;
import javax.jnlp.SingleInstanceService;

public abstract class DeskTopApplication implements ClientApplication, CSConstants {
	public static final String APP_CLASS_NAME_HANDLER = "APP_CLASS_NAME_HANDLER";
	public static final String VERIFICATION_HOST = "VERIFICATION_HOST";

	/**
	 * Chooses in doUserLogin between showing the login window and background validation; this is
	 * separate from LoginInfo.autoLogin, which decides whether alias and password are read at all.
	 */
	public boolean auto_login = false;

	/**
	 * Registry key used when no alias is set, when the alias is blank, and as the fallback when an
	 * alias has no entry.
	 */
	private static final String DEFAULT_USER_ALIAS = "DEFAULT_USER_ALIAS";

	/**
	 * Static, so a single current instance is shared by all DeskTopApplication objects; it changes
	 * only through setAsCurrentInstance.
	 */
	private static DeskTopApplication CURRENT_INSTANCE = null;

	private static DeskTopApplication THE_FIRST_INSTANCE;

	private LoginInfo theLoginInfo;

	/**
	 * Static and shared by all instances; registering the same alias again replaces the earlier
	 * entry.
	 */
	private static final HashMap<String, Parameterable> parameterLookupMap = new HashMap<String, Parameterable>();

	private LoginWindow loginWindow;

	private DeskTopApplicationFunctions theApplicationFunctions;

	private ArrayList<JNLPFileListener> jnlplisteners;

	/**
	 * Defaults to true, so isDebugMode returns true until setUI_DEBUG(false) is called.
	 */
	private static boolean UI_DEBUG = true;

	/**
	 * Null means the shared DEFAULT_USER_ALIAS entry is used; setAsCurrentInstance may copy it
	 * from the previous current instance.
	 */
	private String default_user_alias;

	public static DeskTopApplication getCurrentInstance() {
		return CURRENT_INSTANCE;
	}

	public abstract void runNewJXCApplication(String appName);

	/**
	 * Only the first call uses its argument; later calls return the cached object even if given a
	 * different LoginInfo.
	 */
	public DeskTopApplicationFunctions getDeskTopApplicationFunctions(LoginInfo theLoginInfo) {
		if (this.theApplicationFunctions == null) {
			this.theApplicationFunctions = makeDeskTopApplicationFunctions(theLoginInfo);
		}
		return this.theApplicationFunctions;
	}

	protected abstract DeskTopApplicationFunctions makeDeskTopApplicationFunctions(LoginInfo theLoginInfo);

	protected abstract int getBootType();

	protected abstract LoginWindow initNewLoginWindow();

	/**
	 * Creates the list on first use and skips a listener already present by equals, so each one is
	 * notified once per reRunApp.
	 */
	public void addJNLPFileListener(JNLPFileListener jnlpfile_listener) {
		if (this.jnlplisteners == null) {
			this.jnlplisteners = new ArrayList<JNLPFileListener>();
		}
		if (!jnlplisteners.contains(jnlpfile_listener)) {
			jnlplisteners.add(jnlpfile_listener);
		}
	}

	/**
	 * When a new instance takes over, it inherits the previous instance's alias if it has none of
	 * its own, so it keeps reading the same parameter set. The first instance is recorded only
	 * once here.
	 */
	public void setAsCurrentInstance() {
		if (this == CURRENT_INSTANCE)
			return;
		if (CURRENT_INSTANCE != null && this.default_user_alias == null) {
			this.default_user_alias = CURRENT_INSTANCE.default_user_alias;
		}
		CURRENT_INSTANCE = this;
		if (THE_FIRST_INSTANCE == null) {
			setFirstInstance(this);
		}
	}

	public static String getAppClassNameHandler() {
		return APP_CLASS_NAME_HANDLER;
	}

	public static boolean isDebugMode() {
		// False only when GF.DEBUG is off, GF.deploy is on and UI_DEBUG is off; for example, a
		// deployed build with UI_DEBUG still true reports debug mode.
		if (!GF.DEBUG && GF.deploy && !UI_DEBUG) {
			return false;
		}
		return true;
	}

	public static void setUI_DEBUG(boolean b) {
		UI_DEBUG = b;
	}

	/**
	 * <pre>
	 *
	 * (间接接口) 运行一个客户端程序
	 *
	 * @param params - 使用的JNLP文件参数.
	 */
	public void runApp(Parameterable params) {
	}

	/**
	 * 退出程序
	 */
	public void exitApplication() {
	}

	/**
	 * Hands the new JNLP file to each listener in registration order; with no listeners nothing
	 * happens, and the parameter registry is not updated here.
	 */
	public void reRunApp(JNLPFile jnlp) {
		if (this.jnlplisteners != null) {
			for (int i = 0; i < this.jnlplisteners.size(); i++) {
				JNLPFileListener jnlplistener = this.jnlplisteners.get(i);
				jnlplistener.processJNLPFile(jnlp);
			}
		}
	}

	public String getDefaultUserAlias() {
		if (this.default_user_alias == null) {
			return DEFAULT_USER_ALIAS;
		} else {
			return this.default_user_alias;
		}
	}

	public void setDefaultUserAlias(String userAlias) {
		this.default_user_alias = userAlias;
	}

	/**
	 * Can return null when neither the alias nor the default alias has been registered.
	 */
	public Parameterable getDefaultJNLPParameters() {
		return getJNLPParameters(getDefaultUserAlias());
	}

	/**
	 * Null parameters are ignored. A URL_PARAM value is parsed with GF.getPropsFromQueryString,
	 * and each resulting key and value is set as an argument on the same object before it is
	 * stored.
	 */
	public static void registerDefaultJNLPParameters(String user_alias, Parameterable default_params) {
		if (default_params == null) {
			return;
		}
		String urlParam = default_params.getParameter("URL_PARAM");
		if (urlParam != null) {
			@SuppressWarnings("unchecked")
			HashMap<String, String> values_in_urlParam = GF.getPropsFromQueryString(urlParam);
			Set<String> keys = values_in_urlParam.keySet();
			Iterator<String> ikeys = keys.iterator();
			while (ikeys.hasNext()) {
				String key = ikeys.next();
				String value = values_in_urlParam.get(key);
				default_params.setArguments(key, value);
			}
		}
		// Stores the object reference itself, so later setArguments calls on it, for example
		// through setParameter, act on the registered set.
		parameterLookupMap.put(user_alias, default_params);
	}

	/**
	 * A blank alias means the default alias. An alias with no entry logs a debug message and
	 * returns the default entry, for example "shop2" unregistered gives the DEFAULT_USER_ALIAS
	 * set, or null if that is missing too.
	 */
	public static final Parameterable getJNLPParameters(String user_alias) {
		if (GF.isBlank(user_alias)) {
			user_alias = DEFAULT_USER_ALIAS;
		}
		Parameterable rtn = parameterLookupMap.get(user_alias);
		if (rtn == null) {
			rtn = parameterLookupMap.get(DEFAULT_USER_ALIAS);
			FunctionWindow.DEBUG("无法获得JNLP，user_alias=" + user_alias + " 用默认的alias：" + DEFAULT_USER_ALIAS);
		}
		return rtn;
	}

	public MainWindowStarter getMainWindowStarter() {
		// Builds a new starter on every call, named after the runtime class, for example
		// "DrpCobrandSimApplication.MainWindowStarter".
		MainWindowStarter mws = new MainWindowStarter(this.getClass().getSimpleName() + ".MainWindowStarter");
		return mws;
	}

	public static DeskTopApplication getFirstInstance() {
		return THE_FIRST_INSTANCE;
	}

	public static void setFirstInstance(DeskTopApplication theFirstApp) {
		THE_FIRST_INSTANCE = theFirstApp;
	}

	/**
	 * Guards the constructor's one-time process setup, so later instances skip it; it is set
	 * before the setup steps run.
	 */
	private static boolean systemInit = false;
	private static final Object SystemInitLock = new Object();

	public DeskTopApplication() {
		if (!systemInit) {
			synchronized (SystemInitLock) {
				if (!systemInit) {
					systemInit = true;
					// Locale, default time zone and the user.timezone property are all set
					// process-wide, so every later date formatting uses Asia/Shanghai.
					Locale.setDefault(Locale.PRC);

					String timeZoneId = "Asia/Shanghai";
					TimeZone userTimeZone = TimeZone.getTimeZone(timeZoneId);
					TimeZone.setDefault(userTimeZone);
					System.setProperty("user.timezone", timeZoneId);

					// 初始化界面
					SBTUIManager.initLAF();
					EDTFreezeDetector.installFreezeDetector();
					CSF.logInfo("$DeskTopApplication$,客户端启动时间"
							+ SBTDateUtils.formatTime(System.currentTimeMillis()) + "(客户端时间)");
				}
			}
		}

	}

	/**
	 * 即为日常的显示登录窗口
	 */
	public void doUserLogin() {
		// 不需要自动登录的，显示登录窗口
		if (!this.auto_login) {
			showLoginWindow();
		} else {
			// 需要自动登录，开始自动验证登录
			SBTSwingWorker sw = new SBTSwingWorker("登录验证") {
				private String errMsg;

				@Override
				protected void doneBackgroundJob() {
					LoginInfo theLoginInfo = getLoginInfo();
					if (!GF.isBlank(errMsg)) {
						// Permission codes -1 and -7 go to doAfterAutoLoginFailed, and
						// autoValidateLogin sets -1 when there is no password. Any other failure
						// shows the message and ends the process with status -1.
						if (theLoginInfo.permission != -1
								&& theLoginInfo.permission != -7) {
							// Wraps plain text for the dialog, for example "bad pwd" becomes
							// "<html>bad pwd</html>"; text already containing "<html>" is left
							// alone.
							if (errMsg.indexOf("<html>") < 0) {
								errMsg = "<html>" + errMsg + "</html>";
							}
							FunctionWindow.showDialogAndWait(errMsg);
							System.exit(-1);
						} else {
							doAfterAutoLoginFailed(errMsg);
						}
					} else {
						getLoginWindow().doSucceedLoginInEDT();
					}
				}

				@Override
				protected void doActionInBackground() throws Exception {
					errMsg = autoValidateLogin();
				}
			};
			sw.start();
		}
	}

	/**
	 * Shows the error only when the password is non-null and does not start with "sbt", so
	 * "sbt123" or a null password skips it; the login window is shown in every case.
	 */
	protected void doAfterAutoLoginFailed(String errMsg) {
		LoginInfo theLoginInfo = getLoginInfo();
		if (theLoginInfo.pwd != null && theLoginInfo.pwd.indexOf("sbt") != 0) {
			FunctionWindow.displayErrorMesg(errMsg);
		}
		showLoginWindow();
	}

	/**
	 * Without a password it returns a fixed failure message and sets permission to -1, which
	 * routes doUserLogin to doAfterAutoLoginFailed rather than exiting.
	 */
	protected String autoValidateLogin() {
		String alias = getAutoLoginAlias();
		String pwd = getAutoLoginPwd();
		String errMsg;
		if (pwd != null) {
			LoginInfo.TheInstance.setLoginInfo(alias, pwd, true);
			LoginInfo.TheInstance.setDb_name(getParameter("db_name"));
			errMsg = LoginInfo.TheInstance.validate();
		} else {
			errMsg = "自动登录验证失败";
			LoginInfo.TheInstance.permission = -1;
		}
		return errMsg;
	}

	/**
	 * Reads VERIFICATION_ID only when LoginInfo.TheInstance.autoLogin is set, which initLoginInfo
	 * takes from AUTO_LOGIN; otherwise it returns null.
	 */
	protected String getAutoLoginPwd() {
		if (LoginInfo.TheInstance.autoLogin) {
			Parameterable params = getDefaultJNLPParameters();
			String pwd = params.getParameter("VERIFICATION_ID");
			return pwd;
		}
		return null;
	}

	/**
	 * Reads LOGIN_USER under the same autoLogin condition, otherwise returns null.
	 */
	protected String getAutoLoginAlias() {
		if (LoginInfo.TheInstance.autoLogin) {
			Parameterable params = getDefaultJNLPParameters();
			return params.getParameter("LOGIN_USER");
		}
		return null;
	}

	protected String getLoadSystemBackgroundImage() {
		return "/com/cyvitia/common/images/sbt_banner.jpg";
	}

	protected void showLoginWindow() {
		LoginWindow lgWindow = getLoginWindow();
		// Hides the loading window first so the login window is not shown behind it.
		LoadSystemWaitting.hideWaitingWindow();
		lgWindow.setLocation(SBTUIManager.getScreenCenterLocation(lgWindow));
		lgWindow.setVisible(true);

	}

	/**
	 * Copies launch parameters into the login info and installs it as the LoginInfo instance.
	 * Blank tenant_app, TENANT_CODE and db_name keep existing values, while media, new_tenant_host
	 * and new_tenant_app are overwritten even when missing.
	 */
	protected void initLoginInfo() {
		Parameterable params = getDefaultJNLPParameters();
		LoginInfo myloginInfo = getLoginInfo();
		LoginInfo.setLoginInfoInstance(myloginInfo);
		String verificationHost = getParameter(VERIFICATION_HOST);
		if (!GF.isBlank(verificationHost)) {
			myloginInfo.verification_host = verificationHost;
		}
		// A host from the parameter or already on the login info becomes the class-wide LoginInfo
		// default.
		if (!GF.isBlank(myloginInfo.verification_host)) {
			LoginInfo.DEFAULT_VERIFICATION_HOST = myloginInfo.verification_host;
		}

		String tenantApp = params.getParameter("tenant_app");
		if (!GF.isBlank(tenantApp)) {
			myloginInfo.tenant_app = tenantApp;
		}
		if (!GF.isBlank(params.getParameter("TENANT_CODE"))) {
			myloginInfo.tenant_code = params.getParameter("TENANT_CODE");
		}
		if (!GF.isBlank(params.getParameter("db_name"))) {
			myloginInfo.setDb_name(params.getParameter("db_name"));
		}
		String auto_login = params.getParameter("AUTO_LOGIN");
		// Only a case-insensitive "true" enables auto-login; a missing parameter gives false.
		myloginInfo.autoLogin = Boolean.parseBoolean(auto_login);

		myloginInfo.media = params.getParameter("media");
		myloginInfo.new_tenant_host = params.getParameter("new_tenant_host");
		myloginInfo.new_tenant_app = params.getParameter("new_tenant_app");
	}

	/**
	 * On first creation the object is also published as LoginInfo.TheInstance; a later
	 * setLoginInfo does not update TheInstance.
	 */
	public final LoginInfo getLoginInfo() {
		if (this.theLoginInfo == null) {
			this.theLoginInfo = createLoginInfo();
			LoginInfo.TheInstance = this.theLoginInfo;
		}
		return this.theLoginInfo;
	}

	public final void setLoginInfo(LoginInfo loginInfo) {
		this.theLoginInfo = loginInfo;
	}

	protected LoginInfo createLoginInfo() {
		return LoginInfo.getLoginInfoInstance("单位代码");
	}

	/**
	 * Built once through the subclass hook and reused, so the login window keeps its state across
	 * showLoginWindow calls.
	 */
	public final LoginWindow getLoginWindow() {
		if (this.loginWindow == null) {
			this.loginWindow = initNewLoginWindow();
		}
		return this.loginWindow;
	}

	/**
	 * Returns null instead of failing when no parameter set resolves for the current alias.
	 */
	public String getParameter(String key) {
		Parameterable params = getDefaultJNLPParameters();
		if (params == null) {
			return null;
		}
		return params.getParameter(key);
	}

	/**
	 * Writes into the registered parameter object for the current default alias, which any other
	 * instance using that alias also reads.
	 */
	public void setParameter(String key, String value) {
		Parameterable params = getDefaultJNLPParameters();
		params.setArguments(key, value);
	}

	public String getBrandName() {
		return "数宝";
	}

	public final String getApplicationName() {
		// Looks up the title by the fully qualified runtime class name and uses a fixed fallback
		// title when no mapping exists.
		String rtn = CSMapping.getTitle(this.getClass().getName());
		if (rtn == null) {
			rtn = "数宝进销存（测试版）";
		}
		return rtn;
	}

	public Parameterable getParameters() {
		Parameterable params = getDefaultJNLPParameters();
		return params;
	}

	/**
	 * 如果待启动的应用程序是经由JWS启动的，就返回真。否则，返回假。
	 *
	 * @return - 真: JWS启动; 假: 非JWS启动.
	 */
	public static boolean isAppStartedByJWS() {
		@SuppressWarnings("rawtypes")
		Class cls;
		boolean rtn;
		try {
			// Decides by whether the JNLP exception class can be loaded; a ClassNotFoundException
			// means the client was not started by Java Web Start.
			cls = Class.forName("javax.jnlp.UnavailableServiceException");
			if (cls != null) {
				rtn = true;
			} else {
				rtn = false;
			}
		} catch (ClassNotFoundException e) {
			rtn = false;
			System.out.println("In DeskTopApplication, 类javax.jnlp.UnavailableServiceException找不到,"
					+ "这个客户端不是由JWS启动");
		}

		return rtn;
	}

	/**
	 * 如果待启动的应用程序是JWS启动的状态下，就返回javax.jnlp.SingleInstanceService对象。
	 * 否则，就返回null。
	 *
	 * @return - javax.jnlp.SingleInstanceService对象or null(非JWS启动).
	 */
	public static SingleInstanceService getSingleInstanceService() {
		// Returns null outside Java Web Start or when the service lookup throws.
		if (!isAppStartedByJWS()) {
			return null;
		}
		try {
			SingleInstanceService sis = (SingleInstanceService) ServiceManager
					.lookup("javax.jnlp.SingleInstanceService");
			return sis;
		} catch (Exception e) {
			System.out.println(
					"In DeskTopApplication, javax.jnlp.SingleInstanceService没有启动," + "这个客户端不是由JWS启动");
			return null;
		}
	}

	/**
	 * 如果待启动的应用程序是JWS启动的状态下，就返回javax.jnlp.IntegrationService对象。
	 * 否则，就返回null。
	 *
	 * @return - javax.jnlp.IntegrationService对象or null(非JWS启动).
	 */
	public static IntegrationService getIntegrationService() {
		// Returns null outside Java Web Start or when the lookup throws, so callers must handle
		// null.
		if (!isAppStartedByJWS()) {
			return null;
		}
		try {
			IntegrationService is = (IntegrationService) ServiceManager.lookup("javax.jnlp.IntegrationService");
			return is;
		} catch (Exception e) {
			System.out.println(
					"In DeskTopApplication, javax.jnlp.IntegrationServic没有启动," + "这个客户端不是由JWS启动");
			return null;
		}
	}

}
