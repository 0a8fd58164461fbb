package com.cyvitia.drp.clients.pr;

import static org.junit.Assert.assertEquals;

import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.PayReceiveColumnIdentifier;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.basmng.SpprListContainer;
import com.cyvitia.drp.clients.report.PostedOrders;

import java.util.Date;
import java.util.concurrent.Callable;

import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Issue 42: the bills listed by 单据查询's 应付单查询 and 应收单查询, and what a 采购单 paid with itself
 * (本次付款) counted as paid on 采购应付单 and 应付款账簿; a stand-in of their own, as 应付统计's total
 * in PayReceiveJobsTest counts every payment.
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
	}

	/**
	 * Issue 42: 单据查询's 应付单查询 and 应收单查询 list a prepayment saved and posted on 采购应付单 and
	 * 销售应收单 with its company, type, amount and maker, and none from the day after.
	 */
	@Test
	public void aPrepaymentIsListedWithItsCompanyTypeAmountAndMakerFromItsDay() throws Exception {
		listsPrepayment("采购应付单", PurchasePayableContainer.getTheInstance(), PostedOrders.SUPPLIER, "2050", PurchasePayableOrderListContainer.getTheInstance());
		listsPrepayment("销售应收单", SaleReceivableContainer.getTheInstance(), PostedOrders.BRANCH, "700", SaleReceivableOrderListContainer.getTheInstance());
	}

	/** A 预付款/预收款 of the amount to the company posted on the bill's screen, then its list asked for that type from today and from tomorrow. */
	private static void listsPrepayment(String screen, final ReceivableContainer c, final String company, String amount,
			final ReceivableOrderListContainer list) throws Exception {
		PayReceiveJobsTest.newBill(screen, c, company);
		final ReceivableHeaderPanel head = (ReceivableHeaderPanel) c.getHeaderPanel();
		final OrderReceivable bill = (OrderReceivable) c.getDyData();
		final String type = bill.getPayReceiveType() == 1 ? "预付款" : "预收款";
		JobScreens.pick(head.getPayTypeCombox(), type);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				PostedOrders.named(head, DateField.class, PayReceiveColumnIdentifier.INPUT_DATE).setValue(new Date());
				return null;
			}
		});
		JobScreens.typeInto(JobScreens.named(head, bill.getOrderColumnIdentifier().getPayOrRecieveAmountTitle()), amount);
		PayReceiveJobsTest.saveAndPost(c, bill);
		JobScreens.open("单据查询_" + bill.getPayReceiveTypeString());
		JobScreens.laidOut(list);
		final ReceivableOrderListHeadPanel conditions = (ReceivableOrderListHeadPanel) list.getHeadPanel();
		final JTableObject rows = list.getDetailPanel().getJTableObject();
		JobScreens.pick(conditions.getPayTypeCombox(), type);
		final PayReceiveColumnIdentifier ids = bill.getOrderColumnIdentifier();
		for (final int days : new int[] { 0, 1 }) {
			JobScreens.onEdt(new Callable<Void>() {
				public Void call() {
					conditions.getTimeCreatedPeriod().getFromDateField().setValue(new Date(System.currentTimeMillis() + days * 24L * 3600 * 1000));
					conditions.doClickSubmitButton();
					return null;
				}
			});
			// the company's row from today, the list's prompt instead of rows from tomorrow
			final StringBuilder shown = new StringBuilder();
			JobScreens.waitUntil(screen + "'s list from " + days + " days on", 20, new Callable<Boolean>() {
				public Boolean call() {
					Object view = rows.getTableView().getViewport().getView();
					for (int row = 0; view == rows && row < rows.getRowCount() && shown.length() == 0; row++) {
						if (company.equals(String.valueOf(rows.getValueAtColumnModelIndex(row, rows.getColumnIndexByModel(ids.getCompanyNameTitle()))))) {
							for (String column : new String[] { ids.getCompanyNameTitle(), ids.getPayOrRecieveTypeTitle(), ids.getPayOrRecieveAmountTitle(), "制单人" }) {
								shown.append(String.valueOf(rows.getValueAtColumnModelIndex(row, rows.getColumnIndexByModel(column))).trim()).append(' ');
							}
						}
					}
					// the prompt in the table's place once the answer has come, not the loading one ("查询中......")
					return days == 0 ? shown.length() > 0 : view instanceof JTextComponent && !((JTextComponent) view).getText().contains("......");
				}
			});
			assertEquals(days == 0 ? company + " " + type + " " + amount + ".00 admin " : "", shown.toString());
		}
	}

	/**
	 * Issue 42: a 采购单 of 300 posted with 本次付款 100 shows 已付 100 and 未付 200 on 采购应付单's
	 * 显示明细, 自动付款 with 付款金额 0 pays the 200, and 应付款账簿 counts both as paid.
	 */
	@Test
	public void whatAPurchasePaidWithItselfCountsAsPaidInTheDetailsAndTheBook() throws Exception {
		OrderContainer order = PostedOrders.newOrder("采购单", "供应商", SUPPLIER_B);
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
		PayReceiveBalanceStatResultTable book = PayReceiveJobsTest.book("应付款账簿", PurchasePayableBalanceStatContainer.getTheInstance());
		assertEquals("300.00", PayReceiveJobsTest.cell(book, SUPPLIER_B, book.getThisIncreaseAmountTitle()));
		assertEquals("300.00", PayReceiveJobsTest.cell(book, SUPPLIER_B, book.getThisFinishedAmountTitle()));
		assertEquals("0.00", PayReceiveJobsTest.cell(book, SUPPLIER_B, book.getEndAmountTitle()));
	}
}
