/*
 * HTML table for the order body. getHtml sets centre alignment on the cells just before the base
 * Table renders the markup.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.Html.Table;

import java.awt.Font;

public class OrderBodyTable
    extends Table {
  public OrderBodyTable(Font font, int width_in_px_) {
    super(font, width_in_px_);
  }

  /**居中 to override*/
  public StringBuffer getHtml() {
    setTdAlign("center");
    return super.getHtml();
  }

}
