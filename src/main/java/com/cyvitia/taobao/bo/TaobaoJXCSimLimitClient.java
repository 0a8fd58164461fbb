/*
 * Launches the limited simulation client from launch-file arguments. It picks the desktop function
 * set from the logged-in user's app type and adds flag bit 8 to the parent's boot type.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;

public class TaobaoJXCSimLimitClient extends TaobaoJXCSimClient {
	public static final TaobaoJXCSimLimitClient INSTANCE = new TaobaoJXCSimLimitClient();
	protected TaobaoJXCSimLimitClient() {
		super();
	}

	@Override
	protected ApplicationFunctions makeDeskTopApplicationFunctions(
			LoginInfo theLoginInfo) {
		int app_type_ = theLoginInfo.getLoginUserAppType();
		ApplicationFunctions theApplicationFunctions_ = null;
		// App type 3 gets TBSimApplicationFunctions and type 1 gets TBJXCSimApplicationFunctions;
		// every other value, including 0 or negatives, falls through to the retail variant.
		if(app_type_ == 3){
			theApplicationFunctions_ = new TBSimApplicationFunctions(this);
		}else if(app_type_ == 1){
			theApplicationFunctions_ = new TBJXCSimApplicationFunctions(this);
		}else{
			theApplicationFunctions_ = new TBJXCRtlSimApplicationFunctions(this);
		}	
		return theApplicationFunctions_;
	}

    
	public static void main(String[] args) {
		TaobaoJXCSimLimitClient theApp_ = new TaobaoJXCSimLimitClient();
		JNLPFile jnlp = new JNLPFile(args);
		theApp_.runApp(jnlp);
	}
	
	@Override
	protected int getBootType(){
		// ORing keeps every parent flag and only sets the value-8 bit; e.g. a parent value of 1
		// gives 9, while 12 stays 12.
		return super.getBootType() | 8;
	}
}
