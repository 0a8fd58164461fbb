/*
 * Contract for a container pairing a toolbar with a main page pane: it exposes its desktop pane,
 * title, toolbar panel and data preparation task, and handles showing, layout and split actions.
 * The constants are the split types doSplitAction takes, 1 to 3 for vertical splits and 4 to 6 for
 * horizontal ones.
 */
package com.cyvitia.common.client.utils;

import javax.swing.JDesktopPane;

public interface ToolBarContainer extends ActionCommand{
	public final static int VERTICAL_MAXIMIZE_BOTTOM = 1; //垂直分隔，下面的面板最大化
	public final static int VERTICAL_MAXIMIZE_HEAD = 2; //垂直分隔，上面的面板最大化
	public final static int VERTICAL_RESTORE = 3; //垂直分隔，还原
	public final static int HORIZONTAL_MAXIMIZE_LEFT = 4; //水平分隔，左面的面板最大化
	public final static int HORIZONTAL_MAXIMIZE_RIGHT = 5; //水平分隔，右面的面板最大化
	public final static int HORIZONTAL_RESTORE = 6; //水平分隔，还原
	
	JDesktopPane getDesktopPane();
	void setMainPagePane(SBTMainPagePane mainPagePane);
	SBTMainPagePane getMainPagePane();
	
	void setToolBarContainerTitle(String title);
	Runnable getDataPreparationTask();
	void setToolBarProperty();
	ToolBarPanel getToolBarPanel();
	void showContainer();
	void doLayout();
	boolean canShow();
	void doSplitAction(int splitType);
}
