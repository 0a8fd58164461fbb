/*
 * Name and code getters; CodeString implements both through its CodeStringSource.
 */
package com.cyvitia.common.dydata;

public interface Cotable {
	
	String getName();

	String getCode();
}
