/*
 * Supplies the unit text for each order item row when printing. getValueAt first looks for a print
 * data column whose header matches this field's header and returns that cell. Only when no such
 * column exists does it look up the product by its product number and map the product's unit id
 * through the select configuration code map to display text.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.Font;

public class ItemUnitField
    extends OrderItemField {
  public ItemUnitField(OrderBean orderBean, PrintItemDataVector printDataVector_, Font font) {
    this(orderBean, printDataVector_, font, "单位");
  }

  public ItemUnitField(OrderBean orderDataVector_,
                          PrintItemDataVector printDataVector_, Font font, String name) {
    super(orderDataVector_, printDataVector_, font, name);
  }

  public Object getValueAt(int row) {
    if (itemPrintData == null) {
      return null;
    }
    try {
      int col_index_ = itemPrintData.getOrderPrintDataVector().
          getColumnIndex(getColumnHeaderString());
      if (col_index_ >= 0) {
        return itemPrintData.getItemValueAt(row, col_index_);
      }
      // Fallback path: if the product lookup returns null, or the unit or map entry is missing,
      // the dereference throws, the exception is logged and the method returns null. A negative
      // unit id gives empty text instead.
      String prdno = (String) itemPrintData.getItemValueAt(row, printOrder.getNameProductNo());
      ProductBean pf = ProductJxc.findProductBeanByNo(prdno);
      int unit_id = (Integer) pf.getProductUnit().getKeyValue();
      if (unit_id < 0) {
        return "";
      }
      return SelectConfig.getFashionCodeMap(121).getValue(Long.valueOf(unit_id)).getDisplay();
    }
    catch (Exception e) {
      CSF.logMesg(e);
    }
    return null;

  }

}
