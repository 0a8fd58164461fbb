/*
 * Combo box for one product base code type, keyed by a new ComboBoxBeanKey, with an optional
 * add-new command and -1 as the key when nothing is selected.
 */
package com.cyvitia.drp.clients.components;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.ComboBoxBeanKey;

public class ProductBaseMngReplaceComboBox extends CacheDataCombobox {
	private int tcode_type;
	
	private static final long serialVersionUID = 20100802L;

	public ProductBaseMngReplaceComboBox(java.lang.String screenName,
					int tcode_type_){
		super(new ComboBoxBeanKey(tcode_type_));
		tcode_type = tcode_type_;
		// The command name is screenName, an underscore and the type, so "prd" with type 2 gives
		// "prd_2"; it is set only for an own-company login.
		if((!GF.isBlank(screenName)) && SBTCtapi.isSelfCompanyLogin())
			setAddNewActionCommand(screenName + '_' + tcode_type_);
	}
	public static java.lang.String getComboBoxType(int type) {
		// For example, type 5 gives "productBase_5".
		return "productBase_" + type;
	}
	public int getCode_type() {
		return tcode_type;
	}
	@Override
	public Object getSelectedItemKey(){
		Object key = super.getSelectedItemKey();
		// A null selection key is returned as -1.
		if(key == null)
			key = -1;
		return key;
	}
	
}
