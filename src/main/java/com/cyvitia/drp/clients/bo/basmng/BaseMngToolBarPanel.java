/*
 * A toolbar with no buttons. The button list is empty, and the listener and default-property hooks
 * do nothing. It only fixes a height of 55 and draws a gray one-pixel line along the bottom.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.component.BoImageToolBarPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;

public class BaseMngToolBarPanel
	extends BoImageToolBarPanel
{
    private static final long serialVersionUID = 20070304L;

    public BaseMngToolBarPanel() {
    	super(null);
        this.setPreferredSize(new Dimension(this.getWidth(), 55));
        this.setBorder(BorderFactory.createMatteBorder(0,0,1,0, new Color(153, 153, 153)));  //底部的线
    }

	@Override
	protected ArrayList<Object> makeButtonList() {
		// An empty list means no buttons are built, which is why the listener hooks below have
		// nothing to wire.
		ArrayList<Object> rtn = new ArrayList<Object>();
		return rtn;
	}

	@Override
	public void removeAllActionListener(ActionListener al_) {
	}

	@Override
	public void addAllActionListener(ActionListener al_) {
	}

	@Override
	public void setDefaultProperties() {
	}
}
