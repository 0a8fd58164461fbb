/*
 * A named image button that doubles as a TBMainScreenAction.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.common.component.ImageButton;

public class TBMainButton extends ImageButton implements TBMainScreenAction {

	public TBMainButton() {
		super();
	}
	/**
	 * Uses the text as both the component name and the action command, so listeners can identify
	 * the button by its command. The no-argument constructor sets neither.
	 */
	public TBMainButton(String text) {
		super(text);
		this.setName(text);
		this.setActionCommand(text);
	}

	private static final long serialVersionUID = 20080530L;

}
