/*
 * Prints the order's settlement total as an Amount that starts at 0.0, so a null order prints
 * zero.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.OrderBean;

/**
 * 零售单金额字段打印域
 *
 *
 */
public class AnnoTotalAmount extends AnnoField {
      public AnnoTotalAmount() {
            super("结算金额");
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            Amount rtn_ = new Amount(0.0F);
            if (theOrder_ != null) {
                  rtn_.setValue(theOrder_.getTotalAmount());
            }
            return rtn_;
      }

      /**
       * Label constant that matches the name passed to the constructor.
       */
      public static final String name = "结算金额";
}
