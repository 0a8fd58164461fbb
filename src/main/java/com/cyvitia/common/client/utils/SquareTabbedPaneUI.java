/*
 * Paints tabs as plain rectangles: the selected one white, the others a vertical GF.UI gradient.
 * Each tab is framed on top and sides only, so no line separates a tab from the content.
 * installDefaults sets the insets before layout.
 */
package com.cyvitia.common.client.utils;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Square tabs filled with the client gradient; the selected tab is white and joins the content.
 * The pane puts its tabSelectedIcon on the selected tab itself.
 */
public class SquareTabbedPaneUI extends BasicTabbedPaneUI {

	private static final Color BORDER_COLOR = new Color(141, 178, 227);

	public static ComponentUI createUI(JComponent c) {
		return new SquareTabbedPaneUI();
	}

	@Override
	protected void installDefaults() {
		super.installDefaults();
		tabInsets = new Insets(3, 10, 3, 10);
		// Zero padding keeps the selected tab the same size as the others.
		selectedTabPadInsets = new Insets(0, 0, 0, 0);
		contentBorderInsets = new Insets(1, 1, 1, 1);
	}

	@Override
	protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
			boolean isSelected) {
		if (isSelected) {
			g.setColor(Color.WHITE);
			g.fillRect(x, y, w, h);
		} else {
			// Draws on the passed Graphics directly, so the gradient paint stays set on it after
			// this call.
			Graphics2D g2 = (Graphics2D) g;
			g2.setPaint(new GradientPaint(x, y, GF.UI.COLOR_TOP_BEGAIN, x, y + h, GF.UI.COLOR_TOP_END));
			g2.fillRect(x, y, w, h);
		}
	}

	@Override
	protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
			boolean isSelected) {
		g.setColor(BORDER_COLOR);
		// There is no bottom line, so the tab opens into the content.
		g.drawLine(x, y, x + w - 1, y);
		g.drawLine(x, y, x, y + h - 1);
		g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
	}

	@Override
	protected void paintFocusIndicator(Graphics g, int tabPlacement, java.awt.Rectangle[] rects, int tabIndex,
			java.awt.Rectangle iconRect, java.awt.Rectangle textRect, boolean isSelected) {
		// no focus rectangle
	}
}
