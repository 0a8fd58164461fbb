/*
 * Refreshes the company data behind a SelectCompanyWindow when an action fires. prepareAction
 * returns true, and doActionInBackground clears the cached combobox data for the window's company
 * user id and forces a server resync of that user's address bean. doneBackgroundJob then rebuilds
 * every open SelectCompanyWindow and this window's list panel.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.DistComboBox;
import com.cyvitia.common.component.DistCompanyRetailComboBox;
import com.cyvitia.common.dydata.CompanyAddrComboboxBean;

import java.awt.event.ActionEvent;

public class RefreshCompanyListener extends AsynActionListener {
	protected final SelectCompanyWindow selectCompanyWindow;

	private static final long serialVersionUID = 20070905L;

	public RefreshCompanyListener(SelectCompanyWindow selectCompanyWindow_) {
		this.selectCompanyWindow = selectCompanyWindow_;
	}

	@Override
	public boolean prepareAction(ActionEvent e) {
		return true;
	}

	@Override
	public void doActionInBackground(ActionEvent e) {
		DistCompanyRetailComboBox.removeCache(selectCompanyWindow
				.getCompanyUserId());
		DistComboBox.removeCache(selectCompanyWindow.getCompanyUserId());
		CacheDataCombobox.refreshType(SBTCtConstants.comboboxKey.DIST_COMPANY_RETAILCOMBOX);
		CompanyAddrComboboxBean.refreshDistAddrInfoMap();

		// The bean is looked up by a key built from the same company user id used to clear the
		// caches above.
		CompanyAddrComboboxBean.CompanyAddrComboboxBeanKey key = new CompanyAddrComboboxBean.CompanyAddrComboboxBeanKey(
				selectCompanyWindow.getCompanyUserId());
		ComboboxBean bean = ComboboxBean.dummy.findObject(key);
		bean.synchronizeFromServerForcing();
	}

	/**
	 * 重新刷新该窗口，并且同步刷新所有其他SelectCompanyWindow定单界面
	 */
	@Override
	public void doneBackgroundJob(ActionEvent e) {

		SelectCompanyWindow.freshAllselectCompanyWindows();

		SelectCompanyWindowListPanel listPanel = selectCompanyWindow
				.getListCompanyPanel();
		// reInit rebuilds the list from the refreshed data, and updateUI plus validate make the
		// panel and window lay out again.
		listPanel.reInit();
		listPanel.updateUI();
		selectCompanyWindow.validate();
	}

}
