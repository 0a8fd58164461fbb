/*
 * Launches the distribution edition against a server started through EditionLogin. It checks that
 * sign-in reaches the main window, a menu bar holding at least one menu, and the navigation panel.
 */
package com.cyvitia.drp.clients;

import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.component.SBTMenuBar;
import com.cyvitia.drp.clients.bo.JXCMainNavigationPanel;
import com.cyvitia.drp.clients.bo.JXCMainWindow;

import org.junit.Test;

import standin.StandInServer;

public class TotalApplicationStartTest {

	@Test
	public void theDistributionEditionSignsInToItsMainWindow() throws Exception {
		StandInServer server = EditionLogin.startPaidServer();
		EditionLogin.start(TotalApplication.class, server);
		// waitFor hands back the component it found, so its state can be asserted on directly.
		assertTrue(EditionLogin.waitFor(JXCMainWindow.class, 90).isShowing());
		assertTrue(EditionLogin.waitFor(SBTMenuBar.class, 30).getMenuCount() > 0);
		EditionLogin.waitFor(JXCMainNavigationPanel.class, 30);
	}
}
