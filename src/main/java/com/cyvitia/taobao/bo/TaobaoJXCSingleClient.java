/*
 * Launches the single-store client from launch-file arguments and always hands it
 * TBJXCApplicationFunctions, whatever the login's app type.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;

public class TaobaoJXCSingleClient extends TaobaoJXCClient {
	public static final TaobaoJXCSingleClient INSTANCE = new TaobaoJXCSingleClient();
	protected TaobaoJXCSingleClient() {
		super();
	}
	public static void main(String[] args) {
		// main builds its own instance instead of reusing INSTANCE, which is already created when
		// the class loads, so two instances exist.
		TaobaoJXCSingleClient theApp_ = new TaobaoJXCSingleClient();
		JNLPFile jnlp = new JNLPFile(args);
		theApp_.runApp(jnlp);
	}

	@Override
	protected ApplicationFunctions makeDeskTopApplicationFunctions(
			LoginInfo theLoginInfo) {
		ApplicationFunctions theApplicationFunctions_ = new TBJXCApplicationFunctions(this);
		return theApplicationFunctions_;
	}

}
