/*
 * Draws one express waybill page from a sender record, a receiver record and a print layout. The
 * layout supplies the font size, the page size and a map from field names to boxes. For each
 * field, print reads the value from the receiver or sender record, wraps it into fixed-width lines
 * and draws it inside that field's box. The whole layout is scaled to fit the printer's imageable
 * area. setBookIndex chooses the single page index this printable answers to, so several instances
 * can share one multi-page job.
 */
package com.cyvitia.drp.clients.utils.expressprint2;

import com.cyvitia.common.dydata.ExpressInfo;
import com.cyvitia.common.dydata.ExpressPrintField;
import com.cyvitia.drp.clients.utils.expressprint.ExpressFieldLocation;
import com.cyvitia.drp.clients.utils.expressprint.PrintLayout4Express;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.HashMap;
import java.util.Iterator;

public class ExpressPrintable2
    implements Printable {
//打印快递此单
	
  private ExpressInfo theDeliverInfoData;

  private ExpressInfo theReceiverInfoData;

  private PrintLayout4Express thePrintLayout;

  /**
   * Page index that print answers to; it starts at 0 until setBookIndex changes it.
   */
  private int bookIndex = 0;

  public ExpressPrintable2(ExpressInfo theDeliverInfoData_,
                          ExpressInfo theReceiverInfoData_,
                          PrintLayout4Express printLayout) {
    theDeliverInfoData = theDeliverInfoData_;
    theReceiverInfoData = theReceiverInfoData_;
    thePrintLayout = printLayout;
  }

  public void setBookIndex(int index) {
    bookIndex = index;
  }

  public int print(Graphics g, PageFormat pf, int pageIndex) throws
      PrinterException {
    // Any other index gets NO_SUCH_PAGE, so an instance prints at most one page.
    if (pageIndex != bookIndex) {
      return Printable.NO_SUCH_PAGE;
    }
    int FONTSIZE = thePrintLayout.getExpressFontSize();
    ExpressInfo theReceiverData = theReceiverInfoData;
    ExpressInfo tbSenderExpressInfo = theDeliverInfoData;
    try {
      Graphics2D g2 = (Graphics2D) g;
      g2.translate( pf.getImageableX(), pf.getImageableY());
      // Scale first to fill the imageable width, then shrink if the height would overflow.
      // Example: imageable area 500×550 and layout 1000×1200 give 0.5 first; 0.5×1200 = 600 > 550,
      // so the scale becomes 550/1200 ≈ 0.458.
      double scaleValue = pf.getImageableWidth() /
          (double) thePrintLayout.getExpressWidth();
      if (scaleValue * thePrintLayout.getExpressHeight() >
          pf.getImageableHeight()) {
        scaleValue = pf.getImageableHeight() /
            (double) thePrintLayout.getExpressHeight();
      }
      g2.scale(scaleValue, scaleValue);
      // Font size is in layout units and is scaled together with the positions.
      g2.setFont(new Font("宋体", Font.PLAIN, FONTSIZE));
      g2.setColor(Color.black);
      HashMap<String, ExpressFieldLocation> map = thePrintLayout.getField_map();
      Iterator<String> it = map.keySet().iterator();
      while (it.hasNext()) {
        String field_name =  it.next();
        // The field definition is looked up by name; its receiver flag decides which record
        // supplies the text.
        ExpressPrintField field = ExpressPrintLayout2.
            getExpressPrintFieldByName(field_name);
        ExpressFieldLocation location = map.get(field_name);
        String fieldValue = null;
        if (field.isReceiver()) {
          fieldValue = field.getValue(theReceiverData);
        }
        else {
          fieldValue = field.getValue(tbSenderExpressInfo);
        }
        if (fieldValue == null) {
          fieldValue = "";
        }
        // Each character is taken as FONTSIZE wide. Example: a 120×50 box with font 12 holds 10
        // characters per line and 4 lines; a 23-character value gives min(4, 3) = 3 lines, cut at
        // 0–10, 10–20 and 20–23. Text beyond the box height is not drawn.
        int LINE_COUNT = location.getWidth() / FONTSIZE;
        int length = fieldValue.length();
        int maxLine = Math.min(location.getHeight() / FONTSIZE,
                               length / LINE_COUNT + 1);
        int loc_Y = location.getY();
        for (int i = 0; i < maxLine; i++) {
          int endIndex = (i + 1) * LINE_COUNT;
          if (endIndex > length) {
            endIndex = length;
          }
          String subStr = fieldValue.substring(i * LINE_COUNT, endIndex);
          g2.drawString(subStr, location.getX(), loc_Y);
          loc_Y += FONTSIZE;
        }
      }
      return Printable.PAGE_EXISTS;
    }
    catch (Exception ex) {
      // Any failure is rethrown as a PrinterException that carries only the original message.
      throw new PrinterException(ex.getMessage());
    }
  }

}
