/*
 * Login window that inherits all behaviour from JXCLoginWindow.
 */
package com.cyvitia.drp.clients;

import com.cyvitia.drp.clients.bo.JXCLoginWindow;

public class TotalLoginWindow
    extends JXCLoginWindow {


    private static final long serialVersionUID = 20070928L;

}
