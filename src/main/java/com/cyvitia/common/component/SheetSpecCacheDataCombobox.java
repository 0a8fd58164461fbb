/*
 * Combo box of sheet specifications.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.dydata.DySheetSpec;

import java.io.Serializable;

/**
 * 纸张规格下拉框，各项为DySheetSpec
 */
public class SheetSpecCacheDataCombobox extends CacheDataCombobox {
	private static final long serialVersionUID = 20111209L;

	public SheetSpecCacheDataCombobox(ComboBoxBySheetSpecBeanKey key) {
		super(key);
	}

	@Override
	protected KeyAccessed.KeyAccessedInterface makeNewSelectionItem(Serializable key, String display) {
		// A DySheetSpec key is itself the item, so the box holds the spec; other keys get the
		// default item.
		if (key instanceof DySheetSpec) {
			return (DySheetSpec) key;
		}
		return super.makeNewSelectionItem(key, display);
	}
}
