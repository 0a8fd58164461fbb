/*
 * Prints the phone field from the order's 联系人电话 property, the same value that AnnoMobile prints.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;

public class AnnoPhone extends AnnoField {
      public AnnoPhone() {
            super("电话");
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            return theOrder_.getPropertyValue("联系人电话");
      }
}
