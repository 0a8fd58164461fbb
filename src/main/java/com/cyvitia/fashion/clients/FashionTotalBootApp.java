/*
 * Tells the shared boot logic which main class, jar, start executable and desktop jar path the
 * fashion client uses.
 */
package com.cyvitia.fashion.clients;

import com.cyvitia.drp.clients.TotalBootApp;

public class FashionTotalBootApp extends TotalBootApp{

	public static void main(String[] args) {
		FashionTotalBootApp theApp_ = new FashionTotalBootApp();
		theApp_.runApp(args);
	}

	@Override
	protected String getMainApplicationClass() {

		return "com.cyvitia.fashion.clients.FashionTotalApplication";
	}

	@Override
	protected String getJar() {

		return ".\\fashion.jar";
	}

	@Override
	protected String getExeStartFile() {
		// A bootType of 4 picks the desktop executable; any other value picks the exe boot app.
		if (bootType == 4){
			return ".\\fashionDesktopBootApp.exe";
		}else
			return ".\\"+"fashionExeBootApp.exe";
	}

	@Override
	protected String getDeskTopJarPath() {
		return ".\\resin\\MyOffice_Fashion\\fashion_Desktop.jar";
	}

}
