/*
 * Launch client that copies the Taobao user and app ids from JNLP parameters into static SBTTBapi
 * fields and sets up the shared LoginInfo before the parent login setup. It then picks application
 * functions by the login user's app type. main starts a new instance from the command-line JNLP
 * arguments.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.Parameterable;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;
import com.cyvitia.taobao.DrpTaobaoClient;
import com.cyvitia.taobao.utils.SBTTBapi;

public class TaobaoClient extends DrpTaobaoClient {
	public static final TaobaoClient INSTANCE = new TaobaoClient();
	
	protected TaobaoClient(){};	
	@Override
	protected void initLoginInfo(){
		// Steps run in order: userId, then app_key, then LoginInfo, then super.initLoginInfo. An
		// exception at any step skips the remaining ones and is only logged.
		try {
			Parameterable params = this.getDefaultJNLPParameters();
			validateNoneNullField("userId",params);
			SBTTBapi.ali_user_id = GF.parseInt(params.getParameter("userId"));
			
			validateNoneNullField("app_key",params);
			SBTTBapi.ali_app_id = GF.parseInt(params.getParameter("app_key"));
			
			LoginInfo.TheInstance = this.getLoginInfo();
			// LoginInfo.TheInstance is static, so code reading the shared login info sees this
			// system type.
			LoginInfo.TheInstance.systemType = "D";
			
			super.initLoginInfo();
		} catch (Exception ex) {
			GF.logMesg(ex);
		}
	}
	private void validateNoneNullField(String field_name,Parameterable params){
		// Returns with no action when params is null; otherwise it only queries the named
		// parameter.
		if(params == null) return;
		params.getParameter(field_name);
	}
	@Override
	protected ApplicationFunctions makeDeskTopApplicationFunctions(LoginInfo theLoginInfo) {
		int app_type_ = theLoginInfo.getLoginUserAppType();
		ApplicationFunctions theApplicationFunctions_ = null;
		// App type 1 gets TBApplicationFunctions; any other value, such as 0 or 2, gets
		// TBRtlApplicationFunctions.
		if(app_type_ == 1){
			theApplicationFunctions_ =  new TBApplicationFunctions(this);	 
		} else {
			theApplicationFunctions_ =  new TBRtlApplicationFunctions(this);
		} 
		return theApplicationFunctions_;
	}	
	public static void main(String[] args) {
		TaobaoClient client = new TaobaoClient();
		JNLPFile jnlp = new JNLPFile(args);
		
		client.runApp(jnlp);
	}
}
