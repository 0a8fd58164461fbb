/*
 * A viewport that logs a warning through GF.logMesg whenever a JScrollPane is set as its view, and
 * reports no next focusable component.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.GF;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class SBTViewPort extends JViewport {
	private static final long serialVersionUID = 20080211L;

	@Deprecated
	public Component getNextFocusableComponent() {
		return null;
	}

	public SBTViewPort() {
		super();
	}

	public void setView(Component c) {
		if (c instanceof JScrollPane) {
			Exception e_ = new Exception("警告：在滚动框里套了另一个滚动框");
			GF.logMesg(e_);
		}
		super.setView(c);
	}

}
