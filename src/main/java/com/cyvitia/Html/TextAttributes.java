package com.cyvitia.Html;

import java.awt.Font;

/**
 * Contract for elements with a settable font and a name.
 */
public interface TextAttributes
{
	public void setFont(Font font_);
	
	public Font getFont();
	
	public String getName();
	
}
