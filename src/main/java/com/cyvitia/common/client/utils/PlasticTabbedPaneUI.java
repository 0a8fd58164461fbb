/*
 * Paints a tabbed pane whose tabs are antialiased rounded shapes with a vertical gradient, framed
 * in one border colour, and opens the content frame under the selected tab. BasicTabbedPaneUI
 * drives the painting. installDefaults sets the insets used for layout. For each tab the base
 * class calls the background, border and focus hooks, and for the content area it calls the four
 * edge hooks. Each tab shape is drawn ARC pixels taller than the tab, so only the corners on the
 * side away from the content are rounded, and the border is clipped so the side facing the content
 * stays open.
 */
package com.cyvitia.common.client.utils;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Tab look of the main window: rounded tabs filled with a light gradient, the selected one
 * brighter, and a thin line around the content.
 */
public class PlasticTabbedPaneUI extends BasicTabbedPaneUI {

	/**
	 * Line colour shared by the tab borders and all four content edges.
	 */
	private static final Color BORDER_COLOR = new Color(141, 178, 227);
	private static final Color SELECTED_BEGIN = Color.WHITE;
	private static final Color SELECTED_END = GF.UI.COLOR_CONTENT_BEGAIN;
	private static final Color UNSELECTED_BEGIN = GF.UI.COLOR_TOP_BEGAIN;
	private static final Color UNSELECTED_END = GF.UI.COLOR_TOP_END;
	/**
	 * Corner arc diameter in pixels. It is also the extra height added to each tab shape, so that
	 * one pair of corners lies outside the tab.
	 */
	private static final int ARC = 6;

	/**
	 * Factory that the Swing UI manager calls. It makes a new delegate per component, since the
	 * base class keeps per-pane state such as rects.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new PlasticTabbedPaneUI();
	}

	@Override
	protected void installDefaults() {
		// Super runs first, so these insets replace the look-and-feel defaults instead of being
		// overwritten by them.
		super.installDefaults();
		tabInsets = new Insets(3, 8, 3, 8);
		// The selected tab grows by 2 pixels at its sides and top, so it stands above its
		// neighbours.
		selectedTabPadInsets = new Insets(2, 2, 0, 2);
		// One-pixel content insets match the single lines drawn by the edge methods.
		contentBorderInsets = new Insets(1, 1, 1, 1);
	}

	@Override
	protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
			boolean isSelected) {
		// Works on a copy, so the antialias hint and gradient paint do not stay on the Graphics
		// the base class keeps using. The copy is disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Color begin = isSelected ? SELECTED_BEGIN : UNSELECTED_BEGIN;
		Color end = isSelected ? SELECTED_END : UNSELECTED_END;
		// The gradient runs over the tab height. For example, a selected tab at y=10 with h=20
		// goes from white at y=10 to SELECTED_END at y=30.
		g2.setPaint(new GradientPaint(x, y, begin, x, y + h, end));
		if (tabPlacement == BOTTOM) {
			// The shape spans y-ARC to y+h. Its top corners lie above the tab, so the tab's top
			// edge is square and only its bottom corners are rounded.
			g2.fillRoundRect(x, y - ARC, w, h + ARC, ARC, ARC);
		} else {
			// The shape spans y to y+h+ARC. The top corners are rounded, and the lower ones fall
			// below the tab, on the content side.
			g2.fillRoundRect(x, y, w, h + ARC, ARC, ARC);
		}
		g2.dispose();
	}

	@Override
	protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
			boolean isSelected) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(BORDER_COLOR);
		if (tabPlacement == BOTTOM) {
			// The clip starts at y, which cuts away the part of the taller shape above the tab,
			// including its top line and corners. Only the bottom corners show, and the tab stays
			// open towards the content.
			g2.clipRect(x, y, w + 1, h + 1);
			g2.drawRoundRect(x, y - ARC, w - 1, h + ARC - 1, ARC, ARC);
		} else {
			// A clip height of h (no +1) cuts off the shape's lower part, which ends at y+h+ARC.
			// The tab then has no bottom line and runs into the content.
			g2.clipRect(x, y, w + 1, h);
			g2.drawRoundRect(x, y, w - 1, h + ARC, ARC, ARC);
		}
		g2.dispose();
	}

	@Override
	protected void paintFocusIndicator(Graphics g, int tabPlacement, java.awt.Rectangle[] rects, int tabIndex,
			java.awt.Rectangle iconRect, java.awt.Rectangle textRect, boolean isSelected) {
		// no focus rectangle
	}

	@Override
	protected void paintContentBorderTopEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h) {
		// Only when the tabs are on top does this edge get the gap under the selected tab.
		paintEdge(g, tabPlacement == TOP, selectedIndex, x, y, w, true);
	}

	@Override
	protected void paintContentBorderBottomEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h) {
		// The line is drawn at y+h-1, the last pixel row of the content area.
		paintEdge(g, tabPlacement == BOTTOM, selectedIndex, x, y + h - 1, w, false);
	}

	@Override
	protected void paintContentBorderLeftEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h) {
		g.setColor(BORDER_COLOR);
		g.drawLine(x, y, x, y + h - 1);
	}

	@Override
	protected void paintContentBorderRightEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h) {
		g.setColor(BORDER_COLOR);
		g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
	}

	/**
	 * The edge next to the tabs is left open under the selected tab, so that tab joins the
	 * content.
	 */
	private void paintEdge(Graphics g, boolean besideTabs, int selectedIndex, int x, int y, int w, boolean top) {
		g.setColor(BORDER_COLOR);
		// selectedIndex is -1 when no tab is selected. Any index outside rects draws the full,
		// unbroken line.
		if (besideTabs && selectedIndex >= 0 && selectedIndex < rects.length) {
			java.awt.Rectangle r = rects[selectedIndex];
			// Two segments leave out the selected tab's span. With x=0, w=300 and a tab at r.x=50,
			// width 80, the lines run over 0–50 and 129–299, leaving 51–128 open.
			g.drawLine(x, y, r.x, y);
			g.drawLine(r.x + r.width - 1, y, x + w - 1, y);
		} else {
			g.drawLine(x, y, x + w - 1, y);
		}
	}
}
