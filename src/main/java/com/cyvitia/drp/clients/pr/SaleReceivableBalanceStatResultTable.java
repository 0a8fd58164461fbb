/*
 * Sets the customer, beginning, increase, collected and ending amount column titles for the
 * receivable balance ledger table.
 */
package com.cyvitia.drp.clients.pr;

public class SaleReceivableBalanceStatResultTable extends PayReceiveBalanceStatResultTable {

	private static final long serialVersionUID = 20080105L;
	
	public SaleReceivableBalanceStatResultTable(){
		super("应收款帐簿明细");
	}
	
	@Override
	public PayReceiveBalanceStatContainer getTableContainer(){
		return SaleReceivableBalanceStatContainer.getTheInstance();
	}

	@Override
	public String getCompanyNameTitle() {
		return "客户";
	}

	@Override
	public String getThisFinishedAmountTitle() {
		return "本期收回款";
	}

	@Override
	public String getEndAmountTitle() {
		return "期末应收款";
	}

	@Override
	public String getBeginAmountTitle() {
		return "期初应收款";
	}

	@Override
	protected String getThisIncreaseAmountTitle() {
		return "本期应收款";
	}
}
