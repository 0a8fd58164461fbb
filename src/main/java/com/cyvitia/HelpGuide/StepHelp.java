/*
 * Base action for a guide step. By default it shows the text of the button that fired the action,
 * or the string form of any other source. parserAction is an empty hook that subclasses may
 * override.
 */
package com.cyvitia.HelpGuide;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;

import org.jdom.Element;

public class StepHelp extends AsynActionListener{

	public void parserAction(Element element) {
		
	}

	@Override
	public boolean prepareAction(ActionEvent e) {
		Object source = e.getSource();
		String text;
		if (source instanceof AbstractButton) {
			text = ((AbstractButton) source).getText();
		} else {
			text = String.valueOf(source);
		}
		FunctionWindow.displayInfoMesg(text);
		return false;
	}
	
	
}
