/*
 * A guide step that reads its screen name from the "screen" attribute and its command from the
 * "command" attribute.
 */
package com.cyvitia.HelpGuide;

import org.jdom.Element;

public class ScreenActionGuideStep extends ScreenGuideStep{
	
	public ScreenActionGuideStep(Element e) {
		super(e);
	}
	public String getScreenName(){
		return getAttributeValue(SBTGuideXMLParser.SCREEN_KEYWORD);
	}
	public String getCommand(){
		return getAttributeValue("command");
	}
}
