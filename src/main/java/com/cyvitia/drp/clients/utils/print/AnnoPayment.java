/*
 * Prints the paid amount as text that keeps a negative sign. It takes 总金额 for TBOrder orders and
 * the header value 实收款 for all other orders.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.OrderBean;

public class AnnoPayment extends AnnoField {
      public static final String NAME = "支付金额";

      public AnnoPayment() {
            super("支付金额");
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            String rtn_ = "";

            if (theOrder_ != null) {
                  // The exact class name is compared, so a TBOrder subclass falls to the 实收款
                  // branch. In both branches the value is read from getOrder(), parsed as a float
                  // and reformatted with the pattern 0.00.
                  if ("com.cyvitia.common.dydata.TBOrder".equals(theOrder_.getClass()
                              .getName())) {
                        rtn_ = GF.convertFloat2StringContainNegative(
                                    GF.parseFloatContainNegative(GF.encodeToStr(getOrder()
                                                .getPropertyValue("总金额"))), "0.00");
                  } else
                        rtn_ = GF.convertFloat2StringContainNegative(
                                    GF.parseFloatContainNegative(GF
                                                .encodeToStr(getOrder()
                                                            .getOrderHeaderProperty("实收款"))),
                                    "0.00");
            }
            return rtn_;
      }
}
