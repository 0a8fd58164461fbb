package com.cyvitia.drp.clients.announce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.SBTComboBoxInputField;
import com.cyvitia.drp.clients.bo.JXCMainPanel;

import java.awt.Component;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** J31 announcements: the 公告列表 screen's 发布新公告 tab publishes one. */
public class AnnounceJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
	}

	@Test
	public void anAnnouncementIsPublished() throws Exception {
		assertEquals("公告列表", JobScreens.open("公告列表"));
		final AtomicReference<AnnounceDetailContainer> page = new AtomicReference<AnnounceDetailContainer>();
		JobScreens.waitUntil("the new-announcement tab", 15, new Callable<Boolean>() {
			public Boolean call() {
				Component screen = (Component) ((JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel()).getScreen();
				page.set(JobScreens.find(screen, AnnounceDetailContainer.class, null));
				return page.get() != null && JobScreens.find(page.get(), JTextArea.class, null) != null;
			}
		});
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.find(page.get(), SBTComboBoxInputField.class, null).setText("盘点通知");
				JobScreens.find(page.get(), JTextArea.class, null).setText("周五下午盘点，请各店准备。");
				return null;
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.click(page.get(), "发布");
			}
		});
		StringBuilder said = new StringBuilder();
		for (int i = 0; i < 24; i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages());
		}
		assertTrue(said.toString(), said.toString().contains("创建成功"));
	}
}
