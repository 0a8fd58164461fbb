/*
 * Keeps all TBRtlSimApplicationFunctions behaviour but returns the TaobaoJXCRetailMainPanel
 * singleton as the main panel.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.drp.clients.bo.JXCMainPanel;

public class TBJXCRtlSimApplicationFunctions extends TBRtlSimApplicationFunctions
{
    public TBJXCRtlSimApplicationFunctions(ClientApplication client_class)
    {
        super(client_class);
    }
    @Override
    public JXCMainPanel getMainPanel()
    {
        return TaobaoJXCRetailMainPanel.INSTANCE;
    }
}
