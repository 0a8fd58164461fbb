/*
 * Prints the user-facing order number returned by getUserNoString, and prints an empty string when
 * no order is given instead of dereferencing null.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;

/**
 * 零售单单据号
 *
 *
 */
public class AnnoOrderNo extends AnnoField {

      public AnnoOrderNo() {
            super("单据号");
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            if (theOrder_ != null) {
                  return theOrder_.getUserNoString();
            }

            return "";
      }

      public static final String NAME = "单据号";
}
