/*
 * Sales-return variant that shares FSIMReturn2DTableManager with SIMOrderPurchaseReturn for its
 * per-product tables. Only the table-manager factory differs from OrderSalesReturn.
 */
package com.cyvitia.drp.clients.bosim;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.drp.clients.bo.Fashion2DTableManager;
import com.cyvitia.drp.clients.bo.OrderSalesReturn;

public class SIMOrderSalesReturn extends OrderSalesReturn {
  private static final long serialVersionUID = 20100608L;

  public SIMOrderSalesReturn(OrderKey orderid_) {
    super(orderid_);
  }

  protected Object readResolve() {
    return super.readResolve();
  }

  @Override
  public Fashion2DTableManager getNewTableManagerInstance(ProductKey product_id_) {
    // The return table manager is built from this order's key and the given product on every call.
    return new FSIMReturn2DTableManager(
        getKey(),
        product_id_);
  }
}
