/*
 * Fashion client application. main builds an instance, wraps the command-line arguments in a
 * JNLPFile and runs it. The overrides supply the boot type and the login window. After login they
 * also choose the set of application functions from the user's app type.
 */
package com.cyvitia.fashion.clients;

import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.LoginWindow;
import com.cyvitia.drp.clients.TotalApplication;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;
import com.cyvitia.fashion.clients.fsh.FashionApplicationFunctions;
import com.cyvitia.fashion.clients.rtl.FashionRtlApplicationFunctions;

public class FashionTotalApplication extends TotalApplication {

	/**
	 * INSTANCE is built when the class loads; main creates and runs a separate instance.
	 */
	public final static FashionTotalApplication INSTANCE = new FashionTotalApplication();

	protected FashionTotalApplication() {
	}

	public static void main(String args[]) {

		FashionTotalApplication theApp_ = new FashionTotalApplication();
		JNLPFile jnlp = new JNLPFile(args);
		theApp_.runApp(jnlp);
	}
	
	protected int getBootType() {
		return 0;
	}
	
	/**
	 * 初始化登陆窗口
	 *
	 */
	public LoginWindow initNewLoginWindow() {
		return new FashionTotalLoginWindow();
	}

	protected ApplicationFunctions makeDeskTopApplicationFunctions(LoginInfo theLoginInfo) {

		int app_type_ = theLoginInfo.getLoginUserAppType();
		ApplicationFunctions theApplicationFunctions_ = null;
		// App type 1 selects FashionApplicationFunctions; every other value, for example 0 or 2,
		// selects FashionRtlApplicationFunctions.
		if (app_type_ != 1){
			theApplicationFunctions_ = new FashionRtlApplicationFunctions(
					this);
			
		}else{
			theApplicationFunctions_ = new FashionApplicationFunctions(
					this);
		}

		return theApplicationFunctions_;
	}
	
}
