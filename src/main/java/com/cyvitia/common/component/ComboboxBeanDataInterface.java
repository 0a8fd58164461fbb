/*
 * Defines the item store behind a drop-down list: StringAccessedInterface items held under keys,
 * which can be looked up, removed, inserted at a position and iterated in order.
 */
package com.cyvitia.common.component;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public interface ComboboxBeanDataInterface extends java.io.Serializable {
	public int size();
	public boolean containsValue(StringAccessedInterface value);
	public boolean containsKey(Serializable key);
	public boolean isEmpty(); 

	public boolean removeValue(StringAccessedInterface value);
	public StringAccessedInterface removeKey(Serializable key);
	/**
	 * Accepts any Serializable value; ComboboxBean passes both selection items and null.
	 */
	public StringAccessedInterface put(Serializable key, Serializable value);
	public boolean add(StringAccessedInterface value);
	public void insertElementAt(StringAccessedInterface value, int index);
	public void clear();
	public void addAll(Map<?,?> values);
	public void putAll(SelectionItemMap<? extends Serializable> map);
	public void putAll(ComboboxBeanDataInterface beanData);

	public Iterator<StringAccessedInterface> getValueIterator();
	public StringAccessedInterface getValue(Serializable key);

}
