/*
 * Renders a "style" attribute from a border colour and four side widths in pixels.
 */
package com.cyvitia.Html;

public class BorderAttribute extends Attribute {

	public BorderAttribute() {
		this(-1);
	}

	public BorderAttribute(int line_point_) {
		setName("style");
		setBorder(line_point_);
	}

	/**
	 * Output always starts with a zero-width solid border in the colour, then adds a width entry
	 * for each side above 0. Example: colour "black", left 1, others -1 gives "border:black solid
	 * 0px;border-left-width:1px;". The border field plays no part in this.
	 */
	@Override
	public String getValue() {
		StringBuffer rtn_ = new StringBuffer();
		if (border_left > 0) {
			rtn_.append("border-left-width:").append(border_left)
					.append(BorderWidthUnit).append(";");
		}
		if (border_right > 0) {
			rtn_.append("border-right-width:").append(border_right)
					.append(BorderWidthUnit).append(";");
		}
		if (border_top > 0) {
			rtn_.append("border-top-width:").append(border_top)
					.append(BorderWidthUnit).append(";");
		}
		if (border_bottom > 0) {
			rtn_.append("border-bottom-width:").append(border_bottom)
					.append(BorderWidthUnit).append(";");
		}

		StringBuffer value_ = new StringBuffer("border:");
		value_.append(border_color);
		value_.append(" solid ").append(0).append(BorderWidthUnit).append(";");
		value_.append(rtn_);

		return value_.toString();
	}

	public void setLeftLine(int line_) {
		border_left = line_;
	}

	public void setRightLine(int line_) {
		border_right = line_;
	}

	public void setTopLine(int line_) {
		border_top = line_;
	}

	public void setBottomLine(int line_) {
		border_bottom = line_;
	}

	public int getBorder() {
		return border;
	}

	public void setBorder(int border) {
		this.border = border;
	}

	public String getBorder_color() {
		return border_color;
	}

	public void setBorder_color(String border_color) {
		this.border_color = border_color;
	}

	/**
	 * super.clone runs the no-argument constructor, which resets every field, so each field is
	 * copied again here.
	 */
	public BorderAttribute clone() {
		BorderAttribute rtn = (BorderAttribute) super.clone();
		rtn.border = border;
		rtn.border_left = border_left;
		rtn.border_right = border_right;
		rtn.border_top = border_top;
		rtn.border_bottom = border_bottom;
		rtn.border_color = border_color;
		return rtn;
	}

	private int border = -1;
	/**
	 * -1 and 0 both leave the side out of getValue; only positive widths are written.
	 */
	private int border_left = -1;
	private int border_right = -1;
	private int border_top = -1;
	private int border_bottom = -1;
	private String border_color = "black";

	private static final String BorderWidthUnit = "px";
}
