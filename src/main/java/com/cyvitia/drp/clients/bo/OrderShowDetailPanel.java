/*
 * Detail panel for order-show orders that adds nothing to OrderDetailPanel; construction passes
 * the given container straight to the parent.
 */
package com.cyvitia.drp.clients.bo;

/**
 * 订货会订单的明细面板
 */
public class OrderShowDetailPanel extends OrderDetailPanel {

    private static final long serialVersionUID = 20090309L;

    /**
     * 明细面板
     * 
     * @param myParentContainer_
     *            类型是OrderContainer
     */
    public OrderShowDetailPanel(OrderContainer myParentContainer_) {
        super(myParentContainer_);
    }
}
