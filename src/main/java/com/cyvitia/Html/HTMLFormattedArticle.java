/*
 * Contract for content that reports its width and height and lets them be reset.
 */
package com.cyvitia.Html;

public interface HTMLFormattedArticle {

	public int getWidth();

	public int getHeight();

	public void resetWidth(int width_);

	public void resetHeight(int height_);

}
