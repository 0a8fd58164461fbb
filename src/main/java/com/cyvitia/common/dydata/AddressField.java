/*
 * Base of the express-label fields that each print one part of the receiver's address.
 */
package com.cyvitia.common.dydata;

/**
 * 快递单上的地址类字段（城市、省份、街道、邮编等）
 */
public abstract class AddressField extends ExpressPrintField {

	public AddressField(String fieldName_) {
		super(fieldName_);
	}
}
