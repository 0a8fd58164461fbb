/*
 * Result panel for purchase statistics. It labels the distributor column as supplier, builds a
 * StockStatTable and keys itself by the StockStatMethods class name.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.dydata.KeyByClassName2;

public class StockStatResultPanel extends StatResultPanel {

	private static final long serialVersionUID = 20070307L;
	
	
	public StockStatResultPanel(StatContainer container_){
		super(container_);
	}
	

	@Override
	protected String getDistName() {
		return "供应商";
	}


	@Override
	protected StatTable createNewStatTable() {
		return new StockStatTable(this);
	}

	@Override
	protected void setKey() {
		key = new KeyByClassName2(StockStatMethods.class.getName());
	}
	
	
}
