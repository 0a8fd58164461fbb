/*
 * Condition panel for purchase payable statistics: it titles the border, relabels the inherited
 * company, pay type and pay way labels for suppliers and payment, opens the supplier window for
 * the logged-in company user and fills pay types from the same PRUtils map the search panel uses.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SelectCompanyWindow;

import java.util.HashMap;

/**
 * 采购应付款统计的条件
 */
public class PurchasePayableStatHeadPanel extends PayReceiveStatHeadPanel {
	private static final long serialVersionUID = 20080104L;

	protected PurchasePayableStatHeadPanel(PayReceiveStatContainer myParent) {
		super(myParent);
	}
	
	protected String getBorderTitle() {
		return "采 购 付 款 统 计";
	}
	
	/**
	 * 设置供应商、付款类型和付款方式的标签文字
	 */
	protected void initFieldLabs(){
		labCompany.setText("供应商：");
		labPayType.setText("付款类型：");
		labPayway.setText("付款方式：");
	}
	
	protected SelectCompanyWindow createNewSelectCompanyWindow(){
		return new SelectCompanyWindow(SBTCtapi.getLoginCompanyUserID(), true);
	}
	
	/**
	 * 采购应付款的付款类型
	 */
	protected HashMap<Integer, String> makePayTypeMap() {
		return PRUtils.getPurchasePayablePayType();
	}
}
