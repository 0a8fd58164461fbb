/*
 * Extends TBApplicationFunctions and only fixes the main panel to TaobaoMainPanel and the store
 * type to a fixed literal.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.drp.clients.bo.JXCMainPanel;

public class TBJXCApplicationFunctions extends TBApplicationFunctions
{
    public TBJXCApplicationFunctions(ClientApplication client_class){
        super(client_class);
    }

    @Override
    public JXCMainPanel getMainPanel(){
        return TaobaoMainPanel.INSTANCE;
    }
    @Override 
    public String getStoreType()
    {
        return "\u6dd8\u5b9d\u5e97";
    }
}
