/*
 * Prints the order's standard total amount wrapped in an Amount, which stays at 0.0 when no order
 * is given.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.OrderBean;

public class AnnoStandTotalAmount extends AnnoField {
      /**
       * 标准金额
       */
      public AnnoStandTotalAmount() {
            super("标准金额");
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            Amount rtn_ = new Amount(0.0F);
            if (theOrder_ != null) {
                  rtn_.setValue(theOrder_.getStandTotalAmount());
            }
            return rtn_;
      }
}
