package com.cyvitia.fashion.clients;

import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.drp.clients.bo.JXCMainNavigationPanel;
import com.cyvitia.drp.clients.bo.JXCMainWindow;
import com.cyvitia.drp.clients.components.JXCMenuBar;

import org.junit.Test;

import standin.StandInServer;

public class FashionTotalApplicationStartTest {

	@Test
	public void theFashionEditionSignsInToItsMainWindow() throws Exception {
		// The server is started first because start is handed it to sign in against.
		StandInServer server = EditionLogin.startPaidServer();
		EditionLogin.start(FashionTotalApplication.class, server);
		JXCMainWindow window = EditionLogin.waitFor(JXCMainWindow.class, 90);
		assertTrue(window.isShowing());
		// The menu bar must hold at least one menu.
		assertTrue(EditionLogin.waitFor(JXCMenuBar.class, 30).getMenuCount() > 0);
		EditionLogin.waitFor(JXCMainNavigationPanel.class, 30);
		// The actual title is the failure message, so a mismatch shows what was shown.
		assertTrue(window.getTitle(), window.getTitle().startsWith("\u978b\u670d\u5206\u9500\u7ba1\u7406\u7cfb\u7edf"));
	}
}
