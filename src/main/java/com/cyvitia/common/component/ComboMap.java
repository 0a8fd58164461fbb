/*
 * Maps combo keys to selection items and keeps a default key and value apart from the entries.
 */
package com.cyvitia.common.component;

import java.io.Serializable;
import java.util.HashMap;

public class ComboMap<K extends Serializable> extends
		HashMap<K, StringAccessedInterface> {
	private static final long serialVersionUID = 20070811L;

	public String getDisplay(Serializable key) {
		// For an absent key get returns null, so this throws NullPointerException.
		return get(key).getDisplay();
	}

	public void addPair(K key, Serializable valueObject) {
		StringAccessedInterface value;
		if (valueObject instanceof StringAccessedInterface) {
			value = (StringAccessedInterface) valueObject;
		} else {
			// Plain values are wrapped in an SBTSelectionItem whose display is their String form.
			value = new SBTSelectionItem(key, String.valueOf(valueObject));
		}
		put(key, value);
	}

	private K defaultKey;
	StringAccessedInterface defaultValue;

	public void setDefault(K defaultKey_, String defaultValue_) {
		setDefault(defaultKey_, new SBTSelectionItem(defaultKey_,
				defaultValue_));
	}

	public void setDefault(K defaultKey_, StringAccessedInterface defaultValue_) {
		// The default is only stored here; it is not put into the map.
		defaultKey = defaultKey_;
		defaultValue = defaultValue_;
	}

	public StringAccessedInterface getDefaultValue() {
		return defaultValue;
	}

	public K getDefaultKey() {
		return defaultKey;
	}

}
