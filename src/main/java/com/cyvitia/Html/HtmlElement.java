/*
 * Contract for an HTML element whose height can be read and set.
 */
package com.cyvitia.Html;

public interface HtmlElement {

	public int getHeight();

	public void setHeight(int height_);

}
