/*
 * Purchase-return variant that builds an FSIMReturn2DTableManager per product from this order's
 * key. SIMOrderSalesReturn uses the same manager class, and everything else is inherited from
 * OrderPurchaseReturn.
 */
package com.cyvitia.drp.clients.bosim;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.drp.clients.bo.Fashion2DTableManager;
import com.cyvitia.drp.clients.bo.OrderPurchaseReturn;

public class SIMOrderPurchaseReturn extends OrderPurchaseReturn {
  private static final long serialVersionUID = 20060805L;

  public SIMOrderPurchaseReturn(OrderKey orderid_) {
    super(orderid_);
  }

  protected Object readResolve() {
    return super.readResolve();
  }

  public Fashion2DTableManager getNewTableManagerInstance(ProductKey product_id_) {
    // The manager is created fresh on each call, keyed by this order and the given product.
    return new FSIMReturn2DTableManager(
        getKey(),
        product_id_);
  }
}
