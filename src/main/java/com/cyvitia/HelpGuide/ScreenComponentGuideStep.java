/*
 * A guide step whose target component name comes from the element's "name" attribute.
 */
package com.cyvitia.HelpGuide;

import org.jdom.Element;

public class ScreenComponentGuideStep extends ScreenGuideStep{
	
	public ScreenComponentGuideStep(Element e) {
		super(e);
	}

	
	public String getComponentName(){
		return getAttributeValue("name");
	}
}
