/*
 * Registers RectangularTabbedPaneUI under its own UI class ID once, at class load, and reports
 * that ID so UIManager builds this pane with that delegate.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SBTTabbedPane;

import javax.swing.UIManager;

public class SBTRectangularTabbedPane extends SBTTabbedPane {

	private static final long serialVersionUID = 20080814L;

	private static final String uiClassID = "RectangularTabbedPaneUI";

	static {
		UIManager.put(uiClassID, RectangularTabbedPaneUI.class.getName());
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}

}
