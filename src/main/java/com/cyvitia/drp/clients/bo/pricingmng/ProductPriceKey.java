/*
 * Key for product price records. getDyData resolves the record through DyProductPrice.dummy's
 * findObject, and getDisplay shows String.valueOf of that result, which is "null" when nothing is
 * found.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.Key;

public class ProductPriceKey extends Key  implements GetDataByKeyable<DyProductPrice> {
	private static final long serialVersionUID = 20071126L;

	public ProductPriceKey(long value_) {
		super(value_);
	}

	public ProductPriceKey(Object value_) {
		super(value_);
	}
	
	public ProductPriceKey(int value_) {
		super(value_);
	}

	@Override
	public DyProductPrice getDyData() {
		return (DyProductPrice) DyProductPrice.dummy.findObject(this);

	}

	@Override
	public String getDisplay() {
		return String.valueOf(getDyData( ));
	}



}
