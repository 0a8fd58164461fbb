package com.cyvitia.common.client.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.drp.clients.TotalApplication;
import com.cyvitia.drp.clients.bo.JXCMainNavigationPanel;
import com.cyvitia.drp.clients.bo.JXCMainWindow;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;

import org.junit.Test;

import standin.StandInServer;

/**
 * Offline sign-in (login window, 高级, 连线操作 off) works from the local config an online
 * sign-in left. The first client, a JVM of its own, is told on its first offline sign-in to go online
 * first and then signs in online; this JVM is the client started again with the server gone, offline: a
 * wrong password is refused and the admin reaches the main window and its home page.
 */
public class OfflineSignInTest {

	/**
	 * Three phases run in order: the child's online sign-in fills the local config, the server is
	 * stopped, then this JVM signs in offline from that config.
	 */
	@Test
	public void afterAnOnlineSignInAndARestartTheAdminSignsInOffline() throws Exception {
		// The server must be up while the child signs in online, and is stopped only after the
		// child has exited.
		StandInServer server = EditionLogin.startPaidServer();
		// The child runs this class's main on this JVM's own java, JVM arguments and class path,
		// with the server's port as its only argument.
		List<String> java = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java"));
		java.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
		java.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), OfflineSignInTest.class.getName(),
				String.valueOf(server.getPort())));
		// The child's stdout and stderr go together into first-client.log, the only trace of a
		// failure there.
		Process first = new ProcessBuilder(java).redirectErrorStream(true).redirectOutput(new File("first-client.log")).start();
		// False if the child is still running after 240 s.
		assertTrue(first.waitFor(240, TimeUnit.SECONDS));
		assertEquals("the first client's exit status (its output: target/first-client.log)", 0, first.exitValue());

		// no server now
		server.stop();
		// The same port as before, with nothing listening now, so only an offline sign-in can
		// succeed.
		LoginMainPanel panel = start(server.getPort());
		// Offline, the password is checked against the local config, so "wrong" must be refused
		// before admin is tried.
		signIn(panel, "wrong", false);
		answer("密码输入有误");
		signIn(panel, "admin", false);
		final JXCMainNavigationPanel home = EditionLogin.waitFor(JXCMainNavigationPanel.class, 120);
		JobScreens.waitUntil("the home page offers 采购单", 30, new Callable<Boolean>() {
			public Boolean call() {
				AbstractButton b = JobScreens.find(home, AbstractButton.class, "采购单");
				return b != null && b.isEnabled();
			}
		});
		// Signed in offline, the flag must stay false.
		assertFalse(LoginInfo.TheInstance.isOnline);
		assertTrue(EditionLogin.waitFor(JXCMainWindow.class, 5).getTitle().endsWith("离线操作"));
	}

	/** The first client: a first offline sign-in is sent online, which it then does; exit status 0 once signed in. */
	public static void main(String[] args) {
		// Stays 1 unless every step passes; any Throwable, assertion errors included, is printed
		// and exits 1.
		int status = 1;
		try {
			LoginMainPanel panel = start(Integer.parseInt(args[0]));
			signIn(panel, "admin", false);
			answer("请连线操作以初始化数据!");
			signIn(panel, "admin", true);
			// the first start's last question, after its data download began
			answer("快捷方式");
			EditionLogin.waitFor(JXCMainNavigationPanel.class, 120);
			status = 0;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// Ends the child JVM while the application's windows are still open; the parent reads this
		// status.
		System.exit(status);
	}

	private static LoginMainPanel start(int port) throws Exception {
		TotalApplication.main(new String[] { "VERIFICATION_HOST=127.0.0.1:" + port, "TENANT_CODE=" + EditionLogin.TENANT });
		return EditionLogin.waitFor(LoginMainPanel.class, 60);
	}

	/** Types the admin's name and the password, ticks 连线操作 (under 高级) as asked and presses 登录. */
	private static void signIn(final LoginMainPanel panel, final String pwd, final boolean online) throws Exception {
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				// 高级 is clicked only when the panel shows it; 连线操作 is clicked after it.
				if (JobScreens.find(panel, AbstractButton.class, "高级") != null) {
					JobScreens.click(panel, "高级");
				}
				// The box is toggled only when it differs from what is asked, so repeated sign-ins
				// never flip it back.
				if (panel.getIsOnline().isSelected() != online) {
					JobScreens.click(panel, "连线操作");
				}
				panel.setUserNameTxt("admin");
				panel.setUserPwdTxtText(pwd);
				JobScreens.click(panel, "登录");
				return null;
			}
		});
	}

	/** Waits for the program's message saying that text and closes it. */
	private static void answer(String text) throws Exception {
		// Polls up to 120 × 250 ms = 30 s. Every message seen is closed and collected, the wanted
		// one or not, and all of them go into the failure text.
		String shown = "";
		for (int i = 0; i < 120 && !shown.contains(text); i++) {
			Thread.sleep(250);
			shown += JobScreens.closeMessages();
		}
		assertTrue(shown, shown.contains(text));
	}
}
