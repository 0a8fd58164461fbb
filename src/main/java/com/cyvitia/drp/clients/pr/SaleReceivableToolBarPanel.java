/*
 * Toolbar for the sale receivable container. It reuses the receivable toolbar and supplies only
 * the label and tooltip text of the automatic receipt button.
 */
package com.cyvitia.drp.clients.pr;

public class SaleReceivableToolBarPanel extends ReceivableContainerToolBar {

	private static final long serialVersionUID = 20081230L;

	public SaleReceivableToolBarPanel(SaleReceivableContainer payReceiveContainer) {
		super(payReceiveContainer);
	}

	@Override
	protected String getAutoPayDisplay() {
		return "自动收款";
	}

	@Override
	protected String getAutoPayTooltip() {
		return "为当前应收单自动收款";
	}

}
