/*
 * Prints the membership card number, read from the order header property 会员卡号 and turned into a
 * String with GF.encodeToStr before it is returned.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.OrderBean;

public class AnnoMemberCardNo extends AnnoField {
      public AnnoMemberCardNo() {
            super("会员卡号");
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            String cardNo = GF.encodeToStr(theOrder_
                        .getOrderHeaderProperty("会员卡号"));
            return cardNo;
      }

      public static final String NAME = "会员卡号";
}
