/*
 * Receivable statistics table built on the purchase-payable table. It swaps in receivable column
 * identifiers and its own total-amount title.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.drp.clients.pr.PurchasePayableStatTable;
import com.cyvitia.drp.clients.pr.SaleReceivableStatResultPanel;

public class SaleReceivableStatTable extends PurchasePayableStatTable {

	private static final long serialVersionUID = 20121217L;

	public SaleReceivableStatTable(SaleReceivableStatResultPanel resultPanel) {
		super(resultPanel);
	}
	@Override
	protected StatTableColumnIdentifiers makeTableColumnIdentifiers() {
		return new SaleReceivableStatObject.SaleReceivableStatColumnIdentifiers();
	}

	@Override
	public String getTotalAmountTitle(){
		return"应付金额";
	}

}
