package com.cyvitia.common.component;

import javax.swing.ImageIcon;

/**
 * Button showing whether an instant-messaging account (QQ, Wangwang...) is online. After ping()
 * it is checked regularly by OnLinePing, which switches its icon.
 */
public class StatusCheckImageButton extends ImageButton {

	private static final long serialVersionUID = 20070129L;

	/** Set by OnLinePing after each check. */
	boolean isOnline = false;

	/** The account checked, e.g. a QQ number. */
	private final String mtext;
	/** Which service to check, OnLinePing.checkqq or OnLinePing.checkwangwang. */
	private int check;
	private ImageIcon onLineIcon;
	private ImageIcon offLineIcon;

	public StatusCheckImageButton(String text) {
		super(text);
		mtext = text;
	}

	/**
	 * Shows the offline icon until the first check is done, and registers the button for the
	 * periodic checks.
	 */
	public void ping(ImageIcon onLineIcon_, ImageIcon offLineIcon_, int check_) {
		// Icons and service are stored before the button is registered, so they are in place when
		// OnLinePing reads them through the getters.
		onLineIcon = onLineIcon_;
		offLineIcon = offLineIcon_;
		check = check_;
		// Until the first check the button counts as offline, matching the initial false of
		// isOnline.
		setIcon(offLineIcon_);
		OnLinePing.getInstance().addButton(this);
	}

	public String getMtext() {
		return mtext;
	}

	public int getCheck() {
		return check;
	}

	public ImageIcon getOnLineIcon() {
		return onLineIcon;
	}

	public ImageIcon getOffLineIcon() {
		return offLineIcon;
	}
}
