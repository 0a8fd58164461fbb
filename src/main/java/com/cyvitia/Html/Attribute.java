/*
 * Holds an attribute name and a list of values that render as one value. Subclasses change how
 * values are added or rendered. clone copies the name and the value list into a new instance of
 * the runtime class.
 */
package com.cyvitia.Html;

import com.cyvitia.common.client.utils.GF;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class Attribute {

	private Object name;

	public Attribute() {
		super();
	}

	public Attribute(Object name, String value_) {
		setName(name);
		addValue(value_);
	}

	public Attribute(Object name, int value_) {
		setName(name);
		addValue(new Integer(value_));
	}

	public void setValue(Object value_) {
		values.clear();
		values.add(value_);
	}

	public void addValue(Object value_) {
		values.add(value_);
	}

	public void setName(Object name) {
		this.name = name;
	}

	/**
	 * With two or more values, their string forms are joined with no separator, so ["a", 1] gives
	 * "a1". With exactly one value, that object is returned unchanged. With no values, get(0)
	 * throws IndexOutOfBoundsException.
	 */
	public Object getValue() {
		if (values.size() > 1) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < values.size(); i++) {
				sb.append(values.get(i));
			}
			return sb.toString();
		} else {
			return values.get(0);
		}
	}

	public Object getName() {
		return name;
	}

	public List<Object> getPropertyValues() {
		return values;
	}

	/**
	 * Builds the copy through the runtime class's public no-argument constructor. If that
	 * constructor is missing or throws, the exception is logged and null is returned. The copy
	 * gets a new list, but it holds the same value objects.
	 */
	public Attribute clone() {
		try {
			Constructor c = getClass().getConstructor(new Class[0]);
			Attribute rtn = (Attribute) c.newInstance(new Object[0]);
			rtn.name = name;
			rtn.values.addAll(values);
			return rtn;
		} catch (Exception e) {
			GF.logMesg(e);
		}
		return null;
	}

	/**
	 * Order is kept. getValue joins the values in this order, and StyleAttribute replaces entries
	 * in place by index.
	 */
	private final ArrayList<Object> values = new ArrayList<Object>();
}
