/*
 * Prints the warehouse from the order's 仓库 property, under a field name that the caller supplies
 * to the constructor.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.dydata.OrderBean;

/**
 * 零售单仓库打印域
 *
 *
 */
public class AnnoWareHouse extends AnnoField {
      public AnnoWareHouse(String name) {
            super(name);
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            String rtn_ = "";

            if (theOrder_ != null) {
                  Object selection = theOrder_
                              .getPropertyValue("仓库");
                  // A blank selection prints as empty, a KeyAccessedInterface prints its display
                  // text, and anything else prints through String.valueOf; a null order also
                  // prints as empty.
                  if (GF.isBlank(selection)) {
                        rtn_ = "";
                  } else if (selection instanceof KeyAccessed.KeyAccessedInterface) {
                        rtn_ = ((KeyAccessed.KeyAccessedInterface) selection).getDisplay();
                  } else {
                        rtn_ = String.valueOf(selection);
                  }
            }
            return rtn_;
      }
}
