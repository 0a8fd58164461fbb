/*
 * Keeps a single branch-office roles window, created on first request with its own title from the
 * shared roles editing window.
 */
package com.cyvitia.drp.clients.bo.basmng;

/**
 * 分支机构权限角色管理窗口
 */
public class DistRolesEdingWindow extends RolesEdingWindow {
	/** 默认的实例 */
	private static DistRolesEdingWindow INSTANCE = null;


	public static DistRolesEdingWindow getTheInstance() {
		if (INSTANCE == null) {
			INSTANCE = new DistRolesEdingWindow();
		}
		return INSTANCE;
	}


	/**
	 * Does nothing until getTheInstance has created the window, so calling it early never builds
	 * one.
	 */
	public static void refreshWindow() {
		if (INSTANCE != null) {
			INSTANCE.refresh();
		}
	}

	private static final long serialVersionUID = 20100908L;


	private DistRolesEdingWindow() {
		super("分支机构权限角色管理");
	}

}
