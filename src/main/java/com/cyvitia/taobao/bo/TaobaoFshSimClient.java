/*
 * Client that keeps TaobaoFshClient's boot type 32 but maps app type 1 to
 * TBJXCFashionSimApplicationFunctions and other values to TBJXCFashionRtlSimApplicationFunctions.
 * main runs a fresh instance from the JNLP arguments.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;

public class TaobaoFshSimClient extends TaobaoFshClient{
	public static final TaobaoFshSimClient INSTANCE = new TaobaoFshSimClient();
	
	protected TaobaoFshSimClient(){};	
	
	public static void main(String[] args) {
		TaobaoFshSimClient theApp_ = new TaobaoFshSimClient();
		JNLPFile jnlp = new JNLPFile(args);
		
		theApp_.runApp(jnlp);
	}	
	
	@Override
	protected ApplicationFunctions makeDeskTopApplicationFunctions(LoginInfo theLoginInfo) {
		int app_type_ = theLoginInfo.getLoginUserAppType();
		ApplicationFunctions theApplicationFunctions_ = null;
		// The app type is read once from the given LoginInfo, and only the exact value 1 selects
		// the non-Rtl class.
		if(app_type_ == 1){
			theApplicationFunctions_ =  new TBJXCFashionSimApplicationFunctions(this);	 
		} else {
			theApplicationFunctions_ =  new TBJXCFashionRtlSimApplicationFunctions(this);
		} 
		return theApplicationFunctions_;
	}	
}
