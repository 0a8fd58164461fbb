/*
 * Order item table for retail orders, always shown in two-dimensional form, with TBOrderRetail
 * supplying the dummy order.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.dydata.TBOrderRetail;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.drp.clients.bo.JOrderItemTable;
import com.cyvitia.drp.clients.bo.OrderFashion;

public class TBRetailOrderItemTable extends JOrderItemTable {
	private static final long serialVersionUID = 20121016L; 
	public TBRetailOrderItemTable() {
		super("手工单明细表");
	}

	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn column) {
		String columnName_ = column.getColumnName(); 
		if(columnName_.compareTo("颜色")==0){
			return false;
		} else if(columnName_.compareTo("尺寸")==0){
			return false;
		} else {
			return super.isColumnVisibleByDefault(column);
		}
	}

	@Override
	public boolean toShow2DTable() {
		return true;
	}
	
	@Override
	protected OrderFashion getDUMMYOrder()
	{
		return TBOrderRetail.getDUMMY();
	}
}
