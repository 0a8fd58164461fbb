/*
 * Contract for objects that store, return and remove named string parameters.
 */
package com.cyvitia.common.client.utils;

public interface Parameterable {
	public void setArguments(String name, String value);
	public String getParameter(String name);
	public String removeParemeter(String name);
}
