/*
 * One printable waybill field: a fixed name, which is also its text form, and a subclass getValue
 * that reads the text from an ExpressInfo, with isReceiver choosing receiver or sender data.
 */
package com.cyvitia.common.dydata;

/**
 * 快递单上可以打印的一个字段：字段名，以及从快递信息中取值的方法。
 * 默认取收件人的信息；发件人的字段覆盖isReceiver()返回false。
 */
public abstract class ExpressPrintField {

	private final String fieldName;

	public ExpressPrintField(String fieldName_) {
		fieldName = fieldName_;
	}

	public String getFieldName() {
		return fieldName;
	}

	/**
	 * 从快递信息中取本字段要打印的内容
	 */
	public abstract String getValue(ExpressInfo infoData);

	/**
	 * 为真时取收件人的快递信息，否则取发件人的
	 */
	public boolean isReceiver() {
		return true;
	}

	public String toString() {
		return fieldName;
	}
}
