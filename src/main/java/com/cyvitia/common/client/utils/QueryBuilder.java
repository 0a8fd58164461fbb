/*
 * Builds a string of property=value pairs joined by &, using isBlank to know whether anything
 * non-blank has been written yet.
 */
package com.cyvitia.common.client.utils;

/**
 * Simple way to build query string like abc=ttt&def=uuu
 * 除了第一个参数以外，其余参数前面都会加上&号
 * 
 */

public class QueryBuilder {

	public QueryBuilder(String text) {
		stringBuffer = new StringBuilder(text);
		// A blank start text leaves isBlank true, so the first pair added gets no leading &.
		if (!GF.isBlank(text))
			isBlank = false;
	}

	public QueryBuilder(int value) {
		stringBuffer = new StringBuilder(String.valueOf(value));
		isBlank = false;
	}

	public QueryBuilder(long value) {
		stringBuffer = new StringBuilder(String.valueOf(value));
		isBlank = false;
	}

	public QueryBuilder() {
		stringBuffer = new StringBuilder();
	}

	public QueryBuilder append(final Object text) {
		stringBuffer.append(text);
		if (!GF.isBlank(text))
			isBlank = false;
		return this;
	}

	/**
	 * With builder "a=1", append("b", 2) gives "a=1&b=2"; on an empty builder it gives "b=2".
	 */
	public QueryBuilder append(final Object property, final Object value) {
		if (!isBlank) {
			stringBuffer.append("&");
		}
		stringBuffer.append(property).append("=").append(value);
		isBlank = false;
		return this;
	}

	public String toString() {
		return stringBuffer.toString();
	}

	private boolean isBlank = true;

	private final StringBuilder stringBuffer;

}
