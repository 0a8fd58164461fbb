/*
 * Panel that keeps its SBTMainPagePane and forwards title changes to it, so setMainPagePane must
 * run before setToolBarContainerTitle. getDesktopPane asks SBTUIManager for the desktop pane of
 * this panel.
 */
package com.cyvitia.common.client.utils;

import javax.swing.JDesktopPane;

public class ToolBarClientPanel extends SBTClientPanel {
	private SBTMainPagePane mainPagePane;
	private static final long serialVersionUID = 20110618L;
	public final SBTMainPagePane getMainPagePane() {
		return mainPagePane;
	}
	public final void setMainPagePane(SBTMainPagePane mainPagePane) {
		this.mainPagePane = mainPagePane;
	}
	
	public void setToolBarContainerTitle(String title) {
		mainPagePane.setTitleLabelStr(title);
	}
	
	public final JDesktopPane getDesktopPane(){
		JDesktopPane rtn = SBTUIManager.getDesktopPane(this);
		return rtn;
	}
}
