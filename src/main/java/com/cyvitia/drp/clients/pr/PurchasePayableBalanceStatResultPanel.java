/*
 * Gives the payable balance ledger result panel its detail title and its table, a
 * PurchasePayableBalanceStatResultTable.
 */
package com.cyvitia.drp.clients.pr;

public class PurchasePayableBalanceStatResultPanel extends PayReceiveBalanceStatResultPanel {
	private static final long serialVersionUID = 20090105L;

	public PurchasePayableBalanceStatResultPanel(PayReceiveBalanceStatContainer myParent) {
		super(myParent);
	}

	@Override
	protected String getBorderTitle() {
		return " 应 付 款 帐 簿 明 细 ";
	}

	@Override
	protected PayReceiveBalanceStatResultTable makeNewStatResultTable() {
		return new PurchasePayableBalanceStatResultTable();
	}
		
}
