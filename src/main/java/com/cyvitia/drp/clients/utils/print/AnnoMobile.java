/*
 * Prints the mobile field from the order's 联系人电话 property, the same property that AnnoPhone
 * prints.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;

public class AnnoMobile extends AnnoField {
      public AnnoMobile() {
            super("手机");
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            return theOrder_.getPropertyValue("联系人电话");
      }
}
