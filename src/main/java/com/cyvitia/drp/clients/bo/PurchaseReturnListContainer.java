/*
 * Singleton list screen for purchase returns that plugs purchase-specific header and detail panels
 * into ReturnListContainer and supplies its own search action code.
 */
package com.cyvitia.drp.clients.bo;

public class PurchaseReturnListContainer extends ReturnListContainer{
	private static final long serialVersionUID = 20090623L;

	private static PurchaseReturnListContainer theOnlyInstance = null ;
	/**
	 * The first call creates the instance, and every later call returns that same one.
	 */
	public static PurchaseReturnListContainer getTheInstance() {
		if ( theOnlyInstance == null )
			theOnlyInstance = new PurchaseReturnListContainer() ;
		return theOnlyInstance ;
	}
	@Override
	public ReturnListHeaderPanel createNewHeadPanel() {
		return new PurchaseReturnListHeaderPanel(this);
	}
	@Override
	public ReturnListDetailPanel createNewDetailPanel() {
		return new PurchaseReturnListDetailPanel(this);
	}
	@Override
	protected int getSearchAction() {
		return 18023;
	}
}
