package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTClientPanel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Panel with an image as background, stretched over the whole panel. Without a preferred size of
 * its own it is as big as the image.
 */
public class SBTImagePanel extends SBTClientPanel {

	private static final long serialVersionUID = 20090916L;

	private ImageIcon imageIcon;

	public SBTImagePanel(ImageIcon imageIcon_) {
		super();
		imageIcon = imageIcon_;
	}

	public ImageIcon getImageIcon() {
		return imageIcon;
	}

	public void setImageIcon(ImageIcon imageIcon_) {
		imageIcon = imageIcon_;
		repaint();
	}

	@Override
	public Dimension getPreferredSize() {
		// An explicit preferred size wins. An icon that has not loaded reports width -1 or 0, and
		// the panel then falls back to the layout's size.
		if (!isPreferredSizeSet() && imageIcon != null && imageIcon.getIconWidth() > 0) {
			return new Dimension(imageIcon.getIconWidth(), imageIcon.getIconHeight());
		}
		return super.getPreferredSize();
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Super paints the panel background first, so the image lands on top of it.
		super.paintComponent(g);
		if (imageIcon != null) {
			Image image = imageIcon.getImage();
			if (image != null) {
				g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
			}
		}
	}
}
