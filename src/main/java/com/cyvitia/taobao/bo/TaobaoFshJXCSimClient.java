/*
 * Sim variant of the JXC fashion client that switches to a TaobaoMainWindowStarter and keeps the
 * inherited boot type of 32. It maps app type 1 to TBFashionSimApplicationFunctions and all other
 * values to TBFashionRtlSimApplicationFunctions.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.MainWindowStarter;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;
import com.cyvitia.taobao.utils.TaobaoMainWindowStarter;

public class TaobaoFshJXCSimClient extends TaobaoFshJXCClient{
	public static final TaobaoFshJXCSimClient INSTANCE = new TaobaoFshJXCSimClient();
	
	public static void main(String[] args) {
		TaobaoFshJXCSimClient theApp_ = new TaobaoFshJXCSimClient();
		JNLPFile jnlp = new JNLPFile(args);
		
		theApp_.runApp(jnlp);
	}	

	protected TaobaoFshJXCSimClient(){};
	@Override
	public MainWindowStarter getMainWindowStarter(){
		// Replaces TaobaoFshJXCClient's plain MainWindowStarter with a TaobaoMainWindowStarter
		// built from the runtime class name.
		TaobaoMainWindowStarter mws = new TaobaoMainWindowStarter(this.getClass().getName());
		return mws;
	}	
	@Override
	protected ApplicationFunctions makeDeskTopApplicationFunctions(LoginInfo theLoginInfo) {
		int app_type_ = theLoginInfo.getLoginUserAppType();
		ApplicationFunctions theApplicationFunctions_ = null;
		if(app_type_ == 1){
			theApplicationFunctions_ =  new TBFashionSimApplicationFunctions(this);	 
		} else {
			theApplicationFunctions_ =  new TBFashionRtlSimApplicationFunctions(this);
		} 
		return theApplicationFunctions_;
	}	
}
