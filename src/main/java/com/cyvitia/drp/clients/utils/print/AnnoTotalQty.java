/*
 * Prints the total quantity as a Qty. Besides the field's own name, matches also accepts the field
 * name 合 计, which contains a space. TBOrder orders sum the quantity column row by row, and other
 * orders use getTotalQty.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.dydata.Qty;

/**
 * 零售单中数量打印域
 *
 *
 */
public class AnnoTotalQty extends AnnoField {
      public AnnoTotalQty() {
            super("数量合计");
      }

      @Override
      public boolean matches(String field_name) {
            if ("合 计".equals(field_name)) {
                  return true;
            }

            return super.matches(field_name);
      }

      @Override
      protected Object getValue(OrderBean theOrder_) {
            Qty rtn_ = new Qty(0.0F);

            if (theOrder_ != null) {
                  // The exact class name is compared, so subclasses of TBOrder use getTotalQty.
                  if ("com.cyvitia.common.dydata.TBOrder".equals(theOrder_.getClass().getName())) {
                        OrderDataVector orderDataVector = theOrder_.getItemDataVector();
                        int qtyIndex = theOrder_.getColumnIndexQty();
                        int qty = 0;
                        // Each row's quantity cell is cast to Qty and added through intValue, and
                        // blank cells are skipped; for example, cells 2, blank and 3 give 5.
                        for (int i = 0; i < orderDataVector.size(); i++) {
                              Object o = orderDataVector.getElementAt(i, qtyIndex);
                              if (!GF.isBlank(o)) {
                                    qty += ((Qty) o).intValue();
                              }
                        }
                        rtn_.setValue(qty);
                  } else
                        rtn_.setValue(theOrder_.getTotalQty());
            }
            return rtn_;
      }

      public static final String NAME = "数量合计";
}
