package com.cyvitia.taobao.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.transport.CSTObject;

import java.io.ObjectInputStream;
import java.net.URL;
import java.security.Permission;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import standin.StandInServer;

/**
 * 版本升级 on the basic online-store edition (网店掌柜基础版): 更新为连锁版, both questions answered
 * yes, is answered by the server (18071 versionsUpgrade), the program says so and exits, and the
 * tenant's next sign-in hands over to the chain edition's servlet.
 */
public class UpdateWindowTest {

	@Test
	@SuppressWarnings("removal")
	public void upgradeToTheChainEdition() throws Exception {
		// -1 means no exit yet; the polling loop below runs until checkExit stores a status.
		final AtomicInteger exited = new AtomicInteger(-1);
		// the program exits after a successful upgrade; the test JVM stays to look
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				exited.set(status);
				throw new SecurityException("exit " + status);
			}
		});
		StandInServer server = EditionLogin.startPaidServer();
		EditionLogin.start(TaobaoJXCSingleClient.class, server, "userId=100200300", "nick=\u6f14\u793a\u5c0f\u5e97",
				"session=demo-session-0001", "app_key=12000001");
		EditionLogin.waitFor(TaobaoMenuBar.class, 120);
		JobScreens.command("\u7248\u672c\u5347\u7ea7");
		final UpdateWindow window = EditionLogin.waitFor(UpdateWindow.class, 30);
		// invokeLater returns at once, so this thread can answer the confirmation dialogs the
		// click opens.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.click(window.getContentPane(), UpdateWindow.CANCEL);
			}
		});
		StringBuilder said = new StringBuilder();
		// The loop polls for at most 120 × 250 ms = 30 s. Each pass answers open messages with YES
		// and keeps their text.
		for (int i = 0; i < 120 && exited.get() < 0; i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages(JOptionPane.YES_OPTION));
		}
		assertTrue(said.toString(), said.indexOf("\u66f4\u65b0\u6210\u529f") >= 0);
		assertEquals(0, exited.get());

		URL lookUp = new URL("http://127.0.0.1:" + server.getPort()
				+ "/CrmMainServlet?action=18049&tenant_code=demo&tenant_app=TaobaoDrpMainServlet");
		ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(lookUp.openStream()));
		assertEquals("DrpTaobaoSimMainServlet", ((CSTObject) in.readObject()).getHeadInfo("tenant_app"));
		System.setSecurityManager(null);
		server.stop();
	}
}
