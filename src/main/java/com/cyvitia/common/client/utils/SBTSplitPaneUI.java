/*
 * Split-pane UI delegate that installs SBTSplitPaneDivider and passes divider colour changes on to
 * it; Swing reaches it through createUI once SBTSplitPane has registered this class.
 */
package com.cyvitia.common.client.utils;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class SBTSplitPaneUI extends BasicSplitPaneUI
{
	public BasicSplitPaneDivider createDefaultDivider()
	{
		return new SBTSplitPaneDivider(this);
	}

	public static ComponentUI createUI(JComponent c)
	{
		// A new delegate is made for each component, so each pane's divider colour is separate.
		return new SBTSplitPaneUI();
	}

	public void setDividerColor(Color color)
	{
		((SBTSplitPaneDivider) this.getDivider()).setDefaultBackGround(color);
	}
}
