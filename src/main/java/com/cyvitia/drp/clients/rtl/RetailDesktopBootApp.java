/*
 * Runs the retail client with boot type 4, and once runApp returns, installs the Resin service
 * through InstallNTResinService.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.InstallNTResinService;

public class RetailDesktopBootApp extends RetailBootApp {
  public static void main(String[] args) {
    RetailDesktopBootApp theApp_ = new RetailDesktopBootApp();
    theApp_.setBootType(4);
    theApp_.runApp(args);
    InstallNTResinService resinService = new InstallNTResinService();
    resinService.InstallResin();
  }
}
