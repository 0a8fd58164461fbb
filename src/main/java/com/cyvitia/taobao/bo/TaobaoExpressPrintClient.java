/*
 * Express-print client built on TaobaoFshJXCSimClient. It starts with a TaobaoMainWindowStarter
 * named after the runtime class and uses TBExpressPrintApplicationFunctions whatever the login app
 * type is.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.MainWindowStarter;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;
import com.cyvitia.taobao.utils.TaobaoMainWindowStarter;

public class TaobaoExpressPrintClient extends TaobaoFshJXCSimClient{
	public static final TaobaoExpressPrintClient INSTANCE = new TaobaoExpressPrintClient();
	
	public static void main(String[] args) {
		TaobaoExpressPrintClient theApp_ = new TaobaoExpressPrintClient();
		JNLPFile jnlp = new JNLPFile(args);
		
		theApp_.runApp(jnlp);
	}	
	protected TaobaoExpressPrintClient(){};
	@Override
	public MainWindowStarter getMainWindowStarter(){
		// getClass() gives the runtime class, so a subclass passes its own name here.
		TaobaoMainWindowStarter mws = new TaobaoMainWindowStarter(this.getClass().getName());
		return mws;
	}	
	@Override
	protected ApplicationFunctions makeDeskTopApplicationFunctions(LoginInfo theLoginInfo) {
		ApplicationFunctions theApplicationFunctions_ =  new TBExpressPrintApplicationFunctions(this);
		return theApplicationFunctions_;
	}
	
	@Override
	public void runNewJXCApplication(final String servlet_name) {
		super.runNewJXCApplication(servlet_name);
	}	
}
