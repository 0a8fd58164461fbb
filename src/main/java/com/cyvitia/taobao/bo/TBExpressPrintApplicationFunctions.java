/*
 * Reuses the TBFashionSimApplicationFunctions setup but returns the TaobaoExpressPrintMainPanel
 * singleton, switching it to a fixed named panel only on the first request.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.drp.clients.bo.JXCMainPanel;

public class TBExpressPrintApplicationFunctions extends TBFashionSimApplicationFunctions
{
    public TBExpressPrintApplicationFunctions(ClientApplication client_class)
    {
        super(client_class);
    }

    /**
     * Stays true until the first getMainPanel call; later calls return the panel without changing
     * which panel it shows.
     */
    private boolean flag = true;
    @Override
    public JXCMainPanel getMainPanel()
    {
        if(flag){
            flag = false;
            TaobaoExpressPrintMainPanel.INSTANCE.actionChangePanel("快递单设置");
        }
        return TaobaoExpressPrintMainPanel.INSTANCE;
    }
}
