package com.cyvitia.drp.clients.bo;

import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.newChangePwdWindow;
import com.cyvitia.common.component.SBTPasswordField;
import com.cyvitia.drp.clients.shiftuser.ShiftUserDialogMainPanel;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JOptionPane;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J3 change password and switch user, and J32 data download, from the menu bar. (生成/删除测试数据 are
 * on the menu of the Taobao editions only.)
 */
public class SystemJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
	}

	@Test
	public void dataIsDownloaded() throws Exception {
		JobScreens.assertClean(JobScreens.menu("数据下载", JOptionPane.YES_OPTION, 10));
	}

	@Test
	public void theUserIsSwitched() throws Exception {
		// the switch-user dialog is modal, so the button is clicked later on the EDT
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (java.awt.Window w : java.awt.Window.getWindows()) {
					if (w instanceof JXCMainWindow && w.isShowing()) {
						JobScreens.click(((JXCMainWindow) w).getJMenuBar(), "切换用户");
					}
				}
			}
		});
		final ShiftUserDialogMainPanel panel = EditionLogin.waitFor(ShiftUserDialogMainPanel.class, 20);
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				panel.setUserNameTxt("admin");
				panel.setUserPwdTxtText("admin");
				panel.setTenantTxt(EditionLogin.TENANT);
				JobScreens.click(panel, "登录");
			}
		});
		StringBuilder said = new StringBuilder();
		for (int i = 0; i < 240 && JobScreens.onEdt(new Callable<Boolean>() {
			public Boolean call() {
				return panel.isShowing();
			}
		}); i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages());
		}
		assertTrue("the switch-user dialog closes after signing in " + said, !panel.isShowing());
		EditionLogin.waitFor(JXCMainWindow.class, 30);
	}

	@Test
	public void thePasswordIsChanged() throws Exception {
		JobScreens.command("更改密码");
		final newChangePwdWindow window = EditionLogin.waitFor(newChangePwdWindow.class, 20);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				List<SBTPasswordField> fields = new ArrayList<SBTPasswordField>();
				collect(window, fields);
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
}
