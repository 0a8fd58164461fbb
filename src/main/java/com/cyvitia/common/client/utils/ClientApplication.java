/*
 * Contract for a client application: its brand and application names, its parameters, starting it
 * with parameters, and exiting it.
 */
package com.cyvitia.common.client.utils;

public interface ClientApplication extends SBTCtConstants {
	public String getBrandName();

	public String getApplicationName();

	public void runApp(Parameterable parameters);

	public Parameterable getParameters();

	public void exitApplication();

}
