/*
 * Single, eagerly created main panel that differs from JXCMainPanel only by using JXCSimMenuBar as
 * its menu bar type.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.drp.clients.bosim.JXCSimMenuBar;

import javax.swing.JMenuBar;

public class JXCSIMMainPanel extends JXCMainPanel {
	
	public static final JXCSIMMainPanel INSTANCE = new JXCSIMMainPanel();
	
	private static final long serialVersionUID = 20080813L;
	
	private JXCSIMMainPanel() {}

	@Override
	public Class<? extends JMenuBar> getMenuBarType() {
		return JXCSimMenuBar.class;
	}
	
}
