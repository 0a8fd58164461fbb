/*
 * Combo box for print layout templates that has no add-new button and swaps in a throttled refresh
 * menu item. The item works in three steps: prepareAction saves the current selection and refuses
 * if the bound bean is less than 180000 ms old, doActionInBackground reloads the data, and
 * doneBackgroundJob fires the bean's change event and puts the saved selection back.
 */
package com.cyvitia.drp.clients.components;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.ComboBoxItemMenu;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.drp.clients.utils.print.OrderLayoutSetting;

import java.awt.event.ActionEvent;
import java.io.Serializable;

public class PrintsetProgramCacheDataCombobox extends CacheDataCombobox {

	private static final long serialVersionUID = 20111209L;

	public PrintsetProgramCacheDataCombobox(PrintsetProgramBeanKey key){
		super(key);
	}
	/**
	 * 套印模板没有“新增”按钮。
	 */
	@Override
	protected KeyAccessed.KeyAccessedInterface makeNewSelectionItem(Serializable key, java.lang.String display) {
		// The key itself is cast to OrderLayoutSetting and used as the selection item, so a key of
		// any other type throws ClassCastException.
		return (OrderLayoutSetting)key;
	}
	@Override
	public void addNewButton(){
	}
	@Override
	protected ComboBoxItemMenu getRefreshButtonItemMenu(java.lang.String title){
		return new ComboBoxItemMenu(title){
			Object selectedItem;
			private ComboboxBean dataBean;
			private static final long serialVersionUID = 20091120L;
			@Override
			public boolean prepareAction(ActionEvent e) {
				selectedItem = getSelectedItem();
				dataBean = getComboboxBean();
				// 180000 ms is the 180 seconds named in the message; returning false cancels the
				// refresh before any background work starts.
				if(dataBean != null && ! dataBean.isOlder(180000L)){
					java.lang.String message = "<html>下拉框刚刷新过，请不要频繁刷新。<br>" +
							"<font size=-1>(每两次刷新的时间间隔不小于180秒)</font></html>";
					FunctionWindow.showDialogAndWait(message);
					return false;
				}
				dataBean.setReadingData(true);
				return true;
			}

			@Override
			public void doActionInBackground(ActionEvent e) {
				actUponRefreshButton();
			}

			@Override
			public void doneBackgroundJob(ActionEvent e) {
				dataBean.fireValueChangeEvent();
				// Restores the selection captured in prepareAction, after the reloaded data has
				// been announced.
				setSelectedItem(selectedItem);
			}
		};
	
	}

}
