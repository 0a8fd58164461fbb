/*
 * SIM fashion application functions bound to TB pieces: TaobaoMainPanel, fixed system-name and
 * store-type literals, the TBPurchaseListContainer singleton and TBOrderLayout for printing.
 * Retail order containers are picked by SBTTBapi.isMultipleStoreVersion(), and a separate final
 * factory always builds a TBRetailOrderContainer. setOrderFactory and registerListeners install
 * the TB factories into static fields and append the TB listeners, as in the other TB application
 * classes. Subclasses here change the main panel and, in one case, the purchase list container.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.ListenerRegMng;
import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.TBOrderFactory;
import com.cyvitia.drp.clients.bo.BORetailOrderContainer;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.PurchaseListContainer;
import com.cyvitia.drp.clients.rtl.RetailOrderContainer;
import com.cyvitia.drp.clients.utils.print.OrderLayout;
import com.cyvitia.fashion.clients.fshsim.FashionSimApplicationFunctions;
import com.cyvitia.taobao.TBOrderLayout;
import com.cyvitia.taobao.ui.inventory.TBPurchaseListContainer;
import com.cyvitia.taobao.ui.inventory.TBRetailOrderContainer;
import com.cyvitia.taobao.utils.SBTTBapi;

public class TBFashionSimApplicationFunctions extends FashionSimApplicationFunctions
{
    public TBFashionSimApplicationFunctions(ClientApplication client_class)
    {
        super(client_class);
    }

    @Override
    public PurchaseListContainer getPurchaseListContainer()
    {
        // Declared to return PurchaseListContainer, yet it stores and casts to the TB singleton;
        // the cast throws if another type was already held in the inherited field.
        if(thePurchaseListContainer == null){
            thePurchaseListContainer = TBPurchaseListContainer.getTheInstance();
        }
        return (TBPurchaseListContainer)thePurchaseListContainer;
    }

    @Override
    public JXCMainPanel getMainPanel(){
        return TaobaoMainPanel.INSTANCE;
    }
    @Override 
    public String getSystemName(){
        // Replaces the inherited system name with a fixed literal.
        return "\u603b\u90e8";
    }
    @Override 
    public String getStoreType()
    {
        return "\u6dd8\u5b9d\u5e97";
    }
    @Override
    public final RetailOrderContainer getNewRetailOrderContainer(JXCMainPagePane mainPagePane)
    {
        // A multi-store version gets a BORetailOrderContainer, otherwise a plain
        // RetailOrderContainer; final, so subclasses keep this rule.
        if(SBTTBapi.isMultipleStoreVersion()){
            return new BORetailOrderContainer(mainPagePane);        
        }
        else{
            return new RetailOrderContainer(mainPagePane);
        }
    }
    /**
     * Builds a new TBRetailOrderContainer on every call; nothing is cached.
     */
    public final TBRetailOrderContainer getTBRetailOrderContainer(JXCMainPagePane mainPagePane)
    {
        return new TBRetailOrderContainer(mainPagePane);
    }
    @Override 
    public OrderLayout getOrderLayoutInstance(OrderFashion theOrder_)
    {
        // Each call wraps the given order in a new TBOrderLayout, so layouts are not shared
        // between orders.
        return new TBOrderLayout(theOrder_);
    }

    @Override
    protected void setOrderFactory()
    {
        OrderBean.setOrderFactoryInterface(TBOrderFactory.Instance);
        // Both assignments are static and global, affecting every order and container created
        // after this runs.
        OrderContainer.orderContainerFactory = OrderContainerFactoryTaobaoImpl.Instance;
    }

    @Override
    protected void registerListeners()
    {
        super.registerListeners();
        // TB listeners are registered after, and in addition to, the inherited ones.
        ListenerRegMng.addListenerRegistration(ListenerRegTaobaoImpl.Instance);
    }
}
