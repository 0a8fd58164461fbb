/*
 * Stat table for return results whose column identifiers come from
 * ReturnStatTableColumnIdentifiers.
 */
package com.cyvitia.drp.clients.report;

public class ReturnStatTable extends StatTable{

	private static final long serialVersionUID = 20091212L;
	
	public ReturnStatTable(ReturnStatResultPanel resultPanel_){
		super(resultPanel_);
	}
 
	@Override
	protected StatTableColumnIdentifiers makeTableColumnIdentifiers() {
		return new ReturnStatTableColumnIdentifiers();
	}
}
