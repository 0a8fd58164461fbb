/*
 * Prints the amount still to be received or paid by asking the server with query 18059 in mode
 * getRemainedAmount, keyed by order type, sales partner and customer. Only order types 5 and 0 are
 * printable, and getDisplayName picks the label from the type of the order returned by getOrder().
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.transport.CSTObject;

public class AnnoRemainedPayRecieveAmount extends AnnoField {
      public AnnoRemainedPayRecieveAmount() {
            super("未收（付）金额");
      }

      /**
       * 编号：18059
       *
       * 参数：
       *
       * mode: getRemainedAmount
       *
       * order_type: 单据类型
       *
       * tsales_id: 销售伙伴ID
       *
       * tcustomer_id: 客户ID
       */
      @Override
      protected Object getValue(OrderBean theOrder_) {
            int theOrderType = theOrder_.getOrderType();
            int tsales_id = theOrder_.getSalesID();
            int tcustomer_id = theOrder_.getCustomerID();
            // Unlike the last-amount field, this query never sends the order key; for example,
            // type 0, sales 7 and customer 9 give
            // 18059&mode=getRemainedAmount&order_type=0&tsales_id=7&tcustomer_id=9.
            StringBuilder sb = new StringBuilder();
            sb.append(18059);
            sb.append("&mode=getRemainedAmount&order_type=");
            sb.append(theOrderType);
            sb.append("&tsales_id=");
            sb.append(tsales_id);
            sb.append("&tcustomer_id=");
            sb.append(tcustomer_id);
            CSTObject obj = SbtHttpComm.getQueryResult(sb.toString());
            Object returnObj = obj.getReturnObject();
            // A Float reply is formatted by Amount.getDisplay, and any other reply, such as null,
            // prints as an empty string.
            if (returnObj instanceof Float) {
                  Float value = (Float) returnObj;
                  return Amount.getDisplay(value.floatValue());
            }
            return "";
      }

      @Override
      protected String getDisplayName() {
            OrderBean theOrder = getOrder();
            if (theOrder != null) {
                  int type = theOrder.getOrderType();
                  if (type == 5) {
                        return "未付金额";
                  } else if (type == 0) {
                        return "未收金额";
                  }
            }
            return "未收（付）金额";
      }

      @Override
      public boolean isPrintable(OrderBean theOrder_) {
            int type = theOrder_.getOrderType();
            return type == 5 || type == 0;
      }
}
