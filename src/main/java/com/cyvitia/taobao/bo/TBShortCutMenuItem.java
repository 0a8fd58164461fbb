/*
 * Menu item that creates a desktop shortcut through TBShortCutCreator when its action fires, with
 * the work routed through an AsynActionListener.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.component.JXCMenuItem;
import com.cyvitia.taobao.utils.TBShortCutCreator;

import java.awt.event.ActionEvent;

public class TBShortCutMenuItem extends JXCMenuItem {
	public static final String TITLE = "生成桌面快捷方式";
	private static final long serialVersionUID = 20110915L;

	public TBShortCutMenuItem() {
		super(TITLE);
		AsynActionListener listener_ = new AsynActionListener() {
			@Override
			public boolean prepareAction(ActionEvent e) {
				// The whole action happens inside prepareAction, and the false it returns goes
				// back to AsynActionListener.
				TBShortCutCreator.createShortCut();
				return false;
			}
		};
		addActionListener(listener_);
	}
}
