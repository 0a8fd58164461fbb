/*
 * StatObject for purchase statistics. Its method set is a StockStatMethods titled with the column
 * identifiers' company column name, and readResolve keeps the parent's deserialization handling.
 */
package com.cyvitia.drp.clients.report;

/**
 * 统计对象。封装了与统计有关的一些参数。
 */
public class StockStatObject extends StatObject {

	private static final long serialVersionUID = 20100213L;
	

	
	public StockStatObject(StatTableColumnIdentifiers tableColumnIdentifiers_){
		super( tableColumnIdentifiers_);
	}
	
	@Override
	protected StatMethods createNewStatMethods() {
		return new StockStatMethods(tableColumnIdentifiers.getCompanyColumnName());
	}
	
	
	@Override
	protected Object readResolve(){
		return super.readResolve();
	}
	
	
}
