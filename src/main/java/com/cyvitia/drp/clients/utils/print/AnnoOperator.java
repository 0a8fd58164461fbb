package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.drp.clients.rtl.OrderRetail;

public class AnnoOperator extends AnnoField {
      public AnnoOperator() {
            super("制单人");
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            String rtn_ = "";
            if (theOrder_ != null) {
                  rtn_ = theOrder_
                              .getOrderHeaderProperty("制单人");
                  Object operator = theOrder_.getPropertyValue("制单人");
                  // The head keeps the operator as a user key (OrderBean.convertToItem); when it
                  // has none, the logged-in user is used. Retail orders print the user's toString,
                  // other orders print the name.
                  if (GF.isBlank(rtn_) || operator instanceof DyUsersKey) {
                        DyUsersKey user = operator instanceof DyUsersKey ? (DyUsersKey) operator
                                    : new DyUsersKey(SBTCtapi.getLoginUserID());
                        // A user that can no longer be found prints blank.
                        DyUsers dyUser = DyUsers.find(user);
                        if (dyUser == null) {
                              rtn_ = "";
                        } else if (theOrder_ instanceof OrderRetail) {
                              rtn_ = dyUser.toString();

                        } else {
                              rtn_ = dyUser.getName();
                        }
                  }
            }
            return rtn_;
      }

      public static final String name = "制单人";
}
