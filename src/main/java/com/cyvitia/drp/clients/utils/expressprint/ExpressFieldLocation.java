/*
 * Immutable pixel rectangle, given as x, y, width and height, for one field printed on an express
 * delivery form.
 */
package com.cyvitia.drp.clients.utils.expressprint;

import java.io.Serializable;

/**
 * 快递单上一个字段的打印位置与大小(像素)
 */
public class ExpressFieldLocation implements Serializable {

	private static final long serialVersionUID = 20090601L;

	private final int x;
	private final int y;
	private final int width;
	private final int height;

	public ExpressFieldLocation(int x_, int y_, int width_, int height_) {
		this.x = x_;
		this.y = y_;
		this.width = width_;
		this.height = height_;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public String toString() {
		// Prints the four values in constructor order, e.g. "(10,20,100,15)".
		return "(" + x + "," + y + "," + width + "," + height + ")";
	}
}
