/*
 * Single shared list container for transfer orders. It supplies the transfer-specific header and
 * detail panels, the list name and the search action code to the OrderListContainer base class.
 */
package com.cyvitia.drp.clients.bo;

public class AttemperListContainer extends OrderListContainer {

	private static final long serialVersionUID = 20070123L;

	/**
	 * Private, so getTheInstance is the only way to get an instance.
	 */
	private AttemperListContainer(){
		init();
	}
	public static AttemperListContainer getTheInstance() {
		if (theOnlyInstance == null)
			theOnlyInstance = new AttemperListContainer();
		return theOnlyInstance;
	}
	@Override
	public String getName() {
		return "调拨单列表";
	}
	private void init() {
	}
	@Override
	public AttemperListHeaderPanel createNewHeadPanel() {
		return new AttemperListHeaderPanel(this);
	}
	@Override
	public AttemperListDetailPanel createNewDetailPanel() {
		return new AttemperListDetailPanel(this);
	}
	/**
	 * Starts null, so the first call to getTheInstance builds the instance and later calls reuse
	 * it.
	 */
	private static AttemperListContainer theOnlyInstance = null;
	@Override
	protected int getSearchAction() {
		return 18019;
	}
	
}
