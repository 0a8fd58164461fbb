/*
 * Refreshes the company data behind a SelectCompanyWindow as an asynchronous action. prepareAction
 * returns true, and doActionInBackground removes the window company's entries from both
 * distributor combobox caches, then refreshes the shared retail combobox type and the address map.
 * doneBackgroundJob then rebuilds and repaints the window's company list panel.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.client.utils.SelectCompanyWindowListPanel;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.DistComboBox;
import com.cyvitia.common.component.DistCompanyRetailComboBox;
import com.cyvitia.common.dydata.CompanyAddrComboboxBean;

import java.awt.event.ActionEvent;

public class RefreshCompanyListener extends AsynActionListener
{
	protected final SelectCompanyWindow selectCompanyWindow;	
	private static final long serialVersionUID = 20070905L;

	public RefreshCompanyListener(SelectCompanyWindow selectCompanyWindow_)
	{
		selectCompanyWindow = selectCompanyWindow_;		
	}
	@Override
	public boolean prepareAction(ActionEvent e)
	{
		return true;
	}

	@Override
	public void doActionInBackground(ActionEvent e)
	{			
		// Both removals use the company user ID read from the window when the action runs.
		DistCompanyRetailComboBox.removeCache(selectCompanyWindow.getCompanyUserId());
		DistComboBox.removeCache(selectCompanyWindow.getCompanyUserId());		
		CacheDataCombobox.refreshType(SBTCtConstants.comboboxKey.DIST_COMPANY_RETAILCOMBOX);
		CompanyAddrComboboxBean.refreshDistAddrInfoMap();
	}

	@Override
	public void doneBackgroundJob(ActionEvent e)
	{
		SelectCompanyWindowListPanel listPanel = selectCompanyWindow.getListCompanyPanel();
		// reInit rebuilds the list, and updateUI then resets the panel's Swing UI delegate.
		listPanel.reInit();
		listPanel.updateUI();
	}

}
