/*
 * Frames a content component with up to eight edge images. The constructor sizes an empty border
 * from the largest image on each side, so the BorderLayout places the content inside the frame.
 * paintComponent fills a gradient when both colours are set, stretches the edge images between the
 * corners, and draws the corners last. Null icons take no space and are not drawn.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTClientPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Panel that frames a content component with images: four corners, the top and bottom edges and
 * the left and right edges. The edges are stretched to the panel size, and the area inside is
 * filled with a vertical gradient from the begin colour to the end colour.
 */
public class ShapedPanel extends SBTClientPanel {

	private static final long serialVersionUID = 20090916L;

	private final ImageIcon upLeft;
	private final ImageIcon upRight;
	private final ImageIcon upCenter;
	private final ImageIcon downLeft;
	private final ImageIcon downRight;
	private final ImageIcon downCenter;
	private final ImageIcon centerLeft;
	private final ImageIcon centerRight;

	protected Color beginColor;
	protected Color endColor;

	public ShapedPanel(JComponent content, ImageIcon upLeft_, ImageIcon upRight_, ImageIcon upCenter_,
			ImageIcon downLeft_, ImageIcon downRight_, ImageIcon downCenter_, ImageIcon centerLeft_, ImageIcon centerRight_) {
		super();
		upLeft = upLeft_;
		upRight = upRight_;
		upCenter = upCenter_;
		downLeft = downLeft_;
		downRight = downRight_;
		downCenter = downCenter_;
		centerLeft = centerLeft_;
		centerRight = centerRight_;
		// The content sits inside the frame drawn by the edge images.
		int top = Math.max(height(upLeft), Math.max(height(upCenter), height(upRight)));
		// For example, downLeft 12 high, downCenter 4 and a null downRight give a bottom inset of
		// 12.
		int bottom = Math.max(height(downLeft), Math.max(height(downCenter), height(downRight)));
		int left = Math.max(width(upLeft), Math.max(width(centerLeft), width(downLeft)));
		int right = Math.max(width(upRight), Math.max(width(centerRight), width(downRight)));
		setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
		setLayout(new BorderLayout());
		if (content != null) {
			add(content, BorderLayout.CENTER);
		}
	}

	private static int width(ImageIcon icon) {
		// ImageIcon reports -1 when it has no image; that is clamped to 0.
		return icon == null ? 0 : Math.max(0, icon.getIconWidth());
	}

	private static int height(ImageIcon icon) {
		return icon == null ? 0 : Math.max(0, icon.getIconHeight());
	}

	public void setGradualColor(Color begin, Color end) {
		beginColor = begin;
		endColor = end;
		// Repaints so the new colours show at once.
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int w = getWidth();
		int h = getHeight();
		if (beginColor != null && endColor != null) {
			Graphics2D g2 = (Graphics2D) g;
			Paint oldPaint = g2.getPaint();
			// Runs from the top (y 0) to the bottom (y h), the same across the whole width.
			g2.setPaint(new GradientPaint(0, 0, beginColor, 0, h, endColor));
			g2.fillRect(0, 0, w, h);
			// Restores the paint so later drawing is not tinted.
			g2.setPaint(oldPaint);
		}
		int ulw = width(upLeft), ulh = height(upLeft);
		int urw = width(upRight), urh = height(upRight);
		int dlw = width(downLeft), dlh = height(downLeft);
		int drw = width(downRight), drh = height(downRight);
		// With w 200, ulw 10 and urw 12, the top edge starts at x 10 and is stretched to 178 wide.
		drawImage(g, upCenter, ulw, 0, w - ulw - urw, height(upCenter));
		drawImage(g, downCenter, dlw, h - height(downCenter), w - dlw - drw, height(downCenter));
		drawImage(g, centerLeft, 0, ulh, width(centerLeft), h - ulh - dlh);
		drawImage(g, centerRight, w - width(centerRight), urh, width(centerRight), h - urh - drh);
		// Corners are drawn after the edges so they sit on top of the edge ends.
		drawImage(g, upLeft, 0, 0, ulw, ulh);
		drawImage(g, upRight, w - urw, 0, urw, urh);
		drawImage(g, downLeft, 0, h - dlh, dlw, dlh);
		drawImage(g, downRight, w - drw, h - drh, drw, drh);
	}

	private void drawImage(Graphics g, ImageIcon icon, int x, int y, int w, int h) {
		// Skips sizes that are zero or negative, as when the panel is narrower than its two
		// corners.
		if (icon == null || w <= 0 || h <= 0) {
			return;
		}
		Image image = icon.getImage();
		if (image != null) {
			// Passing the panel as observer makes it repaint once the image has loaded.
			g.drawImage(image, x, y, w, h, this);
		}
	}
}
