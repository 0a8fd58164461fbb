/*
 * Image button that can only be enabled while hasNext is true; setHasNext stores the flag and
 * applies it to the enabled state.
 */
package com.cyvitia.common.component;

public class NavigateButton extends SBTImageButton {
	private boolean hasNext;

	private static final long serialVersionUID = 20130121L;

	public NavigateButton() {

	}

	public NavigateButton(String text) {
		super(text);
	}

	public void setHasNext(boolean hasNext_) {
		hasNext = hasNext_;
		this.setEnabled(hasNext_);
	}

	@Override
	public void setEnabled(boolean b) {
		// A request to enable is granted only if hasNext is true; disabling always goes through.
		if (b) {
			super.setEnabled(hasNext);
		} else {
			super.setEnabled(false);
		}
	}
}
