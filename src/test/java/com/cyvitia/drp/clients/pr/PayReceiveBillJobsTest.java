package com.cyvitia.drp.clients.pr;

import static org.junit.Assert.assertEquals;

import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.PayReceiveColumnIdentifier;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.basmng.BaseDataJobsTest;
import com.cyvitia.drp.clients.bo.basmng.SpprListContainer;
import com.cyvitia.drp.clients.bo.prdmng.ProductBaseTabProperties;
import com.cyvitia.drp.clients.report.PostedOrders;
import com.cyvitia.drp.clients.report.PurchasePayableStatObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Issues 42, 47: the bills listed by 单据查询's 应付单查询 and 应收单查询 and counted by 应付统计 and
 * 应收统计, and what a 采购单 paid with itself (本次付款) counted as paid on 采购应付单 and 应付款账簿;
 * a stand-in of their own, as 应付统计's total in PayReceiveJobsTest counts every payment.
 */
public class PayReceiveBillJobsTest {

	/** A supplier of its own for the purchase paid with itself, saved before a screen loads its list. */
	private static final String SUPPLIER_B = "SupB";

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
		PostedOrders.parties();
		JobScreens.open("供应商");
		JobScreens.save(SpprListContainer.getTheInstance(), "供应商名称", SUPPLIER_B);
		// Cash and Bank are the method names that prepay() and the list's method box pick later.
		BaseDataJobsTest.saveCode(ProductBaseTabProperties.PAYMENT, "C01", "Cash");
		BaseDataJobsTest.saveCode(ProductBaseTabProperties.PAYMENT, "B01", "Bank");
	}

	/**
	 * Issues 42, 47: 单据查询's 应付单查询 and 应收单查询, with their type and method left on the empty
	 * entry, list the bills posted on 采购应付单 and 销售应收单 of both types, of two methods and of
	 * none, each with its type, method, amount, maker, 单号, 录入时间 and 状态, and none from the day
	 * after; with Cash chosen, the Cash bill alone. 应付统计/应收统计 for the company counts all three.
	 * The list ends with its 合计 row, and its last bill opens on a double-click.
	 */
	@Test
	public void billsOfBothTypesAndAnyMethodAreListedWithTheirNumberTimeAndStatusAndCounted() throws Exception {
		listsBills("采购应付单", PurchasePayableContainer.getTheInstance(), "采购单", "供应商", PostedOrders.SUPPLIER,
				PurchasePayableOrderListContainer.getTheInstance(), "应付统计");
		listsBills("销售应收单", SaleReceivableContainer.getTheInstance(), "批发单", "经销商", PostedOrders.BRANCH,
				SaleReceivableOrderListContainer.getTheInstance(), "应收统计");
	}

	/**
	 * A posted order of 90 paid in full by 自动付款 with no method, then prepayments of 600 by Cash
	 * and 300 by Bank; the bills' list asked for them, and the statistic for the company.
	 */
	private static void listsBills(String screen, ReceivableContainer c, String orderScreen, String partyList, String company,
			ReceivableOrderListContainer list, String stat) throws Exception {
		// 2 × 45 = 90, the order that 自动 with an amount of 0 pays in full.
		String order = PostedOrders.post(orderScreen, partyList, company, "2", "45");
		OrderReceivable owed = PayReceiveJobsTest.payOnScreen(screen, c, company, order, "0", true);
		String cash = prepay(screen, c, company, "Cash", "600");
		// The auto-paid row has no method and an amount of 90. A pay/receive type of 1 is the
		// payable side, anything else the receivable side.
		List<String> all = new ArrayList<String>(Arrays.asList(row(owed, owed.getPayReceiveType() == 1 ? "应付款" : "应收款", "", "90"), cash,
				prepay(screen, c, company, "Bank", "300")));
		// Sorted, because listed() compares against its shown rows sorted.
		Collections.sort(all);
		String search = "单据查询_" + owed.getPayReceiveTypeString();
		JobScreens.open(search);
		JobScreens.laidOut(list);
		ReceivableOrderListHeadPanel conditions = (ReceivableOrderListHeadPanel) list.getHeadPanel();
		// From today the three bills are listed; from tomorrow (days = 1) none are.
		// totalledAndOpened must run between the two calls, on the list that the first query left.
		listed(list, company, 0, all);
		totalledAndOpened(search, list, c);
		listed(list, company, 1, new ArrayList<String>());
		JobScreens.pick(conditions.getPaywayCombox(), "Cash");
		listed(list, company, 0, Arrays.asList(cash));
		JobScreens.open(stat);
		PayReceiveJobsTest.choose(company);
		// 90 + 600 + 300 = 990.
		assertEquals("990.00", PostedOrders.total(PostedOrders.stat(stat), PurchasePayableStatObject.PurchasePayableStatColumnIdentifiers.TPAYRECEIVE_AMOUNT));
	}

	/** A 预付款/预收款 of the amount to the company by the method, dated today, saved and posted on the bill's screen; answers its row. */
	private static String prepay(String screen, final ReceivableContainer c, String company, String method, String amount) throws Exception {
		PayReceiveJobsTest.newBill(screen, c, company);
		final ReceivableHeaderPanel head = (ReceivableHeaderPanel) c.getHeaderPanel();
		final OrderReceivable bill = (OrderReceivable) c.getDyData();
		String type = bill.getPayReceiveType() == 1 ? "预付款" : "预收款";
		JobScreens.pick(head.getPayTypeCombox(), type);
		JobScreens.pick(head.getPaywayCombox(), method);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				PostedOrders.named(head, DateField.class, PayReceiveColumnIdentifier.INPUT_DATE).setValue(new Date());
				return null;
			}
		});
		JobScreens.typeInto(JobScreens.named(head, bill.getOrderColumnIdentifier().getPayOrRecieveAmountTitle()), amount);
		PayReceiveJobsTest.saveAndPost(c, bill);
		return row(bill, type, method, amount);
	}

	/** The bill's row as its list shows it: type, method, amount, maker, 单号, 状态 and the day of its 录入时间. */
	private static String row(OrderReceivable bill, String type, String method, String amount) {
		// Built in the order listed() joins the columns. 已结束状态 is the posted status, and only the
		// day of today is compared.
		return type + " " + method + " " + amount + ".00 admin " + bill.getUserNo().getValue() + " 已结束状态 "
				+ new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** 查询 on the list from the day that many days on, until its rows of the company read as expected (none: the list's prompt instead of the table). */
	private static void listed(ReceivableOrderListContainer list, final String company, final int days, final List<String> expected) throws Exception {
		final ReceivableOrderListHeadPanel conditions = (ReceivableOrderListHeadPanel) list.getHeadPanel();
		final ReceivableOrderListResultTable rows = (ReceivableOrderListResultTable) list.getDetailPanel().getJTableObject();
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				// 24L makes the product a long before it grows; days = 1 gives 86,400,000 ms.
				conditions.getTimeCreatedPeriod().getFromDateField().setValue(new Date(System.currentTimeMillis() + days * 24L * 3600 * 1000));
				conditions.doClickSubmitButton();
				return null;
			}
		});
		final List<String> shown = new ArrayList<String>();
		Callable<Boolean> answered = new Callable<Boolean>() {
			public Boolean call() {
				shown.clear();
				Object view = rows.getTableView().getViewport().getView();
				// While the viewport shows something other than the table (the prompt), no rows
				// are counted.
				for (int row = 0; view == rows && row < rows.getRowCount(); row++) {
					if (company.equals(text(rows, row, rows.getCompanyNameTitle()))) {
						shown.add(text(rows, row, rows.getPaytypeTitle()) + " " + text(rows, row, rows.getPaywayTitle()) + " "
								+ text(rows, row, rows.getTotalAmountTitle()) + " " + text(rows, row, rows.getOperatorTitle()) + " "
								+ text(rows, row, rows.getPayReceiveOrderNoTitle()) + " " + text(rows, row, rows.getStatusTitle()) + " "
								+ (text(rows, row, rows.getInputTimeTitle()) + "          ").substring(0, 10));
					}
				}
				Collections.sort(shown);
				// the prompt in the table's place once the answer has come, not the loading one ("查询中......")
				return expected.isEmpty() ? view instanceof JTextComponent && !((JTextComponent) view).getText().contains("......") : shown.equals(expected);
			}
		};
		// Up to 80 × 250 ms; the assertion after it reports the rows last seen.
		for (int i = 0; i < 80 && !JobScreens.onEdt(answered); i++) {
			Thread.sleep(250);
		}
		assertEquals(days + " days on", expected, shown);
	}

	/**
	 * The list's last row is its 合计, of the amounts of the bills above it; a double-click on the
	 * first bill, then on the last one, opens each on the bill's screen; the list shown again.
	 */
	private static void totalledAndOpened(String search, ReceivableOrderListContainer list, final ReceivableContainer c) throws Exception {
		final ReceivableOrderListResultTable rows = (ReceivableOrderListResultTable) list.getDetailPanel().getJTableObject();
		// The last row is the 合计 row, so rows 0 to last − 1 are the bills.
		final int last = JobScreens.onEdt(new Callable<Integer>() {
			public Integer call() {
				return rows.getRowCount() - 1;
			}
		});
		assertEquals("合计 " + JobScreens.onEdt(new Callable<BigDecimal>() {
			public BigDecimal call() {
				// Starting at scale 2 makes the sum print as e.g. "990.00", and "0.00" when no
				// bills precede the total.
				BigDecimal sum = new BigDecimal("0.00");
				for (int row = 0; row < last; row++) {
					sum = sum.add(new BigDecimal(text(rows, row, rows.getTotalAmountTitle())));
				}
				return sum;
			}
		}), JobScreens.onEdt(new Callable<String>() {
			public String call() {
				// the row's indicator, which its header shows
				return rows.getKeyValueByViewIndex(last) + " " + text(rows, last, rows.getTotalAmountTitle());
			}
		}));
		// The first bill and the last bill above 合计. The list is opened again each time, because
		// the double-click moves to the bill's screen.
		for (final int row : new int[] { 0, last - 1 }) {
			JobScreens.open(search);
			final String no = JobScreens.onEdt(new Callable<String>() {
				public String call() {
					return text(rows, row, rows.getPayReceiveOrderNoTitle());
				}
			});
			// A click count of 2 is the double-click that opens the bill.
			JobScreens.clickCell(rows, row, rows.getTotalAmountTitle(), 2);
			JobScreens.waitUntil("row " + row + ", bill " + no + ", opened on its screen", 20, new Callable<Boolean>() {
				public Boolean call() {
					// Opened means the main panel's current container is the bill's screen and its
					// bill carries that 单号.
					return ((JXCMainPagePane) ((JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel()).getScreen()).getTargetContainer() == c
							&& no.equals(((OrderReceivable) c.getDyData()).getUserNo().getValue());
				}
			});
		}
		// Shown again, so the next listed() call queries this list.
		JobScreens.open(search);
	}

	private static String text(JTableObject rows, int row, String column) {
		return String.valueOf(rows.getValueAtColumnModelIndex(row, rows.getColumnIndexByModel(column))).trim();
	}

	/**
	 * A 采购单 of 300 posted with 本次付款 100 shows 已付 100 and 未付 200 on 采购应付单's
	 * 显示明细, 自动付款 with 付款金额 0 pays the 200, and 应付款账簿 counts both as paid.
	 */
	@Test
	public void whatAPurchasePaidWithItselfCountsAsPaidInTheDetailsAndTheBook() throws Exception {
		OrderContainer order = PostedOrders.newOrder("采购单", "供应商", SUPPLIER_B);
		// 3 × 100 = 300. With 本次付款 100 that leaves 已付 100 and 未付 200, and 自动 with 0 puts 200 into
		// 本次.
		PostedOrders.row(order, "3", "100");
		JobScreens.typeInto(JobScreens.named(order.getHeaderPanel(), "本次付款"), "100");
		String no = PostedOrders.post(order);
		final OrderReceivable bill = PayReceiveJobsTest.payOnScreen("采购应付单", PurchasePayableContainer.getTheInstance(), SUPPLIER_B, no, "0", true);
		final ReceivableItemTable items = PurchasePayableContainer.getTheInstance().getItemTable();
		assertEquals("100.00 200.00 200.00", JobScreens.onEdt(new Callable<String>() {
			public String call() {
				StringBuilder sb = new StringBuilder();
				for (String column : new String[] { bill.getFinishedAmountTitleName(), bill.getRemainedAmountTitleName(), bill.getThisAmountTitleName() }) {
					sb.append(' ').append(String.valueOf(items.getValueAtColumnModelIndex(0, items.getColumnIndexByModel(column))).trim());
				}
				return sb.toString().trim();
			}
		}));
		PayReceiveBalanceStatResultTable book = PayReceiveJobsTest.book("应付款账簿", PurchasePayableBalanceStatContainer.getTheInstance(), SUPPLIER_B);
		// Increase 300, finished 100 + 200 = 300, end 0.
		assertEquals("300.00", PayReceiveJobsTest.cell(book, SUPPLIER_B, book.getThisIncreaseAmountTitle()));
		assertEquals("300.00", PayReceiveJobsTest.cell(book, SUPPLIER_B, book.getThisFinishedAmountTitle()));
		assertEquals("0.00", PayReceiveJobsTest.cell(book, SUPPLIER_B, book.getEndAmountTitle()));
	}
}
