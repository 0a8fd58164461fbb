/*
 * List container for wholesale returns. It keeps one lazily created instance and supplies its
 * header panel, detail panel and a fixed search action code to ReturnListContainer.
 */
package com.cyvitia.drp.clients.bo;

/**
 * 批发退货单查询与编辑界面
 */
public class SalesReturnListContainer extends ReturnListContainer{
	private static final long serialVersionUID = 20090623L;
	private static SalesReturnListContainer theOnlyInstance = null;
	
	public static SalesReturnListContainer getTheInstance() {
		// Created on the first call and reused afterwards.
		if(theOnlyInstance==null) {
			theOnlyInstance = new SalesReturnListContainer();
		}
		return theOnlyInstance;
	}

	@Override
	public ReturnListHeaderPanel createNewHeadPanel() {
		return new SalesReturnListHeaderPanel(this);
	}

	@Override
	public ReturnListDetailPanel createNewDetailPanel() {
		return new SalesReturnListDetailPanel(this);
	}
	
	@Override
	protected int getSearchAction() {
		return 18022;
	}
}
