/*
 * Lays out one DyData record as a split view, with a header panel on top and a detail panel below.
 * Subclasses supply the editing page, the detail panel, the header height and a border title.
 * initComponents places both panels, puts the divider ten pixels above the header height and gives
 * it zero size. doSplitAction re-lays out the detail panel for actions 1 and 3 and passes every
 * other action to the superclass.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.HorizontalLayoutable;
import com.cyvitia.common.client.utils.SplitableToolBarContainer;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.dydata.DyData;

import java.awt.Component;

import javax.swing.JTabbedPane;

public abstract class SplitableDyDataContainer<T extends DyData>
		extends DyDataContainer<T>
		implements SplitableToolBarContainer, HorizontalLayoutable {
	protected SplitableDyDataContainer(T theData_){
		super();
		this.init();
	}

	private void init() {
	}

	protected SplitableDyDataContainer(){
		super();
	}

	/**
	 * getHeaderPanel casts the editing page to DyDataHeaderPanel, so whatever this supplies must
	 * be of that type.
	 */
	protected abstract DyDataHeaderPanel<T> makeDyDataEditingPage();

	protected void initComponents() {
		DyDataHeaderPanel<T> theHeadPanel_ = this.getHeaderPanel();
		setTopComponent(theHeadPanel_);

		DyDataDetailPanel<T> theDetailPanel = getDetailPanel();
		setBottomComponent(theDetailPanel);

		setDividerLocation(getDefaultDividerLocation());
		setDividerSize(0);
	}

	/**
	 * The enabled state passes to the header and detail panels, each only if it exists.
	 */
	public void setEnabled(boolean status_){
		super.setEnabled(status_);

		DyDataHeaderPanel<T> theOrderHeaderPanel_ = getHeaderPanel();
		if (theOrderHeaderPanel_ != null) theOrderHeaderPanel_.setEnabled(status_);

		ContainerComponentPanel<T> theDtlPanel_ = getDetailPanel();
		if (theDtlPanel_ != null)  theDtlPanel_.setEnabled(status_);
	}

	public void doSplitAction(int action){
		// Action 1 calls layoutComponent(true) on the detail panel and action 3 calls
		// layoutComponent(false).
		if (1 == action){
			getDetailPanel().layoutComponent(true);
		}else if (3 == action){
			getDetailPanel().layoutComponent(false);
		}else{
			super.doSplitAction(action);
		}
	}

	public Component getDefaultTopComponent(){
		return this.getHeaderPanel();
	}

	public Component getDefaultBottomComponent(){
		return getDetailPanel();
	}

	public int getDefaultDividerLocation(){
		// For example, a head height of 200 puts the divider at 190.
		return getHeadHeight() - 10;
	}

	public abstract String getBorderTitle();

	protected abstract int getHeadHeight();

	protected abstract DyDataDetailPanel<T> getDetailPanel();

	public  int getHorizontalLayoutType(){
		return JTabbedPane.TOP;
	}

	public DyDataHeaderPanel<T> getHeaderPanel(){
		return (DyDataHeaderPanel<T> )getDyDataEditingPage();
	}

	public void resertHeaderPanel(){
		// Resetting the header means clearing the editing page through clearEditPage.
		this.clearEditPage();
	}

	private static final long serialVersionUID = 20090808L;
}
