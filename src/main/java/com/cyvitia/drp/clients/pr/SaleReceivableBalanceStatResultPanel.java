/*
 * Result panel of the receivable balance ledger: it sets its border title and creates a new
 * SaleReceivableBalanceStatResultTable on each call of makeNewStatResultTable.
 */
package com.cyvitia.drp.clients.pr;

public class SaleReceivableBalanceStatResultPanel extends PayReceiveBalanceStatResultPanel {

	private static final long serialVersionUID = 20090105L;

	protected SaleReceivableBalanceStatResultPanel(PayReceiveBalanceStatContainer myParent) {
		super(myParent);
	}

	@Override
	protected String getBorderTitle(){
		return "应收款帐簿明细";
	}
	@Override
	protected PayReceiveBalanceStatResultTable makeNewStatResultTable() {
		return new SaleReceivableBalanceStatResultTable();
	}
}
