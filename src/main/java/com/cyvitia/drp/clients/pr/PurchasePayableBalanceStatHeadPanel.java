/*
 * Gives the payable balance ledger head panel its supplier-side parts: a company picker for the
 * logged-in user, the border title and the supplier label.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SelectCompanyWindow;

public class PurchasePayableBalanceStatHeadPanel extends PayReceiveBalanceStatHeadPanel {
	private static final long serialVersionUID = 20090105L;
	
	public PurchasePayableBalanceStatHeadPanel(PayReceiveBalanceStatContainer myParent) {
		super(myParent);
	}
	
	@Override
	protected SelectCompanyWindow createNewSelectCompanyWindow() {
		// The picker is scoped to the logged-in user's ID, with the flag set to true.
		return new SelectCompanyWindow(SBTCtapi.getLoginCompanyUserID(), true);
	}

	@Override
	protected String getBorderTitle() {
		return " 应 付 款 账 簿 ";
	}

	@Override
	protected void initFieldLabs() {
		labCompany.setText("供应商：");
	}

}
