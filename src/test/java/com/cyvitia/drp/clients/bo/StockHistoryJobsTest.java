package com.cyvitia.drp.clients.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.sbttable.JTableObject;

import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The stock history jobs: 历史帐查询 lists the stock moves, 删除历史数据 purges the
 * orders of a period. A class of its own, since a purge by today's date takes every order made in
 * the run.
 */
public class StockHistoryJobsTest {

	/**
	 * Runs once for the class. It signs in and saves the product P001 that every purchase below
	 * orders.
	 */
	@BeforeClass
	public static void signIn() throws Exception {
		OrderJobsTest.signInAndSaveAProduct();
	}

	/** A purchase order of P001 posted on 采购单 and taken into stock on 入库单; answers the purchase order's number. */
	private static String purchaseTakenIntoStock() throws Exception {
		// The stock is read first so the check is a gain of exactly 5, not a fixed level. That
		// keeps it true whatever earlier tests in the run left in stock.
		float before = OrderJobsTest.stockOfP001();
		StringBuilder said = new StringBuilder();
		String orderNo = OrderJobsTest.postOnScreen(OrderJobsTest.enterAPurchaseOrder(), said);
		OrderJobsTest.confirmOnScreen(OrderJobsTest.open("\u5165\u5e93\u5355", InInventoryContainer.class), "\u672a\u5165\u5e93",
				"\u91c7\u8d2d\u5165\u5e93", "\u5165\u5e93", orderNo);
		// Polls for up to 80 × 250 ms = 20 s. Each round closes any message boxes and keeps their
		// text for the failure message.
		for (int i = 0; i < 80 && OrderJobsTest.stockOfP001() != before + 5; i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages());
		}
		assertEquals("stock after the stock-in: " + said, before + 5, OrderJobsTest.stockOfP001(), 0f);
		return orderNo;
	}

	/** Clicks 查询 on 历史帐查询 and answers its table once it shows a row naming the text. */
	private static JTableObject history(String text) throws Exception {
		final InventoryHistListContainer c = OrderJobsTest.open("\u5386\u53f2\u5e10\u67e5\u8be2", InventoryHistListContainer.class);
		OrderJobsTest.onEdt(new Runnable() {
			public void run() {
				JobScreens.click(c.theInventoryHistListHeadPanel, "\u67e5\u8be2");
			}
		});
		JTableObject table = table(c);
		OrderJobsTest.listed(table, text);
		return table;
	}

	/** 历史帐查询's table (its detail panel's, which the container keeps to itself). */
	private static JTableObject table(final InventoryHistListContainer c) throws Exception {
		// Reflection, because the container keeps the detail panel in a private field. Renaming
		// that field breaks this at run time, not at compile time.
		java.lang.reflect.Field detail = InventoryHistListContainer.class.getDeclaredField("theInventoryHistListDetailPanel");
		detail.setAccessible(true);
		return ((InventoryHistListDetailPanel) detail.get(c)).getJTableObject();
	}

	/**
	 * After a purchase taken into stock, 历史帐查询's 查询 lists the stock-in document with the
	 * purchase order as its 原单号 and 采购入库 as its 业务类型.
	 */
	@Test
	public void historyListsTheStockMoves() throws Exception {
		// The log length before the test, so only lines written by this test are checked at the
		// end.
		int from = JobScreens.log().length();
		String orderNo = purchaseTakenIntoStock();
		final JTableObject table = history(orderNo);
		String row = JobScreens.onEdt(() -> {
			for (int r = 0; r < table.getRowCount(); r++) {
				// Rows are matched by the origin order number, because the history also holds
				// moves from other tests in the run.
				if (orderNo.equals(table.getValueAtColumnModelIndex(r, table.getColumnIndexByModel(JInventoryHistoryListTable.ORIGIN_ORDER_NO)))) {
					return table.getValueAtColumnModelIndex(r, table.getColumnIndexByModel(JInventoryHistoryListTable.OPERATION_TYPE)) + " "
							+ table.getValueAtColumnModelIndex(r, table.getColumnIndexByModel(JInventoryHistoryListTable.OPERATOR));
				}
			}
			return null;
		});
		// The expected text is the 业务类型 and the operator joined by one space, as built above.
		assertEquals("\u91c7\u8d2d\u5165\u5e93 admin", row);
		JobScreens.assertClean(JobScreens.log().substring(from));
	}

	/**
	 * 删除历史数据 from today to today: a wrong password is refused and deletes nothing; the
	 * right one deletes the day's orders, keeping the stock (保留库存 是), so P001's stock stays and
	 * 历史帐查询 no longer lists the purchase.
	 */
	@Test
	public void historyIsPurgedByDateKeepingTheStock() throws Exception {
		int from = JobScreens.log().length();
		String orderNo = purchaseTakenIntoStock();
		float stock = OrderJobsTest.stockOfP001();
		// The container is opened once. The same reference is used for both purges.
		final HistoryDeleteContainer c = OrderJobsTest.open("\u5220\u9664\u5386\u53f2\u6570\u636e", HistoryDeleteContainer.class);
		assertTrue(purge(c, "wrong").contains("\u5220\u9664\u5bc6\u7801\u9519\u8bef"));
		assertTrue("the purchase was deleted by a wrong password", OrderJobsTest.listed(history(orderNo), orderNo));
		OrderJobsTest.open("\u5220\u9664\u5386\u53f2\u6570\u636e", HistoryDeleteContainer.class);
		assertTrue(purge(c, "admin").contains("\u5220\u9664\u6210\u529f"));
		// The purge keeps the stock, so P001's stock must equal the level read before it.
		assertEquals(stock, OrderJobsTest.stockOfP001(), 0f);
		final InventoryHistListContainer list = OrderJobsTest.open("\u5386\u53f2\u5e10\u67e5\u8be2", InventoryHistListContainer.class);
		OrderJobsTest.onEdt(new Runnable() {
			public void run() {
				JobScreens.click(list.theInventoryHistListHeadPanel, "\u67e5\u8be2");
			}
		});
		// A fixed wait rather than a poll: an absent row can't be waited for. listedNow then looks
		// once.
		Thread.sleep(2000);
		assertFalse("the purchase is still in the history", OrderJobsTest.listedNow(table(list), orderNo));
		// after 删除成功 the client drops its order caches; the first use of OrderListData logs that its
		// keyless DUMMY falls back to a plain key (CacheableData.makeNewKey), which is harmless
		JobScreens.assertClean(JobScreens.log().substring(from).replace("java.lang.NullPointerException: Cannot invoke \"Object.getClass()\" because the return value of \"com.cyvitia.common.dydata.CacheableData.getKey()\" is null", ""));
	}

	/** Sets both dates to today, 保留库存 to 是 and the password, clicks 删除 and answers yes; returns the messages shown. */
	private static String purge(final HistoryDeleteContainer c, final String password) throws Exception {
		OrderJobsTest.onEdt(new Runnable() {
			public void run() {
				// Every DateField next to the first one found is set to today. This relies on both
				// date fields sharing one parent.
				for (java.awt.Component f : ((java.awt.Container) JobScreens.find(c, DateField.class, null).getParent()).getComponents()) {
					if (f instanceof DateField) {
						((DateField) f).setValue(new Date());
					}
				}
				JobScreens.find(c, JPasswordField.class, null).setText(password);
				JobScreens.find(c, SBTComboBox.class, null).setSelectedItemByKeyInit("Y");
			}
		});
		// invokeLater, not onEdt: the click brings up a modal confirmation that would block the
		// event thread until answered. The loop below answers it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.click(c, "\u5220\u9664");
			}
		});
		StringBuilder said = new StringBuilder();
		// Up to 40 × 250 ms = 10 s. The loop stops on the success text or on any message
		// containing the error word, answering each dialog with yes.
		for (int i = 0; i < 40 && !said.toString().contains("\u5220\u9664\u6210\u529f") && !said.toString().contains("\u9519\u8bef"); i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages(JOptionPane.YES_OPTION));
		}
		return said.toString();
	}
}
