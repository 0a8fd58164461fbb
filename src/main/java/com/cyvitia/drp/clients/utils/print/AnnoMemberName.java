/*
 * Prints the member name for an order: orders of class TBOrder show the buyer nickname property,
 * and other orders look the member up by card number.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.DyMember;
import com.cyvitia.common.dydata.OrderBean;

public class AnnoMemberName extends AnnoField {
      public AnnoMemberName() {
            super("会员名称");
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            if (!GF.isBlank(theOrder_)) {
                  // The class is compared by its fully qualified name rather than by instanceof,
                  // so subclasses of TBOrder take the card-number path.
                  if ("com.cyvitia.common.dydata.TBOrder".equals(theOrder_
                              .getClass().getName())) {
                        return theOrder_.getPropertyValue("买家昵称");
                  }
            }

            String cardNo = GF.encodeToStr(theOrder_
                        .getOrderHeaderProperty("会员卡号"));
            DyMember dyMember = null;
            String memberName = "";
            // A blank card number, or no member found for it, leaves the empty name.
            if (!GF.isBlank(cardNo))
                  dyMember = DyMember.findDyMemberByCardNo(cardNo);
            if (!GF.isBlank(dyMember))
                  memberName = dyMember.getMemberName();
            return memberName;
      }
}
