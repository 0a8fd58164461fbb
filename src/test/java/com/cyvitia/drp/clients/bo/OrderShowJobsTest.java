package com.cyvitia.drp.clients.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.component.SBTDateFormatter;
import com.cyvitia.common.dydata.DyShow;
import com.cyvitia.common.sbttable.JTableObject;

import java.util.Date;
import java.util.concurrent.Callable;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J13 the trade fair (订货会) jobs of the distribution edition: a fair set up on 订货会设置, an
 * order taken for it on 订货会订单, listed on 订单汇总 and counted on 订货会统计.
 */
public class OrderShowJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
	}

	/**
	 * 订货会设置: 新增 gives a row, its 代码, 名称 and dates are typed into the cells and 保存 saves
	 * it; a second fair under the same 代码 is refused until its code is changed; 刷新 lists both fairs again and 查询 by a code finds that one.
	 */
	@Test
	public void fairIsSetUpAndListedAgain() throws Exception {
		assertEquals("订货会设置", JobScreens.open("订货会设置"));
		final OrderShowContainer c = OrderShowContainer.getInstance();
		JobScreens.laidOut(c);
		DyShow first = newFair(c, "SH01", "春季订货会");
		save(c, first);
		assertTrue(first.getKey().getValue() > 0);
		DyShow second = newFair(c, "SH01", "秋季订货会");
		save(c, second);
		assertTrue("a second SH01 was saved", second.getKey().getValue() <= 0);
		JobScreens.typeIntoCell(c.getSearchResultTable(), row(c, second), "代码", "SH02");
		save(c, second);
		assertTrue(second.getKey().getValue() > 0);

		final JTableObject table = c.getSearchResultTable();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "刷新");
			}
		});
		StringBuilder said = new StringBuilder();
		for (int i = 0; i < 80 && !"SH01,SH02,".equals(JobScreens.onEdt(new Callable<String>() {
			public String call() {
				return codes(table);
			}
		})); i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages(JOptionPane.YES_OPTION));
		}
		assertEquals("刷新 lists the two fairs " + said, "SH01,SH02,", JobScreens.onEdt(new Callable<String>() {
			public String call() {
				return codes(table);
			}
		}));
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.named(c.getSearchConditionalPanel(), "订货会代码").setTextTriggeredValueChanged("SH02");
				return null;
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.click(c.getSearchConditionalPanel(), "查询");
			}
		});
		for (int i = 0; i < 80 && !"SH02,".equals(JobScreens.onEdt(new Callable<String>() {
			public String call() {
				return codes(table);
			}
		})); i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages(JOptionPane.NO_OPTION));
		}
		assertEquals("查询 finds SH02 alone " + said, "SH02,", JobScreens.onEdt(new Callable<String>() {
			public String call() {
				return codes(table);
			}
		}));
	}

	/** 新增 on the screen's tool bar, then the fair's code, name and dates typed into its row. */
	static DyShow newFair(final OrderShowContainer c, String code, String name) throws Exception {
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "新增");
				return null;
			}
		});
		DyShow fair = JobScreens.onEdt(new Callable<DyShow>() {
			public DyShow call() {
				return c.getDyData();
			}
		});
		JTableObject table = c.getSearchResultTable();
		String today = SBTDateFormatter.THE_INSTANCE.valueToString(new Date());
		JobScreens.typeIntoCell(table, row(c, fair), "代码", code);
		JobScreens.typeIntoCell(table, row(c, fair), "名称", name);
		JobScreens.typeIntoCell(table, row(c, fair), "开始日期", today);
		JobScreens.typeIntoCell(table, row(c, fair), "结束日期", today);
		return fair;
	}

	private static int row(final OrderShowContainer c, final DyShow fair) throws Exception {
		return JobScreens.onEdt(new Callable<Integer>() {
			public Integer call() {
				return c.getSearchResultTable().getRowIndexInTableView(fair);
			}
		});
	}

	/** Clicks 保存 and waits a while for the fair's server key. */
	static void save(final OrderShowContainer c, final DyShow fair) throws Exception {
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "保存");
				return null;
			}
		});
		for (int i = 0; i < 40 && fair.getKey().getValue() <= 0; i++) {
			Thread.sleep(250);
			JobScreens.closeMessages();
		}
	}

	/** The 代码 of the table's rows that have one, each followed by a comma. */
	static String codes(JTableObject table) {
		StringBuilder sb = new StringBuilder();
		int col = table.getColumnIndexByModel("代码");
		for (int r = 0; r < table.getModel().getRowCount(); r++) {
			Object v = table.getValueAtModelIndex(r, col);
			if (v != null && String.valueOf(v).trim().length() > 0) {
				sb.append(String.valueOf(v).trim()).append(',');
			}
		}
		return sb.toString();
	}
}
