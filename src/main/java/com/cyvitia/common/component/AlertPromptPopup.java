/*
 * Singleton message popup that shows HTML alerts anchored to a component, with a close button and
 * auto-close. Callers use the static popup methods, which set the screen name, anchor, message and
 * display interval on the one instance, prepare it, make it visible and record the screen name in
 * a static list. The five-argument method skips showing when the screen was already shown or the
 * login parameter page_<screenName> is true, unless alwaysShow is set.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTClientPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class AlertPromptPopup extends MessagePopup {

	private static final String PREFIX_PARAMETER = "page_";
	/**
	 * Created when the class loads; every static popup call overwrites and reuses this one
	 * instance.
	 */
	private static AlertPromptPopup theInstance = new AlertPromptPopup();
	protected static final long DEFAULT_INTERVAL = 5000000;

	public static AlertPromptPopup getTheInstance() {
		return theInstance;
	}

	private AlertPromptPopup() {
		init();
	}

	private void init() {
		// The zero interval set here is replaced by every popup call before the popup is shown.
		setPopuptype(2);
		setAutoClose(true);
		setShow_interval(0L);
	}

	@Override
	protected JPanel getMessageCenterPanel() {
		JPanel rtn = super.getMessageCenterPanel();
		return rtn;
	}

	private SBTClientPanel controlPanel;
	private JCheckBox controlCheckBox;

	/**
	 * Built once and reused. controlCheckBox is created together with the panel.
	 */
	protected SBTClientPanel getControlPanel(Color bg) {
		if (controlPanel == null) {
			controlCheckBox = new JCheckBox();
			controlPanel = new SBTClientPanel();
			controlPanel.setLayout(new BorderLayout());
			controlPanel.add(controlCheckBox, BorderLayout.EAST);
		}
		// The colour is reapplied on every call because the cached panel may be requested with a
		// different background.
		controlPanel.setBackground(bg);
		controlCheckBox.setBackground(bg);
		return controlPanel;
	}

	private String screenName;

	public String getScreenName() {
		return screenName;
	}

	/**
	 * Shows without checking the session list or the login parameter, using DEFAULT_INTERVAL.
	 */
	public static void popup(Component component, String message, String screenName) {
		theInstance.screenName = screenName;
		theInstance.setAnchorComponent(component);
		theInstance.setMessage(message);
		theInstance.setShow_interval(DEFAULT_INTERVAL);
		theInstance.prepare();
		theInstance.setVisible(true);
		if (!showedScreenList.contains(screenName)) {
			showedScreenList.add(screenName);
		}
	}

	public static void popup(Component component, String message, String screenName, boolean alwaysShow) {
		popup(component, message, DEFAULT_INTERVAL, screenName, alwaysShow);
	}

	public static void popup(Component component, String message, long dealytime_, String screenName) {
		popup(component, message, dealytime_, screenName, false);
	}

	/**
	 * Example: if page_X is "true", autoShow is false and the call returns unless alwaysShow is
	 * set; if the parameter is absent, Boolean.parseBoolean yields false for null, so autoShow is
	 * true and X is shown only if it is not yet in showedScreenList.
	 */
	public static void popup(Component component, String message, long dealytime_, String screenName,
			boolean alwaysShow) {
		// a screen is shown once per session unless the user parameter suppresses it
		boolean autoShow = !Boolean.parseBoolean(LoginInfo.TheInstance.getParameter(PREFIX_PARAMETER + screenName));
		if (!alwaysShow && !(autoShow && !showedScreenList.contains(screenName))) {
			return;
		}
		theInstance.screenName = screenName;
		theInstance.setAnchorComponent(component);
		theInstance.setMessage(message);
		theInstance.setShow_interval(dealytime_);
		theInstance.prepare();
		theInstance.setVisible(true);
		if (!showedScreenList.contains(screenName)) {
			showedScreenList.add(screenName);
		}
	}

	@Override
	protected boolean isDefaultToHtml() {
		return true;
	}

	@Override
	protected boolean hasCloseButton() {
		return true;
	}

	/**
	 * Shared by all calls; gains one entry per distinct screen name and is not cleared anywhere in
	 * this class.
	 */
	private static ArrayList<String> showedScreenList = new ArrayList<String>();

	private static final long serialVersionUID = 20080923L;
}
