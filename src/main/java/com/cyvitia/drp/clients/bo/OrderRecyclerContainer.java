/*
 * Single shared list container for the order recycle bin, with a fixed header panel above a detail
 * panel. Its factory methods supply OrderRecylerHeaderPanel and OrderRecylerDetailPanel.
 * initComponents places them and sets the split at HEAD_HEIGHT. Search uses the action string
 * returned by getSearchActionString.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SplitableToolBarContainer;
import com.cyvitia.common.component.ImageToolBarPanel;

import java.awt.Component;
import java.awt.event.KeyEvent;

public class OrderRecyclerContainer extends DyDataListContainer implements SplitableToolBarContainer {

	/**
	 * Header height handed to setDividerLocation through getDefaultDividerLocation.
	 */
	public static int HEAD_HEIGHT = 180;
	private static OrderRecyclerContainer theInstance = null;

	/**
	 * Creates the one instance on the first call; later calls return it.
	 */
	public static OrderRecyclerContainer getTheInstance() {
		if (theInstance == null) {
			theInstance = new OrderRecyclerContainer();
		}
		return theInstance;
	}
	
	private OrderRecyclerContainer(){
		
	}
	
	@Override
	protected void initComponents() {
		// A divider size of 0 hides the divider between the header and detail panels.
		setDividerSize(0);
		setTopComponent(getHeadPanel());
		setBottomComponent(getDetailPanel());
		setDividerLocation(getDefaultDividerLocation());
	}


	@Override
	protected DyDataListHeadPanel createNewHeadPanel() {
		return new OrderRecylerHeaderPanel(this);
	}

	
	@Override
	protected ListDetailPanel createNewDetailPanel() {
		return new OrderRecylerDetailPanel(this);
	}



	@Override
	public void doSplitAction(int action) {
		
	}



	@Override
	public ImageToolBarPanel getToolBarPanel() {
		
		return null;
	}



	@Override
	public void setToolBarProperty() {
		
		
	}



	@Override
	public void showContainer() {
		
		
	}



	@Override
	public void executeShortcutCommand(KeyEvent e) {

		
	}
	
	@Override
	public String getActionName(){
		return "单据回收站";
	}
	
	@Override
	public Component getDefaultBottomComponent() {
		return getDetailPanel();
	}
	public int getDefaultDividerLocation() {
		return HEAD_HEIGHT;
	}
	public Component getDefaultTopComponent() {
		return getHeadPanel();
	}
	
	public boolean canShow(){
		return true;
	}

	private static final long serialVersionUID = 20090515L;
	
	@Override
	protected String getSearchActionString() {
		return "18066&mode=search";
	}

}
