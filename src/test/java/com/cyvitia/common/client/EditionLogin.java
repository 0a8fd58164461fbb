package com.cyvitia.common.client;

import com.cyvitia.common.client.utils.LoginMainPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import standin.StandInServer;

/**
 * Starts an edition's main class against a stand-in server whose tenant the test has set paid, and
 * signs in through the login window's own panel and button, as a user does.
 */
public final class EditionLogin {

	public static final String TENANT = "demo";

	private EditionLogin() {
	}

	public static StandInServer startPaidServer() throws Exception {
		// The port is read back through getPort() in start() rather than fixed here.
		StandInServer server = StandInServer.start(0);
		server.setTenantPaid(TENANT, true);
		return server;
	}

	/**
	 * Registered with surefire (pom.xml), so that each test class, in a JVM of its own, starts as the program
	 * does on a first start whatever ran before it: the client's local files in the working directory (names
	 * from c:\temp\: the local config with the last signed-in user, the tenant's cache folder with another
	 * stand-in's ids) left by an earlier test class are removed before its tests run.
	 */
	public static final class FirstStart extends org.junit.runner.notification.RunListener {
		public void testRunStarted(org.junit.runner.Description d) {
			for (File f : new File(".").listFiles()) {
				// Only entries whose names start with the drive prefix are removed. Other files in
				// the working directory are left alone.
				if (f.getName().startsWith("c:\\")) {
					deleteTree(f);
				}
			}
		}
	}

	/**
	 * Children go before their folder, because File.delete does not remove a folder that still has
	 * entries. Failed deletes are ignored.
	 */
	private static void deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		f.delete();
	}

	/** Runs the edition's main with the stand-in's address, then signs in as the seeded admin. */
	public static void start(Class<?> mainClass, StandInServer server, String... extraArgs) throws Exception {
		String[] args = new String[2 + extraArgs.length];
		args[0] = "VERIFICATION_HOST=127.0.0.1:" + server.getPort();
		args[1] = "TENANT_CODE=" + TENANT;
		System.arraycopy(extraArgs, 0, args, 2, extraArgs.length);
		// The cast to Object passes the array as main's single argument instead of spreading it as
		// varargs.
		mainClass.getMethod("main", String[].class).invoke(null, (Object) args);
		final LoginMainPanel panel = waitFor(LoginMainPanel.class, 60);
		// The fields are filled and the button clicked in one EDT task, so the click sees the
		// filled fields.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.setUserNameTxt("admin");
				panel.setUserPwdTxtText("admin");
				panel.setTenantTxt(TENANT);
				find(panel, AbstractButton.class, "\u767b\u5f55").doClick();
			}
		});
	}

	/**
	 * The first showing component of that type in any window, waiting up to the given seconds; a
	 * question the program asks meanwhile (such as whether to make a desktop shortcut) is answered no.
	 */
	public static <T> T waitFor(final Class<T> type, int seconds) throws Exception {
		final AtomicReference<T> found = new AtomicReference<T>();
		// Polls every 250 ms, so there are seconds * 4 tries: 90 s gives 360.
		for (int i = 0; i < seconds * 4 && found.get() == null; i++) {
			// Queued without waiting. The EDT runs it before the search queued next, so a question
			// covering the window is answered first.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					for (Window w : Window.getWindows()) {
						JOptionPane question = w.isShowing() ? find(w, JOptionPane.class, null) : null;
						if (question != null) {
							question.setValue(JOptionPane.NO_OPTION);
						}
					}
				}
			});
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					for (Window w : Window.getWindows()) {
						T t = w.isShowing() ? find(w, type, null) : null;
						if (t != null) {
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
			throw new AssertionError("no " + type.getSimpleName() + " showing after " + seconds + " s");
		}
		return found.get();
	}

	static <T> T find(Component c, Class<T> type, String text) {
		// A text is only given with a button type; for any other type the cast fails.
		if (type.isInstance(c) && c.isShowing()
				&& (text == null || text.equals(((AbstractButton) c).getText()))) {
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
