/*
 * Prints the amount of the previous receipt or payment for an order by asking the server through
 * SbtHttpComm.getQueryResult with query 18059 in mode getLastAmount. getValue builds the parameter
 * string and formats the reply. isPrintable limits the field to order types 5 and 0.
 * getDisplayName picks the matching label from the type of the order returned by getOrder().
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.transport.CSTObject;

public class AnnoLastPayReceiveAmount extends AnnoField {
      public AnnoLastPayReceiveAmount() {
            super("上次收（付）款");
      }

      /**
       * 编号：18059
       *
       * 参数：
       *
       * mode: getLastAmount
       *
       * torder_id：本次单据ID
       *
       * order_type: 单据类型，与torder_id二选一
       *
       * tsales_id: 销售伙伴ID，与torder_id二选一
       *
       * tcustomer_id: 客户ID，与torder_id二选一
       *
       * 如果单据已有ID就传torder_id，否则传order_type、tsales_id、tcustomer_id查询
       */
      @Override
      protected Object getValue(OrderBean theOrder_) {
            StringBuilder sb = new StringBuilder();
            sb.append(18059);
            sb.append("&mode=getLastAmount");
            // A saved order with a positive key is looked up by its key object. An order with key
            // 0 or below is looked up by type, sales partner and customer instead; for example,
            // type 5, sales 12 and customer 34 give
            // 18059&mode=getLastAmount&order_type=5&tsales_id=12&tcustomer_id=34.
            if (theOrder_.getKey().getValue() > 0) {
                  sb.append("&torder_id=");
                  sb.append(theOrder_.getKey());
            } else {
                  int theOrderType = theOrder_.getOrderType();
                  int tsales_id = theOrder_.getSalesID();
                  int tcustomer_id = theOrder_.getCustomerID();
                  sb.append("&order_type=");
                  sb.append(theOrderType);
                  sb.append("&tsales_id=");
                  sb.append(tsales_id);
                  sb.append("&tcustomer_id=");
                  sb.append(tcustomer_id);
            }
            CSTObject obj = SbtHttpComm.getQueryResult(sb.toString());
            Object returnObj = obj.getReturnObject();
            // A Float reply is formatted by Amount.getDisplay, and any other reply, including
            // null, prints as an empty string.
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
                        return "上次付款";
                  } else if (type == 0) {
                        return "上次收款";
                  }
            }
            return "上次收（付）款";
      }

      @Override
      public boolean isPrintable(OrderBean theOrder_) {
            int type = theOrder_.getOrderType();
            return type == 5 || type == 0;
      }
}
