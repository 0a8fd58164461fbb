package com.cyvitia.drp.clients.pr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.SBTTextFieldWrapper;
import com.cyvitia.common.transport.PayReceiveColumnIdentifier;
import com.cyvitia.drp.clients.report.PostedOrders;
import com.cyvitia.drp.clients.report.PurchasePayableStatObject;
import com.cyvitia.drp.clients.report.StatTable;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Payables and receivables: a payment against a posted purchase order on 采购应付单 and one of
 * the rest by 自动付款 with 付款金额 0, and a receipt of part of a posted wholesale order on 销售应收单
 * (given to the row by 自动收款), saved and posted, then the account books and statistics show the
 * balances.
 */
public class PayReceiveJobsTest {

	private static String bought;
	private static String sold;

	@BeforeClass
	public static void signInAndPostOrders() throws Exception {
		JobScreens.signIn();
		// 6 × 80 = 480 bought, 7 × 120 = 840 sold.
		bought = PostedOrders.post("采购单", "供应商", PostedOrders.SUPPLIER, "6", "80");
		sold = PostedOrders.post("批发单", "经销商", PostedOrders.BRANCH, "7", "120");
	}

	/** The bill's screen opened, 新增 clicked and the company picked once the companies are read. */
	static void newBill(String screen, final ReceivableContainer c, String company) throws Exception {
		JobScreens.open(screen);
		JobScreens.laidOut(c);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith((Component) c.getToolBarPanel(), "新增");
				return null;
			}
		});
		final ReceivableHeaderPanel head = (ReceivableHeaderPanel) c.getHeaderPanel();
		JobScreens.waitUntil(company + " among the companies", 20, new Callable<Boolean>() {
			public Boolean call() {
				// The list counts as read once it has more than one entry.
				return head.getCompanyCombox().getItemCount() > 1;
			}
		});
		JobScreens.pick(head.getCompanyCombox(), company);
	}

	/** On the bill's screen: 新增, the company picked, until 显示明细 lists its unpaid order first. */
	static void showDetails(String screen, final ReceivableContainer c, String company, final String orderNo) throws Exception {
		newBill(screen, c, company);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith((Component) c.getToolBarPanel(), "显示明细");
				return null;
			}
		});
		final ReceivableItemTable items = c.getItemTable();
		final OrderReceivable bill = (OrderReceivable) c.getDyData();
		JobScreens.waitUntil("显示明细 lists " + orderNo, 20, new Callable<Boolean>() {
			public Boolean call() {
				// The order must be row 0; the later steps read and edit row 0 only.
				return items.getRowCount() > 0
						&& orderNo.equals(String.valueOf(items.getValueAtColumnModelIndex(0, items.getColumnIndexByModel(bill.getOrderNoTitleName()))));
			}
		});
	}

	/**
	 * On the bill's screen: 新增, the company picked, 显示明细 lists its unpaid order, the amount
	 * typed into the head and into the row's 本次 cell (or spread over the rows by the 自动付款/自动收款
	 * button), 保存 and 过账; answers the bill once posted.
	 */
	static OrderReceivable payOnScreen(String screen, final ReceivableContainer c, String company, final String orderNo, final String amount,
			final boolean auto) throws Exception {
		showDetails(screen, c, company, orderNo);
		final ReceivableHeaderPanel head = (ReceivableHeaderPanel) c.getHeaderPanel();
		final ReceivableItemTable items = c.getItemTable();
		final OrderReceivable bill = (OrderReceivable) c.getDyData();
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				PostedOrders.named(head, DateField.class, PayReceiveColumnIdentifier.INPUT_DATE).setValue(new Date());
				return null;
			}
		});
		// the amount paid typed into the head's 付款金额/收款金额, then into the row's 本次 cell and left
		JobScreens.typeInto(JobScreens.named(head, bill.getOrderColumnIdentifier().getPayOrRecieveAmountTitle()), amount);
		// (Enter in the 本次 cell would start editing the only editable cell again)
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				if (auto) {
					// The prefix "自动" matches both 自动付款 and 自动收款.
					JobScreens.clickStartingWith((Component) c.getToolBarPanel(), "自动");
					return null;
				}
				// editCellAt takes a view index, hence the conversion. It fails the test if the
				// cell will not edit.
				assertTrue(items.editCellAt(0, items.convertColumnIndexToView(items.getColumnIndexByModel(bill.getThisAmountTitleName()))));
				((SBTTextFieldWrapper) items.getEditorComponent()).getTextField().setText(amount);
				// stopCellEditing puts the typed amount into the table's model.
				items.getCellEditor().stopCellEditing();
				return null;
			}
		});
		saveAndPost(c, bill);
		return bill;
	}

	/** Clicks the bill's 保存, then its 过帐, each once the one before has done. */
	static void saveAndPost(final ReceivableContainer c, final OrderReceivable bill) throws Exception {
		for (final String button : new String[] { "保存", "过帐" }) {
			// Queued, not awaited, so a modal message it opens can be closed by the loop below.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JobScreens.clickStartingWith((Component) c.getToolBarPanel(), button);
				}
			});
			StringBuilder said = new StringBuilder();
			// Up to 40 × 250 ms per button. 保存 is done once the key is above 0, and 过帐 once the
			// bill is finished.
			for (int i = 0; i < 40 && ("保存".equals(button) ? bill.getKey().getValue() <= 0 : !bill.getIsFinished()); i++) {
				Thread.sleep(250);
				said.append(JobScreens.closeMessages(javax.swing.JOptionPane.YES_OPTION));
			}
			assertTrue(button + ": " + said, "保存".equals(button) ? bill.getKey().getValue() > 0 : bill.getIsFinished());
		}
	}

	/** The row of the table whose first column shows the company, as text per column. */
	static String cell(final JTableObject table, final String company, final String column) throws Exception {
		return JobScreens.onEdt(new Callable<String>() {
			public String call() {
				for (int row = 0; row < table.getRowCount(); row++) {
					// Column 0 holds the company name; null is returned when no row shows it.
					if (company.equals(String.valueOf(table.getValueAtColumnModelIndex(row, 0)).trim())) {
						return String.valueOf(table.getValueAtColumnModelIndex(row, table.getColumnIndexByModel(column))).trim();
					}
				}
				return null;
			}
		});
	}

	/**
	 * The company ticked in the window that the showing company field opens, as a user clicks the
	 * field, the company's box and 确 定.
	 */
	static void choose(final String company) throws Exception {
		final SelectCompanyWindow[] shown = new SelectCompanyWindow[1];
		JobScreens.waitUntil("a company field", 20, new Callable<Boolean>() {
			public Boolean call() {
				// The last window whose field is showing wins.
				for (SelectCompanyWindow w : SelectCompanyWindow.selectCompanyWindows) {
					if (w.getShowLine().isShowing()) {
						shown[0] = w;
					}
				}
				return shown[0] != null;
			}
		});
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				// the field's mouse listener is on its text field
				Component line = shown[0].getShowLine().getTextField();
				// A synthetic single left click at (5, 5) on the text field.
				line.dispatchEvent(new MouseEvent(line, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
				return null;
			}
		});
		JobScreens.waitUntil(company + " in the window", 20, new Callable<Boolean>() {
			public Boolean call() {
				return shown[0].isShowing() && JobScreens.find(shown[0], AbstractButton.class, company) != null;
			}
		});
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.find(shown[0], AbstractButton.class, company).doClick();
				// The button's full label includes "(F1)".
				JobScreens.click(shown[0], "确 定(F1)");
				return null;
			}
		});
		JobScreens.waitUntil(company + " chosen", 20, new Callable<Boolean>() {
			public Boolean call() {
				return company.equals(shown[0].getShowLine().getText().trim());
			}
		});
	}

	/** The account book of the label for the company chosen in its window, run with 查询; answers its table once it lists that company alone. */
	static PayReceiveBalanceStatResultTable book(String label, final PayReceiveBalanceStatContainer screen, String company) throws Exception {
		JobScreens.open(label);
		choose(company);
		JobScreens.assertClean(JobScreens.openAndClick(label, "查询"));
		final PayReceiveBalanceStatResultTable book = screen.theBottomPanel.getStatResultTable();
		JobScreens.waitUntil(label + " lists the company", 20, new Callable<Boolean>() {
			public Boolean call() {
				return book.getRowCount() > 0;
			}
		});
		// Exactly one row, and it is the company's.
		assertEquals("1 " + company, JobScreens.onEdt(new Callable<String>() {
			public String call() {
				return book.getRowCount() + " " + String.valueOf(book.getValueAtColumnModelIndex(0, 0)).trim();
			}
		}));
		return book;
	}

	@Test
	public void aPaymentAgainstThePurchaseThenOfTheRestByAutoPayArePostedAndTheBookAndStatisticShowThem() throws Exception {
		payOnScreen("采购应付单", PurchasePayableContainer.getTheInstance(), PostedOrders.SUPPLIER, bought, "300", false);
		// 付款金额 left 0 and 自动付款 pays every row in full: the 180 left
		payOnScreen("采购应付单", PurchasePayableContainer.getTheInstance(), PostedOrders.SUPPLIER, bought, "0", true);
		PayReceiveBalanceStatResultTable book = book("应付款账簿", PurchasePayableBalanceStatContainer.getTheInstance(), PostedOrders.SUPPLIER);
		// 300 + 180 paid against 480, so nothing is left.
		assertEquals("480.00", cell(book, PostedOrders.SUPPLIER, book.getThisIncreaseAmountTitle()));
		assertEquals("480.00", cell(book, PostedOrders.SUPPLIER, book.getThisFinishedAmountTitle()));
		assertEquals("0.00", cell(book, PostedOrders.SUPPLIER, book.getEndAmountTitle()));
		StatTable stat = PostedOrders.stat("应付统计");
		assertTrue(PostedOrders.lists(stat, "采购应付单"));
		assertEquals("480.00", PostedOrders.total(stat, PurchasePayableStatObject.PurchasePayableStatColumnIdentifiers.TPAYRECEIVE_AMOUNT));
	}

	@Test
	public void aReceiptOfPartOfTheWholesaleByAutoReceiveIsPostedAndTheBookAndStatisticShowIt() throws Exception {
		// 500 of the 840 sold is received, leaving 340.
		payOnScreen("销售应收单", SaleReceivableContainer.getTheInstance(), PostedOrders.BRANCH, sold, "500", true);
		PayReceiveBalanceStatResultTable book = book("应收款账簿", SaleReceivableBalanceStatContainer.getTheInstance(), PostedOrders.BRANCH);
		assertEquals("840.00", cell(book, PostedOrders.BRANCH, book.getThisIncreaseAmountTitle()));
		assertEquals("340.00", cell(book, PostedOrders.BRANCH, book.getEndAmountTitle()));
		StatTable stat = PostedOrders.stat("应收统计");
		assertTrue(PostedOrders.lists(stat, "销售应收单"));
		assertEquals("500.00", PostedOrders.total(stat, PurchasePayableStatObject.PurchasePayableStatColumnIdentifiers.TPAYRECEIVE_AMOUNT));
	}
}
