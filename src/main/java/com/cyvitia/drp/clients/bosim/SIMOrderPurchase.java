/*
 * Order purchase variant that changes only how per-product 2D tables are built. Each product gets
 * an FSIMPurchase2DTableManager tied to this order's key, and all other behaviour comes from
 * OrderPurchase.
 */
package com.cyvitia.drp.clients.bosim;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.drp.clients.bo.Fashion2DTableManager;
import com.cyvitia.drp.clients.bo.OrderPurchase;

public class SIMOrderPurchase extends OrderPurchase {

  private static final long serialVersionUID = 20060805L;

  public SIMOrderPurchase(OrderKey orderid_) {
    super(orderid_);
  }

  protected Object readResolve() {
    return super.readResolve();
  }

  @Override
  public Fashion2DTableManager getNewTableManagerInstance(ProductKey product_id_) {
    // A new manager is created on every call, pairing this order's key with the requested product
    // key.
    return new FSIMPurchase2DTableManager(getKey(), product_id_);
  }
}
