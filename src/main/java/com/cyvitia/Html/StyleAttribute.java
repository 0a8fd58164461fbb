/*
 * Keeps a "style" attribute as a list of "property: value;" entries, one per property. getValue
 * joins them, giving something like "color:red;width:2px;".
 */
package com.cyvitia.Html;

import com.cyvitia.common.client.utils.GF;

import java.util.List;

public class StyleAttribute extends Attribute {
	public StyleAttribute() {
		super();
		setName("style");
	}

	/**
	 * The cast means a non-String argument throws ClassCastException. A blank entry is ignored.
	 * Otherwise the entry is trimmed and ends with ";". It replaces an existing entry whose
	 * property name matches, ignoring case, at the same position, or is appended. Example: with
	 * ["color:red;"], adding " Color : blue" gives ["Color : blue;"].
	 */
	@Override
	public void addValue(Object o_) {
		String value_ = (String) o_;
		String property_name = getProperty_name(value_);
		if (property_name != null) {
			value_ = value_.trim();
			if (!value_.endsWith(";"))
				value_ = value_ + ";";
			int index_ = getIndex(property_name);
			if (index_ >= 0) {
				List<Object> propertie_string_s = getPropertyValues();
				propertie_string_s.remove(index_);
				propertie_string_s.add(index_, value_);
			} else {
				super.addValue(value_);
			}
		}
	}

	/**
	 * Ignores the argument, so the name is always "style", even when a constructor passes another
	 * one.
	 */
	@Override
	public void setName(Object name) {
		super.setName("style");
	}

	private int getIndex(String property_name) {
		int rtn = -1;
		List<Object> propertie_string_s = getPropertyValues();
		for (int i = 0; i < propertie_string_s.size(); i++) {
			String property_string = String.valueOf(propertie_string_s.get(i));
			String a_property_name = getProperty_name(property_string);
			if (a_property_name != null) {
				if (property_name.equalsIgnoreCase(a_property_name)) {
					rtn = i;
					break;
				}
			}
		}
		return rtn;
	}

	/**
	 * Takes the trimmed text before the first colon. If there is no colon, or the colon comes
	 * first, it takes the whole trimmed string, so ":x" gives ":x". It returns null for blank
	 * input.
	 */
	private String getProperty_name(String property_string) {
		if (GF.isBlank(property_string))
			return null;
		int index_ = property_string.indexOf(":");
		if (index_ > 0) {
			String property_name = property_string.substring(0, index_).trim();
			return property_name;
		} else {
			return property_string.trim();
		}
	}
}
