/*
 * Result panel for the transfer report that adds a sender toggle next to the inherited ones and
 * labels the receiver column. It builds an AttemperStatTable and sets its key from the
 * AttemperStatMethods class name.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.dydata.KeyByClassName2;

import java.util.ArrayList;

import javax.swing.JToggleButton;

public class AttemperStatResultPanel extends StatResultPanel{
	public AttemperStatResultPanel(StatContainer container_) {
		super(container_);
	}
	
	@Override
	protected String getDistName(){
			return "收货方";
	}
	
	@Override
	protected void initStatAndShowComponents(){
		super.initStatAndShowComponents();
		// The sender button is made after the base components, so getConditionToggleButtons can
		// append it to the inherited list.
		btnSppr = makeCheckboxButton("发货方");
	}
	
	@Override
	protected ArrayList<JToggleButton> getConditionToggleButtons(){
		ArrayList<JToggleButton> rtn = super.getConditionToggleButtons();
			rtn.add(btnSppr);
			return rtn;
	}
	
	@Override
	protected String getSpprName() {
		return "发货方";
	}

	@Override
	protected void addDefaultSelectedButtonNames(
			ArrayList<String> defaultSelectedButtonNames_) {
		// Only the receiver button starts selected; the sender button is not added to the
		// defaults.
		defaultSelectedButtonNames_.add(btnDist.getName());
	}

	@Override
	protected StatTable createNewStatTable() {
		return new AttemperStatTable(this);
	}

	@Override
	protected void setKey() {
		key = new KeyByClassName2(AttemperStatMethods.class.getName());
	}

	private static final long serialVersionUID = 20070307L;

}
