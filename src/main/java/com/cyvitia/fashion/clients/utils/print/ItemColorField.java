/*
 * Print column for item color, named by the COLOR constant unless another name is given, which
 * reads its values through the inherited field unchanged.
 */
package com.cyvitia.fashion.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.drp.clients.utils.print.OrderItemField;
import com.cyvitia.drp.clients.utils.print.PrintItemDataVector;

import java.awt.Font;

public class ItemColorField extends OrderItemField {
    /**
     * Also used as the column-name key in the layout's field lists and default settings.
     */
    public static final String COLOR = "颜色";

	public ItemColorField(OrderBean orderDataVector_, PrintItemDataVector printDataVector_, Font font) {
		this(orderDataVector_, printDataVector_, font, COLOR);		
	}

	public ItemColorField(OrderBean orderDataVector_, PrintItemDataVector printDataVector_, Font font, String name) {
		super(orderDataVector_, printDataVector_, font, name);
	}

	@Override
	public Object getValueAt(int row) {
		return super.getValueAt(row);
	}
}
