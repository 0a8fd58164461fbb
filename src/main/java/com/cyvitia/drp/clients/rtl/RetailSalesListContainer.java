/*
 * Query list of a retail shop's purchase orders. It is one shared instance, named by
 * JXCRetailMenuPanel.TARGET_SALES_LIST, whose header panel is RetailSalesListHeaderPanel.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.drp.clients.bo.SalesListContainer;
import com.cyvitia.drp.clients.bo.SalesListHeaderPanel;

/**
 * 零售店的采购单(即总部的批发单)查询列表，使用零售的查询条件面板
 */
public class RetailSalesListContainer extends SalesListContainer {

	/**
	 * Created when the class loads, and getTheInstance always returns this object even though the
	 * constructor is public.
	 */
	public static final RetailSalesListContainer TheRetailSalesListContainer = new RetailSalesListContainer();

	public RetailSalesListContainer() {
		super();
	}

	public static RetailSalesListContainer getTheInstance() {
		return TheRetailSalesListContainer;
	}

	@Override
	public String getName() {
		return JXCRetailMenuPanel.TARGET_SALES_LIST;
	}

	@Override
	public SalesListHeaderPanel createNewHeadPanel() {
		return new RetailSalesListHeaderPanel(this);
	}

	private static final long serialVersionUID = 20070811L;
}
