/*
 * Order display variant that adds one accessor, the price column title, read from the order's
 * column-name metadata.
 */
package com.cyvitia.drp.clients.bosim;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.transport.OrderColumnIdentifier;
import com.cyvitia.drp.clients.bo.OrderShow;

public class SIMOrderShow extends OrderShow {
  private static final long serialVersionUID = 20060805L;

  public SIMOrderShow(OrderKey key_) {
    super(key_);
  }

  @Override
  protected Object readResolve() {
    return super.readResolve();
  }

  public final String getNameLabPrice() {
    // The column-name object must be an OrderColumnIdentifier, otherwise this cast throws
    // ClassCastException.
    OrderColumnIdentifier oci = (OrderColumnIdentifier) getDyDataInfoColumnNames();
    // When no column metadata is set, the label becomes the empty string instead of null.
    if (oci == null) return "";
    return oci.getProductPriceaskTitle();
  }
}
