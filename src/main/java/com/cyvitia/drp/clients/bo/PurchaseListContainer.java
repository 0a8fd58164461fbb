/*
 * Drives the purchase order list screen. It supplies the purchase header and detail panels and the
 * search action code, and it appends the logged-in company's ID to the inherited search query
 * string. One shared instance is created on first request.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTCtapi;

/**
 * 采购单查询栏面板
 */
public class PurchaseListContainer extends OrderListContainer{
	@Override
	public String getName() {
		return "采购单列表" ;
	}

	private static PurchaseListContainer theOnlyInstance=null;
	
	/* * * * * * * * * * * * * * * * *  */
	/*          构造方法             */
	/* * * * * * * * * * * * * * * * * */
	protected PurchaseListContainer() {
		init();
	}
	
	/*******************************************
	 * @return 返回唯一的实例
	 */
	public static PurchaseListContainer getTheInstance() {
		if (theOnlyInstance == null) {
			theOnlyInstance = new PurchaseListContainer();
		}
		return theOnlyInstance;
	}

	private static final long serialVersionUID = 20070123L;

	protected int getCompanyID() {
		return SBTCtapi.getLoginCompanyUserID();
	}
	
	@Override
	protected String getSearchActionString() {
		// Adds the login company to the search request; for example, a login company ID of 42
		// appends &companyID=42 to whatever the superclass returns.
		return super.getSearchActionString()+
			"&companyID="+getCompanyID();
	}

	
	private void init() {
	}

	public PurchaseListHeaderPanel createNewHeadPanel() {
		return new PurchaseListHeaderPanel(this);
	}

	@Override
	protected PurchaseListDetailPanel createNewDetailPanel() {
		return new PurchaseListDetailPanel(this);
	}

	@Override
	protected int getSearchAction() {
		return 18009;
	}

}
