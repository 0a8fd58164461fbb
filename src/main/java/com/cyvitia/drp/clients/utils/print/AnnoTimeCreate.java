/*
 * Prints the order's creation time as a date-time string.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.SBTDate;

public class AnnoTimeCreate extends AnnoField {
      public AnnoTimeCreate() {
            super("制单时间");
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            SBTDate timeCreated = theOrder_.getTimeCreated();
            // A missing creation time prints &nbsp;, the HTML entity for a non-breaking space,
            // instead of an empty value.
            if (timeCreated == null) {
                  return "&nbsp;";
            } else {
                  return timeCreated.dateTimeString();
            }
      }

      public static final String NAME = "制单时间";
}
