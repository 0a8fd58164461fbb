/*
 * Keeps an attribute with a single integer value that can be read back as an int.
 */
package com.cyvitia.Html;

import java.util.List;

public class AttributeInteger extends Attribute {

	/**
	 * Integer.parseInt throws NumberFormatException when the text is not a whole number.
	 */
	public AttributeInteger(Object name, String value_) {
		this(name, Integer.parseInt(value_));
	}

	public AttributeInteger(Object name, int value_) {
		setName(name);
		addValue(new Integer(value_));
	}

	/**
	 * Goes through the string form of getValue, so a value set to a non-numeric string through
	 * setValue makes this throw.
	 */
	public int intValue() {
		return Integer.parseInt(String.valueOf(getValue()));
	}

	public void addValue(Object value_) {
		// keeps a single value; a new value replaces the old one
		List<Object> valueArray = getPropertyValues();
		if (valueArray.size() == 0)
			valueArray.add(value_);
		else
			valueArray.set(0, value_);
	}
}
