/*
 * Extends TaobaoFshLimitClient, restates its boot type of 40, and uses
 * TBFashionSimApplicationFunctions for every login.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;

public class TaobaoFshSimLimitClient extends TaobaoFshLimitClient{
	public static final TaobaoFshSimLimitClient INSTANCE = new TaobaoFshSimLimitClient();
	
	protected TaobaoFshSimLimitClient(){};	

	@Override
	protected int getBootType(){
		return 40;
	}
	
	public static void main(String[] args) {
		TaobaoFshSimLimitClient theApp_ = new TaobaoFshSimLimitClient();
		JNLPFile jnlp = new JNLPFile(args);
		
		theApp_.runApp(jnlp);
	}		
	
	@Override
	protected ApplicationFunctions makeDeskTopApplicationFunctions(LoginInfo theLoginInfo) {
		// The login app type is not read, so every user gets the same functions whatever their
		// type.
		ApplicationFunctions theApplicationFunctions_ =  new TBFashionSimApplicationFunctions(this);	 
		return theApplicationFunctions_;
	}	
}
