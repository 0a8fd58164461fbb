/*
 * Launcher for the simple edition. It supplies the main application class name, the jar, and a
 * launcher executable chosen by boot type.
 */
package com.cyvitia.drp.clients.bosim;

import com.cyvitia.drp.clients.bo.JXCBootApp;

public class JXCSIMBootApp extends JXCBootApp {
	public static void main(String[] args) {
        JXCSIMBootApp theApp_ = new JXCSIMBootApp();
        theApp_.runApp(args);
	}

	protected String getMainApplicationClass() {
		return "com.cyvitia.fashion.client.jxcsim.JXCSIMApplication";
	}

	protected String getExeStartFile() {
		//桌面启动方式
		if(bootType == 4)
			return ".\\JXCSIMDesktopBootApp.exe";

		return ".\\JXCSIMExeBootApp.exe";
	}

	protected String getJar() {
		return ".\\fashion_jxcsim.jar";
	}
}
