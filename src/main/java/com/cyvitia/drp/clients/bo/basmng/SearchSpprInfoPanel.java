/*
 * Supplier search panel around a list table; when asked for its condition form through
 * createSearchConditionalPanel, it builds a SearchSpprConditionalPanel that keeps this panel as
 * its owner.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.component.DyDataSearchConditionalPanel;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;

/**
 * <p>
 * 供应商查询面板
 * </p>
 */
public class SearchSpprInfoPanel extends JXCSearchInfoPanel<SpprBean> {
	private static final long serialVersionUID = 20090319L;

	public SearchSpprInfoPanel(
			ShowSearchableHistListTable<SpprBean> listTable) {
		super(listTable);
	}

	@Override
	protected DyDataSearchConditionalPanel<SpprBean> createSearchConditionalPanel() {		
		return new SearchSpprConditionalPanel(this);		
	}


}
