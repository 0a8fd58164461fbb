/*
 * Lays out one printed page of order lines as an HTML document built around a single-column outer
 * table. getHtml stacks optional rows (page header text, title table, a header table, the item
 * body and a footer table), then renders the table once and caches that markup in theHtml.
 * makeBody fills the body from orderColumnsToPrint for the inclusive row range begin..end, and
 * makeARow points each column at a row before its value is read. Callers set the columns, row
 * range, page numbers and flags before getHtml, and clear() drops the cache and the body so the
 * page can be built again.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.Html.StyleAttribute;
import com.cyvitia.Html.Table;
import com.cyvitia.Html.Td;
import com.cyvitia.Html.TextAttributes;
import com.cyvitia.Html.Tr;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.PrintingLayout;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.transport.Formattable;

import java.awt.Font;

public class OrderPage extends Table implements  PrintingLayout.PrintablePage
{
    /**
     * Item table placed in the middle row; clear() replaces it with a new instance that has the
     * same font, comment and border.
     */
    protected OrderBodyTable body;
    private OrderPageTitleTable title;
    private final OrderHeaderFooter header;
    private final OrderHeaderFooter footer;
    private String pageHeader;
    private String pageFooter;
    private OrderDataVector theOrderDataVector;
    /**
     * First and last data row indexes that makeBody prints, both inclusive.
     */
    private int begin;
    private int end;
    protected OrderItemField[] orderColumnsToPrint;
    private boolean printColumnTitle = true;

    /**
     * Page numbers that getHtml compares to decide whether a page-break tag follows this page.
     */
    protected int current_page;
    protected int total_page;

    private boolean showHeader = false;
    private boolean showFooter = false;
    /**
     * The outer table uses the body font and one column. The body table gets border 1 and the
     * outer table none, and a subclass may change the body border after this runs.
     */
    public OrderPage(OrderDataVector theOrderDataVector_,int width_in_px,Font headerFont,Font footerFont,Font bodyFont,OrderHeaderFooter header_,OrderHeaderFooter footer_)
    {
        super(bodyFont,width_in_px);
        header = header_;
        footer = footer_;
        body = new OrderBodyTable(bodyFont,width_in_px);
        body.setComment("订单明细数据");
        body.setDisplayComment(true);
        body.setBorder(1);
        setBorder(0);
        setOrderDataVector(theOrderDataVector_);
        setColumnCount(1);
    }
    /**
     * Forwards the width to the header, footer and body tables only; the outer table keeps the
     * pixel width given to the constructor.
     */
    public void setWidth(String width)
    {
        header.setWidth(width);
        footer.setWidth(width);
        body.setWidth(width);
    }

    public void clear()
    {
       super.clear();
       // Dropping the cached markup makes the next getHtml render the table again instead of
       // returning the previous render.
       theHtml = null;
       // The new body keeps the body font, comment and border, like the constructor.
       Font bodyFont_ = body.getFont();
       body = new OrderBodyTable(bodyFont_,this.width_in_px);
       body.setComment("订单明细数据");
       body.setDisplayComment(true);
       body.setBorder(1);
    }

    public OrderDataVector getOrderDataVector()
    {
        return theOrderDataVector;
    }

    public void setOrderDataVector(OrderDataVector theOrderDataVector_)
    {
        theOrderDataVector = theOrderDataVector_;
    }


    public int getBegin()
    {
        return begin;
    }

    public void setBegin(int begin)
    {
        this.begin = begin;
    }

    public int getEnd()
    {
        return end;
    }

    public void setEnd(int end)
    {
        this.end = end;
    }

    public void setShowFooter(boolean showFooter_)
    {
        showFooter = showFooter_;
    }

    public void setShowHeader(boolean showHeader_)
    {
        showHeader = showHeader_;
    }

    public final StringBuffer getHtml()
    {
        StringBuffer rtn = new StringBuffer();
        rtn.append("<html>\n");
        rtn.append("<head>\n");
        rtn.append("<style type=text/css>");
        rtn.append("</style> ");
        rtn.append("</head>\n");
        rtn.append("<body>\n");
        Tr row_ = null;
        Td theTd_= null;
        // The header string is wrapped in a Formattable whose toString returns it, so insertRow
        // can take plain text as a row.
        if(pageHeader != null)
            insertRow(new Formattable(){
                public void format()
                {

                }
                public String toString()
                {
                    return pageHeader;
                }
            });
        if(title != null)
            insertRow(title);
           
        // Rows are only appended, so their order is page header, title, header, body and footer,
        // each in the single column.
        if(showHeader)
        {
            row_ = new Tr(this);
            theTd_ = new Td(row_,0);
            add(row_);
            row_.add(theTd_);
            theTd_.setHtmlObject(header.clone());
        }
        // The body is filled in place before it is set into its cell, so its rows are present when
        // the outer table renders it.
        makeBody();
        row_ = new Tr(this);
        theTd_ = new Td(row_,0);
        add(row_);
        row_.add(theTd_);
        theTd_.setHtmlObject(body);

        if(showFooter)
        {
            row_ = new Tr(this);
            theTd_ = new Td(row_,0);
            add(row_);
            row_.add(theTd_);
            theTd_.setHtmlObject(footer.clone());
        }
        rtn.append("<div>");
        // The markup comes from the cache, so a second call without clear() gets the first render.
        rtn.append(getTheHtml());
        if(pageFooter != null)
            rtn.append(pageFooter);
        rtn.append("</div>");
        // With total_page 3, current_page 1 calls getPageBreak(2,3) and emits a p tag, while
        // current_page 2 calls getPageBreak(3,3) and emits nothing. The p tag works with the style
        // appended below, which forces a page break after every p element.
        if(current_page <= total_page)
        {
           rtn.append(getPageBreak(current_page+1,total_page));
            rtn.append("\n");
        }
        rtn.append("</body>\n");
        rtn.append("</html>\n");
        rtn.append("<style>p {page-break-after: always}</style>");
        return rtn;
    }

    private String getPageBreak(int current_page, int total_page)
    {
        String rtn = "";
        if(current_page < total_page)
            rtn += "\n" + "<p>";
        return rtn;
    }


    private String theHtml;
    private String getTheHtml()
    {
        if(theHtml == null)
            theHtml = super.getHtml().toString();
        return theHtml;
    }

    public Table getTitle()
    {
        return title;
    }

    public void setTitle(OrderPageTitleTable title_)
    {
        title = title_;
    }

    public OrderItemField[] getOrderColumnsToPrint()
    {
        return orderColumnsToPrint;
    }

    public void setOrderColumnsToPrint(OrderItemField[] orderColumnsToPrint)
    {
        this.orderColumnsToPrint = orderColumnsToPrint;
    }

    public boolean isPrintColumnTitle()
    {
        return printColumnTitle;
    }

    public void setPrintColumnTitle(boolean printColumnTitle)
    {
        this.printColumnTitle = printColumnTitle;
    }

    public String getPageHeader()
    {
        return pageHeader;
    }

    public void setPageHeader(String header_)
    {
        pageHeader = header_;
    }


    public String getPageFooter()
    {
        return pageFooter;
    }

    public void setPageFooter(String footer_)
    {
        pageFooter = footer_;
    }

    /**
     * With no columns set, this returns and the body gets no rows. Fonts and non-blank widths are
     * applied by column index, so a null column leaves a gap at its index and later columns do not
     * shift.
     */
    protected void makeBody()
    {
        if(orderColumnsToPrint == null ||  orderColumnsToPrint.length < 1)
            return;
        for(int col_ = 0;col_ < orderColumnsToPrint.length;col_++)
        {
            OrderItemField theItem = orderColumnsToPrint[col_];
            if(theItem == null)
                continue;
            if(theItem instanceof TextAttributes)
            {
                ((TextAttributes)theItem).setFont(getFont());
            }
            String width = theItem.getWidthString();
            if(! GF.isBlank(width))
                body.setColumnWidthAt(col_,width);
        }
        // The column title row goes in through insertRow before any data rows are added.
        if(printColumnTitle)
        {
            Object[] columntitle_ = makeTitle();
            body.insertRow(columntitle_);
        }
        Tr theTr_ = null;
        // begin 0 and end 9 give ten rows; an end below begin gives none.
        for(int i = begin; i <= end; i++)
        {
            theTr_ = makeARow(body,i);
            body.add(theTr_);
        }
    }

    /**
     * Hook that does nothing here; RetailOrderPage overrides it to copy state from another page.
     */
    public void parseOrderPage(OrderPage page)
    {
    }

    /**
     * The array matches the column array in length, and null columns leave null entries so each
     * title stays at its column's index. It needs orderColumnsToPrint to be non-null, which
     * makeBody checks before calling it.
     */
    protected Object[] makeTitle()
    {
        Object[] columntitle_ = new Object[orderColumnsToPrint.length];
        for(int col_ = 0;col_ < orderColumnsToPrint.length;col_++)
        {
            OrderItemField theItem = orderColumnsToPrint[col_];
            if(theItem == null)
                continue;
            columntitle_[col_] = theItem.getFormatedColumnHeaderString();
        }
        return columntitle_;
    }

    /**
     * For each non-null column, the field is first given rowIndex and the page font, then the cell
     * gets the column width as an inline style and the column's value for that row. A null column
     * adds no cell, so the row then has fewer cells than there are columns.
     */
    protected Tr makeARow(Table table,int rowIndex)
    {
        OrderItemField[] columns = orderColumnsToPrint;
        Tr theTr_ = new Tr(table);
        OrderItemField item = null;
        Td theTd_ = null;
        for(int columnIndex = 0;columnIndex < columns.length;columnIndex++)
        {
           theTd_ = new Td(theTr_,columnIndex);
           if( (item = columns[columnIndex]) != null)
           {
                setFieldAttribute(item, rowIndex);
                StyleAttribute theStyleAttr_ = theTd_.getStyleAttribute();
                theStyleAttr_.addValue("width:" + item.getWidthString());
                Object tdContent = columns[columnIndex].getValueAt(rowIndex);
                theTd_.setHtmlObject(tdContent);
                theTr_.add(theTd_);
           }
        }
        return theTr_;
    }

    protected void setFieldAttribute(OrderItemField field,int rowIndex)
    {
        field.setRow_index(rowIndex);
        if(field instanceof TextAttributes)
        {
            ((TextAttributes)field).setFont(getFont());
        }
    }
    public void setBodyFont(Font font)
    {
        body.setFont(font);
    }

    public int getCurrent_page()
    {
        return current_page;
    }

    public void setCurrent_page(int current_page)
    {
        this.current_page = current_page;
    }

    public int getTotal_page()
    {
        return total_page;
    }

    public void setTotal_page(int total_page)
    {
        this.total_page = total_page;
    }

    /**
     * The printable area is reported as the table's own pixel width and height.
     */
    public int getPrintableAreaWidth()
    {
         return getWidthInPx();
    }

    public int getPrintableAreaHeight()
    {
       return getHeight();
    }

    /**
     * Returns the whole wrapped document, so each call runs the full getHtml build, including
     * makeBody.
     */
    public String getText()
    {
        return getHtml().toString();
    }
}
