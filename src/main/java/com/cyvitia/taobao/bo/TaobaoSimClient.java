/*
 * Launches the Taobao sim client. main builds a new instance, separate from INSTANCE, reads a
 * JNLPFile from the command-line arguments and runs it. After login, the user's app type decides
 * which application-functions object the desktop uses.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;

public class TaobaoSimClient extends TaobaoClient {
	
	public static final TaobaoSimClient INSTANCE= new TaobaoSimClient ();
	
	protected TaobaoSimClient (){
	}

    public static void main(String[] args) {
    	TaobaoSimClient theApp_= new TaobaoSimClient();
      
        JNLPFile jnlp = new JNLPFile(args);
        theApp_.runApp(jnlp);

    }

    @Override
    protected ApplicationFunctions  makeDeskTopApplicationFunctions(LoginInfo theLoginInfo){
		int app_type_ = theLoginInfo.getLoginUserAppType();
        ApplicationFunctions theApplicationFunctions_=null;
        // App type 1 gets TBJXCSimApplicationFunctions; any other value, for example 0 or 2, gets
        // TBJXCRtlSimApplicationFunctions.
        if(app_type_ == 1){
        	theApplicationFunctions_= new TBJXCSimApplicationFunctions(this);
        }else{
        	theApplicationFunctions_= new TBJXCRtlSimApplicationFunctions(this);
        }
		return theApplicationFunctions_;
    }
    


}
