/*
 * Info window for payment and shift-handover totals that gives keyboard focus back, after
 * confirmation, to whatever held it when the window was shown.
 */
package com.cyvitia.drp.clients.rtl;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

/**
 * 显示合计信息的窗口：零售单的支付信息(应收、实收、找零)及交接班信息(帐面、实交、差异)。
 * 确认后窗口关闭，焦点回到打开窗口前的构件，以便继续操作。
 */
public class TotalInfoWindow extends InfoWindow {

	private Component lastFocusOwner;

	public TotalInfoWindow(String title_) {
		super(title_);
	}

	public TotalInfoWindow() {
		super();
	}

	@Override
	public void show() {
		// The focus owner must be captured before super.show(), because showing the window moves
		// focus.
		lastFocusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		super.show();
	}

	@Override
	protected void doAfterConfirmation() {
		Component focusOwner_ = lastFocusOwner;
		// The stored component is cleared before use so that a later confirmation cannot refocus
		// it. Focus is requested only if that component is still showing.
		lastFocusOwner = null;
		if (focusOwner_ != null && focusOwner_.isShowing()) {
			focusOwner_.requestFocus();
		}
	}

	private static final long serialVersionUID = 20090916L;
}
