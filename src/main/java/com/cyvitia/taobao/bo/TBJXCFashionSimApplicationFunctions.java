/*
 * Keeps the TBFashionSimApplicationFunctions setup but uses TaobaoJXCMainPanel and the generic
 * PurchaseListContainer singleton in place of the TB one.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.drp.clients.bo.PurchaseListContainer;

public class TBJXCFashionSimApplicationFunctions extends TBFashionSimApplicationFunctions
{
    public TBJXCFashionSimApplicationFunctions(ClientApplication client_class)
    {
        super(client_class);
    }

    @Override
    public JXCMainPanel getMainPanel()
    {
        return TaobaoJXCMainPanel.INSTANCE;
    }

    @Override 
    public PurchaseListContainer getPurchaseListContainer()
    {
        // Fetches PurchaseListContainer.getTheInstance(), not TBPurchaseListContainer, and returns
        // it without a cast, overriding the parent's TB-specific container.
        if(thePurchaseListContainer == null){
            thePurchaseListContainer = PurchaseListContainer.getTheInstance();
        }
        return thePurchaseListContainer;
    }

}
