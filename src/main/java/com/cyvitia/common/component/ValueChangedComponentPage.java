/*
 * Contract for a page holding three lists of input components: those that report value changes,
 * exclusive ones and required ones. Only the first and last lists have setters.
 */
package com.cyvitia.common.component;

import java.util.ArrayList;

/**
 * 含有值可改变构件的画面：子类填写通知值改变的构件与必填的构件
 */
public interface ValueChangedComponentPage {

	public ArrayList<ValueChangedComponent> getValueChangeNotifierComponents();

	public ArrayList<ValueChangedComponent> getExclusiveComponents();

	public ArrayList<ValueChangedComponent> getRequiredComponents();

	public void setValueChangeNotifierComponents(ArrayList<ValueChangedComponent> editingComponents);

	public void setRequiredComponents(ArrayList<ValueChangedComponent> requiredComponents);
}
