/*
 * Launcher that runs the shared boot sequence with boot type 2.
 */
package com.cyvitia.drp.clients.bo;

public class JXCExeBootApp extends JXCBootApp{

    public static void main(String[] args) {
        JXCExeBootApp theApp_ = new JXCExeBootApp();
        theApp_.setBootType(2);
        theApp_.runApp(args);
    }
}
