/*
 * Singleton default print settings for clothing orders, which add color and size-group quantity to
 * the inherited default item columns.
 */
package com.cyvitia.fashion.clients.utils.print;

import com.cyvitia.drp.clients.utils.print.DefaultPrintLayoutSetting;

import java.util.Vector;

public class DefaultFashionPrintLayoutSetting extends DefaultPrintLayoutSetting {

	/**
	 * Singleton
	 */
	public static final DefaultFashionPrintLayoutSetting TheInstance = new DefaultFashionPrintLayoutSetting();
	
	private DefaultFashionPrintLayoutSetting() {
	}
	
	@Override
	protected Vector<String> getDefaultOrderItemFields() {
		Vector<String> defaultItemFields = super.getDefaultOrderItemFields();
		// Both fields are appended after the inherited ones, so color prints before the size-group
		// quantity column.
		defaultItemFields.add(ItemColorField.COLOR);
		defaultItemFields.add("单据数量(尺寸组)");	
		return defaultItemFields;
	}

}
