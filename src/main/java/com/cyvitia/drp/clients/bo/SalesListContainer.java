/*
 * Sales order list container whose single shared instance is created on the first getTheInstance
 * call. It names the list, returns the fixed search action code 18007, and builds the sales header
 * and detail panels.
 */
package com.cyvitia.drp.clients.bo;

public class SalesListContainer extends OrderListContainer
{
	public SalesListContainer() {
		init();
	}

	private static SalesListContainer theOnlyInstance = null;

	public static SalesListContainer getTheInstance() {
		if (theOnlyInstance == null) {
			theOnlyInstance = new SalesListContainer();
		}
		return theOnlyInstance;
	}

	protected int getSearchAction() {
		return 18007;
	}

	public String getName() {
		return JXCMenuPanel.TARGET_SALES_LIST;
	}

	private void init() {
	}

	public SalesListHeaderPanel createNewHeadPanel() {
		return new SalesListHeaderPanel(this);
	}

	public SalesListDetailPanel createNewDetailPanel() {
		return new SalesListDetailPanel(this);
	}

	private static final long serialVersionUID = 20070123L;
}
