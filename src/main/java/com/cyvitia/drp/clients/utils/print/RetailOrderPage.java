/*
 * Order page for retail printing whose item table has no border and which copies a stored
 * product-name index from a previous page.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderDataVector;

import java.awt.Font;

public class RetailOrderPage extends OrderPage
{
    private int indexOfProductName = -1;
    public RetailOrderPage(OrderDataVector theOrderDataVector_,int width_in_px_,Font headerFont,Font footerFont,Font bodyFont,OrderHeaderFooter header,OrderHeaderFooter footer)
    {
        super(theOrderDataVector_,width_in_px_,headerFont,footerFont,bodyFont,header,footer);
        body.setBorder(0);
    }

    /**
     * The page must be a RetailOrderPage, or the cast throws ClassCastException; a null page
     * leaves the index unchanged.
     */
    public void parseOrderPage(OrderPage page)
    {
        if(page != null)
        {
            indexOfProductName = ((RetailOrderPage)page).indexOfProductName;
        }
   }
}
