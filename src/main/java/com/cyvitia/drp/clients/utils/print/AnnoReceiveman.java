/*
 * Prints the consignee from the order's 收货人姓名 property, returned as whatever object the order
 * holds.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;

public class AnnoReceiveman extends AnnoField {
      public AnnoReceiveman() {
            super("收货人");
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            return theOrder_.getPropertyValue("收货人姓名");
      }
}
