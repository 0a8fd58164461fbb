package com.cyvitia.taobao.bo;

import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.drp.clients.bo.JXCMainWindow;
import com.cyvitia.taobao.ui.component.TaobaoMainNavigationPanel;

import org.junit.Test;

import standin.StandInServer;

public class TaobaoJXCClientStartTest {

	@Test
	public void theOnlineStoreEditionSignsInToItsMainWindow() throws Exception {
		// The server goes first because the client is started against it.
		StandInServer server = EditionLogin.startPaidServer();
		EditionLogin.start(TaobaoJXCClient.class, server);
		assertTrue(EditionLogin.waitFor(JXCMainWindow.class, 90).isShowing());
		EditionLogin.waitFor(TaobaoMainPanel.class, 30);
		// Finding the menu bar is not enough; it must also hold at least one menu.
		assertTrue(EditionLogin.waitFor(TaobaoMenuBar.class, 30).getMenuCount() > 0);
		EditionLogin.waitFor(TaobaoMainNavigationPanel.class, 30);
	}
}
