/*
 * Prints the seller's remark by returning the order's 卖家备注 property as the order holds it.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;

/**
 * 订单打印中卖家备注的打印域
 *
 *
 */
public class AnnoSellerMark extends AnnoField {
      public AnnoSellerMark() {
            super("卖家备注");
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            return theOrder_.getPropertyValue("卖家备注");
      }
}
