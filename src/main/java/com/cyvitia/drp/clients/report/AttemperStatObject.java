/*
 * Holds transfer statistics and supplies stat methods built from the company column name of the
 * table's column identifiers.
 */
package com.cyvitia.drp.clients.report;

public class AttemperStatObject extends StatObject {

	public AttemperStatObject(StatTableColumnIdentifiers tableColumnIdentifiers_) {
		super(tableColumnIdentifiers_);
	}

	@Override
	protected StatMethods createNewStatMethods() {
		return new AttemperStatMethods(tableColumnIdentifiers.getCompanyColumnName());
	}

	/**
	 * Delegates to the base class, so a deserialized instance is resolved the way the base class
	 * resolves it.
	 */
	protected Object readResolve(){
		return super.readResolve();
	}

	private static final long serialVersionUID = 20100213L;

}
