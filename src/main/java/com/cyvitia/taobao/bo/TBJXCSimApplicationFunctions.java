/*
 * Adapts TBSimApplicationFunctions by using TaobaoJXCMainPanel as the main panel. It installs
 * fashion-typed placeholder product and inventory beans, and it returns the generic
 * PurchaseListContainer singleton in place of any TB-specific one.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.drp.clients.bo.InventoryFashionBean;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.bo.PurchaseListContainer;
import com.cyvitia.drp.clients.constants.JxcProductKey;
import com.cyvitia.fashion.clients.prdmng.ProductFashion;

public class TBJXCSimApplicationFunctions extends TBSimApplicationFunctions
{
    public TBJXCSimApplicationFunctions(ClientApplication client_class)
    {
        super(client_class);
    }
    @Override
    public JXCMainPanel getMainPanel()
    {
        return TaobaoJXCMainPanel.INSTANCE;
    }

    @Override 
    protected void setProductAndInventoryBeanDummy()
    {
        // Both setters store process-wide placeholders: a ProductFashion keyed by NULL_PRODUCT_KEY
        // and an InventoryFashionBean keyed by NULL_INV_KEY, replacing any placeholder beans set
        // before.
        ProductJxc.setProductBeanDummy(new ProductFashion(JxcProductKey.NULL_PRODUCT_KEY));
        InventoryBean.setDUMMY(new InventoryFashionBean(JxcProductKey.NULL_INV_KEY));
    }
    @Override
    public PurchaseListContainer getPurchaseListContainer()
    {
        if(thePurchaseListContainer == null){
            // Filled once from the generic singleton and returned without a cast, so no TB
            // container type is required here.
            thePurchaseListContainer = PurchaseListContainer.getTheInstance();
        }
        return thePurchaseListContainer;
    }
}
