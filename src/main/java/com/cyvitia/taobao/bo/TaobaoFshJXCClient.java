/*
 * Client that starts with a plain MainWindowStarter and picks JXC fashion functions by app type.
 * Type 1 gives TBJXCFashionApplicationFunctions and other values give
 * TBJXCFashionRtlApplicationFunctions. The boot type 32 is inherited from TaobaoFshClient.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.MainWindowStarter;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;

public class TaobaoFshJXCClient extends TaobaoFshClient{
	public static final TaobaoFshJXCClient INSTANCE = new TaobaoFshJXCClient();
	
	public static void main(String[] args) {
		TaobaoFshJXCClient theApp_ = new TaobaoFshJXCClient();
		JNLPFile jnlp = new JNLPFile(args);
		theApp_.runApp(jnlp);
	}	

	protected TaobaoFshJXCClient(){};
	@Override
	public MainWindowStarter getMainWindowStarter(){
		// getClass() names the runtime class, so a subclass that keeps this method passes its own
		// name.
		MainWindowStarter mws = new MainWindowStarter(this.getClass().getName());
		return mws;
	}	
	@Override
	protected ApplicationFunctions makeDeskTopApplicationFunctions(LoginInfo theLoginInfo) {
		int app_type_ = theLoginInfo.getLoginUserAppType();
		ApplicationFunctions theApplicationFunctions_ = null;
		if(app_type_ == 1){
			theApplicationFunctions_ =  new TBJXCFashionApplicationFunctions(this);	 
		} else {
			theApplicationFunctions_ =  new TBJXCFashionRtlApplicationFunctions(this);
		} 
		return theApplicationFunctions_;
	}	
}
