/*
 * Toolbar panel for the announcement list that has no buttons, because its button list is empty
 * and its listener hooks do nothing. Its add-new listener switches the top container to the panel
 * named by AnnounceListContainer.getActionName.
 */
package com.cyvitia.drp.clients.announce;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.ImageToolBarPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;

public class AnnounceListToolBarPanel extends ImageToolBarPanel {

	public static final String NEW_ANNOUNCE = "发布新公告";
	
	private static final long serialVersionUID = 20090420L;

	
	public AnnounceListToolBarPanel(){
		this.init();
	}
	
	private void init(){
		// Sets a height of 55 px with a one-pixel grey bottom line; the width is the current one,
		// which is 0 before the panel has been laid out.
		this.setPreferredSize(new Dimension(this.getWidth(), 55));
		this.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0x99,0x99,0x99)));
	}
	
	protected String getAddNewCommand(){
		return NEW_ANNOUNCE;
	}
	
	@Override
	protected ArrayList<Object> makeButtonList() {
		return new ArrayList<Object>();
	}

	@Override
	protected void addAllActionListener(ActionListener al_) {
	}

	@Override
	protected void removeAllActionListener(ActionListener al_) {
	}

	@Override
	public void setDefaultProperties() {
	}

	@Override
	protected AsynActionListener getAddNewActionListener() {
		// The panel switch runs inside prepareAction, which returns false afterwards; the
		// exception is only created and printed, never thrown.
		AsynActionListener rtn = new AsynActionListener(){
			@Override
			public boolean prepareAction(ActionEvent e) {
				Exception ee = new Exception("是上面两句还是下面一句？ －－ DEV@2009-09-06");
				ee.printStackTrace();
				SBTUIManager.getTopContainer().actionChangePanel(AnnounceListContainer.getTheInstance().getActionName());
				return false;
			}
			
		};
		return rtn;
	}

}
