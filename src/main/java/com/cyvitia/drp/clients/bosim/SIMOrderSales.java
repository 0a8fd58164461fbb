/*
 * Sales-order variant that supplies an FSIMSales2DTableManager for each product. The manager is
 * keyed by this order, and the rest of the behaviour is inherited from OrderSales.
 */
package com.cyvitia.drp.clients.bosim;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.drp.clients.bo.Fashion2DTableManager;
import com.cyvitia.drp.clients.bo.OrderSales;

public class SIMOrderSales extends OrderSales {
  private static final long serialVersionUID = 20060805L;

  public SIMOrderSales(OrderKey orderid_) {
    super(orderid_);
  }

  protected Object readResolve() {
    return super.readResolve();
  }

  @Override
  public Fashion2DTableManager getNewTableManagerInstance(ProductKey product_id_) {
    // A fresh manager is returned per call, combining the order key with the product key.
    return new FSIMSales2DTableManager(
        getKey(),
        product_id_);
  }
}
