/*
 * Reports a changed value. It carries the new value, the property name, and the old and new values
 * as text, plus a flag for events that come from a table cell editor. isValueChanged compares only
 * the two texts, and copyValues copies everything except the event source.
 */
package com.cyvitia.common.dydata;

import java.io.Serializable;
import java.util.EventObject;

/**
 * 值改变事件：由输入组件或动态数据发出，携带新值、属性名及新旧值的字符串形式。
 */
public class ValueChangedEvent extends EventObject {

	private Serializable value;
	private String property_name;
	private String oldValueString;
	private String newValueString;
	private boolean sourceTableCellEditor = false;

	private static final long serialVersionUID = 20080315L;

	public ValueChangedEvent(Object source_) {
		super(source_);
	}

	public Serializable getValue() {
		return value;
	}

	public void setValue(Serializable value_) {
		this.value = value_;
	}

	public String getProperty_name() {
		return property_name;
	}

	public void setProperty_name(String property_name_) {
		this.property_name = property_name_;
	}

	public String getOldValueString() {
		return oldValueString;
	}

	public void setOldValueString(String old_value) {
		this.oldValueString = old_value;
	}

	public String getNewValueString() {
		return newValueString;
	}

	public void setNewValueString(String new_value) {
		this.newValueString = new_value;
	}

	/**
	 * 新旧值的字符串不同时为真；两者都为null时为假。
	 */
	public boolean isValueChanged() {
		// Examples: null to "5" is a change; "5" to null is a change, since equals returns false;
		// "5" to "5" is not a change.
		if (oldValueString == null) {
			return newValueString != null;
		}
		// The comparison is on text only, so two different value objects with the same text count
		// as unchanged.
		return !oldValueString.equals(newValueString);
	}

	public boolean isSourceTableCellEditor() {
		return sourceTableCellEditor;
	}

	public void setSourceTableCellEditor(boolean sourceTableCellEditor_) {
		this.sourceTableCellEditor = sourceTableCellEditor_;
	}

	/**
	 * 复制另一事件的值、属性名、新旧值字符串和来源标记，事件源不变
	 */
	public void copyValues(ValueChangedEvent e_) {
		setValue(e_.getValue());
		setProperty_name(e_.getProperty_name());
		setOldValueString(e_.getOldValueString());
		setNewValueString(e_.getNewValueString());
		setSourceTableCellEditor(e_.isSourceTableCellEditor());
	}

	public String toString() {
		// Example: property qty going from 1 to 2 gives the class name followed by "[qty:1->2]".
		return getClass().getName() + "[" + property_name + ":" + oldValueString + "->" + newValueString + "]";
	}
}
