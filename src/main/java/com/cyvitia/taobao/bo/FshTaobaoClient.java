/*
 * Starts the desktop client from launch arguments and fills in the inherited client's startup
 * hooks: a fixed boot type, a FashionTotalLoginWindow, and a set of desktop application functions
 * chosen from the logged-in user's app type. main wraps argv in a JNLPFile and passes it to the
 * superclass's runApp.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;
import com.cyvitia.fashion.clients.FashionTotalLoginWindow;
import com.cyvitia.taobao.DrpTaobaoClient;

public class FshTaobaoClient extends DrpTaobaoClient {

	/**
	 * Shared instance; main builds its own separate instance instead of using this one.
	 */
	public static final FshTaobaoClient INSTANCE = new FshTaobaoClient();

	/**
	 * Constructor
	 */
	protected FshTaobaoClient() {
		super();
	}

	@Override
	protected int getBootType() {
		return 32;
	}

	@Override
	protected ApplicationFunctions makeDeskTopApplicationFunctions(
			LoginInfo theLoginInfo) {

		// App type 1 selects TBJXCFashionApplicationFunctions; every other value, including 0 or
		// negatives, selects the retail variant, and both receive this client.
		int app_type_ = theLoginInfo.getLoginUserAppType();
		ApplicationFunctions theApplicationFunctions_ = null;
		if (app_type_ == 1) {
			theApplicationFunctions_ = new TBJXCFashionApplicationFunctions(
					this);
		} else {
			theApplicationFunctions_ = new TBJXCFashionRtlApplicationFunctions(
					this);
		}

		return theApplicationFunctions_;
	}

	/**
	 * @return a FashionTotalLoginWindow to display 
	 */
	@Override
	protected FashionTotalLoginWindow initNewLoginWindow() {
		return new FashionTotalLoginWindow();
	}

	public static void main(String[] argv) {
		FshTaobaoClient theApp_ = new FshTaobaoClient();
		JNLPFile jnlp = new JNLPFile(argv);
		theApp_.runApp(jnlp);
	}
}
