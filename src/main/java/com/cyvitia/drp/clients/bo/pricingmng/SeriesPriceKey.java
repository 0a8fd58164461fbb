/*
 * Identifies one series price by its key value and resolves it by asking DySeriesPrice.dummy to
 * find the matching object. getDisplay returns the text "null" when no object is found, because
 * String.valueOf turns a null reference into that string.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.Key;

/**
 * SeriesPriceKey.<br>
 */

@SuppressWarnings("serial")
public class SeriesPriceKey extends Key implements GetDataByKeyable<DySeriesPrice> {

	private static final long serialVersionUID = 20071126L;

	public SeriesPriceKey(long value_) {
		super(value_);
	}

	public SeriesPriceKey(Object value_) {
		super(value_);
	}

	public SeriesPriceKey(int value_) {
		super(value_);
	}

	public DySeriesPrice getDyData() {
		return (DySeriesPrice) DySeriesPrice.dummy.findObject(this);
	}

	public String getDisplay() {
		return String.valueOf(getDyData());
	}

}
