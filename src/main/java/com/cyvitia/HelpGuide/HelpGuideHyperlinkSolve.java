/*
 * Handles help hyperlinks whose message has the form SBT?key=value. The popup action shows the
 * "popup" value near the anchor point or near a named component. The guide action passes the
 * "guide" value to SBTGuideManager.showGuides. Both actions read their values through
 * parseHyperlink, using the message, anchor, component and listener fields inherited from
 * HyperlinkSolve.
 */
package com.cyvitia.HelpGuide;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.IndexableScreen;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.ActivateListener;
import com.cyvitia.common.component.HyperlinkSolve;
import com.cyvitia.common.component.MessagePopup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;

public class HelpGuideHyperlinkSolve extends HyperlinkSolve {
	final static public String JXCDESCRIBE_DOCUMENT_FILE_NAME = "/com/cyvitia/taobao/guide/1.xml";
	protected String getPageDescribeFileName() {
		return JXCDESCRIBE_DOCUMENT_FILE_NAME;
	}
	public HelpGuideHyperlinkSolve(String message, Point anochor_point,
			Component com, ActivateListener listener) {
		super(message, anochor_point, com, listener);
	}
	@Override
	protected void actionPopup() {
		// The popup text comes from the "popup" key and opens at the anchor point, unless a named
		// component is showing.
		String toGuide = parseHyperlink(message,"popup");
		Point p = anochor_point;
		String componentName = parseHyperlink(message,"component");
		if (!GF.isBlank(componentName)){
			IndexableScreen screen = SBTUIManager.getTopContainer().getMainPanel().getScreen();
			Component c = ScreenGuide.getComponent((Container) screen, componentName);
			// A component that is not showing, or a missing one, leaves the popup at the anchor point, because
			// getLocationOnScreen needs the component to be showing.
			if(c!=null&&c.isShowing()){
				p = c.getLocationOnScreen();
			}
		}
		MessagePopup.popup(p, toGuide,3580L);
	}

	@Override
	protected void actionGuide() {
		// A blank or missing "guide" value does nothing: no component is hidden and no guide
		// starts.
		String toGuide = parseHyperlink(message,"guide");
		if(!GF.isBlank(toGuide)){
			IndexableScreen screen = SBTUIManager.getTopContainer().getMainPanel().getScreen();
			screen.getHelpTreePanel();
			SBTGuideManager gm = SBTGuideManager.getInstance();
			if (gm!=null){
				// The component that showed the link is hidden before the guide runs, and it stays
				// hidden even if showGuides returns false.
				com_2.setVisible(false);
				// The caller's listener joins ScreenGuide's close listeners only when the target
				// is the screen already shown, and it is removed again if showGuides reports that
				// nothing was started.
				if(screen.getScreenName().equals(toGuide))
					ScreenGuide.instance.addCloseActivateListener(listener);
				if(!gm.showGuides(toGuide))
					ScreenGuide.instance.removeCloseActivateListener(listener);
					
			}
		}
	}

	/**
	 * Returns null for a blank message or one without the SBT? prefix. The whole message is
	 * upper-cased first, so the prefix check ignores case and any value found comes from
	 * upper-cased text. For example, "sbt?popup=Hi" becomes "SBT?POPUP=HI", and "POPUP=HI" is the
	 * string searched for the key.
	 */
	private String parseHyperlink(String description,String key_){
		if(GF.isBlank(description)) return null;
		description = description.toUpperCase();
		if (!description.startsWith("SBT?")) return null;
		description = description.substring(("SBT?").length());
		return GF.getValueFromQueryString(description, key_);
	}
}
