/*
 * Result panel for fashion order statistics that adds nothing to the base panel and only passes
 * its container to the base constructor.
 */
package com.cyvitia.fashion.clients.fsh;

import com.cyvitia.drp.clients.bo.OrderShowStatContainer;
import com.cyvitia.drp.clients.report.OrderShowStatResultPanel;

/**
 * <p>
 * 带尺寸的订单报表显示界面。
 * </p>
 * <p>
 * 显示方式可以选择采用方式。
 * </p>          
 */
public class FashionOrderShowStatResultPanel extends OrderShowStatResultPanel {
    private static final long serialVersionUID = 20071018L;

    /**
     * 构造函数。
     * 
     * @param orderShowStatContainer 订单统计组织类。
     */
    public FashionOrderShowStatResultPanel(OrderShowStatContainer orderShowStatContainer) {
        super(orderShowStatContainer);
    }
}
