/*
 * Head panel of the receivable balance ledger: it sets the border title and the company label
 * text, and creates its company picker for the logged-in company user, passing false as the second
 * argument.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SelectCompanyWindow;

public class SaleReceivableBalanceStatHeadPanel extends PayReceiveBalanceStatHeadPanel {

	private static final long serialVersionUID = 20090105L;

	public SaleReceivableBalanceStatHeadPanel(PayReceiveBalanceStatContainer myParent) {
		super(myParent);
	}

	@Override
	protected SelectCompanyWindow createNewSelectCompanyWindow() {
		return new SelectCompanyWindow(SBTCtapi.getLoginCompanyUserID(), false);
	}

	@Override
	protected String getBorderTitle() {
		return " 应 收 款 账 簿 ";
	}

	@Override
	protected void initFieldLabs() {
		labCompany.setText("客 户：");
	}
}
