/*
 * Detail panel of the sale receivable editor; it returns a new SaleReceivableItemTable from each
 * call of makeNewPayReceiveItemTable.
 */
package com.cyvitia.drp.clients.pr;

public class SaleReceivableDetailPanel extends ReceivableDetailPanel {

	private static final long serialVersionUID = 20081223L;

	protected SaleReceivableDetailPanel(SaleReceivableContainer myParentContainer_) {
		super(myParentContainer_);
	}
	
	@Override
	protected SaleReceivableItemTable makeNewPayReceiveItemTable(){
		return new SaleReceivableItemTable();
	}
}
