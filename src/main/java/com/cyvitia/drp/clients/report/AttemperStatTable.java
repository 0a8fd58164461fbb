/*
 * Statistics table for the transfer report that differs from the base table only by supplying
 * AttemperStatTableColumnIdentifiers for its columns.
 */
package com.cyvitia.drp.clients.report;

public class AttemperStatTable extends StatTable{

	public AttemperStatTable(AttemperStatResultPanel resultPanel) {
		super(resultPanel);
	}

	@Override
	protected StatTableColumnIdentifiers makeTableColumnIdentifiers() {
		return new AttemperStatTableColumnIdentifiers();
	}

	private static final long serialVersionUID = 20090618L;

}
