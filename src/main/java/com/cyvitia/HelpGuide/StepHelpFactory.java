/*
 * Builds a step action from a step element: a StepAction when the element has a "screen"
 * attribute, otherwise a plain StepHelp, then passes the element to parserAction.
 */
package com.cyvitia.HelpGuide;

import org.jdom.Element;

public class StepHelpFactory {
	
	public interface StepHelpType{
		String Screen = "screen";
	}

	public static StepHelp makeStepHelp(Element stepElement){
		String screen = stepElement.getAttributeValue(StepHelpType.Screen);
		StepHelp rtn = null ;
		// An empty "screen" attribute still counts as present and yields a StepAction.
		if (screen != null) {
			rtn = new StepAction(screen);
		}else{
			rtn = new StepHelp();
		}
		rtn.parserAction(stepElement);
		return rtn;
		
	}
}
