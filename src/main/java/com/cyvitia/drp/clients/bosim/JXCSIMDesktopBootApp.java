/*
 * Desktop launcher that sets boot type 4 so the desktop executable is chosen, runs the app, and
 * installs the NT service once runApp returns.
 */
package com.cyvitia.drp.clients.bosim;

import com.cyvitia.common.client.utils.InstallNTResinService;

public class JXCSIMDesktopBootApp extends JXCSIMBootApp {
	public static void main(String[] args) {            
        JXCSIMDesktopBootApp theApp_ = new JXCSIMDesktopBootApp();
        theApp_.setBootType(4);
        theApp_.runApp(args);
        InstallNTResinService installService = new InstallNTResinService();
        installService.InstallResin();//以NT服务方式启动
	}
}
