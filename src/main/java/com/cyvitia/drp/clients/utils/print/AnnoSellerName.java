/*
 * Prints the seller name, which is taken from the order's 店面名称 (store name) property.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;

public class AnnoSellerName extends AnnoField {
      public AnnoSellerName() {
            super("卖家姓名");
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            return theOrder_.getPropertyValue("店面名称");
      }
}
