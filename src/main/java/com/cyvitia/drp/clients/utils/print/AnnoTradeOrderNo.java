package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;

/**
 * 订单打印中交易订单号的打印域
 *
 *
 */
public class AnnoTradeOrderNo extends AnnoField {
      public AnnoTradeOrderNo() {
            super("交易订单号");
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            // Prints the trade order number property; the order must not be null.
            return theOrder_.getPropertyValue("淘宝订单号");
      }
}
