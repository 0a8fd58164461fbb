/*
 * Declares a single check that accepts or rejects a pattern string.
 */
package com.cyvitia.common.sbttable;

public interface PatternValidator {
	public boolean validate(String pattern);
}
