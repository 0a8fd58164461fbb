/*
 * Table element that renders an img tag from a URL, an optional width text and an integer height.
 * It has no text and formatting does nothing.
 */
package com.cyvitia.Html;

import com.cyvitia.common.client.utils.GF;

public class Img extends TableElement {

	public Img() {
		super("img");
	}

	@Override
	public void format() {

	}

	public String getImgUrl() {
		return url;
	}

	public void setImgUrl(String url_) {
		url = url_;
	}

	/**
	 * A blank URL produces an empty buffer. Width is written only when it is non-null, and height
	 * is always written, as 0 if it was never set. Example: "a.png" with height 20 gives "<img
	 * src='a.png' height='20'>".
	 */
	public StringBuffer getHtml() {
		StringBuffer rtn = new StringBuffer();
		if (!GF.isBlank(url)) {
			rtn.append("<img src='").append(url).append("'");
			if (width != null) {
				rtn.append(" width='").append(width).append("'");
			}
			rtn.append(" height='").append(height).append("'>");
		}
		return rtn;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width_) {
		this.width = width_;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height_) {
		height = height_;
	}

	@Override
	public String getElementText() {
		return null;
	}

	private int height;
	private String width;
	private String url;
}
