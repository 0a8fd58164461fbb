/*
 * Starts the retail client through JXCBootApp, naming the retail application class, the jar and
 * the launcher executable to use.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.drp.clients.bo.JXCBootApp;

public class RetailBootApp extends JXCBootApp {

    protected String getMainApplicationClass() {
        return "com.cyvitia.fashion.client.retail.RetailApplication";
    }

    public static void main(String[] args) {
		RetailBootApp theApp_ = new RetailBootApp();
		theApp_.runApp(args);
	}

    /**
     * Boot type 4, which the desktop launcher sets, picks the desktop executable. Any other value,
     * including the 2 that the exe launcher sets, picks the exe launcher. Both paths are relative
     * to the working directory.
     */
    protected String getExeStartFile() {
        if (bootType == 4) {
              return ".\\RetailDesktopBootApp.exe";
        } else {
              return ".\\RetailExeBootApp.exe";
        }
      }
    protected String getJar() {
        return ".\\fashion_retail.jar";
    }
}
