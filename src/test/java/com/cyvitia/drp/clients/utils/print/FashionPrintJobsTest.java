package com.cyvitia.drp.clients.utils.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.drp.clients.bo.JXCMainNavigationPanel;
import com.cyvitia.fashion.clients.FashionTotalApplication;

import java.util.concurrent.Callable;

import javax.swing.JOptionPane;

import org.junit.BeforeClass;
import org.junit.Test;

/** 普通单据打印设置 in the fashion edition against a paid stand-in. */
public class FashionPrintJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		EditionLogin.start(FashionTotalApplication.class, EditionLogin.startPaidServer());
		EditionLogin.waitFor(JXCMainNavigationPanel.class, 120);
	}

	/**
	 * A template saved with 另存为, then saved (保存) with 颜色 added, keeps 颜色; with 尺寸 and
	 * 单据数量(尺寸组) added as well, 保存 is refused (不能同时选择尺寸和尺寸组), and the template picked
	 * again shows what was last saved, without them.
	 */
	@Test
	public void aTemplateRefusedOnSaveKeepsWhatWasSaved() throws Exception {
		final String name = "尺寸组" + System.nanoTime() % 10000;
		final PrintSetingPanel panel = PrintJobsTest.printSettings();
		final String before = JobScreens.onEdt(new Callable<String>() {
			public String call() {
				return panel.getSelectedOrderLayoutSetting().getSettingName();
			}
		});
		PrintJobsTest.saveAs(panel, name);
		add(panel, "颜色");
		String said = save(panel, "保存成功");
		assertTrue(said, said.contains("保存成功"));
		final PrintSetingPanel again = PrintJobsTest.printSettings();
		add(again, "尺寸");
		add(again, "单据数量(尺寸组)");
		said = save(again, "不能同时选择尺寸和尺寸组");
		assertTrue(said, said.contains("不能同时选择尺寸和尺寸组"));
		JobScreens.pick(again.getPrintsetProgramComboBox(), before);
		JobScreens.pick(again.getPrintsetProgramComboBox(), name);
		String shown = JobScreens.onEdt(new Callable<String>() {
			public String call() {
				String s = String.valueOf(again.bodyCopys);
				again.setVisible(false);
				return s;
			}
		});
		assertTrue(shown, shown.contains("颜色"));
		assertEquals(shown, -1, shown.indexOf("尺寸"));
	}

	/** The field of that name picked in the 待选项 list and moved to the printed ones with >. */
	private static void add(final PrintSetingPanel panel, final String field) throws Exception {
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				panel.bodyList.setSelectedValue(field, true);
				JobScreens.click(panel, PrintSetingPanel.COMMAND_ADD);
				return null;
			}
		});
	}

	/** 保存, answered 是; returns what the program said up to the given text. */
	private static String save(PrintSetingPanel panel, String text) throws Exception {
		PrintJobsTest.click(panel, PrintSetingPanel.SAVESETING);
		return JobScreens.messagesUntil(text, JOptionPane.YES_OPTION, 80);
	}
}
