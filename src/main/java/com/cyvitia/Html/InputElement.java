/*
 * Table element for an "input" tag that holds a field name, an integer width and a height. Its
 * HTML output is an empty buffer and its text is null.
 */
package com.cyvitia.Html;

public class InputElement extends TableElement {

	public InputElement() {
		super("input");
	}

	public void setFieldName(String fieldName_) {
		this.fieldName = fieldName_;
	}

	@Override
	public String getElementText() {
		return null;
	}

	@Override
	public void format() {

	}

	public StringBuffer getHtml() {
		StringBuffer sb = new StringBuffer();
		return sb;
	}

	/**
	 * Returns the int width as text, "4" until it is set.
	 */
	public String getWidth() {
		return String.valueOf(width);
	}

	public void setWidth(String width_) {
		// Integer.parseInt throws NumberFormatException when the text is not a whole number.
		this.width = Integer.parseInt(width_);
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height_) {
		height = height_;
	}

	private int width = 4;
	private int height;
	private String value = "";
	private String fieldName;
}
