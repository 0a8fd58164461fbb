/*
 * Builds the title band of a printed order page. Depending on the layout's anchors, the page
 * number and the print-set XML, the band holds a company logo, a title made of a company name plus
 * the order type, or both side by side. format() fills the rows through populate just before the
 * base class formats them, and makeInstance gives a new formatted copy for the same layout and
 * page.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.Html.Img;
import com.cyvitia.Html.Table;
import com.cyvitia.Html.Td;
import com.cyvitia.Html.Tr;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.OrderBean;

import java.awt.Font;

import org.jdom.Document;
import org.jdom.Element;

public class OrderPageTitleTable extends com.cyvitia.Html.Table
{
   private final OrderLayout orderLayout;
   private final int page_no;

    /**
     * populate compares page_no with 0 to decide whether parts limited by an anchor are shown.
     */
    public OrderPageTitleTable(Font font,int width_in_px_,OrderLayout orderLayout_,int page_no_)
   {
       super(font,width_in_px_);
       orderLayout = orderLayout_;
       page_no = page_no_;
   }

    /**
     * populate runs on every format call and adds a row whenever a logo or title is present.
     */
    public void format()
    {
        populate();
        super.format();
    }

    private void populate()
    {
         int page_width_in_px = getWidthInPx();
         Document dom = orderLayout.getPrintSetDom();
         Element root = dom.getRootElement();
         Element otherE = root.getChild("otherSet");
         Img logo = null;
        int anchor_logo = orderLayout.getAnchor_logo();
        // Anchor 3 suppresses the logo, anchor 0 shows it on every page, and any other value shows
        // it only when page_no is 0. Without an otherSet element there is no logo.
        if(anchor_logo != 3
              && otherE != null && (page_no == 0 || anchor_logo == 0))
        {
            String logoValue = OrderLayout.getCompanyLogoPath();
            // A path ending in noimg.gif counts as no logo. A non-blank logoCountText sets both
            // the image height and the table height in pixels, and it must parse as an int, or
            // Integer.parseInt throws NumberFormatException.
            if(logoValue != null && ! logoValue.endsWith("noimg.gif"))
            {
                logo = new Img();
                logo.setImgUrl(logoValue);
                String logoCount = otherE.getAttributeValue("logoCountText");
                if(!GF.isBlank(logoCount))
                {
                    int imgHeight = Integer.parseInt(logoCount);
                    logo.setHeight(imgHeight);
                    setHeight(imgHeight);
                }
            }
        }
        String titleHtml = null;
        int anchor_pagetitle = orderLayout.getAnchor_pagetitle();

        // The title follows the same anchor rule as the logo, using the page-title anchor.
        if(anchor_pagetitle != 3
            && (page_no == 0 || anchor_pagetitle == 0))
        {
            OrderBean theOrder = orderLayout.getOrder();
            String titleValue ;
            // When the order type string equals this fixed label, the customer company name goes
            // before it; otherwise the sales company name does.
            if("进货单".equals(theOrder.getOrderTypeString()))
                titleValue = theOrder.getCustomerCompanyName()+ theOrder.getOrderTypeString();
            else
                titleValue = theOrder.getSalesCompanyName() + theOrder.getOrderTypeString();
            // The title is kept only when the otherSet element exists.
            if(otherE != null && ! GF.isBlank(titleValue))
            {
                titleHtml = titleValue;
            }

        }
      // No row is added when there is neither a title nor a logo.
      if( ! (GF.isBlank(titleHtml) && logo == null))
      {
          Tr tr = new Tr(this);
          add(tr);
          if(GF.isBlank(titleHtml))
          {
               Td td = new Td(tr,0);
               tr.add(td);
               td.setHtmlObject(logo);
               setColumnWidthAt(0,page_width_in_px);
          }
          else if(logo == null)
          {
               Td td = new Td(tr,0);
               tr.add(td);
               td.setHtmlObject(titleHtml);
               td.setFont(getFont());
               setColumnWidthAt(0,page_width_in_px);
          }
          else{
                 // With both present, the widths split 15/70/15: an 800 px page gives 120, 560 and
                 // 120 px. The right cell holds a space to balance the logo cell.
                 int left_column_width = (int)( page_width_in_px * 0.15f);
                 int right_column_width = left_column_width;
                 int center_column_width = page_width_in_px - left_column_width - right_column_width;

                setColumnWidthAt(0,left_column_width);
                setColumnWidthAt(1,center_column_width);
                setColumnWidthAt(2,right_column_width);
                Td td0 = new Td(tr,0);
               tr.add(td0);
               td0.setHtmlObject(logo);
               Td td1 = new Td(tr,1);
               tr.add(td1);
               td1.setHtmlObject(titleHtml);
               td1.setFont(getFont());
               Td td2 = new Td(tr,2);
               tr.add(td2);
               td2.setHtmlObject(" ");
          }
         setTdAlign("center");
         setComment("页标题");
         setBorder(0);
      }
    }

    protected Table makeInstance() throws Exception
    {
             OrderPageTitleTable rtn = new OrderPageTitleTable(getFont(),getWidthInPx(),orderLayout,page_no);
             rtn.format();
             return  rtn;
    }

    public void setAlign(String align_)
   {
       super.setAlign(align_);
   }
}
