/*
 * Condition panel for sale receivable statistics. It sets the border title and the customer, pay
 * type and pay way labels. It opens the company picker for the logged-in company user and takes
 * pay types from PRUtils.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SelectCompanyWindow;

import java.util.HashMap;

public class SaleReceivableStatHeadPanel extends PayReceiveStatHeadPanel {

	private static final long serialVersionUID = 20080104L;

	protected SaleReceivableStatHeadPanel(PayReceiveStatContainer myParent) {
		super(myParent);
	}

	@Override
	protected String getBorderTitle() {
		return "销 售 收 款 统 计";
	}

	@Override
	protected void initFieldLabs() {
		// The labCompany, labPayType and labPayway fields are set here; the panel itself and the
		// super constructor get no references to them in this file.
		labCompany.setText("客 户：");
		labPayType.setText("收款类型：");

		labPayway.setText("收款方式：");
	}

	@Override
	protected SelectCompanyWindow createNewSelectCompanyWindow() {
		// The picker is scoped to the logged-in company user's ID, with the flag passed as false.
		return new SelectCompanyWindow(SBTCtapi.getLoginCompanyUserID(), false);
	}

	@Override
	protected HashMap<Integer, String> makePayTypeMap() {
		return PRUtils.getSaleReceivablePayType();
	}

}
