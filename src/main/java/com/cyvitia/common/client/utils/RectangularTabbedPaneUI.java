package com.cyvitia.common.client.utils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Flat rectangular tabs: the selected tab in the window colour, the others in the light blue of
 * the client, each framed by a thin line.
 */
public class RectangularTabbedPaneUI extends BasicTabbedPaneUI {

	private static final Color BORDER_COLOR = new Color(141, 178, 227);

	public static ComponentUI createUI(JComponent c) {
		return new RectangularTabbedPaneUI();
	}

	@Override
	protected void installDefaults() {
		super.installDefaults();
		// Assigned after super.installDefaults() so they replace the look and feel's values. The
		// zero pad keeps the selected tab the same size as the others.
		tabInsets = new Insets(2, 8, 2, 8);
		selectedTabPadInsets = new Insets(0, 0, 0, 0);
		tabAreaInsets = new Insets(2, 2, 0, 2);
	}

	@Override
	protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
			boolean isSelected) {
		g.setColor(isSelected ? GF.UI.COLOR_WINDOW_BCK : GF.UI.COLOR_MAINSOFT_LIGHTBLUE);
		// Fills the whole tab bounds; the corners stay square.
		g.fillRect(x, y, w, h);
	}

	@Override
	protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
			boolean isSelected) {
		g.setColor(BORDER_COLOR);
		// drawRect covers width + 1 pixels, so w - 1 and h - 1 keep the frame inside the tab's
		// bounds.
		g.drawRect(x, y, w - 1, h - 1);
	}

	@Override
	protected void paintFocusIndicator(Graphics g, int tabPlacement, java.awt.Rectangle[] rects, int tabIndex,
			java.awt.Rectangle iconRect, java.awt.Rectangle textRect, boolean isSelected) {
		// no focus rectangle
	}
}
