/*
 * Keeps all TBFashionApplicationFunctions behaviour but returns the TaobaoJXCMainPanel singleton
 * as the main panel.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.drp.clients.bo.JXCMainPanel;

public class TBJXCFashionApplicationFunctions extends TBFashionApplicationFunctions
{
    public TBJXCFashionApplicationFunctions(ClientApplication client_class)
    {
        super(client_class);
    }
    @Override
    public JXCMainPanel getMainPanel()
    {
        return TaobaoJXCMainPanel.INSTANCE;
    }
}
