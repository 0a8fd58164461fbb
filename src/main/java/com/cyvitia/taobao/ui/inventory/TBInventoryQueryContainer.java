/*
 * Supplies one lazily created inventory query container. Its company ID comes from the Taobao
 * store ID, so queries are scoped to that store, and getActionName returns a fixed action label.
 */
package com.cyvitia.taobao.ui.inventory;

import com.cyvitia.drp.clients.bo.InventoryQueryContainer;
import com.cyvitia.taobao.utils.SBTTBapi;

public class TBInventoryQueryContainer extends InventoryQueryContainer {

	private static final long serialVersionUID = 20080730L;

	private static TBInventoryQueryContainer theInstance = null;

	public static TBInventoryQueryContainer getTheInstance() {
		if (theInstance == null) {
			theInstance = new TBInventoryQueryContainer();
		}
		return theInstance;
	}

	private TBInventoryQueryContainer() {
		super();
	}

	@Override
	protected int getCompanyID() {
		return SBTTBapi.getTaobaoStoreID();
	}

	public String getActionName() {
		return "\u6dd8\u5b9d\u5e93\u5b58\u67e5\u8be2";
	}

}
