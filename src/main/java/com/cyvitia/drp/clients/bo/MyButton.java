/*
 * CustomImageButton subclass that takes text and a shortcut key code and passes action firing
 * straight to the parent, adding no behaviour of its own.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.component.CustomImageButton;

import java.awt.event.ActionEvent;

class MyButton extends CustomImageButton {
	private static final long serialVersionUID = 1L;

	public MyButton(String text, int shortCutKeyCode) {
		super(text, shortCutKeyCode);
	}

	@Override
	protected void fireActionPerformed(ActionEvent event) {
		super.fireActionPerformed(event);
	}

	
}
