/*
 * Button that paints a shared background image under its text and keeps four neighbour components
 * for arrow-key moving. The image is loaded once for the class; when it is missing, the button
 * keeps its ordinary filled, opaque face. The neighbour setters and getters only store and return
 * references, and any of them may be null.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.transport.CSF;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

/**
 * Button drawn over a background image instead of the look-and-feel button face. If the image
 * cannot be found the button is drawn the ordinary way. It knows its neighbours for the arrow-key
 * moving of SBTCompMovingListener.
 */
public class SBTImageButton extends SBTButton implements SBTComponentMoving {

	private static final long serialVersionUID = 20090916L;

	private static final URL BACKGROUND_URL = SBTImageButton.class
			.getResource("/com/cyvitia/common/images/newFace/buttonBackground.jpg");
	/**
	 * When the resource is not found, the image is null for every instance and each button falls
	 * back to the normal face.
	 */
	private static final Image BACKGROUND_IMAGE = BACKGROUND_URL == null ? null : CSF.createImage(BACKGROUND_URL);

	/**
	 * Neighbour reached by the matching arrow key; null when none was set.
	 */
	private Component rightFocusableComponent;
	private Component leftFocusableComponent;
	private Component upFocusableComponent;
	private Component downFocusableComponent;

	public SBTImageButton() {
		super();
		init();
	}

	public SBTImageButton(String text) {
		super(text);
		init();
	}

	private void init() {
		setCursor(new Cursor(Cursor.HAND_CURSOR));
		// Only with an image is the face unfilled and transparent, so the image drawn in
		// paintComponent shows through.
		if (BACKGROUND_IMAGE != null) {
			setContentAreaFilled(false);
			setOpaque(false);
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (BACKGROUND_IMAGE != null) {
			Dimension d = getSize();
			// Stretched to the button's current size before super paints the text and icon over
			// it.
			g.drawImage(BACKGROUND_IMAGE, 0, 0, d.width, d.height, this);
		}
		super.paintComponent(g);
	}

	public void setRightFocusableComponent(Component rightComponent) {
		rightFocusableComponent = rightComponent;
	}

	public Component getRightFocusableComponent() {
		return rightFocusableComponent;
	}

	public void setLeftFocusableComponent(Component leftComponent) {
		leftFocusableComponent = leftComponent;
	}

	public Component getLeftFocusableComponent() {
		return leftFocusableComponent;
	}

	public void setUpFocusableComponent(Component upComponent) {
		upFocusableComponent = upComponent;
	}

	public Component getUpFocusableComponent() {
		return upFocusableComponent;
	}

	public void setDownFocusableComponent(Component downComponent) {
		downFocusableComponent = downComponent;
	}

	public Component getDownFocusableComponent() {
		return downFocusableComponent;
	}
}
