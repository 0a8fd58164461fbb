package com.cyvitia.drp.clients.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.JXCMainPanel;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

/** J24 business statistics and J25 the JXC summary report, from orders posted on their screens. */
public class StatJobsTest {

	private static String bought;
	private static String sold;

	@BeforeClass
	public static void signInAndPostOrders() throws Exception {
		JobScreens.signIn();
		bought = PostedOrders.post("采购单", "供应商", PostedOrders.SUPPLIER, "6", "80");
		sold = PostedOrders.post("批发单", "经销商", PostedOrders.BRANCH, "7", "120");
	}

	/** Runs the statistic of the label with its 统计 button; answers its table once it shows rows. */
	static StatTable stat(String label) throws Exception {
		return stat(label, null);
	}

	/** As stat(label), with the product number typed into the conditions first. */
	static StatTable stat(String label, final String productNo) throws Exception {
		JobScreens.open(label);
		final StatContainer screen = JobScreens.onEdt(new Callable<StatContainer>() {
			public StatContainer call() {
				StatContainer c = (StatContainer) ((JXCMainPagePane) ((JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel()).getScreen()).getTargetContainer();
				if (productNo != null) {
					c.getTopPanel().getCbProduct().setText(productNo);
				}
				if (c.getTopPanel() instanceof ByProductStatConditionPanel) {
					for (javax.swing.AbstractButton box : ((ByProductStatConditionPanel) c.getTopPanel()).getAllOrderTypeCheckBoxes()) {
						box.setSelected("批发单".equals(box.getText()) || "入库单".equals(box.getText()));
					}
				}
				return c;
			}
		});
		JobScreens.assertClean(JobScreens.openAndClick(label, "统计"));
		final StatTable table = screen.getStatTable();
		JobScreens.waitUntil(label + " lists rows", 20, new Callable<Boolean>() {
			public Boolean call() {
				return table.getRowCount() > 1;
			}
		});
		return table;
	}

	/** The cell of the table's last row (the 合计 row) in that column, as shown. */
	static String total(final StatTable table, final String column) throws Exception {
		return JobScreens.onEdt(new Callable<String>() {
			public String call() {
				return String.valueOf(table.getValueAtColumnModelIndex(table.getRowCount() - 1, table.getColumnIndexByModel(column))).trim();
			}
		});
	}

	/** True when a row of the table shows that order number. */
	static boolean lists(final StatTable table, final String orderNo) throws Exception {
		return JobScreens.onEdt(new Callable<Boolean>() {
			public Boolean call() {
				for (int row = 0; row < table.getRowCount(); row++) {
					for (int col = 0; col < table.getColumnCount(); col++) {
						if (orderNo.equals(String.valueOf(table.getValueAt(row, col)).trim())) {
							return true;
						}
					}
				}
				return false;
			}
		});
	}

	@Test
	public void purchaseAndWholesaleStatisticsListTheOrdersWithTheirTotal() throws Exception {
		StatTable purchases = stat("采购统计");
		assertEquals("480.00", total(purchases, "实际金额"));
		StatTable sales = stat("批发统计");
		assertEquals("840.00", total(sales, "实际金额"));
	}

	@Test
	public void statisticsByProductAskForTheProductAndListItsOrders() throws Exception {
		assertTrue(JobScreens.openAndClick("按产品统计单据", "统计").contains("产品货号或者条形码不允许为空"));
		StatTable byProduct = stat("按产品统计单据", "P001");
		assertTrue(lists(byProduct, sold));
		assertEquals("840.00", total(byProduct, "实际金额"));
	}

	@Test
	public void theSummaryReportOpens() throws Exception {
		int from = JobScreens.log().length();
		assertEquals("进销存总表", JobScreens.open("进销存总表"));
		Thread.sleep(3000);
		JobScreens.assertClean(JobScreens.log().substring(from));
	}
}
