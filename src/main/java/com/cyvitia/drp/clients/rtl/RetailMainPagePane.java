/*
 * Main page pane of the retail subsystem. getNewInitWindow gives the parent the shared
 * RetailOrderContainer as its initial window, getSubSystemName names the subsystem, and
 * getShortCutPanel hands out one static ShortCutPanel.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;

/**
 *	class :			RetailMainPagePane
 *	function:		the main page pane of the retail subsystem
 */
public class RetailMainPagePane
    extends JXCMainPagePane {

    private static final long serialVersionUID = 20070126L;
    public static final int Y_MARGIN = 30;
    public static final int X_MARGIN = 70;
    private static ShortCutPanel theShortCutPanel;

    public RetailMainPagePane() {
        super();
        init();
    }

    private void init() {

    }

    protected ToolBarContainer getNewInitWindow() {
        return RetailOrderContainer.getTheInstance();
    }

    public static ShortCutPanel getShortCutPanel() {
        // Built on the first request and reused after that, so every caller gets the same panel.
        if (theShortCutPanel == null) {
            theShortCutPanel = new ShortCutPanel();
        }
        return theShortCutPanel;
    }

	public String getSubSystemName() {
		return "零售店管理";		
	}
}
