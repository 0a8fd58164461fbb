/*
 * Binds the fashion application functions to TB-specific pieces: TaobaoMainPanel, a fixed
 * store-type literal, TBOrder as the retail dummy class and the TBPurchaseListContainer singleton,
 * fetched lazily. The retail order container type is chosen from SBTTBapi.isAliUser.
 * setOrderFactory puts the TB order and order-container factories into static fields that the
 * whole client shares. registerListeners adds the TB listener registration after the inherited
 * ones.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.ListenerRegMng;
import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.dydata.TBOrderFactory;
import com.cyvitia.drp.clients.bo.BORetailOrderContainer;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.rtl.RetailOrderContainer;
import com.cyvitia.fashion.clients.fsh.FashionApplicationFunctions;
import com.cyvitia.taobao.ui.inventory.TBPurchaseListContainer;
import com.cyvitia.taobao.utils.SBTTBapi;

public class TBFashionApplicationFunctions extends FashionApplicationFunctions{
    public TBFashionApplicationFunctions(ClientApplication client_class)
    {
        super(client_class);
    }

    @Override
    public JXCMainPanel getMainPanel()
    {
        return TaobaoMainPanel.INSTANCE;
    }
    @Override
    public String getStoreType()
    {
        return "\u6dd8\u5b9d\u5e97";
    }

    @Override
    public Class getOrderRetailDummy(){
        return TBOrder.class;
    }

    @Override
    public TBPurchaseListContainer getPurchaseListContainer()
    {
        // The inherited field is filled on first call and reused afterwards; the cast throws if
        // some other PurchaseListContainer was stored there first.
        if(thePurchaseListContainer == null){
            thePurchaseListContainer = TBPurchaseListContainer.getTheInstance();
        }
        return (TBPurchaseListContainer)thePurchaseListContainer;
    }

    @Override
    public final RetailOrderContainer getNewRetailOrderContainer(JXCMainPagePane mainPagePane)
    {
        // isAliUser true gives a plain RetailOrderContainer, false a BORetailOrderContainer; the
        // method is final, so subclasses cannot change this choice.
        if(SBTTBapi.isAliUser){
            return new RetailOrderContainer(mainPagePane);
        }
        else{
            return new BORetailOrderContainer(mainPagePane);
        }
    }

    @Override
    public String getApplicationType()
    {
        return "JXCSIM";
    }

    @Override
    protected void setOrderFactory()
    {
        // Both targets are static, so every later order or container created anywhere in the
        // client goes through the TB factories.
        OrderBean.setOrderFactoryInterface(TBOrderFactory.Instance);
        OrderContainer.orderContainerFactory = OrderContainerFactoryTaobaoImpl.Instance;
    }

    @Override
    protected void registerListeners()
    {
        super.registerListeners();
        // Called after the superclass registrations, so the TB listeners are added alongside the
        // inherited ones rather than replacing them.
        ListenerRegMng.addListenerRegistration(ListenerRegTaobaoImpl.Instance);
    }
}
