package com.cyvitia.drp.clients.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.SBTDateFormatter;
import com.cyvitia.common.dydata.DyShow;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.DistColumnIdentifier;
import com.cyvitia.drp.clients.bo.basmng.DistListContainer;
import com.cyvitia.drp.clients.report.StatTable;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The trade fair (订货会) jobs of the distribution edition: a fair set up on 订货会设置, an
 * order taken for it on 订货会订单, listed on 订单汇总 and counted on 订货会统计.
 */
public class OrderShowJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
	}

	/**
	 * 订货会设置: 新增 gives a row, its 代码, 名称 and dates are typed into the cells and 保存 saves
	 * it; a second fair under the same 代码 is refused, with the reason shown, until its code is changed; its 代码 typed
	 * again and not saved, 刷新's question closed (not answered) keeps the row as typed; answered 是, 刷新 lists both fairs
	 * again and 查询 by a code finds that one.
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
		String refused = save(c, second);
		assertTrue("a second SH01 was saved", second.getKey().getValue() <= 0);
		assertTrue("the refusal is not shown: " + refused, refused.contains("订货会代码SH01已经存在"));
		JobScreens.typeIntoCell(c.getSearchResultTable(), row(c, second), "代码", "SH02");
		save(c, second);
		assertTrue(second.getKey().getValue() > 0);

		final JTableObject table = c.getSearchResultTable();
		JobScreens.typeIntoCell(table, row(c, second), "代码", "SH03");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "刷新");
			}
		});
		String asked = JobScreens.messagesUntil(null, JOptionPane.CLOSED_OPTION, 20);
		assertTrue("刷新 did not ask " + asked, asked.contains("未保存"));
		assertTrue("刷新 dropped the unsaved SH03 though its question was closed " + asked, JobScreens.onEdt(new Callable<String>() {
			public String call() {
				return codes(table);
			}
		}).contains("SH03,"));
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "刷新");
			}
		});
		StringBuilder said = new StringBuilder();
		// besides SH09, which the job with the editing page open saves when it runs first
		for (int i = 0; i < 80 && !"SH01,SH02,".equals(JobScreens.onEdt(new Callable<String>() {
			public String call() {
				return codes(table).replace("SH09,", "");
			}
		})); i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages(JOptionPane.YES_OPTION));
		}
		assertEquals("刷新 lists the two fairs " + said, "SH01,SH02,", JobScreens.onEdt(new Callable<String>() {
			public String call() {
				return codes(table).replace("SH09,", "");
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

	/**
	 * 订货会设置 with the 订货会编辑 page open (编辑 in the row): the fair's dates typed into its row's
	 * cells, a click on another row and back, 保存; 刷新 lists the fair with the dates typed.
	 */
	@Test
	public void fairDatesTypedInTheListAreSavedWithTheEditingPageOpen() throws Exception {
		assertEquals("订货会设置", JobScreens.open("订货会设置"));
		final OrderShowContainer c = OrderShowContainer.getInstance();
		JobScreens.laidOut(c);
		final DyShow fair = JobScreens.onEdt(new Callable<DyShow>() {
			public DyShow call() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "新增");
				c.showDataDetailEditingPage(null);
				return c.getDyData();
			}
		});
		JobScreens.waitUntil("the 订货会编辑 page shows", 20, new Callable<Boolean>() {
			public Boolean call() {
				return c.isEditingPageVisible() && ((java.awt.Component) c.getDyDataEditingPage()).isShowing();
			}
		});
		final JTableObject table = c.getSearchResultTable();
		JobScreens.typeIntoCell(table, row(c, fair), "代码", "SH09");
		JobScreens.typeIntoCell(table, row(c, fair), "名称", "冬季订货会");
		JobScreens.typeIntoCell(table, row(c, fair), "开始日期", SBTDateFormatter.THE_INSTANCE.valueToString(new GregorianCalendar(2026, 11, 25).getTime()));
		JobScreens.typeIntoCell(table, row(c, fair), "结束日期", SBTDateFormatter.THE_INSTANCE.valueToString(new GregorianCalendar(2026, 11, 26).getTime()));
		JobScreens.clickCell(table, row(c, fair) + 2, "名称", 1);
		JobScreens.clickCell(table, row(c, fair), "名称", 1);
		save(c, fair);
		assertTrue(fair.getKey().getValue() > 0);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "刷新");
			}
		});
		Callable<String> listed = new Callable<String>() {
			public String call() {
				for (int r = 0; r < table.getModel().getRowCount(); r++) {
					String shown = "";
					for (String col : new String[] { "代码", "开始日期", "结束日期" }) {
						shown += String.valueOf(table.getValueAtModelIndex(r, table.getColumnIndexByModel(col))).trim().replaceAll(" .*", "") + "|";
					}
					if (shown.startsWith("SH09|")) {
						return shown;
					}
				}
				return "";
			}
		};
		String said = "";
		for (int i = 0; i < 80 && !JobScreens.onEdt(listed).equals("SH09|2026-12-25|2026-12-26|"); i++) {
			Thread.sleep(250);
			said += JobScreens.closeMessages(JOptionPane.YES_OPTION);
		}
		assertEquals("刷新 lists the fair with its dates " + said, "SH09|2026-12-25|2026-12-26|", JobScreens.onEdt(listed));
	}

	private static String fairOrderNo;

	/**
	 * 订货会订单: 新增, the fair SH01 picked from 订货会代码, the customer from 经销商, two products
	 * typed into the rows with their quantities, 保存; the order gets its number from the stand-in.
	 * Done once for the class (the collecting and counting jobs read the order).
	 */
	static String fairOrder() throws Exception {
		if (fairOrderNo != null) {
			return fairOrderNo;
		}
		for (String no : new String[] { "P001", "P002" }) {
			ProductJxc p = ProductJxc.getNewInstance();
			p.setPropertyValue("货号", no);
			p.setPropertyValue("名称", "产品" + no);
			p.save();
			for (int i = 0; i < 80 && p.getKey().getValue() < 0; i++) {
				Thread.sleep(250);
			}
			assertTrue("product " + no + " not saved", p.getKey().getValue() > 0);
		}
		JobScreens.open("分支机构");
		JobScreens.save(DistListContainer.getTheInstance(), DistColumnIdentifier.INSTANCE.getCompanyNameTitle(), "城西店");
		final OrderShowContainer fairs = OrderShowContainer.getInstance();
		if (fairs.getSearchResultTable().getRowCount() == 0 || !codes(fairs.getSearchResultTable()).contains("SH01")) {
			JobScreens.open("订货会设置");
			JobScreens.laidOut(fairs);
			save(fairs, newFair(fairs, "SH01", "春季订货会"));
		}

		final NewOrderShowContainer c = JobScreens.onEdt(new Callable<NewOrderShowContainer>() {
			public NewOrderShowContainer call() {
				JXCMainPanel main = (JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel();
				return (NewOrderShowContainer) ((JXCMainPagePane) main.actionChangePanel("订货会订单")).getTargetContainer();
			}
		});
		EditionLogin.waitFor(NewOrderShowContainer.class, 30);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "新增");
				return null;
			}
		});
		final NewOrderShowHeadPanel head = (NewOrderShowHeadPanel) c.getHeaderPanel();
		JobScreens.waitUntil("SH01 and 城西店 in the head's lists", 20, new Callable<Boolean>() {
			public Boolean call() {
				return shown(head.getShowCodeCombobox(), "SH01") >= 0 && shown(head.getDistComBox(), "城西店") >= 0;
			}
		});
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				head.getShowCodeCombobox().setSelectedIndex(shown(head.getShowCodeCombobox(), "SH01"));
				return null;
			}
		});
		JobScreens.pick(head.getDistComBox(), "城西店");
		JTableObject items = c.getItemTable();
		JobScreens.typeIntoCell(items, 0, "货号", "P001");
		JobScreens.typeIntoCell(items, 0, "数量", "5");
		JobScreens.typeIntoCell(items, 1, "货号", "P002");
		JobScreens.typeIntoCell(items, 1, "数量", "3");
		final OrderFashion order = c.getOrder();
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "保存");
				return null;
			}
		});
		StringBuilder said = new StringBuilder();
		for (int i = 0; i < 80 && order.getKey().getValue() <= 0; i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages());
		}
		assertTrue("the fair order was not saved: " + said, order.getKey().getValue() > 0);
		fairOrderNo = order.getOrderNoClean().trim();
		return fairOrderNo;
	}

	/**
	 * 订货会订单's tool bar, as opened, shows 订单汇总 and 订货会设置 but none of the buttons the
	 * screen hides: 过账, 全部过帐 and 生成销售单.
	 */
	@Test
	public void fairOrderToolBarShowsOnlyItsButtons() throws Exception {
		final NewOrderShowContainer c = JobScreens.onEdt(new Callable<NewOrderShowContainer>() {
			public NewOrderShowContainer call() {
				JXCMainPanel main = (JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel();
				return (NewOrderShowContainer) ((JXCMainPagePane) main.actionChangePanel("订货会订单")).getTargetContainer();
			}
		});
		EditionLogin.waitFor(NewOrderShowContainer.class, 30);
		final Callable<String> shown = new Callable<String>() {
			public String call() {
				return buttonsShown((java.awt.Container) c.getToolBarPanel());
			}
		};
		JobScreens.waitUntil("订单汇总 on the tool bar", 20, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return shown.call().contains("|订单汇总");
			}
		});
		String buttons = JobScreens.onEdt(shown);
		assertTrue(buttons, buttons.contains("|订货会设置"));
		for (String hidden : new String[] { "过账", "全部过帐", "生成销售单" }) {
			assertTrue(hidden + " on the tool bar: " + buttons, !buttons.contains("|" + hidden));
		}
	}

	/** The texts of the buttons showing inside the container, each after a bar. */
	private static String buttonsShown(java.awt.Container c) {
		String shown = "";
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof javax.swing.AbstractButton && child.isShowing()) {
				shown += "|" + ((javax.swing.AbstractButton) child).getText();
			} else if (child instanceof java.awt.Container) {
				shown += buttonsShown((java.awt.Container) child);
			}
		}
		return shown;
	}

	/** The index of the entry the combo box shows with that text, or -1. */
	private static int shown(JComboBox<?> combo, String text) {
		for (int i = 0; i < combo.getItemCount(); i++) {
			if (text.equals(String.valueOf(combo.getItemAt(i)))) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void fairOrderOfTwoItemsIsSaved() throws Exception {
		int from = JobScreens.log().length();
		assertTrue(fairOrder().length() > 0);
		JobScreens.assertClean(JobScreens.log().substring(from));
	}

	/**
	 * 订单汇总: 查询(F12) lists the fairs that have orders (SH01, with the order of two items),
	 * not a fair without orders.
	 */
	@Test
	public void fairOrdersAreCollectedOnTheOrderSummary() throws Exception {
		fairOrder();
		int from = JobScreens.log().length();
		assertEquals("订单汇总", JobScreens.open("订单汇总"));
		final OrderShowQueryContainer c = OrderShowQueryContainer.getTheInstance();
		JobScreens.laidOut(c);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "查询");
				return null;
			}
		});
		final OrderShowQueryListTable table = c.getBottomPanel().OrderShowQueryListTable();
		JobScreens.waitUntil("查询 lists SH01", 20, new Callable<Boolean>() {
			public Boolean call() {
				return table.getModel().getRowCount() > 0;
			}
		});
		assertEquals("SH01|春季订货会|", JobScreens.onEdt(new Callable<String>() {
			public String call() {
				StringBuilder sb = new StringBuilder();
				for (int r = 0; r < table.getModel().getRowCount(); r++) {
					sb.append(table.getValueAtModelIndex(r, table.getColumnIndexByModel("订货会代码"))).append('|')
							.append(table.getValueAtModelIndex(r, table.getColumnIndexByModel("订货会名称"))).append('|');
				}
				return sb.toString();
			}
		}));
		JobScreens.assertClean(JobScreens.log().substring(from));
	}

	/**
	 * 订货会统计: 统计 counts the fair orders by fair, customer and product: SH01's 城西店 ordered
	 * 5 of P001 and 3 of P002, none shipped yet.
	 */
	@Test
	public void fairOrdersAreCounted() throws Exception {
		fairOrder();
		String logged = JobScreens.openAndClick("订货会统计", "统计");
		JobScreens.assertClean(logged);
		final StatTable table = OrderShowStatContainer.getTheInstance().getStatTable();
		JobScreens.waitUntil("统计 counts the fair order", 20, new Callable<Boolean>() {
			public Boolean call() {
				return table.getModel().getRowCount() > 0;
			}
		});
		assertEquals("SH01 城西店 P001 5.0 0.0 5.0|SH01 城西店 P002 3.0 0.0 3.0|", JobScreens.onEdt(new Callable<String>() {
			public String call() {
				StringBuilder sb = new StringBuilder();
				for (int r = 0; r < table.getModel().getRowCount(); r++) {
					Object no = table.getValueAtModelIndex(r, table.getColumnIndexByModel("产品货号"));
					if (no == null || String.valueOf(no).trim().isEmpty()) {
						continue;
					}
					for (String col : new String[] { "订货会代码", "经销商", "产品货号", "订货数量", "已发货数量", "剩余数量" }) {
						Object v = table.getValueAtModelIndex(r, table.getColumnIndexByModel(col));
						sb.append(v instanceof Number ? String.valueOf(((Number) v).floatValue()) : String.valueOf(v).trim()).append(' ');
					}
					sb.setLength(sb.length() - 1);
					sb.append('|');
				}
				return sb.toString();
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

	/** Clicks 保存 and waits a while for the fair's server key or a message, which it closes and returns. */
	static String save(final OrderShowContainer c, final DyShow fair) throws Exception {
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "保存");
				return null;
			}
		});
		String said = "";
		for (int i = 0; i < 80 && fair.getKey().getValue() <= 0 && said.isEmpty(); i++) {
			Thread.sleep(250);
			said = JobScreens.closeMessages();
		}
		return said;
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
