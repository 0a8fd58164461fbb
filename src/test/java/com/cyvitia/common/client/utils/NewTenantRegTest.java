package com.cyvitia.common.client.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.drp.clients.TotalApplication;
import com.cyvitia.jfxcomponents.SbtJfxButton;
import com.cyvitia.jfxcomponents.SbtJfxComboBox;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.StandInServer;

/**
 * The login panel's 注册 button opens the JavaFX registration form; filled in and sent, it
 * posts 18033&mode=newTenantRegistration to the verification host with the form's values. The
 * client's requests pass a small recording relay in front of the stand-in. Registered, the client
 * signs in to the new tenant, which starts unpaid like every tenant (so that test runs last: it
 * leaves the login window closed).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NewTenantRegTest {

	private static StandInServer server;
	private static HttpServer relay;
	/**
	 * A Vector, since relay handler threads add to it while the test thread reads it.
	 */
	private static final List<String> queries = new Vector<String>();

	@BeforeClass
	public static void startEdition() throws Exception {
		server = StandInServer.start(0);
		relay = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		relay.createContext("/", NewTenantRegTest::pass);
		relay.start();
		// The client talks to the relay, which forwards to the server, so every request it sends
		// gets recorded.
		TotalApplication.main(new String[] { "VERIFICATION_HOST=127.0.0.1:" + relay.getAddress().getPort(), "TENANT_CODE=demo" });
		EditionLogin.waitFor(LoginMainPanel.class, 60);
	}

	@AfterClass
	public static void stop() {
		relay.stop(0);
		server.stop();
	}

	/** The login panel's 注册 clicked; answers the registration form it shows. */
	private static JFXPanel openForm(final LoginMainPanel panel) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.getRegisterBtn().doClick();
			}
		});
		return EditionLogin.waitFor(JFXPanel.class, 30);
	}

	/** The registration form opened from the login panel, cancelled with 取消, brings the login window back. */
	@Test
	public void cancellingTheRegistrationFormShowsTheLoginWindowAgain() throws Exception {
		final LoginMainPanel panel = EditionLogin.waitFor(LoginMainPanel.class, 10);
		final JFXPanel fx = openForm(panel);
		final AtomicReference<Boolean> fired = new AtomicReference<Boolean>(false);
		for (int i = 0; i < 120 && !fired.get(); i++) {
			final CountDownLatch done = new CountDownLatch(1);
			// Form nodes are touched only on the JavaFX application thread; the latch makes the
			// test thread wait for the pass before reading fired.
			Platform.runLater(new Runnable() {
				public void run() {
					Scene scene = fx.getScene();
					// Before the form's scene exists, the empty list makes the pass do nothing,
					// and the loop retries up to 120 times, 250 ms apart.
					for (Node n : scene == null ? new Vector<Node>() : scene.getRoot().lookupAll(".button")) {
						// The cancel button is matched by its caption among the nodes with the
						// button style class.
						if (n instanceof SbtJfxButton && "\u53d6\u6d88".equals(((SbtJfxButton) n).getText())) {
							((SbtJfxButton) n).fire();
							fired.set(true);
						}
					}
					done.countDown();
				}
			});
			done.await();
			if (!fired.get()) {
				Thread.sleep(250);
			}
		}
		assertTrue("no \u53d6\u6d88 button on the registration form", fired.get());
		// the form closes and the login window the user came from is shown again
		final AtomicReference<Boolean> back = new AtomicReference<Boolean>(false);
		// Up to 80 checks, about 20 s, each on the Swing thread: the login panel must be showing
		// and the form panel hidden.
		for (int i = 0; i < 80 && !back.get(); i++) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					back.set(panel.isShowing() && !fx.isShowing());
				}
			});
			if (!back.get()) {
				Thread.sleep(250);
			}
		}
		assertTrue("after \u53d6\u6d88 the login window is not showing again (login showing: " + panel.isShowing()
				+ ", registration form showing: " + fx.isShowing() + ")", back.get());
	}

	@Test
	public void theRegistrationFormOpensAndPostsTheNewTenant() throws Exception {
		final LoginMainPanel panel = EditionLogin.waitFor(LoginMainPanel.class, 10);
		final JFXPanel fx = openForm(panel);
		final AtomicReference<String> filled = new AtomicReference<String>();
		for (int i = 0; i < 120 && filled.get() == null; i++) {
			final CountDownLatch done = new CountDownLatch(1);
			Platform.runLater(new Runnable() {
				public void run() {
					Scene scene = fx.getScene();
					// The combo box's presence is taken as the sign that the form is built, so
					// that the fields below are all there.
					if (scene != null && scene.lookup(".combo-box") != null) {
						List<TextField> fields = new Vector<TextField>();
						// The fields are indexed in lookupAll's order, which the next lines take
						// to be the form's order.
						for (Node n : scene.getRoot().lookupAll(".text-field")) {
							fields.add((TextField) n);
						}
						// admin (fixed), password, confirmation, company, e-mail, telephone
						assertEquals("admin", fields.get(0).getText());
						assertTrue(fields.get(1) instanceof PasswordField && fields.get(2) instanceof PasswordField);
						fields.get(1).setText("pw1234");
						fields.get(2).setText("pw1234");
						fields.get(3).setText("S4Co");
						fields.get(4).setText("s4reg@example.com");
						fields.get(5).setText("01012345678");
						SbtJfxComboBox<?> edition = (SbtJfxComboBox<?>) scene.lookup(".combo-box");
						edition.getSelectionModel().select(2);
						for (Node n : scene.getRoot().lookupAll(".button")) {
							if (n instanceof SbtJfxButton && "\u6ce8\u518c".equals(((SbtJfxButton) n).getText())) {
								((SbtJfxButton) n).fire();
								filled.set("sent");
							}
						}
					}
					done.countDown();
				}
			});
			done.await();
			if (filled.get() == null) {
				Thread.sleep(250);
			}
		}
		assertEquals("sent", filled.get());
		String reg = null;
		for (int i = 0; i < 120 && reg == null; i++) {
			// A snapshot array, so relay threads adding meanwhile do not disturb the scan.
			for (String q : queries.toArray(new String[0])) {
				// The last matching query wins; the loop waits up to 120 x 250 ms for it.
				if (q.contains("action=18033&mode=newTenantRegistration")) {
					reg = q;
				}
			}
			Thread.sleep(250);
		}
		assertTrue("no 18033&mode=newTenantRegistration among " + queries, reg != null);
		assertTrue(reg, reg.startsWith("/DrpMainServlet"));
		// Checked against the raw query: the e-mail typed above is sent as the tenant code and the
		// company as the tenant name.
		assertTrue(reg, reg.contains("itenant_code=s4reg@example.com"));
		assertTrue(reg, reg.contains("itenant_name=S4Co"));
		assertTrue(reg, reg.contains("LOGIN_PASSWORD=pw1234"));
		assertTrue(reg, reg.contains("Tel=01012345678"));
		// registered: the client signs in to the new tenant by itself; a new tenant is unpaid, so
		// that sign-in is refused with the renewal text (the box is left open: closing it ends the client)
		assertTrue(waitForMessage("\u4ea7\u54c1\u4f7f\u7528\u671f\u9650\u5df2\u5230", 60));
		// The automatic sign-in used the registered e-mail as its tenant code, as in the
		// registration query.
		assertEquals("s4reg@example.com", LoginInfo.TheInstance.tenant_code);
		assertEquals(-8, LoginInfo.TheInstance.permission);
	}

	private static boolean waitForMessage(final String text, int seconds) throws Exception {
		final AtomicReference<Boolean> seen = new AtomicReference<Boolean>(false);
		// seconds x 4 passes; each pass sleeps 250 ms even after a match, so success returns after
		// one more sleep.
		for (int i = 0; i < seconds * 4 && !seen.get(); i++) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					for (java.awt.Window w : java.awt.Window.getWindows()) {
						// Only showing windows are searched, but find takes the first option pane
						// inside one whatever the pane's own visibility.
						javax.swing.JOptionPane box = w.isShowing() ? find(w) : null;
						if (box != null && String.valueOf(box.getMessage()).contains(text)) {
							seen.set(true);
						}
					}
				}
			});
			Thread.sleep(250);
		}
		return seen.get();
	}

	private static javax.swing.JOptionPane find(java.awt.Component c) {
		if (c instanceof javax.swing.JOptionPane) {
			return (javax.swing.JOptionPane) c;
		}
		if (c instanceof java.awt.Container) {
			for (java.awt.Component k : ((java.awt.Container) c).getComponents()) {
				javax.swing.JOptionPane t = find(k);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Records the request's path and query, then hands it on to the stand-in unchanged. */
	private static void pass(HttpExchange ex) throws java.io.IOException {
		// The recorded target keeps the raw, still-encoded path and query, so it is forwarded
		// exactly as the client sent it.
		String target = ex.getRequestURI().getRawPath() + "?" + ex.getRequestURI().getRawQuery();
		queries.add(target);
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + target).openConnection();
		c.setRequestMethod(ex.getRequestMethod());
		byte[] body = readAll(ex.getRequestBody());
		// A body, with its Content-type, is passed on only when the client sent one; an empty body
		// leaves the forwarded request without output.
		if (body.length > 0) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-type", ex.getRequestHeaders().getFirst("Content-type"));
			try (OutputStream out = c.getOutputStream()) {
				out.write(body);
			}
		}
		int status = c.getResponseCode();
		// HttpURLConnection's getInputStream throws for an error status, so from 400 up the error
		// stream is read; readAll turns a missing stream into an empty array.
		byte[] answer = readAll(status < 400 ? c.getInputStream() : c.getErrorStream());
		// ZIPSTATUS is the only response header copied back to the client.
		if (c.getHeaderField("ZIPSTATUS") != null) {
			ex.getResponseHeaders().set("ZIPSTATUS", c.getHeaderField("ZIPSTATUS"));
		}
		// A length of -1 tells HttpServer there is no body; otherwise the exact length is
		// announced.
		ex.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(answer);
		}
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in != null) {
			byte[] b = new byte[8192];
			// Copies in 8 KiB chunks until read stops returning data.
			for (int n; (n = in.read(b)) > 0;) {
				out.write(b, 0, n);
			}
		}
		return out.toByteArray();
	}
}
