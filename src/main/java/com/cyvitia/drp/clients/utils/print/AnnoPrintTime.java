/*
 * Prints the current date and time from GF.NOW at the moment getValue runs, and ignores the order
 * passed in.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.OrderBean;

public class AnnoPrintTime extends AnnoField {
      public AnnoPrintTime() {
            super("打印时间");
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            return GF.NOW.dateTimeString();
      }

      public static final String NAME = "打印时间";
}
