/*
 * Result panel for return statistics. It builds a ReturnStatTable, names the grouping column with
 * the company column text, selects the grouping button by default, and keys its settings by
 * ReturnStatMethods' class name.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.dydata.KeyByClassName2;

import java.util.ArrayList;

public class ReturnStatResultPanel extends StatResultPanel {

	private static final long serialVersionUID = 20070307L;

	public ReturnStatResultPanel(StatContainer container_) {
		super(container_);
	}
	
	protected StatTable createNewStatTable(){
		return new ReturnStatTable(this);
	}

	@Override
	protected String getDistName() {
		return "单位名称";
	}

	@Override
	protected void addDefaultSelectedButtonNames(ArrayList<String> defaultSelectedButtonNames_) {
		defaultSelectedButtonNames_.add(btnDist.getName());
	}
	
	@Override
	protected void setKey() {
		key = new KeyByClassName2(ReturnStatMethods.class.getName());
	}
}
