/*
 * Supplies the fashion versions of the pieces the base application functions hand out, such as the
 * statistics, collect and restocking containers, the order layout and the print data vector. The
 * print override casts what the base method returns to FashionPrintItemDataVector before turning
 * on size printing. The dummy override installs fashion product and inventory beans built from the
 * null keys as the shared placeholders.
 */
package com.cyvitia.fashion.clients.fsh;

import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.drp.clients.bo.AskSupplyContainer;
import com.cyvitia.drp.clients.bo.BOApplicationFunctions;
import com.cyvitia.drp.clients.bo.InventoryFashionBean;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.OrderShowStatContainer;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.bo.prdmng.ProductListContainer;
import com.cyvitia.drp.clients.constants.JxcProductKey;
import com.cyvitia.drp.clients.utils.print.OrderLayout;
import com.cyvitia.drp.clients.utils.print.PrintItemDataVector;
import com.cyvitia.fashion.clients.prdmng.FashionProductListContainer;
import com.cyvitia.fashion.clients.prdmng.ProductFashion;
import com.cyvitia.fashion.clients.utils.print.FashionOrderLayout;
import com.cyvitia.fashion.clients.utils.print.FashionPrintItemDataVector;

/**
 * 服装界面使用的基本函数
 * 
 */
public class FashionApplicationFunctions extends BOApplicationFunctions {

    /**
     * 构造方法
     * 
     * @param client_class
     */
    public FashionApplicationFunctions(ClientApplication client_class) {
        super(client_class);
    }

    @Override
    public ProductListContainer getProductListContainer() {
        return FashionProductListContainer.getTheInstance();
    }

    @Override
    public OrderLayout getOrderLayoutInstance(OrderFashion theOrder_) {
        return new FashionOrderLayout(theOrder_);
    }

    @Override
    public PrintItemDataVector getOrderPrintItemDataVector(OrderFashion theOrder_) {
        // The cast throws ClassCastException unless the base method returned a
        // FashionPrintItemDataVector, so that base method must build the fashion vector for this
        // override to work.
        FashionPrintItemDataVector rtn = (FashionPrintItemDataVector) super
                .getOrderPrintItemDataVector(theOrder_);
        rtn.setContainsSize(true);// 服装行业需要打印尺码信息
        return rtn;
    }

    @Override
    public OrderShowStatContainer getOrderShowStatContainer() {
        // Returns the lazily created singleton of FashionOrderShowStatContainer, so every caller
        // shares one container and its result panel.
        return FashionOrderShowStatContainer.getTheInstance();
    }

    @Override
    public FashionOrderShowCollectContainer getOrderShowCollectContainer() {
        // Narrows the return type to the fashion collect container, which is again the one shared
        // lazy instance.
        return FashionOrderShowCollectContainer.getTheInstance();
    }

    @Override
    public AskSupplyContainer getAskSupplyContainer() {
        // Same lazy singleton pattern as the two statistics containers, so restocking keeps a
        // single panel across calls.
        return FashionAskSupplyContainer.getInstance();
    }

    @Override
    public String getApplyingIndustry() {
        return "TYPE_FASHION";
    }

    @Override
    protected void setProductAndInventoryBeanDummy() {
        // Both placeholders are fashion types built from the reserved null keys, so code that
        // falls back on a dummy gets fashion beans rather than generic ones.
        ProductJxc.setProductBeanDummy(new ProductFashion(JxcProductKey.NULL_PRODUCT_KEY));
        InventoryBean.setDUMMY(new InventoryFashionBean(JxcProductKey.NULL_INV_KEY));
    }
}
