/*
 * Defines an order-item print field whose header is a fixed buyer-nickname label. The same label
 * text is also what sizes the column's minimum width.
 */
package com.cyvitia.taobao.ui.print;

import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.drp.clients.utils.print.OrderItemField;
import com.cyvitia.drp.clients.utils.print.PrintItemDataVector;

import java.awt.Font;

public class ItemBuyerNick extends OrderItemField {   
    
    public ItemBuyerNick(OrderBean printOrder, PrintItemDataVector printDataVector_, Font font) {
		this(printOrder, printDataVector_, font, printOrder.getWholeSalePrice());
	}
    
    public ItemBuyerNick(OrderBean printOrder, PrintItemDataVector printDataVector_, Font font, String name) {
    	super(printOrder, printDataVector_, font, "买家昵称");
    }
    
    /**
     * Returns the fixed header text, so the minimum column width is computed from the label rather
     * than from order data.
     */
    protected String getStringForMinColWidComputation(){
        return "买家昵称";
    }
    
}
