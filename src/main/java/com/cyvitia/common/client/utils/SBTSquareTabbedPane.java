/*
 * Tabbed pane that uses SquareTabbedPaneUI in place of the default look by returning its own UI
 * class id; the id is registered with UIManager when the class loads.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SBTTabbedPane;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

public class SBTSquareTabbedPane extends SBTTabbedPane
{
	private static final String uiClassID = "SquareTabbedPaneUI";

	public static final ImageIcon tabSelectedIcon = new ImageIcon(SBTSquareTabbedPane.class
			.getResource("/com/cyvitia/common/images/newUI/tabicon.gif"));

	static
	{
		UIManager.put(uiClassID, SquareTabbedPaneUI.class.getName());
	}

	public String getUIClassID()
	{
		return uiClassID;
	}

	private static final long serialVersionUID = 20080814L;
}
