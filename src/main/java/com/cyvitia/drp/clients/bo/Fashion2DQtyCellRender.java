/*
 * Renderer that shows, for each row, the total of one named 2D quantity type from the order,
 * formatted by Qty.getDisplay. The cell shows empty text when there is no order or no data for
 * that row.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.sbttable.JTableCellRender;
import com.cyvitia.common.transport.Fashion2DData;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

public class Fashion2DQtyCellRender extends JTableCellRender {

	public Fashion2DQtyCellRender(String type_) {
		super(5);
		setHorizontalAlignment(SwingConstants.CENTER);
		type = type_;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// A ClassCastException follows if the table does not implement TableWithOrderFashion.
		TableWithOrderFashion tableWithOrder_ = (TableWithOrderFashion) table;
		
		String qty_text_;
		OrderFashion order_ = tableWithOrder_.getOrder();
		// The view row is mapped to the model row, so sorting or filtering still reads the right
		// order row.
		int rowModelIndex_ = table.convertRowIndexToModel(row);
		if (order_==null) {
			qty_text_="";
		} else {
		Fashion2DData f2d_data_ = order_.getFashion2DData(type, rowModelIndex_);
		if (f2d_data_==null) {
			qty_text_="";
		} else {
		   qty_text_ = Qty.getDisplay(f2d_data_.getTotal());
		}
		}
		Component rtn = super.getTableCellRendererComponent(table,
				qty_text_, isSelected, hasFocus, row,
				column);
		return rtn;
	}

	public interface TableWithOrderFashion {
		public OrderFashion getOrder();
	}

	private final String type;

	private static final long serialVersionUID = 201403301L;
}
