/*
 * Selection item that shows only the part of its display text before the first tab, while keeping
 * the full text.
 */
package com.cyvitia.common.component;

import java.io.Serializable;

public class OrderShowSelectionItem extends SBTSelectionItem {

	private static final long serialVersionUID = 20100817L;

	public OrderShowSelectionItem(Serializable keyValue, java.lang.String display) {
		super(keyValue, display);
	}

	@Override
	public java.lang.String toString() {
		return getDisplay() == null ? "" : decryptDisplay(getDisplay());
	}

	public java.lang.String decryptDisplay(java.lang.String display_) {
		// Example: "Shoes\tA1" shows as "Shoes"; text with no tab is shown whole.
		int index = display_.indexOf("\t");
		if (index == -1)
			return display_;
		return display_.substring(0, index);
	}

	@Override
	protected SBTSelectionItem makeNewInstance() {
		// The copy keeps the full display text, including the part after the tab.
		return new OrderShowSelectionItem(keyValue, display);
	}

}
