/*
 * Builds an order header or footer as a borderless HTML table from a layout XML element. populate
 * takes the child element named by elementName and reads its row_count. For each row it reads
 * col_count and the colName_N attributes, and the layout setting resolves each name to an
 * AnnoField. Printable fields become AnnoFieldTD cells and the others become null cells. A row
 * with no printable field is not added.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.Html.Table;
import com.cyvitia.Html.Td;
import com.cyvitia.Html.TdNull;
import com.cyvitia.Html.Tr;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.OrderBean;

import java.awt.Font;

import org.jdom.Element;

public class OrderHeaderFooter
    extends Table {
  private final OrderLayoutSetting orderLayoutSetting;
  private final String elementName;
  private final OrderBean order;

  public OrderHeaderFooter(Font font, int width_in_px_,
                           OrderLayoutSetting orderLayoutSetting_,
                           String elementName_,
                           OrderBean order_) {
    super(font, width_in_px_);
    orderLayoutSetting = orderLayoutSetting_;
    elementName = elementName_;
    order = order_;
  }

  public void populate(Element root) {
    initUIProperties();
    Element headE = root.getChild(elementName);
    // The element must have a row_count attribute, and each row element must be named row_0, row_1
    // and so on up to row_count - 1.
    int head_row_count = GF.parseInt(headE.getAttributeValue("row_count"));
    for (int row = 0; row < head_row_count; row++) {
      populateColumnData(headE, row);
    }
  }

  private AnnoField getAnnoField(Object name_) {
    return orderLayoutSetting.getAnnoField(name_);
  }

  /**
   * Null or unprintable cells before the first printable one are unmerged, and later ones merge to
   * the left. For example, columns [null, field, null] give NO_MERGE_TDNULL, an AnnoFieldTD and
   * TD_MERGE_TO_LEFT.
   */
  private void populateColumnData(Element headE, int row) {
    Element rowE = headE.getChild("row_" + row);
    int head_col_count = GF.parseInt(rowE.getAttributeValue("col_count"));
    Tr row_ = new Tr(this);
    boolean preAllNull = true;
    for (int col = 0; col < head_col_count; col++) {
      String value = rowE.getAttributeValue("colName_" + col);
      AnnoField field = getAnnoField(value);
      Td td = null;
      if (field instanceof AnnoNULL ||
          !field.isPrintable(order)) {
        if (preAllNull) {
          td = TdNull.NO_MERGE_TDNULL;
        }
        else {
          td = TdNull.TD_MERGE_TO_LEFT;
        }
      }
      else {
        preAllNull = false;
        td = new AnnoFieldTD(row_, col, field);
        td.setBorder(0);
      }
      row_.add(td);
    }
    if (!preAllNull) {
      add(row_);
    }
  }

  private void initUIProperties() {
    setBorder(0);
  }

  /**
   * Returns a new, empty table with the same font, width, layout setting, element name and order;
   * no rows are copied into it.
   */
  protected Table makeInstance() throws Exception {
    OrderHeaderFooter rtn =
        new OrderHeaderFooter(getFont(), getWidthInPx(), orderLayoutSetting,
                              elementName, order);
    return rtn;
  }

  /**
   * Adds 5 to whatever height the base Table reports for this header or footer.
   */
  public final static int HEIGHT_MARGIN_ERROR=5;
  public int getHeight(){
    return super.getHeight()+HEIGHT_MARGIN_ERROR;
  }
}
