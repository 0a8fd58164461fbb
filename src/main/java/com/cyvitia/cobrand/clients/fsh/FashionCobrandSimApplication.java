/*
 * Cobrand launcher built on FashionTotalSimApplication. main runs a new instance with a JNLPFile
 * built from the command-line arguments. COBRAND_NAME overrides the brand name, and the boot type
 * gains bit 0x10. The application-functions object is picked from the logged-in user's app type.
 * Unlike the DRP launcher, it adds no cobrand check after a failed auto-login.
 */
package com.cyvitia.cobrand.clients.fsh;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.Parameterable;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;
import com.cyvitia.fashion.clients.FashionTotalSimApplication;

public class FashionCobrandSimApplication extends FashionTotalSimApplication {

	protected FashionCobrandSimApplication() {
		super();
	}

	/**
	 * Created during class initialisation, before main, so the base constructor's one-time process
	 * setup runs here first.
	 */
	public static final FashionCobrandSimApplication INSTANCE = new FashionCobrandSimApplication();

	public static void main(String[] args) {
		FashionCobrandSimApplication theApp = new FashionCobrandSimApplication();
		JNLPFile jnlp = new JNLPFile(args);
		theApp.runApp(jnlp);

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
		// Sets bit 0x10 on the parent's value; repeating the OR changes nothing.
		return super.getBootType() | 0x10;
	}

	@Override
	protected ApplicationFunctions makeDeskTopApplicationFunctions(LoginInfo theLoginInfo) {

		// App type 1 gets FshCobrandSimApplicationFunctions; every other value gets
		// FshCobrandRtlSimApplicationFunctions.
		int appType = theLoginInfo.getLoginUserAppType();
		ApplicationFunctions theApplicationFunctions = null;
		if (appType != 1) {
			theApplicationFunctions = new FshCobrandRtlSimApplicationFunctions(this);
		} else {
			theApplicationFunctions = new FshCobrandSimApplicationFunctions(this);
		}
		return theApplicationFunctions;
	}

}
