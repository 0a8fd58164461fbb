/*
 * Stat object for return statistics. It creates ReturnStatMethods grouped by the company column
 * name and otherwise defers to StatObject for amounts and deserialization.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.transport.DTStatResult;

public class ReturnStatObject extends StatObject {

    private static final long serialVersionUID = 20100213L;
	 
	public ReturnStatObject(StatTableColumnIdentifiers tableColumnIdentifiers_) {
		super(tableColumnIdentifiers_);
	}
	
	@Override
	protected StatMethods createNewStatMethods() {
		return new ReturnStatMethods(tableColumnIdentifiers.getCompanyColumnName());
	}
	
	@Override
    public Amount getAmount(DTStatResult theDTStatResult) {
        Amount real_amount_ = super.getAmount(theDTStatResult);
        return real_amount_;
    }

	@Override
	protected Object readResolve() {
		return super.readResolve();
	}
}
