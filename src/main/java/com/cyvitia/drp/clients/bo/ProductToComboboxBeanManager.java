/*
 * Keeps one shared manager that feeds product beans into combo-box data.
 * fireSuccessfullySavedEvent wraps a saved product's key in a DataProcessedEvent and passes the
 * event and the bean to the inherited finishProcessDyData with a true flag. The override adds the
 * product-number combo key to the list of related keys the base class collects.
 */
package com.cyvitia.drp.clients.bo;

import com.pack.utils.scheduler.DataProcessedEvent;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.component.DyDataToComboboxBeanManager;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.drp.clients.components.ProductNoComboboxBeanKey;

import java.util.ArrayList;

public class ProductToComboboxBeanManager extends DyDataToComboboxBeanManager {
	private static ProductToComboboxBeanManager TheInstance;
	private static final long serialVersionUID = 20110802L;
	public static ProductToComboboxBeanManager getTheInstance() {
		if(TheInstance==null)
			TheInstance = new ProductToComboboxBeanManager();
		return TheInstance;
	}
	public void fireSuccessfullySavedEvent(ProductBean productbean) {
		DataProcessedEvent e_ = new DataProcessedEvent(productbean.getKey());
		finishProcessDyData(e_, productbean, true);
	}
	/**
	 * The constructor is private, so instances come only from getTheInstance.
	 */
	private ProductToComboboxBeanManager() {
		
	}
	@Override
	protected void addCloseRelatedComboboxBeanKeys(
			ArrayList<ComboBoxBeanKey> closeRelatedComboboxBeanKeys) {
		closeRelatedComboboxBeanKeys.add(ProductNoComboboxBeanKey.THEINSTANCE);
	}
}
