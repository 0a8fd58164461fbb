/*
 * Cobrand launcher built on TotalSimApplication. main builds an instance and runs it with a
 * JNLPFile made from the command-line arguments. The brand name comes from the COBRAND_NAME
 * parameter, and the boot type gains bit 0x10. A failed auto-login also verifies the cobrand
 * parameters through CobrandClientUtils and ends the process when they do not match. The desktop
 * application-functions object is chosen by the logged-in user's app type.
 */
package com.cyvitia.cobrand.clients.drp;

import com.cyvitia.cobrand.clients.CobrandClientUtils;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.Parameterable;
import com.cyvitia.drp.clients.TotalSimApplication;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;

public class DrpCobrandSimApplication extends TotalSimApplication {

	protected DrpCobrandSimApplication() {
		super();
	}

	/**
	 * Built during class initialisation, before main runs, so the first DeskTopApplication
	 * constructor call, with its one-time setup, happens here.
	 */
	public static final DrpCobrandSimApplication INSTANCE = new DrpCobrandSimApplication();

	public static void main(String[] args) {
		DrpCobrandSimApplication theApp = new DrpCobrandSimApplication();
		JNLPFile jnlp = new JNLPFile(args);
		theApp.runApp(jnlp);

	}

	@Override
	protected void doAfterAutoLoginFailed(String errMsg) {
		// The inherited failure handling runs first; the cobrand check only adds a possible exit
		// afterwards.
		super.doAfterAutoLoginFailed(errMsg);
		Parameterable params = getParameters();
		if (!CobrandClientUtils.checkCobrand(params)) {
			// The message reports that the startup file is damaged and asks the user to contact
			// the service provider.
			FunctionWindow.displayErrorMesg("启动文件已损坏！请与服务提供商联系！");
			// Exits with status 0 after the error message, even though the check failed.
			System.exit(0);
		}

	}

	@Override
	public String getBrandName() {
		Parameterable params = getParameters();
		String value = params.getParameter("COBRAND_NAME");
		if (GF.isBlank(value)) {
			return super.getBrandName();
		}
		return value;
	}

	@Override
	protected int getBootType() {
		// ORs in bit 0x10, so the result is the same whether or not the parent value already has
		// that bit.
		return super.getBootType() | 0x10;
	}

	@Override
	protected ApplicationFunctions makeDeskTopApplicationFunctions(LoginInfo theLoginInfo) {

		// An app type of 1 selects DrpCobrandSimApplicationFunctions; any other value, including 0
		// or negatives, selects the Rtl variant.
		int appType = theLoginInfo.getLoginUserAppType();
		ApplicationFunctions theApplicationFunctions = null;
		if (appType != 1) {
			theApplicationFunctions = new DrpCobrandRtlSimApplicationFunctions(this);
		} else {
			theApplicationFunctions = new DrpCobrandSimApplicationFunctions(this);
		}
		return theApplicationFunctions;
	}

}
