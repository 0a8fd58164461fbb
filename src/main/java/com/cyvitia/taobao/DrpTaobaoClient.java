/*
 * Base application for the Taobao editions, with boot type 32. It uses the shared login window and
 * a Taobao starter for the main window. After the general login information is set up, it records
 * the Taobao user from the launch parameters. It then chooses head-office or shop functions from
 * the login user's app type.
 */
package com.cyvitia.taobao;

import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.LoginWindow;
import com.cyvitia.common.client.utils.MainWindowStarter;
import com.cyvitia.drp.clients.TotalLoginWindow;
import com.cyvitia.drp.clients.bo.JXCApplication;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;
import com.cyvitia.taobao.bo.TBApplicationFunctions;
import com.cyvitia.taobao.bo.TBRtlApplicationFunctions;
import com.cyvitia.taobao.utils.SBTTBapi;
import com.cyvitia.taobao.utils.TaobaoMainWindowStarter;

/**
 * <p>淘宝版进销存各版本的顶级程序类，不能直接单独运行。</p>
 * <p>从淘宝服务市场"立即使用"启动时，启动参数中带有userId、nick、session和app_key，
 * 这些参数由TaobaoStoreData读取为默认的淘宝店。</p>
 */
public abstract class DrpTaobaoClient extends JXCApplication {

	/** 淘宝版的启动类型 */
	public static final int TAOBAO_BOOT_TYPE = 32;

	protected DrpTaobaoClient() {
		super();
	}

	@Override
	protected int getBootType() {
		// Returns TAOBAO_BOOT_TYPE, 32, to the JXCApplication startup.
		return TAOBAO_BOOT_TYPE;
	}

	/**
	 * 在通用的登录信息之外，记下由淘宝启动时的用户身份。
	 */
	@Override
	protected void initLoginInfo() {
		super.initLoginInfo();
		// super.initLoginInfo runs first, then the three launch parameters are passed to
		// SBTTBapi.initAliUser exactly as getParameter returns them.
		SBTTBapi.initAliUser(getParameter("userId"), getParameter("nick"), getParameter("app_key"));
	}

	@Override
	protected ApplicationFunctions makeDeskTopApplicationFunctions(LoginInfo theLoginInfo) {
		int app_type_ = theLoginInfo.getLoginUserAppType();
		ApplicationFunctions theApplicationFunctions_;
		// 类型1为后台(总部)功能，其它为门店零售功能
		if (app_type_ == 1) {
			theApplicationFunctions_ = new TBApplicationFunctions(this);
		} else {
			// Any app type other than 1, such as 0 or 2, gets the shop retail functions.
			theApplicationFunctions_ = new TBRtlApplicationFunctions(this);
		}
		return theApplicationFunctions_;
	}

	/**
	 * 淘宝版在主窗口显示后连接各淘宝店(TaobaoStoreMenuBar.initStoreConnection)。
	 */
	@Override
	public MainWindowStarter getMainWindowStarter() {
		// The starter is given the runtime class name, so each subclass passes its own name.
		return new TaobaoMainWindowStarter(this.getClass().getName());
	}

	@Override
	protected LoginWindow initNewLoginWindow() {
		return new TotalLoginWindow();
	}
}
