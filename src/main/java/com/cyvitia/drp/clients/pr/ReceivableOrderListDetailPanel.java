/*
 * Base detail panel for a receivable order list: it holds a result table that subclasses build
 * through makeNewOrderListResultTable, and it reaches its owning container by casting the list
 * container handed to the constructor.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.drp.clients.bo.OrderListDetailPanel;

public abstract class ReceivableOrderListDetailPanel extends
		OrderListDetailPanel {

	private static final long serialVersionUID = 2012002L;
	
	protected ReceivableOrderListDetailPanel(ReceivableOrderListContainer parentContainer) {
		super(parentContainer);
	}

	public ReceivableOrderListContainer getParentContainer(){
		return (ReceivableOrderListContainer)getListContainer();
	}
	
	@Override
	protected String getExcelTopTitle() {
		return null;
	}

	@Override
	protected ReceivableOrderListResultTable initTableObject() {
		return makeNewOrderListResultTable();
	}

	protected abstract String getBorderTitle();

	protected abstract ReceivableOrderListResultTable makeNewOrderListResultTable();

}
