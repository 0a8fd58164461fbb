/*
 * Limit variant of TaobaoFshClient with boot type 40 and the same app-type choice as its parent.
 * Type 1 gives TBFashionApplicationFunctions and anything else gives
 * TBFashionRtlApplicationFunctions.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;

public class TaobaoFshLimitClient extends TaobaoFshClient{
	public static final TaobaoFshLimitClient INSTANCE = new TaobaoFshLimitClient();
	
	protected TaobaoFshLimitClient(){};	
	@Override
	protected int getBootType(){
		// Returns a fixed 40, the same value TaobaoFshJXCSimLimitClient reaches as 32 | 8, but
		// this method does not read super.getBootType().
		return 40;
	}
	
	public static void main(String[] args) {
		TaobaoFshLimitClient theApp_ = new TaobaoFshLimitClient();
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
