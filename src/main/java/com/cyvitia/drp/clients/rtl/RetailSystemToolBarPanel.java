/*
 * Image toolbar for the retail system container that holds only the save button, labeled 确定 and
 * bound to F1. Its height is fixed at 55 pixels with a one-pixel grey bottom border. The listener
 * add and remove methods and setDefaultProperties do nothing.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.component.ImageToolBarPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;

public class RetailSystemToolBarPanel extends ImageToolBarPanel {

	public RetailSystemToolBarPanel(RetailSystemContainerPanel systemContainer) {
		this.systemContainer = systemContainer;
		init();
	}

	protected ArrayList<Object> makeButtonList() {
		ArrayList<Object> rtn = new ArrayList<Object>();

		rtn.add(getBtnSave());
		return rtn;
	}

	private void init() {
		setPreferredSize(new Dimension(getWidth(), 55));
		setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0x99, 0x99, 0x99)));
	}

	/**
	 * Returns 55 whatever the actual size, so code that reads the height matches the preferred
	 * height set in init.
	 */
	public int getHeight() {
		return 55;
	}

	public void addAllActionListener(ActionListener al_) {

	}

	public void removeAllActionListener(ActionListener al_) {

	}

	protected String getTextSave() {
		return "确定";
	}

	public int getShortCutKeySave() {
		return KeyEvent.VK_F1;
	}

	public void setDefaultProperties() {

	}

	public static final String ACTION_SAVE = "确定";

	private RetailSystemContainerPanel systemContainer;

	private static final long serialVersionUID = 20060116L;

}
