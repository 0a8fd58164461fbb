package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTClientPanel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Panel whose background is an image repeated across it, e.g. a line or a tool bar strip. It is
 * as high as the image unless given a preferred size.
 */
public class imageBackgroundPanel extends SBTClientPanel {

	private static final long serialVersionUID = 20090916L;

	private final ImageIcon imageIcon;

	public imageBackgroundPanel(ImageIcon imageIcon_) {
		super();
		imageIcon = imageIcon_;
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		// The image only makes the panel taller, and only when no preferred size was set. E.g. a
		// 20 by 30 layout size with a 40 high image gives 20 by 40.
		if (!isPreferredSizeSet() && imageIcon != null && imageIcon.getIconHeight() > size.height) {
			size = new Dimension(size.width, imageIcon.getIconHeight());
		}
		return size;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (imageIcon == null) {
			return;
		}
		Image image = imageIcon.getImage();
		int w = imageIcon.getIconWidth();
		int h = imageIcon.getIconHeight();
		// A width or height of 0 or less would keep the loops below from advancing, so nothing is
		// drawn then.
		if (image == null || w <= 0 || h <= 0) {
			return;
		}
		for (int y = 0; y < getHeight(); y += h) {
			for (int x = 0; x < getWidth(); x += w) {
				g.drawImage(image, x, y, this);
			}
		}
	}
}
