/*
 * Item table of the sale receivable editor. It is tied to the singleton SaleReceivableContainer
 * and uses the DySaleReceivable dummy as both its payment-receipt record and its order record.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.drp.clients.bo.OrderFashion;

public class SaleReceivableItemTable extends ReceivableItemTable {

	private static final long serialVersionUID = 20081223L;

	public SaleReceivableItemTable(){
		super("销售应收单明细表");
	}

	@Override
	public SaleReceivableContainer getTableContainer(){
		return SaleReceivableContainer.getTheInstance();
	}
	
	@Override
	protected DySaleReceivable getDUMMYPayRec(){
		return DySaleReceivable.getDUMMY();
	}
	
	@Override
	protected OrderFashion getDUMMYOrder(){
		return DySaleReceivable.getDUMMY();
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		// A cell is editable only if the table is editable, the location is valid and the column
		// allows edits. The selection column is also locked on a row whose key is a Key that
		// reports an empty row; a key of another type skips that check.
		if (isEditable() == false || isLocationValid(row, col) == false)
			return false;
		
		if (col == getSelectionColumnViewIndex()) {
			Object key = getKeyValue(row);
			if (key instanceof Key) {
				boolean isEmpty = ((Key)key).isTableRowEmpty();
				if (isEmpty)
					return false;
			}
		}
		
		JTableColumn theColumn_ = getColumn(col);
		return theColumn_.isEditable();

	}
}
