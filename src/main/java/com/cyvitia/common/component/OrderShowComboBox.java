/*
 * Combo box whose items are all OrderShowSelectionItem, so the list shows each display text only
 * up to its first tab while lookups still return the full display and key.
 */
package com.cyvitia.common.component;

import java.io.Serializable;
import java.util.HashMap;

public class OrderShowComboBox extends  SBTComboBox {
	private static final long serialVersionUID = 20091123L;

	public OrderShowComboBox(HashMap<? extends Serializable, ? extends Serializable> map_) {
		super(map_);
	}
	
	@Override
	protected SBTSelectionItem makeNewSelectionItem(Serializable key, java.lang.String display) {
		return new OrderShowSelectionItem(key, display);
	}
	
	@Override
	public void addItem(Serializable key, java.lang.String display) {
		OrderShowSelectionItem select = new OrderShowSelectionItem(key, display);
		super.addItem(select);
	}
	
	@Override
	public java.lang.String getSelectedItemDisplay() {
		Object obj = super.getSelectedItem();
		// Returns null when nothing is selected or the selection is of another type; otherwise the
		// full display, including any part after a tab.
		if(!(obj instanceof OrderShowSelectionItem)) {
			return null;
		}
		return ((OrderShowSelectionItem)obj).getDisplay();
	}

	@Override
	public void insertItemAt(Serializable anObject, java.lang.String display, int index) {
		OrderShowSelectionItem select = new OrderShowSelectionItem(anObject, display);
		super.insertItemAt(select, index);
	}
	
	@Override
	public Object getItemKeyAt(int index) {
		Object obj = dataModel.getElementAt(index);
		// The cast needs every model element to be an OrderShowSelectionItem; another type throws
		// ClassCastException.
		return obj == null ? null : ((OrderShowSelectionItem) obj).getKeyValue();
	}
}
