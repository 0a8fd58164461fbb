/*
 * Exe launcher that runs the simple edition with boot type 2.
 */
package com.cyvitia.drp.clients.bosim;

public class JXCSIMExeBootApp extends JXCSIMBootApp {
	public static void main(String[] args) {
		JXCSIMExeBootApp theApp_ = new JXCSIMExeBootApp();
		theApp_.setBootType(2);
		theApp_.runApp(args);
	}
}
