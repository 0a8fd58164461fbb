package com.cyvitia.common.component;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Tab look without the border around the content area, so the tab content fills the pane.
 */
public class SBTNoBorderTabbedPaneUI extends BasicTabbedPaneUI {

	private static final Insets NO_INSETS = new Insets(0, 0, 0, 0);

	/**
	 * Swing creates the UI through this static factory when the class is registered under a UI
	 * class ID.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new SBTNoBorderTabbedPaneUI();
	}

	@Override
	protected void installDefaults() {
		super.installDefaults();
		// The field is set as well as the getter overridden, so code that reads either one sees no
		// insets.
		contentBorderInsets = NO_INSETS;
	}

	@Override
	protected Insets getContentBorderInsets(int tabPlacement) {
		return NO_INSETS;
	}

	@Override
	protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
		// no border
	}
}
