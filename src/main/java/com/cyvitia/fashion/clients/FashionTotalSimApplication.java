/*
 * Variant of the fashion application that keeps its parent's boot type and login window. After
 * login it installs the Sim function sets instead: app type 1 gets FashionSimApplicationFunctions,
 * and any other value gets FashionRtlSimApplicationFunctions.
 */
package com.cyvitia.fashion.clients;

import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;
import com.cyvitia.fashion.clients.fshsim.FashionSimApplicationFunctions;
import com.cyvitia.fashion.clients.rtlsim.FashionRtlSimApplicationFunctions;

public class FashionTotalSimApplication extends FashionTotalApplication {

	/**
	 * This INSTANCE hides the parent's field and, as in the parent, is separate from the object
	 * that main creates and runs.
	 */
	public final static FashionTotalSimApplication INSTANCE = new FashionTotalSimApplication();

	protected FashionTotalSimApplication() {
	}

	public static void main(String args[]) {

		FashionTotalSimApplication theApp_ = new FashionTotalSimApplication();
		JNLPFile jnlp = new JNLPFile(args);
		theApp_.runApp(jnlp);
	}

	protected ApplicationFunctions makeDeskTopApplicationFunctions(
			LoginInfo theLoginInfo) {
		int app_type_ = theLoginInfo.getLoginUserAppType();
		ApplicationFunctions theApplicationFunctions_ = null;
		if (app_type_ != 1)
			theApplicationFunctions_ = new FashionRtlSimApplicationFunctions(this);
		else
			theApplicationFunctions_ = new FashionSimApplicationFunctions(this);
		return theApplicationFunctions_;
	}
	
}
