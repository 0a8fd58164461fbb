/*
 * Describes a serializable, list-like collection of members that can also read and write its
 * selected keys as a single string.
 */
package com.cyvitia.common.dydata;

import java.io.Serializable;

public interface MembersData<T extends Serializable> extends Serializable{

	int size();
	
	void clear();

	boolean isEmpty();

	T get(int index);

	boolean add(T item);

	void add(int index, T item);

	int indexOf(T temp);

	T remove(int index);
	
	String getSelectedKeyStringValues();
	
	void setSelectedKeyStringValues(String keys_);
}
