/*
 * Combo box over cached product category data under the PRDTYPECOMBOX key. The add-new command is
 * set only for self-company logins, and the default selection is blank.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;

public class ProductCategoryCombox extends CacheDataCombobox
{

	private static final long serialVersionUID = 20101109L;

	public ProductCategoryCombox()
	{
		super(SBTCtConstants.comboboxKey.PRDTYPECOMBOX);
		if (SBTCtapi.isSelfCompanyLogin())
			setAddNewActionCommand("产品类别");
		setPrototypeDisplayStringValue("xxxxxxxxxxxxx");
		setDefaultSelectedItemKey(SBTSelectionItem.SELECT_BLANK_KEY);
	}

}
