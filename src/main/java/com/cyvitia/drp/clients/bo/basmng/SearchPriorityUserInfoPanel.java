/*
 * Search info panel for a PriorityUser history list that has no condition form, since
 * createSearchConditionalPanel returns null. It sets its title panel's preferred size to 0 by 0.
 * Its data preparation task reads the table data from the history list table.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.DyDataSearchConditionalPanel;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.dydata.PriorityUser;
import com.cyvitia.common.sbttable.LocalHistTable;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;

import java.awt.Dimension;

public class SearchPriorityUserInfoPanel extends JXCSearchInfoPanel<PriorityUser> {
	private static final long serialVersionUID = 20090319L;

	public SearchPriorityUserInfoPanel(ShowSearchableHistListTable<PriorityUser> listTable) {
		super(listTable);
	}
	
	@Override
	protected DyDataSearchConditionalPanel<PriorityUser> createSearchConditionalPanel()
	{
		return null;
	}
	
	@Override
	protected SBTClientPanel getTitlePanel()
	{
		SBTClientPanel theTitlePanel = super.getTitlePanel();
		theTitlePanel.setPreferredSize(new Dimension(0, 0));
		return theTitlePanel;
	}
	
	protected RunnableOnce createDataPreparationTask()
	{
		RunnableOnce r = new RunnableOnce(){
			public Status doRun()
			{
				LocalHistTable<PriorityUser> listTable = getHistListTable();
				// The result of getAbstractTableData is discarded; only the call itself matters
				// here.
				listTable.getAbstractTableData();
				// The task reports SUCCESSFULLY_RUN whenever getAbstractTableData returns without
				// throwing.
				return Status.SUCCESSFULLY_RUN;
			}};
		return r;
	}
}
