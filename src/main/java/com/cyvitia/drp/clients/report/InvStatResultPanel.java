/*
 * Supplies the inventory report's result table and settings: the distributor button is selected by
 * default, and the key is built from InvStatMethods' class name. Inventory is reported as
 * contained only when size extension is not selected.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.dydata.KeyByClassName2;

import java.util.ArrayList;

public class InvStatResultPanel extends StatResultPanel {
	private static final long serialVersionUID = 20070307L;

	public InvStatResultPanel(StatContainer container_) {
		super(container_);
	}

	protected String getDistName() {
		return "单位名称";
	}

	protected void addDefaultSelectedButtonNames(
			ArrayList<String> defaultSelectedButtonNames_) {
		defaultSelectedButtonNames_.add(btnDist.getName());
	}

	public boolean isSearchResultContainsInventory() {
		if (isSizeExtendSelected())
			return false;
		else
			return true;
	}

	protected void setKey() {
		key = new KeyByClassName2(InvStatMethods.class.getName());
	}

	public StatTable createNewStatTable() {
		return new InvStatTable(this);
	}
}
