/*
 * Stocktake order for the simple edition, whose totals are taken over the stocktake-quantity
 * column.
 */
package com.cyvitia.drp.clients.bosim;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.drp.clients.bo.OrderCheck;

public class SIMOrderCheck extends OrderCheck {
	
	private static final long serialVersionUID = 20060805L;
	
	public SIMOrderCheck(OrderKey orderid_) {
		super(orderid_);
	}
	/*--------------------------------------------------------------------*/
	
	public float getQtyReceived(){
		// Sums the column named by getNameTotalQty.
		final String itemQtyName = this.getNameTotalQty();
		return this.getTotal(itemQtyName);
	}
		
	public float getAmountReceived(){
		final String itemQtyName = this.getNameTotalQty();
		// Also passes the sales price column name, so the amount is based on the counted quantity
		// and the sales price.
		return this.getTotal(itemQtyName , this.getNamePriceSales());
	}
	
	public void setRowExpanded(boolean b) {
		super.setRowExpanded(b);
	}
	
	/**
	 * Column name meaning "stocktake quantity", used by both totals above.
	 */
	public String getNameTotalQty(){
		return "盘点数量";
	}
	
	protected Object readResolve(){
		return super.readResolve();
	}

	public boolean isRowExpanded() {		
		return super.isRowExpanded();
	}
}
