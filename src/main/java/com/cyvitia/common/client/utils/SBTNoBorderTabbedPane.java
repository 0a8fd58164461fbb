/*
 * Registers, once when the class loads, a mapping from a custom UI class ID to
 * SBTNoBorderTabbedPaneUI in UIManager. getUIClassID returns that key, so every instance receives
 * that delegate.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SBTNoBorderTabbedPaneUI;
import com.cyvitia.common.component.SBTTabbedPane;

import javax.swing.UIManager;

public class SBTNoBorderTabbedPane extends SBTTabbedPane {

	private static final long serialVersionUID = 20081118L;
	private final static String uiClassID = "SBTNoBorderTabbedPaneUI";

	static {
		UIManager.put(uiClassID, SBTNoBorderTabbedPaneUI.class.getName());
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}
}
