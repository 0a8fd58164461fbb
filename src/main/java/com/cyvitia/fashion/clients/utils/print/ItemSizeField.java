/*
 * Print field for the size column. When the value from the parent counts as blank by GF.isBlank,
 * getValueAt falls back to the raw cell at this field's column index in the print data vector.
 */
package com.cyvitia.fashion.clients.utils.print;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.drp.clients.utils.print.OrderItemField;
import com.cyvitia.drp.clients.utils.print.PrintItemDataVector;

import java.awt.Font;

public class ItemSizeField extends OrderItemField{
	/**
	 * Public static labels that are not final, so any code can reassign them.
	 */
	public static String SIZE="尺寸";
	public static String COLOR="颜色";
	public ItemSizeField(OrderBean orderDataVector_,PrintItemDataVector printDataVector_,Font font){
		this(orderDataVector_,printDataVector_,font,SIZE);
	}
	public ItemSizeField(OrderBean orderDataVector_,PrintItemDataVector printDataVector_,Font font,String name){
		super(orderDataVector_,printDataVector_,font,SIZE);
	}
	
	public Object getValueAt(int row){
		Object rtn=super.getValueAt(row);
		if(GF.isBlank(rtn)){
			rtn=getPrintDataVector().get(row).get(getColumnIndex());
		}
		return rtn;
	}
}
