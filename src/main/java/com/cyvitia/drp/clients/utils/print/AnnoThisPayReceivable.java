/*
 * Prints this time's receipt or payment from the header property 本次收付款. The field is printable for
 * order types 5 and 0. getDisplayName gives type 5 the payment label, type 0 the receipt label,
 * and any other type or a missing order the combined label.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;

public class AnnoThisPayReceivable extends AnnoField {
      public AnnoThisPayReceivable() {
            super("本次收（付）款");
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            return theOrder_.getOrderHeaderProperty("本次收付款");
      }

      @Override
      protected String getDisplayName() {
            OrderBean theOrder = getOrder();
            if (theOrder != null) {
                  int type = theOrder.getOrderType();
                  if (type == 5) {
                        return "本次付款";
                  } else if (type == 0) {
                        return "本次收款";
                  }
            }
            return "本次收（付）款";
      }

      @Override
      public boolean isPrintable(OrderBean theOrder_) {
            int type = theOrder_.getOrderType();
            return type == 5 || type == 0;
      }

      public static final String NAME = "本次收（付）款";
}
