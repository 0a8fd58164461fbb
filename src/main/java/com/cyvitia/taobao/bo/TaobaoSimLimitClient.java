/*
 * Launches the limited Taobao sim client, started like TaobaoSimClient from JNLPFile arguments.
 * Every login gets TBSimApplicationFunctions, whatever the user's app type.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;

public class TaobaoSimLimitClient  extends TaobaoJXCLimitClient {
	
	public static final TaobaoSimLimitClient INSTANCE= new TaobaoSimLimitClient ();
	
	protected TaobaoSimLimitClient (){
	}

    public static void main(String[] args) {
    	TaobaoSimLimitClient theApp_= new TaobaoSimLimitClient();
      
        JNLPFile jnlp = new JNLPFile(args);
        theApp_.runApp(jnlp);

    }

    @Override
    protected ApplicationFunctions  makeDeskTopApplicationFunctions(LoginInfo theLoginInfo){
        ApplicationFunctions theApplicationFunctions_= new TBSimApplicationFunctions(this);
	
		return theApplicationFunctions_;
    }
    
    @Override
    protected int getBootType(){
    	// Sets bit value 8 on top of the parent's boot type: a parent value of 1 becomes 9, and a
    	// value that already has 8 set stays the same.
    	return super.getBootType() | 8;
    }


}
