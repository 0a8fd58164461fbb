package com.cyvitia.common.client.utils;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Tabs of the company selection window, coloured by how many companies of the tab are selected:
 * all of them, some of them, or none (plain tab).
 */
public class SelectCompanyTabbedPaneUI extends BasicTabbedPaneUI {

	public static ComponentUI createUI(JComponent c) {
		return new SelectCompanyTabbedPaneUI();
	}

	@Override
	protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
			boolean isSelected) {
		int status = SelectCompanyTabbedPane.NONESELECTED;
		// Any other tab pane is painted as if no company were selected.
		if (tabPane instanceof SelectCompanyTabbedPane) {
			status = ((SelectCompanyTabbedPane) tabPane).getSelectStatus(tabIndex);
		}
		if (status == SelectCompanyTabbedPane.ALLSELECTED) {
			g.setColor(GF.UI.COLOR_TAAB_ALL_SELECTION);
			// Fills the whole tab, replacing the base UI's selected-tab background.
			g.fillRect(x, y, w, h);
		} else if (status == SelectCompanyTabbedPane.PARTSELECTED) {
			g.setColor(GF.UI.COLOR_TAAB_LOCAL_SELECTION);
			g.fillRect(x, y, w, h);
		} else {
			// NONESELECTED and any other status keep the default look, including the selected-tab
			// colour.
			super.paintTabBackground(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
		}
	}
}
