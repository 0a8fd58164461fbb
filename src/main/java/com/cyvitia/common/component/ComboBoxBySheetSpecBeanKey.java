/*
 * Keys the sheet-spec combo bean by company: the combo value is always SHEET_SPEC_COMBOX, so only
 * the company id differs between keys.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.dydata.CacheableDataManager;

public class ComboBoxBySheetSpecBeanKey extends ComboBoxBeanKey {

	private final int	company_id;
	
	public static void registerClassTypeDummy() {
		CacheableDataManager.registerClassTypeDummy(ComboboxBeanSheetSpec.class,
				ComboboxBeanSheetSpec.dummy, ComboBoxBySheetSpecBeanKey.class);
	}
	
	public ComboBoxBySheetSpecBeanKey(long company_id_) {
		super(SBTCtConstants.comboboxKey.SHEET_SPEC_COMBOX.getIntValue());
		// The company id is narrowed to int; NULL_KEY passes Integer.MIN_VALUE as its company.
		company_id = (int) company_id_;
	}

	/**
	 * Each company's key is its own, as ComboBoxByCompanyBeanKey's is: the shared NULL_KEY and a
	 * company's key have the same combo value.
	 */
	protected String calculateUniqueValue() {
		return String.valueOf(getValue()) + "_" + String.valueOf(company_id);
	}

	public ComboboxBeanSheetSpec getNewComboxBeanInstance() {
		return new ComboboxBeanSheetSpec(this);
	}
	
	public String getFileCahceIdentifier() {
		// Same text as toString; company 3 gives "ComboBoxBySheetSpecBeanKey@3@" then the combo
		// value, and the inherited equals compares this string.
		return this.getClass().getSimpleName() + "@" + String.valueOf(company_id) + "@" + getValue();
	}

	public String toString() {
		return this.getClass().getSimpleName() + "@" + String.valueOf(company_id) + "@" + getValue();
	}
	
	public int getCompanyID() {
		return company_id;
	}
	
	public static final ComboBoxBySheetSpecBeanKey	NULL_KEY = new ComboBoxBySheetSpecBeanKey(Integer.MIN_VALUE);
	
	private static final long serialVersionUID = 20081220;
}
