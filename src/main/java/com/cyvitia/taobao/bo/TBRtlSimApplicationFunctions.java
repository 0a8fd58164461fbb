/*
 * Retail-SIM application functions bound to TB pieces: TaobaoRetailMainPanel and the
 * TBPurchaseListContainer singleton, fetched lazily. The TB order and container factories are
 * written into shared static fields, and the TB listener registration is added after the inherited
 * ones.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.ListenerRegMng;
import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.TBOrderFactory;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.rtlsim.RetailSIMApplicationFunctions;
import com.cyvitia.taobao.ui.inventory.TBPurchaseListContainer;

public class TBRtlSimApplicationFunctions extends RetailSIMApplicationFunctions
{
    public TBRtlSimApplicationFunctions(ClientApplication client_class)
    {
        super(client_class);
    }
    @Override 
    public TBPurchaseListContainer getPurchaseListContainer()
    {
        // Cached in the inherited field after the first call; the cast throws if that field
        // already holds a different PurchaseListContainer type.
        if(thePurchaseListContainer == null){
            thePurchaseListContainer = TBPurchaseListContainer.getTheInstance();
        }
        return (TBPurchaseListContainer)thePurchaseListContainer;
    }
    @Override
    public JXCMainPanel getMainPanel()
    {
        return TaobaoRetailMainPanel.INSTANCE;
    }
    @Override
    protected void setOrderFactory()
    {
        // These static fields are global, so the TB factories apply to all orders and containers
        // created after this runs.
        OrderBean.setOrderFactoryInterface(TBOrderFactory.Instance);
        OrderContainer.orderContainerFactory = OrderContainerFactoryTaobaoImpl.Instance;
    }
    @Override
    protected void registerListeners()
    {
        super.registerListeners();
        // Added after the superclass registrations, leaving the inherited listeners registered.
        ListenerRegMng.addListenerRegistration(ListenerRegTaobaoImpl.Instance);
    }
}
