/*
 * Key for customer price records that resolves to the cached DyCustomerPrice through the shared
 * dummy's findObject, and displays as that record's text, or as "null" if the lookup returns null.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.Key;

public class CustomerPriceKey extends Key implements GetDataByKeyable<DyCustomerPrice>{

	private static final long serialVersionUID = 20071126L;
	
	public CustomerPriceKey(long value_) {
		super(value_);
	}

	public CustomerPriceKey(Object value_) {
		super(value_);
	}

	public CustomerPriceKey(int value_) {
		super(value_);
	}

	@Override
	public DyCustomerPrice getDyData() {
		return (DyCustomerPrice)DyCustomerPrice.dummy.findObject(this);
	}
	
	@Override
	public String getDisplay() {
		return String.valueOf(getDyData());
	}
}
