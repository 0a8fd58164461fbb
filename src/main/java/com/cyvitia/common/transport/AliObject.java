/*
 * Subclass of CSTObject that declares only a serialVersionUID and adds no fields or methods.
 */
package com.cyvitia.common.transport;

public class AliObject extends CSTObject{

	private static final long serialVersionUID = 3751610441170568088L;

}
