/*
 * Prints the payment method from the 付款方式 header property. A numeric key is translated through the
 * payment combo box from SelectConfig, and any other value prints as stored.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.drp.clients.components.ProductBaseMngComboBox;
import com.cyvitia.drp.clients.utils.SelectConfig;

public class AnnoRetailPayway extends AnnoField {
      public AnnoRetailPayway() {
            super("付款方式");
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            Object rtn_ = "";

            if (theOrder_ != null) {
                  ProductBaseMngComboBox paymentCombox = SelectConfig.getPaymentComboBox();
                  Object payment = theOrder_.getOrderHeaderProperty("付款方式");
                  if (!GF.isBlank(payment)) {
                        // Text that GF.isNumerical accepts is parsed as an Integer key; for
                        // example, "3" looks up key 3 in the combo box's data bean, while a method
                        // name prints unchanged.
                        if (GF.isNumerical(GF.encodeToStr(payment))) {
                              Integer key = Integer.parseInt(payment.toString());
                              rtn_ = paymentCombox.getComboboxBean()
                                          .getDataBean().getValue(key);
                        } else {
                              rtn_ = payment;
                        }
                  } else {
                        // A blank payment value, like a null order, prints as an empty string.
                        rtn_ = "";
                  }
            }
            return rtn_;
      }

      public static final String NAME = "付款方式";
}
