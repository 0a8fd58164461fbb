/*
 * Supplies a cached combo box of organisation types under a fixed key, with the blank item
 * selected by default, and finds one type by its display text in the shared DUMMY box's cached
 * data.
 */
package com.cyvitia.drp.clients.utils;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.component.ComboboxBeanDataInterface;
import com.cyvitia.common.component.ComboboxBeanHashMap;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.StringAccessedInterface;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public class DistComboBox extends CacheDataCombobox {
	public static final DistComboBox DUMMY = new DistComboBox() ;
	private static final long serialVersionUID = 20101109L;

	public DistComboBox(){
		super(SBTCtConstants.comboboxKey.DISTTYPECOMBOX) ;
		setAddNewActionCommand("机构类别") ;
		// Each new box starts with the blank item selected.
		setDefaultSelectedItemKey(SBTSelectionItem.SELECT_BLANK_KEY) ;
	}

	public static SBTSelectionItem getTypeTaobaoStore(){
		SBTSelectionItem rtn = null ;

		CacheDataCombobox comboBox =DistComboBox.DUMMY ;
		ComboboxBean comboBoxBean = comboBox.getComboboxBean() ;
		ComboboxBeanDataInterface beanData = comboBoxBean.getDataCollection() ;
		// Only a hash-map backed collection is scanned; with any other collection type the method
		// returns null.
		if (beanData instanceof ComboboxBeanHashMap) {
			ComboboxBeanHashMap hashMapBeanData = (ComboboxBeanHashMap) beanData ;

			Iterator<Map.Entry<Serializable,StringAccessedInterface>> iter = hashMapBeanData.entrySet().iterator() ;
			while(iter.hasNext()){
				Map.Entry<Serializable,StringAccessedInterface> entry = iter.next() ;
				Serializable key = entry.getKey() ;
				String display = entry.getValue().getDisplay() ;
				// The first entry the iteration meets whose display equals this text is returned
				// with its key; if no entry matches, the method returns null.
				if ("淘宝店".equals(display) ) {
					rtn = new SBTSelectionItem(key, display) ;
					break ;
				}
			}
		}
		return rtn ;
	}
}
