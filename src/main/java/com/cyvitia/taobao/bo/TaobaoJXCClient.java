/*
 * Client on TaobaoClient that uses TBJXCApplicationFunctions whatever the login app type is, while
 * keeping TaobaoClient's login setup.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;

public class TaobaoJXCClient extends TaobaoClient{
	public static final TaobaoJXCClient INSTANCE = new TaobaoJXCClient();
	
	protected TaobaoJXCClient(){}
	
	@Override
	protected ApplicationFunctions makeDeskTopApplicationFunctions(LoginInfo theLoginInfo) {
		ApplicationFunctions theApplicationFunctions_ =  new TBJXCApplicationFunctions(this);	 
		return theApplicationFunctions_;
	}	
	
	public static void main(String[] args) {
		TaobaoJXCClient theApp_ = new TaobaoJXCClient();
		// main builds its own instance from the command-line JNLP arguments rather than using the
		// static INSTANCE.
		JNLPFile jnlp = new JNLPFile(args);
		theApp_.runApp(jnlp);
	}		
}
