/*
 * An abstract MessagePopup whose hyperlink handler is always a HelpGuideHyperlinkSolve, so links
 * in its messages are read as SBT? help links with popup and guide actions.
 */
package com.cyvitia.HelpGuide;

import com.cyvitia.common.component.ActivateListener;
import com.cyvitia.common.component.MessagePopup;

import java.awt.Component;
import java.awt.Point;

public abstract class HelpGuidePopup extends MessagePopup {
	
	@Override
	protected HelpGuideHyperlinkSolve makeNewHyperlinkSolve(String message, Point anochor_point, 
			Component com1, ActivateListener listener){
		return new HelpGuideHyperlinkSolve(message, anochor_point, com1, listener);
	}
	
	private static final long serialVersionUID = 20121016L;
}
