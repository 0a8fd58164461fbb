/*
 * Search screen container for purchase payable documents, kept as a lazily created singleton. It
 * creates the payable head panel for search conditions and the detail panel for results, and
 * supplies the screen names and the action string the base container uses to run the search.
 */
package com.cyvitia.drp.clients.pr;

/**
 * 采购应付单据查询
 */

public class PurchasePayableOrderListContainer extends 	ReceivableOrderListContainer {
	private static final long serialVersionUID = 20090113L;
	/**
	 * Also returned as the action name, so the screen is identified by this title.
	 */
	public static final String PURCHASEPAYABLE_LIST = "采购应付单查询";
	
	private static PurchasePayableOrderListContainer theInstance;
    
    public static PurchasePayableOrderListContainer getTheInstance() {
    	if(theInstance == null) {
    		theInstance = new PurchasePayableOrderListContainer();
    	}
        return theInstance;
    }

    private PurchasePayableOrderListContainer() {
		super();
	}

	@Override
	protected PurchasePayableOrderListDetailPanel createNewDetailPanel() {
		return new PurchasePayableOrderListDetailPanel(this);
	}

	@Override
	protected PurchasePayableOrderListHeadPanel createNewHeadPanel() {
		return new PurchasePayableOrderListHeadPanel(this);
	}

	public String getActionName() {
		return	PURCHASEPAYABLE_LIST;
	}

	@Override
	protected String getPayReceiveContainerScreenName() {
		return "采购应付单";
	}

	@Override
	protected String getSearchActionString() {
		return "18059&mode=searchPurchasePayable";
	}

}
