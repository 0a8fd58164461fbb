/*
 * Wholesale statistics object. It builds rows through the parent and then fills in the concessions
 * amount column.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.transport.DTStatResult;

public class SalesStatObject extends StatObject {

	private static final long serialVersionUID = 20100213L;

	public SalesStatObject(StatTableColumnIdentifiers tableColumnIdentifiers_) {
		super(tableColumnIdentifiers_);
	}

	@Override
	protected StatMethods createNewStatMethods() {
		// The company column name becomes the distributor title of the methods object.
		return new SalesStatMethods(tableColumnIdentifiers.getCompanyColumnName());
	}

	@Override
	protected void populateNewRow(DTStatResult theDTStatResult, SBTVector rowVector_) {
		super.populateNewRow(theDTStatResult, rowVector_);
		// Runs after the parent has filled the row, so the column labeled "优惠金额" holds the
		// concessions value from the result.
		setElementValueAt(rowVector_, theDTStatResult.getConcessions(), "优惠金额");
	}

	@Override
	protected Object readResolve() {
		return super.readResolve();
	}


}
