/*
 * Specializes the pay/receive balance ledger table for purchase payables: the base table is named
 * in the constructor and reads its supplier and payment column captions from the fixed strings
 * returned here.
 */
package com.cyvitia.drp.clients.pr;

/**
 * 采购应付款账簿明细表
 */
public class PurchasePayableBalanceStatResultTable extends PayReceiveBalanceStatResultTable {

	private static final long serialVersionUID = 20090105L;

	public PurchasePayableBalanceStatResultTable() {
		super("应付款账簿明细表");
	}
	
	/**
	 * Returns the shared singleton, so every instance reports to the same container.
	 */
	public PayReceiveBalanceStatContainer getTableContainer() {
		return	PurchasePayableBalanceStatContainer.getTheInstance();
	}

	public String getCompanyNameTitle() {
		return	"供应商";
	}

	public String getThisFinishedAmountTitle() {
		return	"本期已付款";
	}

	public String getEndAmountTitle() {
		return	"期末应付款";
	}

	public String getBeginAmountTitle() {
		return	"期初应付款";
	}
	
	protected String getThisIncreaseAmountTitle() {
		return  "本期增加应付款";
	}
}
