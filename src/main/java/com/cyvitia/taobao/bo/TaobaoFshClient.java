/*
 * Client that boots with type 32 and chooses fashion application functions by login app type. Type
 * 1 gives TBFashionApplicationFunctions and any other value gives
 * TBFashionRtlApplicationFunctions. main runs a new instance, separate from the static INSTANCE.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;

public class TaobaoFshClient extends TaobaoClient{
	public static final TaobaoFshClient INSTANCE = new TaobaoFshClient();
	
	protected TaobaoFshClient(){};	
	
	@Override
	protected int getBootType(){
		return 32;
	}
	
	public static void main(String[] args) {
		TaobaoFshClient theApp_ = new TaobaoFshClient();
		JNLPFile jnlp = new JNLPFile(args);
		
		theApp_.runApp(jnlp);
	}	
	
	@Override
	protected ApplicationFunctions makeDeskTopApplicationFunctions(LoginInfo theLoginInfo) {
		int app_type_ = theLoginInfo.getLoginUserAppType();
		ApplicationFunctions theApplicationFunctions_ = null;
		if(app_type_ == 1){
			theApplicationFunctions_ =  new TBFashionApplicationFunctions(this);	 
		} else {
			theApplicationFunctions_ =  new TBFashionRtlApplicationFunctions(this);
		} 
		return theApplicationFunctions_;
	}	
}
