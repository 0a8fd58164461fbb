/*
 * Launches the sim edition against a server started through EditionLogin. It checks that sign-in
 * reaches the main window, the sim main panel, a sim menu bar holding at least one menu, and the
 * navigation panel.
 */
package com.cyvitia.drp.clients;

import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.drp.clients.bo.JXCMainNavigationPanel;
import com.cyvitia.drp.clients.bo.JXCMainWindow;
import com.cyvitia.drp.clients.bo.JXCSIMMainPanel;
import com.cyvitia.drp.clients.bosim.JXCSimMenuBar;

import org.junit.Test;

import standin.StandInServer;

public class TotalSimApplicationStartTest {

	@Test
	public void theSimEditionSignsInToItsMainWindow() throws Exception {
		StandInServer server = EditionLogin.startPaidServer();
		EditionLogin.start(TotalSimApplication.class, server);
		assertTrue(EditionLogin.waitFor(JXCMainWindow.class, 90).isShowing());
		// The sim main panel is only waited for here, with no assertion made on it.
		EditionLogin.waitFor(JXCSIMMainPanel.class, 30);
		assertTrue(EditionLogin.waitFor(JXCSimMenuBar.class, 30).getMenuCount() > 0);
		EditionLogin.waitFor(JXCMainNavigationPanel.class, 30);
	}
}
