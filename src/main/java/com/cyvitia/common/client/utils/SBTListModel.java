/*
 * A list model of Serializable values, filled from a list in order, that can export its contents
 * as a new ArrayList.
 */
package com.cyvitia.common.client.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;

public class SBTListModel<T extends Serializable> extends DefaultListModel<T> {

	private static final long serialVersionUID = 201309281L;

	public SBTListModel() {

	}

	public SBTListModel(List<? extends T> dataVector_) {
		// A null list leaves the model empty.
		if (dataVector_ == null) {
			return;
		}
		for (int i = 0; i < dataVector_.size(); i++) {
			this.addElement(dataVector_.get(i));
		}
	}

	/**
	 * Copies the elements in index order into a new list, so later changes to that list leave the
	 * model unchanged.
	 */
	public ArrayList<T> getData() {
		int size_ = size();
		ArrayList<T> rtn = new ArrayList<T>(size_);
		for (int i = 0; i < size_; i++) {
			T value_ = elementAt(i);
			rtn.add(value_);
		}
		return rtn;
	}

}
