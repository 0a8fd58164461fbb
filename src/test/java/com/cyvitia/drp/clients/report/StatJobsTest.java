package com.cyvitia.drp.clients.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.drp.clients.bo.basmng.CategoryListTable;
import com.cyvitia.drp.clients.bo.basmng.DistCategoryContainer;
import com.cyvitia.drp.clients.bo.prdmng.ProductJobsTest;
import com.cyvitia.drp.clients.pr.GrossProfitStatContainer;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInServer;

/** Business statistics and the JXC summary report, from orders posted on their screens. */
public class StatJobsTest {

	/**
	 * Kept so the report pages can be fetched from its port.
	 */
	private static StandInServer server;
	/**
	 * The order number returned by posting, so a test can look for it in a listing.
	 */
	private static String bought;
	private static String sold;

	@BeforeClass
	public static void signInAndPostOrders() throws Exception {
		server = JobScreens.signIn();
		bought = PostedOrders.post("采购单", "供应商", PostedOrders.SUPPLIER, "6", "80");
		sold = PostedOrders.post("批发单", "经销商", PostedOrders.BRANCH, "7", "120");
		// Both stock moves are needed here: 6 coming in and 7 going out are what the stock figures
		// and the report count.
		PostedOrders.stockIn(bought);
		PostedOrders.stockOut(sold);
	}

	@Test
	public void purchaseAndWholesaleStatisticsListTheOrdersWithTheirTotal() throws Exception {
		StatTable purchases = PostedOrders.stat("采购统计");
		// 6 × 80 = 480.00.
		assertEquals("480.00", PostedOrders.total(purchases, "实际金额"));
		StatTable sales = PostedOrders.stat("批发统计");
		// 7 × 120 = 840.00.
		assertEquals("840.00", PostedOrders.total(sales, "实际金额"));
	}

	@Test
	public void transferAndStockStatisticsListTheirOrders() throws Exception {
		PostedOrders.post("调拨单", "收货方", PostedOrders.BRANCH, "2", null);
		// The transfer was posted with quantity 2 and no price, so only its quantity is checked.
		assertEquals("2", PostedOrders.total(PostedOrders.stat("调拨统计"), StatTableColumnIdentifiers.QTY));
		StatTable stock = PostedOrders.stat("库存统计");
		// 6 bought at 80, 7 sold: the stock is worth what it came in at, not what it was sold at
		assertEquals("-1", PostedOrders.total(stock, StatTableColumnIdentifiers.INV_QTY));
		assertEquals("-80.00", PostedOrders.total(stock, "实际金额"));
	}

	@Test
	public void statisticsByProductAskForTheProductAndListItsOrders() throws Exception {
		// Clicking 统计 with no product entered must be refused before any query runs.
		assertTrue(JobScreens.openAndClick("按产品统计单据", "统计").contains("产品货号或者条形码不允许为空"));
		StatTable byProduct = PostedOrders.stat("按产品统计单据", "P001");
		// 840.00 from the wholesale order plus 480.00 from the stock-in makes the 1320.00 below.
		assertTrue(PostedOrders.lists(byProduct, sold));
		// the wholesale order and the purchase's stock-in (入库单)
		assertEquals("1320.00", PostedOrders.total(byProduct, "实际金额"));
	}

	/** Dates the screen's date fields for today where they are empty, as a user picks them. */
	static void today(final Component screen) throws Exception {
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				for (DateField field : dates(screen, new ArrayList<DateField>())) {
					// A null date or a time at or before zero counts as empty; any field that
					// already has a date keeps it.
					if (field.getDate() == null || field.getDate().getTime() <= 0) {
						field.setValue(new Date());
					}
				}
				return null;
			}
		});
	}

	/**
	 * Walks the tree depth first and adds to the list it was given, so fields nested inside other
	 * fields are found as well.
	 */
	private static List<DateField> dates(Component c, List<DateField> found) {
		if (c instanceof DateField) {
			found.add((DateField) c);
		}
		for (int i = 0; c instanceof Container && i < ((Container) c).getComponentCount(); i++) {
			dates(((Container) c).getComponent(i), found);
		}
		return found;
	}

	@Test
	public void theSummaryReportShowsTheStockMovesOfTheDates() throws Exception {
		// a 机构类别 saved before the report's screen first lists the 客户类别 to pick from
		JobScreens.open("机构类别");
		DistCategoryContainer categories = DistCategoryContainer.getTheInstance();
		JobScreens.laidOut(categories);
		ProductJobsTest.addCategory(categories, (CategoryListTable<?>) categories.getHistListTable(), "加盟店", null, "分销系统");
		assertEquals("进销存总表", JobScreens.open("进销存总表"));
		today(PostedOrders.screen());
		// Marks where the log ends now, so a failure shows only what was logged from the download
		// on.
		int from = JobScreens.log().length();
		JobScreens.openAndClick("进销存总表", "下载");
		// the client opens the page the stand-in made in the browser: the first report it made
		java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + server.getPort() + "/report/1.html")
				.openConnection();
		assertEquals(JobScreens.log().substring(from), 200, page.getResponseCode());
		String html = new String(page.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		assertTrue(html, html.contains("<td>P001</td><td>测试产品</td><td>0</td><td>6</td><td>7</td><td>-1</td>"));

		// a 客户类别 ticked in the window of the 客户类别 line, one no company of the orders is in: no P001
		final Component screen = PostedOrders.screen();
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				Component line = JobScreens.named(screen, "客户类别：").getTextField();
				// A single left click at (5, 5) on the text field is what opens the type window.
				line.dispatchEvent(new MouseEvent(line, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
				return null;
			}
		});
		final SelectCustomTypeWindow types = EditionLogin.waitFor(SelectCustomTypeWindow.class, 20);
		JobScreens.waitUntil("加盟店 in the window", 20, new Callable<Boolean>() {
			public Boolean call() {
				return types.isShowing() && JobScreens.find(types, AbstractButton.class, "加盟店") != null;
			}
		});
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.click(types, "加盟店");
				JobScreens.click(types, "确 定");
				JobScreens.click(screen, "下载");
				return null;
			}
		});
		JobScreens.messagesUntil(null, 16);
		// This is the second report made, so it is page 2.
		page = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + server.getPort() + "/report/2.html").openConnection();
		assertEquals(200, page.getResponseCode());
		html = new String(page.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		// 合计 shows that a report was made; the missing P001 row shows the category filter was
		// applied.
		assertTrue(html, html.contains("合计") && !html.contains("<td>P001</td>"));
	}

	@Test
	public void grossProfitIsComputedFromThePurchasesAndSales() throws Exception {
		JobScreens.open("毛利率统计");
		today(PostedOrders.screen());
		JobScreens.assertClean(JobScreens.openAndClick("毛利率统计", "查询"));
		final JTableObject table = GrossProfitStatContainer.getTheInstance().theResultPanel.getStatResultTable();
		JobScreens.waitUntil("the gross profit of P001", 20, new Callable<Boolean>() {
			public Boolean call() {
				return table.getRowCount() > 0;
			}
		});
		// 7 × 120 = 840.00 sold, 7 × 80 = 560.00 cost, and 840 − 560 = 280.00 profit.
		assertEquals("840.00", cell(table, "销售金额"));
		assertEquals("560.00", cell(table, "销售成本"));
		assertEquals("280.00", cell(table, "毛利"));
	}

	/**
	 * Reads row 0 on the EDT, finding the column by its model name; String.valueOf turns an empty
	 * cell into "null" rather than throwing.
	 */
	private static String cell(final JTableObject table, final String column) throws Exception {
		return JobScreens.onEdt(new Callable<String>() {
			public String call() {
				return String.valueOf(table.getValueAtColumnModelIndex(0, table.getColumnIndexByModel(column))).trim();
			}
		});
	}
}
