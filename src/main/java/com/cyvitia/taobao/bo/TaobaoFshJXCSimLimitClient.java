/*
 * Limit variant of the sim client that maps three app-type cases and sets bit 8 in the inherited
 * boot type.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;

public class TaobaoFshJXCSimLimitClient extends TaobaoFshJXCSimClient{
	public static final TaobaoFshJXCSimLimitClient INSTANCE = new TaobaoFshJXCSimLimitClient();
	
	protected TaobaoFshJXCSimLimitClient(){};
	@Override
	protected ApplicationFunctions makeDeskTopApplicationFunctions(LoginInfo theLoginInfo) {
		int app_type_ = theLoginInfo.getLoginUserAppType();
		ApplicationFunctions theApplicationFunctions_ = null;
		// Type 3 gets TBFashionApplicationFunctions and type 1 gets
		// TBJXCFashionSimApplicationFunctions. Any other value, such as 0 or 2, gets the Rtl sim
		// variant.
		if(app_type_ == 3){
			theApplicationFunctions_ =  new TBFashionApplicationFunctions(this);	 
		}else if(app_type_ == 1){
			theApplicationFunctions_ =  new TBJXCFashionSimApplicationFunctions(this);	 
		} else {
			theApplicationFunctions_ =  new TBJXCFashionRtlSimApplicationFunctions(this);
		} 
		return theApplicationFunctions_;
	}
	public static void main(String[] args) {
		TaobaoFshJXCSimLimitClient theApp_ = new TaobaoFshJXCSimLimitClient();
		JNLPFile jnlp = new JNLPFile(args);
		
		theApp_.runApp(jnlp);
	}
	@Override
	protected int getBootType(){
		// The parent chain returns 32 from TaobaoFshClient, so this yields 32 | 8 = 40. If bit 8
		// were already set, the OR would leave the value unchanged.
		return super.getBootType() | 8;
	}	
}
