package com.cyvitia.cobrand.clients.drp;

import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.drp.clients.bo.JXCMainNavigationPanel;
import com.cyvitia.drp.clients.bo.JXCMainWindow;
import com.cyvitia.drp.clients.bo.JXCSIMMainPanel;
import com.cyvitia.drp.clients.bosim.JXCSimMenuBar;

import org.junit.Test;

import standin.StandInServer;

public class DrpCobrandSimApplicationStartTest {

	@Test
	public void theCobrandEditionSignsInToItsMainWindow() throws Exception {
		StandInServer server = EditionLogin.startPaidServer();
		EditionLogin.start(DrpCobrandSimApplication.class, server);
		assertTrue(EditionLogin.waitFor(JXCMainWindow.class, 90).isShowing());
		// Needs no assert: waitFor throws an AssertionError itself when nothing of that type shows
		// in time.
		EditionLogin.waitFor(JXCSIMMainPanel.class, 30);
		assertTrue(EditionLogin.waitFor(JXCSimMenuBar.class, 30).getMenuCount() > 0);
		EditionLogin.waitFor(JXCMainNavigationPanel.class, 30);
	}
}
