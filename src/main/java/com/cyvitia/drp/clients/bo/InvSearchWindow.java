/*
 * Single shared frame that hosts whichever inventory condition panel was last set and passes
 * queries on to it. Callers get it through getWindow and install a panel with
 * setInventoryConditionPanel. They then read the search condition, the status box and the
 * return-order check from that panel.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.jdom.Document;

public class InvSearchWindow extends SBTFrame implements ActionListener, FocusListener, KeyListener {

	private static final long serialVersionUID = 20070203L;

	public static InvSearchWindow getWindow(){
		return theOnlyWindow;
	}

	/**
	 * Created eagerly when the class loads, and the private constructor keeps it the only
	 * instance.
	 */
	private static final InvSearchWindow theOnlyWindow = new InvSearchWindow();
	private InventoryConditionPanel theConditionPanel;

	private InvSearchWindow(){
		super();
	}

	public Document  getSearchCondition(){
		// Needs a panel to have been set first, as do isTHRK and getInvStatus.
		return theConditionPanel.getSearchCondition();
	}

	public boolean  isTHRK(){
		return theConditionPanel.isTHRK();
	}

	public SBTComboBox getInvStatus() {
		return theConditionPanel.getInvStatus();
	}

	public void setInventoryConditionPanel( InventoryConditionPanel theInventoryConditionPanel_ ){
		// Setting the panel already shown returns early and skips the removeAll, add and pack.
		if(theConditionPanel == theInventoryConditionPanel_)
			return;
		theConditionPanel = theInventoryConditionPanel_;
		removeAll();
		add( theConditionPanel );
		pack();
	}

	public void actionPerformed(ActionEvent e) {

	}

	public void focusGained(FocusEvent e) {

	}

	public void focusLost(FocusEvent e) {

	}

	public void keyPressed(KeyEvent e)
	{

	}

	public void keyReleased(KeyEvent e)
	{

	}

	public void keyTyped(KeyEvent e)
	{

	}

	public InventoryConditionPanel getConditionPanel() {
		return theConditionPanel;
	}

}
