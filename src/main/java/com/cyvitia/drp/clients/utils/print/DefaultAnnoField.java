/*
 * Fallback field that prints the order header property whose name equals the field's own name, or
 * an empty string when no order is given.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;

/**
 * 默认打印域：按域名从单据头部属性取值
 *
 *
 */
public class DefaultAnnoField extends AnnoField {
      public DefaultAnnoField(String fieldname) {
            super(fieldname);
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            String rtn_ = "";
            if (theOrder_ != null) {
                  rtn_ = theOrder_.getOrderHeaderProperty(getName());
            }
            return rtn_;
      }
}
