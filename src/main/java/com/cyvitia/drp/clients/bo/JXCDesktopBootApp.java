/*
 * Desktop launcher that sets boot type 4 and installs the Resin service before the shared boot
 * sequence runs.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.InstallNTResinService;

public class JXCDesktopBootApp extends JXCBootApp {

    public static void main(String[] args) {
        JXCDesktopBootApp theApp_ = new JXCDesktopBootApp();
        theApp_.runApp(args);
    }

    @Override
    public void runApp(String[] args) {
        // Set inside runApp, so every caller of runApp gets boot type 4.
        this.setBootType(4);
        InstallNTResinService resinService = new InstallNTResinService();
        resinService.InstallResin();
        super.runApp(args);
    }

}
