/*
 * Launcher that sets boot type 0 and names JXCApplication as the main class; the boot type also
 * picks the executable name.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.drp.clients.TotalBootApp;

public class JXCBootApp extends TotalBootApp  {

    public static void main(String[] args) {
        JXCBootApp theApp_ = new JXCBootApp();
        theApp_.setBootType(0);
        theApp_.runApp(args);
    }

    @Override
    protected String getExeStartFile() {
        // Boot type 4 uses the desktop executable and every other type uses the exe one.
        if(bootType == 4)
            return ".\\JXCDesktopBootApp.exe";
        return ".\\JXCExeBootApp.exe";
    }

    /**
     * 返回进销存管理系统的主程序类的名称
     * @return "com.cyvitia.drp.clients.bo.JXCApplication"
     */
    @Override
    protected String getMainApplicationClass() {
        return "com.cyvitia.drp.clients.bo.JXCApplication";
    }

}
