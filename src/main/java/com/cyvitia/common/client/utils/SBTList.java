/*
 * A JList limited to Serializable elements and always backed by an SBTListModel. Each constructor
 * and each setListData overload installs a fresh SBTListModel, so getModel can return the concrete
 * model type.
 */
package com.cyvitia.common.client.utils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;

public class SBTList<T extends Serializable> extends JList<T> {

	private static final long serialVersionUID = 201309281L;

	public SBTList(SBTListModel<T> dataModel) {
		super(dataModel);
	}

	public SBTList(List<? extends T> listData) {
		this(new SBTListModel<T>(listData));
	}

	public SBTList() {
		super(new SBTListModel<T>());
	}

	/**
	 * Replaces the whole model instead of changing the current one, so listeners attached to the
	 * old model stop seeing updates.
	 */
	public void setListData(Vector<? extends T> listData) {
		setModel(new SBTListModel<T>(listData));
	}

	/**
	 * Replaces the whole model with an SBTListModel holding the array's elements.
	 */
	@Override
	public void setListData(T[] listData) {
		setModel(new SBTListModel<T>(Arrays.asList(listData)));
	}

	/**
	 * The cast holds only while every model installed is an SBTListModel; a model of another type
	 * passed to setModel makes this throw ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public SBTListModel<T> getModel() {
		return (SBTListModel<T>) super.getModel();
	}

	public int getCount() {
		return this.getModel().size();
	}
}
