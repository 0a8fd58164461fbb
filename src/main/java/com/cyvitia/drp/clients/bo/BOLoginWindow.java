/*
 * Login window of this client; it adds nothing to JXCLoginWindow.
 */
package com.cyvitia.drp.clients.bo;

/**
 * 客户端登录窗口
 */
public class BOLoginWindow extends JXCLoginWindow
{

	private static final long serialVersionUID = 20070926L;

}
