/*
 * Contract for an input component on a DyDataEditingPage: it holds a value, reports changes
 * through ValueChangeNotifier, and carries a name, a required flag and its containing page.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.dydata.ValueChangeNotifier;

import java.io.Serializable;

/**
 * 值可改变并可通知监听者的输入构件（值改变的监听见ValueChangeNotifier）。
 */
public interface ValueChangedComponent extends ValueChangeNotifier {

	public boolean isValueBlank();

	public Serializable getValue();

	/**
	 * 设置值，并通知监听者
	 */
	public void setValue(Object v);

	/**
	 * 设置初始值，不通知监听者
	 */
	public void initValue(Object v);

	public boolean isDataReady();

	public boolean isRequired();

	public void setRequired(boolean isRequired);

	public void setContainingPage(DyDataEditingPage<?> page);

	public DyDataEditingPage<?> getContainingPage();

	public void setValueName(String name);

	public String getValueName();
}
