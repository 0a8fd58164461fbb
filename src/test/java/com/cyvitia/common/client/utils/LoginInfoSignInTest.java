package com.cyvitia.common.client.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.drp.clients.TotalApplication;
import com.cyvitia.drp.clients.bo.JXCMainWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.StandInServer;

/**
 * Sign-in through the distribution edition's login panel, which hands the form to
 * LoginInfo.validate. The stand-in's tenant starts unpaid (-8, the renewal path, answered "no" so
 * the client does not exit), a wrong password is refused (-7), and once this test has set the
 * tenant paid the user is signed in with the permission the server gave.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginInfoSignInTest {

	private static StandInServer server;
	private static LoginMainPanel panel;

	@BeforeClass
	public static void startEdition() throws Exception {
		// Port 0 lets the server pick a free port, which getPort reads back for the client's
		// argument.
		server = StandInServer.start(0);
		TotalApplication.main(new String[] { "VERIFICATION_HOST=127.0.0.1:" + server.getPort(), "TENANT_CODE=demo" });
		// A null text accepts any showing LoginMainPanel; the client gets up to 60 s to start.
		panel = waitFor(LoginMainPanel.class, null, 60);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void a_unpaidTenantIsRefusedWithTheRenewalPath() throws Exception {
		signIn("admin", "admin");
		// the refusal text, then the renewal question, which is answered no
		answer("\u4ea7\u54c1\u4f7f\u7528\u671f\u9650\u5df2\u5230");
		answer("\u4f60\u8981\u7eed\u8d39\u5417");
		assertEquals(-8, LoginInfo.TheInstance.permission);
		// Still showing means the refusal kept the user on the login window.
		assertTrue(panel.isShowing());
	}

	@Test
	public void b_wrongPasswordIsRefused() throws Exception {
		signIn("admin", "wrong");
		answer("\u7528\u6237\u540d\u6216\u5bc6\u7801\u9519\u8bef");
		assertEquals(-7, LoginInfo.TheInstance.permission);
		assertTrue(panel.isShowing());
	}

	@Test
	public void c_paidTenantSignsInWithTheUsersPermission() throws Exception {
		// Set before signIn so that this attempt, unlike those in a and b, meets a paid tenant.
		server.setTenantPaid("demo", true);
		signIn("admin", "admin");
		assertTrue(waitFor(JXCMainWindow.class, null, 90).isShowing());
		assertEquals(16, LoginInfo.TheInstance.permission);
		assertEquals("admin", LoginInfo.TheInstance.getLoginUserName());
		assertTrue(LoginInfo.TheInstance.user_id > 0);
	}

	private static void signIn(final String user, final String pwd) throws Exception {
		// Filling the fields and clicking run on the event dispatch thread, where Swing components
		// must be touched.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.setUserNameTxt(user);
				panel.setUserPwdTxtText(pwd);
				panel.setTenantTxt("demo");
				find(panel, AbstractButton.class, "\u767b\u5f55").doClick();
			}
		});
	}

	/** Waits for a message box showing that text and answers it "no". */
	private static void answer(String text) throws Exception {
		JOptionPane box = waitFor(JOptionPane.class, text, 30);
		// Setting the value closes the dialog holding the pane, and the call that showed it gets
		// NO_OPTION back.
		box.setValue(JOptionPane.NO_OPTION);
	}

	private static <T> T waitFor(final Class<T> type, final String text, int seconds) throws Exception {
		final AtomicReference<T> found = new AtomicReference<T>();
		// Four polls a second: 30 seconds allow up to 120 passes, 250 ms apart.
		for (int i = 0; i < seconds * 4 && found.get() == null; i++) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					for (Window w : Window.getWindows()) {
						T t = w.isShowing() ? find(w, type, null) : null;
						// A non-null text is matched against the message after a cast to
						// JOptionPane, so it only works with that type.
						if (t != null && (text == null || String.valueOf(((JOptionPane) t).getMessage()).contains(text))) {
							found.set(t);
							return;
						}
					}
				}
			});
			if (found.get() == null) {
				Thread.sleep(250);
			}
		}
		if (found.get() == null) {
			throw new AssertionError("no " + type.getSimpleName() + (text == null ? "" : " saying " + text) + " after " + seconds + " s");
		}
		return found.get();
	}

	private static <T> T find(Component c, Class<T> type, String text) {
		// The search is depth-first; a non-null text is compared exactly with the button caption,
		// so type must then be a button type.
		if (type.isInstance(c) && c.isShowing() && (text == null || text.equals(((AbstractButton) c).getText()))) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T t = find(child, type, text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
