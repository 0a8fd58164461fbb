/*
 * Adds only a type to ExpressPrintField. The constructor passes the field name straight up.
 */
package com.cyvitia.common.dydata;

/**
 * 快递单可以打印的商品相关内容
 */
public abstract class ExpressOrderItemField extends ExpressPrintField {
	

	public ExpressOrderItemField(String fieldName_) {
		super(fieldName_);
	}

}
