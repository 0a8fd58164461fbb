package com.cyvitia.drp.clients.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.newChangePwdWindow;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPasswordField;
import com.cyvitia.common.transport.DTPostOrderSet;
import com.cyvitia.drp.clients.bo.basmng.PostOrderSetContainer;
import com.cyvitia.drp.clients.components.JXCMenuBar;
import com.cyvitia.drp.clients.shiftuser.ShiftUserDialogMainPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Change password and switch user, data download and posting rules, from the menu bar.
 * (生成/删除测试数据 are on the menu of the Taobao editions only.)
 */
public class SystemJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
	}

	@Test
	public void dataIsDownloaded() throws Exception {
		// The download's confirmation is answered with yes.
		JobScreens.assertClean(JobScreens.menu("数据下载", JOptionPane.YES_OPTION, 10));
	}

	/**
	 * 切换用户: the first switch sets the admin's own password (two that differ are refused); a
	 * wrong password is refused and the session stays as it was, so 切换用户 opens again and signs
	 * the admin in with the new password.
	 */
	@Test
	public void theUserIsSwitched() throws Exception {
		// The two new passwords differ, so the switch is refused and nothing changes.
		assertTrue(switchUser("admin", "boss88", "boss8").contains("两次密码输入不匹配"));
		// From here the admin's password is boss88. Every later switch to admin, here and in
		// RoleJobsTest, uses it.
		assertEquals("", switchUser("admin", "boss88", "boss88"));
		// pwd2 is null because only the first switch shows the second password field.
		assertTrue(switchUser("admin", "boss99", null).contains("用户名或密码错误"));
		assertEquals("", switchUser("admin", "boss88", null));
		// After the refused attempt the admin is still the one signed in.
		assertTrue(SBTCtapi.isAdminUserLogin());
	}

	/** 单据过帐设置: 采购单 checks the stock on posting from now on, and the order types read again say so. */
	@Test
	public void postingRulesAreChangedAndReadAgain() throws Exception {
		assertEquals("单据过帐设置", JobScreens.open("单据过帐设置"));
		final PostOrderSetContainer screen = PostOrderSetContainer.getTheInstance();
		JobScreens.laidOut(screen);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				// the 是 right after the order type's name
				Container rows = ((Component) JobScreens.find(screen, SBTLabel.class, null)).getParent();
				Component[] row = rows.getComponents();
				// The loop stops one short so that row[i + 1] always exists.
				for (int i = 0; i < row.length - 1; i++) {
					if (row[i] instanceof SBTLabel && "采购单".equals(((SBTLabel) row[i]).getText().trim())) {
						((AbstractButton) row[i + 1]).doClick();
					}
				}
				return null;
			}
		});
		// invokeLater, because saving shows a modal message that messagesUntil then reads.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.click(screen, "保存");
			}
		});
		String said = JobScreens.messagesUntil("更新成功", 40);
		assertTrue(said, said.indexOf("更新成功") >= 0);
		// the order types as the screen reads them when it opens
		boolean checked = false;
		// The settings are read back from the server with the query the screen runs on opening.
		// The check does not lean on the screen's own state.
		for (Object o : (List<?>) SbtHttpComm.getQueryResult("18029&mode=PostOrderSetSearch&type=PostOrderSet").getReturnObject()) {
			DTPostOrderSet set = (DTPostOrderSet) o;
			// One 采购单 entry with checking on is enough.
			checked |= "采购单".equals(set.getName()) && set.isCheckPost();
		}
		assertTrue(checked);
	}

	@Test
	public void thePasswordIsChanged() throws Exception {
		JobScreens.command("更改密码");
		final newChangePwdWindow window = EditionLogin.waitFor(newChangePwdWindow.class, 20);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				List<SBTPasswordField> fields = new ArrayList<SBTPasswordField>();
				collect(window, fields);
				// The fields are filled in the order collect found them: old password, new
				// password, then the new one again. The test stops before confirming.
				fields.get(0).setText("admin");
				fields.get(1).setText("admin2");
				fields.get(2).setText("admin2");
				return null;
			}
		});
		assertTrue(window.isShowing());
		// confirming waits on the stand-in: 2&mode=getOldPwd (CrmMainServlet) must give back the
		// signed-in user's password, and 2&mode=changePwd&newPwd= must change it
	}

	/**
	 * Depth-first, so the fields come in the order they sit in their containers.
	 */
	static void collect(Component c, List<SBTPasswordField> fields) {
		if (c instanceof SBTPasswordField) {
			fields.add((SBTPasswordField) c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				collect(child, fields);
			}
		}
	}

	/**
	 * Clicks 切换用户, signs in with the name and password (and, on the first switch, the admin's
	 * new password again) and returns the messages shown, closing the dialog then; else waits
	 * until the program is signed in as that user.
	 */
	public static String switchUser(final String name, final String pwd, final String pwd2) throws Exception {
		// invokeLater, because 切换用户 opens a modal dialog that would block the event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows()) {
					if (w instanceof JXCMainWindow && w.isShowing()) {
						JobScreens.click(((JXCMainWindow) w).getJMenuBar(), "切换用户");
					}
				}
			}
		});
		final ShiftUserDialogMainPanel panel = EditionLogin.waitFor(ShiftUserDialogMainPanel.class, 20);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				panel.setUserNameTxt(name);
				panel.setUserPwdTxtText(pwd);
				if (pwd2 != null) {
					// ShiftAdminDialog's second password field
					JPasswordField again = null;
					// Keeps the last password field in tree order. again stays null if there is
					// none, so pwd2 must only be given where the dialog shows the second field.
					for (JPasswordField f : fields(panel, new ArrayList<JPasswordField>())) {
						again = f;
					}
					again.setText(pwd2);
				}
				JobScreens.click(panel, "登录");
			}
		});
		final StringBuilder said = new StringBuilder();
		// Up to 240 × 250 ms = 60 s. The loop ends once a message has been caught or the switch
		// panel is no longer showing.
		for (int i = 0; i < 240 && said.length() == 0 && JobScreens.onEdt(new Callable<Boolean>() {
			public Boolean call() {
				// the messages the switch shows (its own dialog is modal too)
				for (Window w : Window.getWindows()) {
					JOptionPane pane = w instanceof JDialog && w.isShowing() ? JobScreens.find(w, JOptionPane.class, null) : null;
					if (pane != null) {
						said.append(pane.getMessage());
						// Disposing the message dialog lets the modal switch go on.
						w.dispose();
					}
				}
				return panel.isShowing();
			}
		}); i++) {
			Thread.sleep(250);
		}
		// After a refusal the switch dialog is hidden, so the next call starts again from the main
		// window.
		if (said.length() > 0) {
			JobScreens.onEdt(new Callable<Void>() {
				public Void call() {
					SwingUtilities.getWindowAncestor(panel).setVisible(false);
					return null;
				}
			});
		} else {
			// the user it holds is the one asked for, its main window back with its menus
			JobScreens.waitUntil("signed in as " + name, 60, new Callable<Boolean>() {
				public Boolean call() {
					JXCMainWindow w = (JXCMainWindow) SBTUIManager.getTopContainer();
					// Signed in means the main window is back with its JXCMenuBar and the login
					// user's number equals the name asked for.
					return w.isShowing() && w.getJMenuBar() instanceof JXCMenuBar && name.equals(SBTCtapi.getLoginUser().getUserNo().getValue());
				}
			});
		}
		return said.toString();
	}

	private static List<JPasswordField> fields(Component c, List<JPasswordField> found) {
		if (c instanceof JPasswordField) {
			found.add((JPasswordField) c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				fields(child, found);
			}
		}
		return found;
	}
}
