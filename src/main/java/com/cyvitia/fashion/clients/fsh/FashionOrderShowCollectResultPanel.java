/*
 * Fashion order collect panel that decides, from the selected grouping toggles, when the
 * create-sales and create-stock buttons are enabled.
 */
package com.cyvitia.fashion.clients.fsh;

import com.cyvitia.drp.clients.bo.OrderShowCollectContainer;
import com.cyvitia.drp.clients.bo.OrderShowCollectResultPanel;

/**
 * <p>
 * 订单报表显示界面。
 * </p>
 * <p>
 * 显示方式可以选择采用方式。
 * </p>          
 */

public class FashionOrderShowCollectResultPanel extends OrderShowCollectResultPanel {
    private static final long serialVersionUID = 20090709L;

    /**
     * 构造函数。
     * 
     * @param orderShowCollectContainer 订单统计组织类。
     */
    public FashionOrderShowCollectResultPanel(OrderShowCollectContainer orderShowCollectContainer) {
        super(orderShowCollectContainer);
    }

    @Override
    protected boolean isCreateSalesBtnEnabled() {
        // Sales creation needs grouping by order number alone, and it is off as soon as color,
        // size or extra size is also chosen.
        return btnOrderNo.isSelected() && !btnColor.isSelected() && !btnSize.isSelected()
                && !btnSizeExtra.isSelected();
    }

    @Override
    protected boolean isCreateStockBtnEnabled() {
        // Stock creation needs product and color plus either size option: product, color and extra
        // size enables it, but product and color alone do not.
        return btnProduct.isSelected() && btnColor.isSelected()
                && (btnSize.isSelected() || btnSizeExtra.isSelected());
    }
}
