/*
 * Combo box listing express companies from the cached combobox data under the
 * EXPRESSCOMAPNYCOMBOBOX key. Instances are created only through the static factory, which also
 * sets the component name. refreshType reloads that same key.
 */
package com.cyvitia.drp.clients.utils.expressprint;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.component.CacheDataCombobox;

public class ExpressCompanyComboBox extends CacheDataCombobox {

	private static final long serialVersionUID = 20080723L;

	private ExpressCompanyComboBox() {
		super(SBTCtConstants.comboboxKey.EXPRESSCOMAPNYCOMBOBOX);
	}

	public static ExpressCompanyComboBox getExpressCompanyComboBox() {
		ExpressCompanyComboBox rtn = new ExpressCompanyComboBox();
		rtn.setName("快递公司");
		return rtn;
	}

	/**
	 * Copies every item key as a string, then tests whether the given path equals one of them; an
	 * empty box returns false.
	 */
	public boolean isExpressImageExist(java.lang.String expressImgPath_) {
		int count_ = getItemCount();
		java.util.Vector<java.lang.String> keyV = new java.util.Vector<java.lang.String>();
		for (int i = 0; i < count_; i++) {
			java.lang.String key_ = getItemKeyAt(i).toString();
			keyV.add(key_);

		}
		if (keyV.contains(expressImgPath_)) {
			return true;
		}

		return false;
	}

	public static void refreshType() {
		refreshType(SBTCtConstants.comboboxKey.EXPRESSCOMAPNYCOMBOBOX);
	}

}
