/*
 * Combines Cloneable and Serializable, and makes clone public with a Serializable return type.
 */
package com.cyvitia.common.dydata;

import java.io.Serializable;

public interface Clonable extends Cloneable, Serializable {

	public Serializable clone();
	
}
