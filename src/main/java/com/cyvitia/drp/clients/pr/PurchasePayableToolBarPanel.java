/*
 * Payable toolbar that reuses the receivable toolbar and only changes the auto-payment button text
 * and tooltip to payment wording.
 */
package com.cyvitia.drp.clients.pr;

/**
 * 采购应付款管理工具栏面板
 */
public class PurchasePayableToolBarPanel extends ReceivableContainerToolBar {
	private static final long serialVersionUID = 20081230L;

	public PurchasePayableToolBarPanel(PurchasePayableContainer payReceiveContainer) {
		super(payReceiveContainer);
	}
	
	protected String getAutoPayDisplay(){
		return "自动付款";
	}
	
	protected String getAutoPayTooltip(){
		return "为当前应付单自动付款";
	}
}
