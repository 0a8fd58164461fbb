package com.cyvitia.common.component;

import com.cyvitia.common.transport.CSF;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

/**
 * Button drawn with one image while it has the (mouse or group) focus and another while it has
 * not. A ComponentGroup calls focusGained/focusLost to show which button is selected; a button
 * whose focus is not changeable ignores the mouse and the group selection.
 */
public class ImageButton extends SBTButton {

	private static final long serialVersionUID = 20080530L;

	private Image focusGainedImage;
	private Image focusLostedImage;
	private boolean showFocusGained = false;
	private boolean focusChangeable = true;

	public ImageButton() {
		super();
		init();
	}

	public ImageButton(String text) {
		super(text);
		init();
	}

	private void init() {
		setCursor(new Cursor(Cursor.HAND_CURSOR));
		// The button is not opaque, has no content area and no border. Only the image, and the
		// text or icon drawn by super, show.
		setOpaque(false);
		setContentAreaFilled(false);
		setBorderPainted(false);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				// A disabled button is not highlighted when the mouse enters, but leaving always
				// clears the highlight.
				if (isEnabled() && isFocusChangeable()) {
					focusGained();
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				if (isFocusChangeable()) {
					focusLost();
				}
			}
		});
	}

	public void setFocusGainedImage(String filename) {
		// The resource is looked up relative to this object's class. A missing resource gives a
		// null URL, and so no image.
		setFocusGainedImage(getClass().getResource(filename));
	}

	public void setFocusGainedImage(URL location) {
		setFocusGainedImage(location == null ? null : CSF.createImage(location));
	}

	public void setFocusGainedImage(Image image) {
		focusGainedImage = image;
		repaint();
	}

	public void setFocusLostedImage(String filename) {
		setFocusLostedImage(getClass().getResource(filename));
	}

	public void setFocusLostedImage(URL location) {
		setFocusLostedImage(location == null ? null : CSF.createImage(location));
	}

	public void setFocusLostedImage(Image image) {
		focusLostedImage = image;
		repaint();
	}

	/**
	 * This is also called by a ComponentGroup. It does not check isFocusChangeable itself.
	 */
	public void focusGained() {
		showFocusGained = true;
		repaint();
	}

	public void focusLost() {
		showFocusGained = false;
		repaint();
	}

	public boolean isFocusChangeable() {
		return focusChangeable;
	}

	public void setFocusChangeable(boolean could) {
		focusChangeable = could;
	}

	/**
	 * The image of the current state, or the other one when only one image was given.
	 */
	protected Image getCurrentImage() {
		Image rtn = showFocusGained ? focusGainedImage : focusLostedImage;
		if (rtn == null) {
			// When only one image is given, it shows in both states.
			rtn = showFocusGained ? focusLostedImage : focusGainedImage;
		}
		return rtn;
	}

	@Override
	protected void paintComponent(Graphics g) {
		Image image = getCurrentImage();
		if (image != null) {
			Dimension d = getSize();
			// The image is stretched to the button's whole size and drawn before
			// super.paintComponent, so the text and icon lie on top of it.
			g.drawImage(image, 0, 0, d.width, d.height, this);
		}
		super.paintComponent(g);
	}
}
