/*
 * A split-pane divider that paints its default background and a small filled blue triangle at its
 * centre; NewDividerUI makes split panes use it through createDefaultDivider.
 */
package com.cyvitia.common.client.utils;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class NewDivider extends SBTSplitPaneDivider {

	private static final long serialVersionUID = 20120815001L;

	public NewDivider(BasicSplitPaneUI ui) {
		super(ui);
	}

	public void paint(Graphics g) {
		int width = getWidth();
		int height = getHeight();

		g.setColor(getDefaultBackground());
		g.fillRect(0, 0, width, height);

		g.setColor(Color.blue);
		int xPoints[];
		int yPoints[];
		// Example: a 100×8 divider is wider than tall, so the points are (50,1), (47,4), (53,4), a
		// triangle pointing up. An 8×100 divider gives (2,46), (2,54), (6,50), a triangle pointing
		// right.
		if (width > height) {// 垂直分割,横向
			xPoints = new int[] { width / 2, width / 2 - 3, width / 2 + 3 };
			yPoints = new int[] { height / 2 - 3, height / 2, height / 2 };
		} else {// 水平分割
			xPoints = new int[] { width / 2 - 2, width / 2 - 2, width / 2 + 2 };
			yPoints = new int[] { height / 2 - 4, height / 2 + 4, height / 2 };
		}
		// The outline is drawn as well as the fill so that the edge pixels are painted too.
		g.drawPolygon(xPoints, yPoints, 3);
		g.fillPolygon(xPoints, yPoints, 3);
	}

	public static class NewDividerUI extends SBTSplitPaneUI {
		public BasicSplitPaneDivider createDefaultDivider() {
			return new NewDivider(this);
		}
	}

}
