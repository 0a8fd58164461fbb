/*
 * Prints the order time. Retail orders format their 零售时间 long value directly, while other orders
 * read the header property named by getOrderTimePropertyName and wrap it with SBTDate.makeSBTDate.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.dydata.UILongValue;
import com.cyvitia.drp.clients.rtl.OrderRetail;

public class AnnoOrderTime extends AnnoField {
      public AnnoOrderTime() {
            super("单据时间");
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            String rtn_ = "";
            // A blank order leaves rtn_ empty, and that empty string is still passed to
            // makeSBTDate.
            if (!GF.isBlank(theOrder_)) {
                  // The retail branch returns early, so its result never goes through makeSBTDate,
                  // and a retail value that is not a UILongValue is returned unchanged.
                  if (theOrder_ instanceof OrderRetail) {
                        final Object o = theOrder_.getPropertyValue("零售时间");
                        // Retail time is held as a long and formatted here. Note that "HH" is the
                        // 24-hour clock.
                        if (o instanceof UILongValue) {
                              return GF.convertDateLongToString(((UILongValue) o).getValue(), "yyyy-MM-dd HH:mm:ss");
                        } else {
                              return o;
                        }
                  } else {
                        rtn_ = theOrder_.getOrderHeaderProperty(theOrder_.getOrderTimePropertyName());
                  }
            }

            return SBTDate.makeSBTDate(rtn_);
      }

      public static final String NAME = "单据时间";
}
