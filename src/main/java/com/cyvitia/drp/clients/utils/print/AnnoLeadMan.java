/*
 * Prints the name of the sales guide stored in the order's 导购员 property, resolving the stored user
 * key through DyUsers.find.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.OrderBean;

/**
 * 导购员打印域
 *
 *
 */
public class AnnoLeadMan extends AnnoField {
      public AnnoLeadMan() {
            super("导购员");
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            Object rtn_ = "";
            if (theOrder_ != null) {
                  // 导购员属性可能是用户ID字符串，也可能是选择项
                  Object lead_man = theOrder_.getPropertyValue("导购员");
                  Object obj = null;
                  // A String is used directly as the user key, and any other non-null value is
                  // treated as an SBTSelectionItem whose key value is taken.
                  if (lead_man instanceof String) {
                        obj = lead_man;
                  } else if (lead_man != null) {
                        obj = ((SBTSelectionItem) lead_man).getKeyValue();
                  }
                  // A null order, a blank key or a user that cannot be found all leave the result
                  // as an empty string.
                  if (!GF.isBlank(obj)) {
                        DyUsers theUser = DyUsers.find(new DyUsersKey(obj));
                        if (theUser == null) {
                              rtn_ = "";
                        } else {
                              rtn_ = theUser.getName();
                        }
                  }
            }
            return rtn_;
      }

      public static final String NAME = "导购员";
}
