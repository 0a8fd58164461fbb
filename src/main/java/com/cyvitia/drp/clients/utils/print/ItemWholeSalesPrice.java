/*
 * Prints the wholesale price column of order items. The column title is the order's wholesale
 * price name, while a fixed label sets the column's minimum width.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;

import java.awt.Font;

public class ItemWholeSalesPrice
    extends OrderItemField {
  public ItemWholeSalesPrice(OrderBean printOrder,
                             PrintItemDataVector printDataVector_,
                             Font font) {
    this(printOrder, printDataVector_, font, printOrder.getWholeSalePrice());
  }

  public ItemWholeSalesPrice(OrderBean printOrder,
                                PrintItemDataVector printDataVector_, Font font, String name) {
    super(printOrder, printDataVector_, font, printOrder.getWholeSalePrice());
  }

  /**
   * Replaces the header text in the minimum width calculation, so the column is at least this
   * label's width plus the 2 added in getMinColumnWidth.
   */
  protected String getStringForMinColWidComputation() {
    return "批发价";
  }

}
