/*
 * Line table for purchase payable documents, bound to the shared payable container; both dummy
 * lookups, pay/receive and order, return the payable dummy. Its editability check blocks the
 * selection column on empty rows.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.drp.clients.bo.OrderFashion;

/**
 * 采购应付单明细表
 */
public class PurchasePayableItemTable extends ReceivableItemTable {
	
	/**
	 * 标识本类的自定义序列版本号
	 */
	private static final long serialVersionUID = 20081223L;

	public PurchasePayableItemTable() {
		super("采购应付单明细表");
	}

	public PurchasePayableContainer getTableContainer() {
		return	PurchasePayableContainer.getTheInstance();
	}
	
	protected DyPurchasePayable getDUMMYPayRec() {
		return	DyPurchasePayable.getDUMMY();
	}
	
	protected OrderFashion getDUMMYOrder() {
		return	DyPurchasePayable.getDUMMY();
	}
	
	/**
	 * 空行的选择列不可编辑，其余按列的设置决定
	 */
	 public boolean isCellEditable(int row,int col){
			// Rejecting read-only tables and out-of-range cells first means the key and column
			// lookups below only see valid positions.
			if(!isEditable() || !isLocationValid(row, col)) {
				return false;
			}
			if(col == getSelectionColumnViewIndex()) {
				Object key = getKeyValue(row);
				if(key instanceof Key) {
					boolean	isEmpty = ((Key)key).isTableRowEmpty();
					if(isEmpty) {
						return	false;
					}
				}
			}
			JTableColumn theColumn_ = getColumn(col);
			return theColumn_.isEditable();
		}

}
