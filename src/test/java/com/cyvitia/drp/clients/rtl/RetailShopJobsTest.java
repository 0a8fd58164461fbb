package com.cyvitia.drp.clients.rtl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.HelpGuide.ScreenPromptPopup;
import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.LoginMainPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.MessagePopup;
import com.cyvitia.common.component.QtyInputLine;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.drp.clients.TotalApplication;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.component.DateField;
import com.cyvitia.drp.clients.bo.CheckSupplyContainer;
import com.cyvitia.drp.clients.bo.CheckSupplyToolBarPanel;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.NewSalesContainer;
import com.cyvitia.drp.clients.bo.SupplyOrderContainer;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.SalesReturnListContainer;
import com.cyvitia.drp.clients.components.ProductNOComboBox;

import java.awt.Component;
import java.awt.Container;
import java.util.Date;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The retail-shop window's jobs, run as a shop's user of the distribution edition: a 机构类别
 * signing in to 零售系统, a branch of it and its employees set up by the head office (RetailShop),
 * then the employee's own sign-in, sales on 零售单, 交接班 and 结帐 from the 零售 menu.
 */
public class RetailShopJobsTest {

	@BeforeClass
	public static void signInAsAShopsUser() throws Exception {
		RetailShop.signInAsShopUser(TotalApplication.class);
		// The products are saved only after the retail menu bar is up.
		EditionLogin.waitFor(RetailMenuBar.class, 120);
		RetailShop.saveProducts();
	}

	/** The shop's user gets the retail window: its menu bar, its main panel, its retail menu enabled. */
	@Test
	public void aShopsUserSignsInToTheRetailWindow() throws Exception {
		RetailShop.assertAppType(2);
		assertTrue(SBTUIManager.getTopContainer().getMainPanel() instanceof RetailMainPanel);
		// The 结帐 label is written with the blanks of the menu item's own text, and must keep them.
		for (String label : new String[] { "\u96f6\u552e\u5355", "\u96f6\u552e\u67e5\u8be2", "\u4ea4\u63a5\u73ed", "\u7ed3 \u5e10 " }) {
			assertTrue(label + " not enabled", item(label).isEnabled());
		}
	}

	/**
	 * 交接班: after a sale of two items, found on 零售查询, the next clerk signs in on the handover
	 * window, an amount below zero is refused, 100 is handed over, and the window shows the book
	 * amount of the sales since the last handover against it.
	 */
	@Test
	public void shiftShowsTheSalesSinceTheLastHandover() throws Exception {
		// One at 50 plus one at 80 makes the 130 shown at the handover.
		String orderNo = sell(new String[] { "A001", "1" }, new String[] { "B002", "1" });
		final RetailListContainer list = RetailJobsTest.open("\u96f6\u552e\u67e5\u8be2", RetailListContainer.class);
		// The head is laid out before its submit button is clicked.
		JobScreens.laidOut(list.getHeadPanel());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				list.getHeadPanel().doClickSubmitButton();
			}
		});
		waitForRow(list.getDetailPanel().getJTableObject(), orderNo);
		waitForRow(list.getDetailPanel().getJTableObject(), RetailShop.SHOP);

		JobScreens.command("\u4ea4\u63a5\u73ed");
		final RetailLoginWindow window = EditionLogin.waitFor(RetailLoginWindow.class, 20);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				LoginMainPanel panel = window.getLoginMainPanel();
				panel.setUserNameTxt(RetailShop.NEXT_CLERK);
				panel.setUserPwdTxtText(RetailShop.PASSWORD);
				panel.setTenantTxt(EditionLogin.TENANT);
				JobScreens.find(panel, AbstractButton.class, "\u767b\u5f55").doClick();
			}
		});
		// An amount below zero must be refused with the message awaited below.
		answer("-5");
		String said = JobScreens.messagesUntil("\u91d1\u989d\u4e0d\u5bf9", 80);
		assertTrue("the amount below zero was taken: " + said, said.indexOf("\u91d1\u989d\u4e0d\u5bf9") >= 0);
		// After the refusal the amount question appears again, and answer finds it anew.
		answer("100");
		JobScreens.waitUntil("the handover shown", 20, new Callable<Boolean>() {
			public Boolean call() {
				return RetailLoginWindow.infoWin.isShowing();
			}
		});
		// The book amount is 50 + 80 = 130, 100 is handed over, and 130 − 100 = 30 remains.
		assertEquals("130.00", RetailLoginWindow.infoWin.minuendTxt.getText());
		assertEquals("100.00", RetailLoginWindow.infoWin.subtrahendTxt.getText());
		assertEquals("30.00", RetailLoginWindow.infoWin.remainTxt.getText());
		// the clerk confirms the handover window, which closes (left open, it holds the keyboard from the tests after)
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.click(RetailLoginWindow.infoWin, InfoWindow.BTN_CONFIRM);
				return null;
			}
		});
	}

	/** 结帐: the amount of the signed-in user's sales since its last handover or check-out, once. */
	@Test
	public void reckoningShowsTheAmountToCheckOut() throws Exception {
		sell(new String[] { "A001", "2" }, new String[] { "B002", "3" });
		// 2 × 50 + 3 × 80 = 340.00. A second 结帐 straight after must give 0.00, so the amount is
		// counted only once.
		String said = JobScreens.menu("\u7ed3 \u5e10 ", JOptionPane.OK_OPTION, 3);
		assertTrue(said, said.contains("\u7ed3\u5e10\u91d1\u989d:340.00"));
		said = JobScreens.menu("\u7ed3 \u5e10 ", JOptionPane.OK_OPTION, 3);
		assertTrue(said, said.contains("\u7ed3\u5e10\u91d1\u989d:0.00"));
	}

	/**
	 * 批发退货单: the shop returns a shirt to its parent company, saved, and 单据查询's 批发退货单查询
	 * finds it going from the shop to the head office.
	 */
	@Test
	public void aWholesaleReturnGoesFromTheShopToTheHeadOffice() throws Exception {
		final RetailReturnOrderContainer c = RetailJobsTest.open("\u6279\u53d1\u9000\u8d27\u5355", RetailReturnOrderContainer.class);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "\u65b0\u589e");
				return null;
			}
		});
		// The header is laid out before cells are typed into the item table.
		JobScreens.laidOut(c.getHeaderPanel());
		JobScreens.typeIntoCell(c.getItemTable(), 0, "\u8d27\u53f7", "A001");
		JobScreens.typeIntoCell(c.getItemTable(), 0, "\u6570\u91cf", "1");
		final OrderFashion order = c.getOrder();
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "\u4fdd\u5b58");
				return null;
			}
		});
		// This waits at most 80 × 250 ms = 20 s, closing messages so they cannot hold up the save.
		for (int i = 0; i < 80 && !order.getIsSaved(); i++) {
			Thread.sleep(250);
			JobScreens.closeMessages();
		}
		assertTrue("the return was not saved", order.getIsSaved());

		JobScreens.open("\u5355\u636e\u67e5\u8be2");
		final SalesReturnListContainer list = SalesReturnListContainer.getTheInstance();
		JobScreens.laidOut(list.getHeadPanel());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				list.getHeadPanel().doClickSubmitButton();
			}
		});
		final JTableObject table = list.getDetailPanel().getJTableObject();
		waitForRow(table, order.getOrderNoClean().trim());
		// the list names the parties once it has filled its cells
		String row = "";
		// Only row 0 is read, so the return must be listed first.
		for (int i = 0; i < 80 && !(row.contains("\u9000\u8d27\u65b9=" + RetailShop.SHOP) && row.contains("\u6536\u8d27\u65b9=\u6f14\u793a\u603b\u90e8")); i++) {
			Thread.sleep(250);
			row = JobScreens.onEdt(new Callable<String>() {
				public String call() {
					String cells = "";
					for (int col = 0; col < table.getColumnCount(); col++) {
						cells += table.getColumnName(col) + "=" + table.getValueAt(0, col) + " ";
					}
					return cells;
				}
			});
		}
		assertTrue(row, row.contains("\u9000\u8d27\u65b9=" + RetailShop.SHOP) && row.contains("\u6536\u8d27\u65b9=\u6f14\u793a\u603b\u90e8"));
	}

	/**
	 * 补货单: the shop posts a request for 3 shirts and 4 trousers, and three requests more; at the
	 * head office 补货确认 lists them 未确认, and 生成销售单 on the clicked row of the first saves a
	 * 批发单 of those two lines, priced; the second clicked makes a second 批发单, of its own number
	 * and its own line, the first keeping its lines; the last two, both clicked, are deleted
	 * together by 删除. The first request is then listed 已结束, and the deleted ones no longer.
	 */
	@Test
	public void aShopsSupplyOrderIsMadeIntoASalesOrderAtTheHeadOffice() throws Exception {
		final String no = postSupply(new String[] { "A001", "3" }, new String[] { "B002", "4" });
		final String two = postSupply(new String[] { "A001", "1" });
		final String three = postSupply(new String[] { "B002", "1" });
		final String four = postSupply(new String[] { "B002", "2" });

		// The session acts as the parent company for 补货确认. The shop's id is restored in finally so
		// later tests run as the shop again.
		int shop = SBTCtapi.getLoginCompanyUserID();
		LoginInfo.TheInstance.setLoginCompanyUserID(SBTCtapi.getMyFatherCompanyUserID());
		try {
			final CheckSupplyContainer check = RetailJobsTest.open("\u8865\u8d27\u786e\u8ba4", CheckSupplyContainer.class);
			// Only 未确认 requests are listed, so the freshly posted ones show.
			JobScreens.pick(check.getConditionPanel().getCbInvStatus(), "\u672a\u786e\u8ba4");
			search(check);
			final JTableObject table = check.getBottomPanel().getCheckSupplyOrderTable();
			tick(table, no);
			OrderFashion first = makeSalesOrder(check);
			// 3 × 50 = 150.00 and 4 × 80 = 320.00. Each cell is followed by a space.
			assertEquals("A001 3 150.00 B002 4 320.00 ", salesLines());
			// a second 生成销售单 makes a new 批发单
			RetailJobsTest.open("\u8865\u8d27\u786e\u8ba4", CheckSupplyContainer.class);
			tick(table, two);
			OrderFashion second = makeSalesOrder(check);
			assertTrue("the second 批发单 is the first one again, " + first.getOrderNoClean(),
					second != first && !second.getOrderNoClean().trim().equals(first.getOrderNoClean().trim()));
			assertEquals("A001 1 50.00 ", salesLines());
			// 3 + 4 = 7. The second 批发单 must not add its line to the first.
			assertEquals("the first 批发单's quantity", 7f, first.getTotalQty(), 0f);
			// 删除 of the two requests clicked
			RetailJobsTest.open("\u8865\u8d27\u786e\u8ba4", CheckSupplyContainer.class);
			tick(table, three);
			tick(table, four);
			// invokeLater, because 删除 asks a question that the loop below answers with YES.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JobScreens.clickStartingWith(check.getToolBarPanel(), "\u5220\u9664");
				}
			});
			String said = "";
			for (int i = 0; i < 80 && !said.contains("\u5220\u9664\u6210\u529f"); i++) {
				Thread.sleep(250);
				said += JobScreens.closeMessages(JOptionPane.YES_OPTION);
			}
			assertTrue("not deleted: " + said, said.contains("\u5220\u9664\u6210\u529f"));
			// the request is supplied once its 批发单 is saved: 补货确认 lists it 已结束
			JobScreens.pick(check.getConditionPanel().getCbInvStatus(), "\u5df2\u7ed3\u675f");
			// 查询 is clicked on the first poll and every 8th after it, so the list is searched
			// again while the status changes.
			final int[] polls = { 0 };
			JobScreens.waitUntil(no + " listed \u5df2\u7ed3\u675f", 60, new Callable<Boolean>() {
				public Boolean call() {
					if (polls[0]++ % 8 == 0) {
						JobScreens.click(check.getConditionPanel(), "\u67e5\u8be2");
					}
					return rowOf(table, no) >= 0;
				}
			});
			// 全部 lists every status, so deleted requests would show if they remained.
			JobScreens.pick(check.getConditionPanel().getCbInvStatus(), "\u5168\u90e8");
			search(check);
			waitForRow(table, two);
			String shown = JobScreens.onEdt(new Callable<String>() {
				public String call() {
					String rtn = "";
					for (int row = 0; row < table.getRowCount(); row++) {
						rtn += table.getValueAt(row, table.convertColumnIndexToView(table.getColumnIndexByModel("\u5355\u636e\u53f7"))) + " "
								+ table.getValueAt(row, table.convertColumnIndexToView(table.getColumnIndexByModel("\u72b6\u6001"))) + ";";
					}
					return rtn;
				}
			});
			// The number is followed by a space so that a number merely starting with it does not
			// match.
			assertTrue("listed after 删除 of " + three + " and " + four + ": " + shown, !shown.contains(three + " ") && !shown.contains(four + " "));
		} finally {
			LoginInfo.TheInstance.setLoginCompanyUserID(shop);
		}
	}

	/** The shop posts a 补货单 to its parent company, one line per {货号, 数量}; answers its number. */
	private static String postSupply(String[]... lines) throws Exception {
		final SupplyOrderContainer c = RetailJobsTest.open("\u8865\u8d27\u5355", SupplyOrderContainer.class);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "\u65b0\u589e");
				return null;
			}
		});
		JobScreens.laidOut(c.getHeaderPanel());
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				// Every date field is set to now, whether it is filled or not.
				today(c.getHeaderPanel());
				return null;
			}
		});
		for (int i = 0; i < lines.length; i++) {
			JobScreens.typeIntoCell(c.getItemTable(), i, "\u8d27\u53f7", lines[i][0]);
			JobScreens.typeIntoCell(c.getItemTable(), i, "\u6570\u91cf", lines[i][1]);
		}
		final OrderFashion supply = c.getOrder();
		// invokeLater, because 过账 brings up messages that the loop below closes.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "\u8fc7\u8d26");
			}
		});
		String said = "";
		// The order counts as posted only when getIsFinished is true; being saved is not enough.
		for (int i = 0; i < 80 && !supply.getIsFinished(); i++) {
			Thread.sleep(250);
			said += JobScreens.closeMessages();
		}
		assertTrue("the supply order was not posted: " + said, supply.getIsFinished());
		return supply.getOrderNoClean().trim();
	}

	/** 货号, 数量 and 折后金额 of the lines of the 批发单 shown, each followed by a space. */
	private static String salesLines() throws Exception {
		final JTableObject lines = ((NewSalesContainer) ((JXCMainPagePane) SBTUIManager.getTopContainer().getMainPanel().getScreen())
				.getTargetContainer()).getItemTable();
		return JobScreens.onEdt(new Callable<String>() {
			public String call() {
				String rtn = "";
				for (int row = 0; row < lines.getRowCount(); row++) {
					Object no = lines.getValueAt(row, lines.convertColumnIndexToView(lines.getColumnIndexByModel("\u8d27\u53f7")));
					// Rows with a blank 货号 are skipped, so the empty edit row adds nothing.
					for (String col : no == null || "".equals(String.valueOf(no).trim()) ? new String[0]
							: new String[] { "\u8d27\u53f7", "\u6570\u91cf", "\u6298\u540e\u91d1\u989d" }) {
						rtn += lines.getValueAt(row, lines.convertColumnIndexToView(lines.getColumnIndexByModel(col))) + " ";
					}
				}
				return rtn;
			}
		});
	}

	/** Clicks the 选择 box of the row of 补货确认's list showing that order number, as a user ticks it. */
	private static void tick(final JTableObject table, final String no) throws Exception {
		waitForRow(table, no);
		final int row = JobScreens.onEdt(new Callable<Integer>() {
			public Integer call() {
				return rowOf(table, no);
			}
		});
		JobScreens.clickCell(table.getRowHeaderTable(), row, "\u9009\u62e9", 1);
		JobScreens.waitUntil(no + "'s \u9009\u62e9 box ticked", 20, new Callable<Boolean>() {
			public Boolean call() {
				return table.isRowSelected(row);
			}
		});
	}

	/** The row of 补货确认's list showing that order number under 单据号, or -1. */
	private static int rowOf(JTableObject table, String no) {
		int col = table.convertColumnIndexToView(table.getColumnIndexByModel("\u5355\u636e\u53f7"));
		for (int row = 0; row < table.getRowCount(); row++) {
			if (no.equals(String.valueOf(table.getValueAt(row, col)).trim())) {
				return row;
			}
		}
		return -1;
	}

	/** 补货确认's 查询, the condition panel's button. */
	private static void search(final CheckSupplyContainer check) throws Exception {
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.click(check.getConditionPanel(), "\u67e5\u8be2");
				return null;
			}
		});
	}

	/** 生成销售单 on 补货确认 with the ticked rows; answers the 批发单 it shows once saved. */
	private static OrderFashion makeSalesOrder(final CheckSupplyContainer check) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(check.getToolBarPanel(), CheckSupplyToolBarPanel.GEN_SALES);
			}
		});
		JobScreens.waitUntil("the 批发单 made from the supply order saved", 30, new Callable<Boolean>() {
			public Boolean call() {
				Object screen = SBTUIManager.getTopContainer().getMainPanel().getScreen();
				// The wait lasts until the screen in front is a 批发单 and that order is saved; both
				// happen after the click.
				return screen instanceof JXCMainPagePane && ((JXCMainPagePane) screen).getTargetContainer() instanceof NewSalesContainer
						&& ((NewSalesContainer) ((JXCMainPagePane) screen).getTargetContainer()).getOrder().getIsSaved();
			}
		});
		return ((NewSalesContainer) ((JXCMainPagePane) SBTUIManager.getTopContainer().getMainPanel().getScreen()).getTargetContainer()).getOrder();
	}

	private static void today(Component c) {
		if (c instanceof DateField) {
			((DateField) c).setValue(new Date());
		} else if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				today(child);
			}
		}
	}

	/** 设为首页 with 零售单 showing, answered yes: the retail window's home page is 零售单 from then on. */
	@Test
	public void aScreenSetAsHomePageIsTheHomePage() throws Exception {
		RetailJobsTest.open("\u96f6\u552e\u5355", RetailOrderContainer.class);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.find(SBTUIManager.getTopContainer().getTopMenuBar(), AbstractButton.class, "\u8bbe\u4e3a\u9996\u9875").doClick();
			}
		});
		String said = "";
		// This polls at most 12 times, about 3 s.
		for (int i = 0; i < 12 && !said.contains("\u96f6\u552e\u5355"); i++) {
			Thread.sleep(250);
			said += JobScreens.closeMessages(JOptionPane.YES_OPTION);
		}
		assertTrue(said, said.contains("\u96f6\u552e\u5355"));
		assertEquals("\u96f6\u552e\u5355", JobScreens.onEdt(new Callable<String>() {
			public String call() {
				return SBTUIManager.getTopContainer().getMainPanel().getHomePageScreen().getScreenName();
			}
		}));
	}

	private static JMenuItem item(final String label) throws Exception {
		return EditionLogin.waitFor(RetailMenuBar.class, 10).getMenuItem(label);
	}

	/** Types the amount into the handover's amount question and clicks its first button. */
	private static void answer(final String amount) throws Exception {
		final AtomicReference<JOptionPane> question = new AtomicReference<JOptionPane>();
		JobScreens.waitUntil("the question for the amount handed over", 20, new Callable<Boolean>() {
			public Boolean call() {
				for (Window w : Window.getWindows()) {
					// Only showing dialogs whose option pane wants input count. The last one found
					// is kept.
					JOptionPane pane = w instanceof JDialog && w.isShowing() ? JobScreens.find(w, JOptionPane.class, null) : null;
					if (pane != null && pane.getWantsInput()) {
						question.set(pane);
					}
				}
				return question.get() != null;
			}
		});
		// invokeLater, because the click may bring up a refusal that the caller waits for and
		// reads.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.find(question.get(), JTextField.class, null).setText(amount);
				JobScreens.find(question.get(), JButton.class, null).doClick();
			}
		});
	}

	/** A sale on 零售单 as a cashier makes it, one line per {货号, 数量}, saved; answers its number. */
	private static String sell(String[]... lines) throws Exception {
		final RetailOrderContainer c = RetailJobsTest.open("\u96f6\u552e\u5355", RetailOrderContainer.class);
		final RetailOrderHeadPanel head = c.getTheRetailOrderHeadPanel();
		// 开新单 once the sale's head has loaded, as a cashier sees it (clicked while it loads, the head may stay empty)
		JobScreens.laidOut(head);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "\u5f00\u65b0\u5355");
				return null;
			}
		});
		// The head is laid out again, because 开新单 rebuilds it.
		JobScreens.laidOut(head);
		final Component productNo = RetailJobsTest.productNoInput(head);
		final QtyInputLine qty = JobScreens.find(head, QtyInputLine.class, null);

		for (int i = 0; i < lines.length; i++) {
			// Hints are hidden before each line so none covers or takes the keyboard.
			putPopupsAside();
			JobScreens.typeInto(productNo, lines[i][0]);
			JobScreens.waitUntil("the keyboard in 折扣 after " + lines[i][0], 60, new Callable<Boolean>() {
				public Boolean call() {
					return head.getDiscountSetTxt().getTextField().isFocusOwner();
				}
			});
			RetailJobsTest.typeIntoFocusOwner("");
			JobScreens.waitUntil("the keyboard in 数量", 60, new Callable<Boolean>() {
				public Boolean call() {
					return qty.getTextField().isFocusOwner();
				}
			});
			// Backspace removes the quantity the head filled in before the line's quantity is
			// typed.
			RetailJobsTest.typeIntoFocusOwner("\b" + lines[i][1]);
			final int row = i;
			final String no = lines[i][0];
			// Line i must sit in row i and the keyboard must be back in 货号; otherwise the next
			// product would be typed elsewhere.
			JobScreens.waitUntil("the line of " + no + ", the keyboard back in 货号", 20, new Callable<Boolean>() {
				public Boolean call() {
					return no.equals(String.valueOf(c.getItemTable().getValueAt(row, c.getItemTable().convertColumnIndexToView(c.getItemTable().getColumnIndexByModel("\u8d27\u53f7")))))
							&& ((ProductNOComboBox) productNo).getEditor().getEditorComponent().isFocusOwner();
				}
			});
			// No MessagePopup may be showing after a line is taken.
			assertEquals("messages popped up after the line of " + no, "", popups());
		}
		final OrderFashion order = c.getOrder();
		RetailJobsTest.saved(order);
		return order.getOrderNoClean().trim();
	}

	/** The screen's hint is put aside, as a cashier does before typing on. */
	private static void putPopupsAside() throws Exception {
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				for (Window w : Window.getWindows()) {
					if (w instanceof ScreenPromptPopup) {
						w.setVisible(false);
					}
				}
				return null;
			}
		});
	}

	/** The messages popping up (MessagePopup) now. */
	private static String popups() throws Exception {
		return JobScreens.onEdt(new Callable<String>() {
			public String call() {
				String said = "";
				for (Window w : Window.getWindows()) {
					if (w instanceof MessagePopup && w.isShowing()) {
						said += ((MessagePopup) w).getMessage() + " ";
					}
				}
				return said;
			}
		});
	}

	private static void waitForRow(final JTableObject table, final String text) throws Exception {
		JobScreens.waitUntil(text + " listed", 30, new Callable<Boolean>() {
			public Boolean call() {
				for (int row = 0; row < table.getRowCount(); row++) {
					for (int col = 0; col < table.getColumnCount(); col++) {
						// A row counts when any of its trimmed cells equals the text.
						if (text.equals(String.valueOf(table.getValueAt(row, col)).trim())) {
							return true;
						}
					}
				}
				return false;
			}
		});
	}
}
