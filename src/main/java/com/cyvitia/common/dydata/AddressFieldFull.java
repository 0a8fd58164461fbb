package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;

/**
 * Gives the receiver's full address: country, state, city, street and address name, leaving out
 * the parts the receiver has none of; it is a receiver field.
 */
public class AddressFieldFull extends AddressField{
	public static final String FIELDNAME = "收件人完整地址";
	public AddressFieldFull() {
		super(FIELDNAME);
	}
	@Override
	public String getValue(ExpressInfo infoData) {
		// The parts are joined straight together, with no separator or space between them.
		return GF.encodeToStr(infoData.getCountry()) + GF.encodeToStr(infoData.getState()) + GF.encodeToStr(infoData.getCity())
				+ GF.encodeToStr(infoData.getStreet()) + GF.encodeToStr(infoData.getTaddr_name());
	}

}
