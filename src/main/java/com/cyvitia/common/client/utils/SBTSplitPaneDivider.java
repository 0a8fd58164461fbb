/*
 * A split-pane divider that fills its whole area with a settable colour before the standard
 * divider paints over it, and that gives its arrow buttons the same colour.
 */
package com.cyvitia.common.client.utils;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * @classsummary: 由于修改分隔条颜色
 *
 */
public class SBTSplitPaneDivider extends BasicSplitPaneDivider
{
	private static final long serialVersionUID = 20081118L;

	public SBTSplitPaneDivider(BasicSplitPaneUI ui)
	{
		super(ui);
	}

	public void setDefaultBackGround(Color color)
	{
		this.defaultBackgroundColor = color;
		// The arrow buttons may not exist, for example when one-touch expansion is off, hence the
		// null checks.
		if (this.leftButton != null) this.leftButton.setBackground(color);
		if (this.rightButton != null) this.rightButton.setBackground(color);
	}
	
	public Color getDefaultBackground()
	{
		return defaultBackgroundColor;
	}

	public void paint(Graphics g)
	{
		{
			// The fill comes before super.paint, so the standard divider and its buttons are drawn
			// on top of this colour.
			g.setColor(this.defaultBackgroundColor);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		super.paint(g);
	}

	private Color defaultBackgroundColor = GF.UI.COLOR_CONTENT_BEGAIN;
}
