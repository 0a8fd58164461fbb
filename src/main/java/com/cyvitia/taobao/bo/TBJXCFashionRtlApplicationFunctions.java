/*
 * Keeps all TBFashionRtlApplicationFunctions behaviour but returns the TaobaoJXCRetailMainPanel
 * singleton as the main panel.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.drp.clients.bo.JXCMainPanel;

public class TBJXCFashionRtlApplicationFunctions extends TBFashionRtlApplicationFunctions
{
    public TBJXCFashionRtlApplicationFunctions(ClientApplication client_class)
    {
        super(client_class);
    }
    @Override
    public JXCMainPanel getMainPanel()
    {
        return TaobaoJXCRetailMainPanel.INSTANCE;
    }
}
