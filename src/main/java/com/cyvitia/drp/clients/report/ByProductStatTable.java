/*
 * Statistics table for the by-product report; its only change is supplying
 * ByProductStatTableColumnIdentifiers as its column set.
 */
package com.cyvitia.drp.clients.report;

public class ByProductStatTable extends StatTable {

	private static final long serialVersionUID = 20090618L;

	public ByProductStatTable(ByProductStatResultPanel parent_) {
		super(parent_);
	}

	protected StatTableColumnIdentifiers makeTableColumnIdentifiers() {
		return new ByProductStatTableColumnIdentifiers();
	}


}
