/*
 * Client that matches TaobaoFshClient's behaviour: boot type 32, app type 1 mapped to
 * TBFashionApplicationFunctions, and other values to TBFashionRtlApplicationFunctions. main
 * launches a new instance.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;

public class TaobaoFshSingleClient extends TaobaoFshClient{
	public static final TaobaoFshSingleClient INSTANCE = new TaobaoFshSingleClient();
	
	protected TaobaoFshSingleClient(){};	
	@Override
	protected int getBootType(){
		// A fixed 32, equal to TaobaoFshClient's value, so a change to the parent's boot type does
		// not reach this class.
		return 32;
	}
	
	public static void main(String[] args) {
		TaobaoFshSingleClient theApp_ = new TaobaoFshSingleClient();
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
