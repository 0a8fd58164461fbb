/*
 * Search info panel for DyDist records over a searchable history list table. It supplies a
 * SearchDistConditionalPanel as its condition form, passing itself to that form as the owner.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.component.DyDataSearchConditionalPanel;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.dydata.DyDist;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;

public class SearchDistInfoPanel extends JXCSearchInfoPanel<DyDist> {
	private static final long serialVersionUID = 20090319L;

	public SearchDistInfoPanel(ShowSearchableHistListTable<DyDist> listTable) {
		super(listTable);
	}
	
	@Override
	protected DyDataSearchConditionalPanel<DyDist> createSearchConditionalPanel()
	{
		return new SearchDistConditionalPanel(this);
	}
}
