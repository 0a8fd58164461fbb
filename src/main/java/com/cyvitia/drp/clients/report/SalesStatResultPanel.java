/*
 * Result panel for wholesale statistics. It adds the inventory-quantity toggle button, creates a
 * SalesStatTable, and keys its stored settings by the SalesStatMethods class name.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.dydata.KeyByClassName2;

import java.util.ArrayList;

import javax.swing.JToggleButton;

public class SalesStatResultPanel extends StatResultPanel {

	private static final long serialVersionUID = 20090615L;


	public SalesStatResultPanel(StatContainer container_) {
		super(container_);
	}

	@Override
	protected ArrayList<JToggleButton> getConditionToggleButtons() {
		ArrayList<JToggleButton> rtn = super.getConditionToggleButtons();
		// Appended to the parent's toggle buttons, so the inventory-quantity button is one of the
		// condition toggles.
		rtn.add(btnInvQty);
		return rtn;
	}

	@Override
	protected StatTable createNewStatTable() {
		return new SalesStatTable(this);
	}

	@Override
	protected void setKey() {
		// Every panel keyed by this class name shares the same key.
		key = new KeyByClassName2(SalesStatMethods.class.getName());
	}

}
