package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;

import java.awt.Component;
import java.awt.Point;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Handles a link without URL in a popup message. Such a link carries a description of the form
 * "SBT?popup=...&guide=...": a "popup" value shows a message at the anchor point, a "guide" value
 * asks the listener to start that guide.
 */
public class HyperlinkSolve {

	/**
	 * The prefix is compared with the upper-cased description, so "sbt?" also matches. The
	 * constant must therefore stay upper case.
	 */
	private static final String PREFIX = "SBT?";
	public static final String JXCDESCRIBE_DOCUMENT_FILE_NAME = "/com/cyvitia/drp/clients/help/screen_describe.xml";
	private static final long POPUP_DELAY = 3580L;

	protected final String message;
	protected final Point anochor_point;
	protected final Component com_2;
	protected final ActivateListener listener;

	public HyperlinkSolve(String message, Point anochor_point, Component com, ActivateListener listener) {
		this.message = message;
		this.anochor_point = anochor_point;
		this.com_2 = com;
		this.listener = listener;
	}

	/**
	 * The file describing the screens, read for popup texts.
	 */
	protected String getPageDescribeFileName() {
		return JXCDESCRIBE_DOCUMENT_FILE_NAME;
	}

	/**
	 * Runs the actions the description names; a description without the "SBT?" prefix is ignored.
	 */
	public void responseHyperlinkDesc() {
		// One link can do both actions. The popup is shown before the guide starts.
		if (parseHyperlink(message, "popup") != null) {
			actionPopup();
		}
		if (parseHyperlink(message, "guide") != null) {
			actionGuide();
		}
	}

	/**
	 * Shows the description of the screen named by "popup", taken from the describe file, or the
	 * value itself when the file has no such screen.
	 */
	protected void actionPopup() {
		String popup = parseHyperlink(message, "popup");
		if (GF.isBlank(popup)) {
			return;
		}
		String text = popup;
		// The describe file is read again on every popup; nothing is cached.
		String describe = getScreenDescribe(popup);
		if (!GF.isBlank(describe)) {
			text = describe;
		}
		MessagePopup.popup(anochor_point, text, POPUP_DELAY);
	}

	/**
	 * Tells the listener which guide to start; the activation command is the guide name.
	 */
	protected void actionGuide() {
		String guide = parseHyperlink(message, "guide");
		// Without a listener, a guide value does nothing.
		if (!GF.isBlank(guide) && listener != null) {
			ActivateEvent e = new ActivateEvent(com_2);
			e.setActivationCommand(guide);
			listener.activatePerformed(e);
		}
	}

	private String getScreenDescribe(String screenName) {
		String filePath = getPageDescribeFileName();
		if (GF.isBlank(filePath)) {
			return null;
		}
		Document dom_ = GF.getDocumentFromResourceFile(filePath, HyperlinkSolve.class);
		if (dom_ == null) {
			return null;
		}
		List<?> child_list_ = dom_.getRootElement().getChildren("screen");
		Iterator<?> it = child_list_.iterator();
		while (it.hasNext()) {
			Element e_ = (Element) it.next();
			// The first "screen" child whose "value" attribute equals the name exactly is used,
			// and its text is trimmed.
			if (screenName.equals(e_.getAttributeValue("value"))) {
				return e_.getTextTrim();
			}
		}
		return null;
	}

	private static String parseHyperlink(String description, String key_) {
		if (GF.isBlank(description)) {
			return null;
		}
		if (!description.toUpperCase().startsWith(PREFIX)) {
			return null;
		}
		// Only the part after the prefix is passed on. For example, "SBT?popup=a&guide=b" passes
		// "popup=a&guide=b".
		return GF.getValueFromQueryString(description.substring(PREFIX.length()), key_);
	}
}
