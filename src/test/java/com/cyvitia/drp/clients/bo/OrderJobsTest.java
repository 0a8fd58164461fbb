package com.cyvitia.drp.clients.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.IntervalDateField;
import com.cyvitia.common.component.QtyInputLine;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.DistColumnIdentifier;
import com.cyvitia.drp.clients.bo.basmng.CategoryListTable;
import com.cyvitia.drp.clients.bo.basmng.DistListContainer;
import com.cyvitia.drp.clients.bo.basmng.SpprListContainer;
import com.cyvitia.drp.clients.bo.prdmng.ProductCategoryContainer;
import com.cyvitia.drp.clients.bo.prdmng.ProductJobsTest;
import com.cyvitia.drp.clients.bo.prdmng.ProductListContainer;
import com.cyvitia.drp.clients.bo.prdmng.ProductListTable;
import com.cyvitia.drp.clients.report.PostedOrders;
import com.cyvitia.drp.clients.rtl.RetailOrderContainer;
import com.cyvitia.drp.clients.rtl.RetailJobsTest;
import com.cyvitia.drp.clients.rtl.RetailOrderHeadPanel;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The order jobs of the distribution edition, each screen opened as its menu item
 * opens it, against a stand-in whose tenant is paid. One sign-in for the class; one product (P001)
 * saved through ProductJxc's own save queue, as the product screen saves it.
 */
public class OrderJobsTest {

	private static ProductJxc product;

	@BeforeClass
	public static void signInAndSaveAProduct() throws Exception {
		JobScreens.signIn();
		product = ProductJxc.getNewInstance();
		product.setPropertyValue("\u8d27\u53f7", "P001");
		product.setPropertyValue("\u540d\u79f0", "\u6d4b\u8bd5\u4ea7\u54c1");
		product.save();
		for (int i = 0; i < 80 && product.getKey().getValue() < 0; i++) {
			Thread.sleep(250);
		}
		assertTrue("the product was not saved", product.getKey().getValue() > 0);
	}

	/** The screen's container, opened through JXCMainPanel.actionChangePanel as the menu does. */
	static <T> T open(final String label, Class<T> type) throws Exception {
		final AtomicReference<ToolBarContainer> target = new AtomicReference<ToolBarContainer>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JXCMainPanel main = (JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel();
				JXCMainPagePane pane = (JXCMainPagePane) main.actionChangePanel(label);
				target.set(pane.getTargetContainer());
			}
		});
		assertTrue(label + " opened " + target.get(), type.isInstance(target.get()));
		EditionLogin.waitFor(target.get().getClass(), 30);
		return type.cast(target.get());
	}

	static void onEdt(Runnable r) throws Exception {
		JobScreens.onEdt(java.util.concurrent.Executors.callable(r));
	}

	/**
	 * Types P001 and quantity 5 into the first row; answers the 货号, 数量 and 名称 cells and the
	 * quantity the order then holds for the product.
	 */
	private static Object[] enterARow(final OrderContainer c) throws Exception {
		final AtomicReference<Object[]> cells = new AtomicReference<Object[]>();
		final JOrderItemTable t = c.getItemTable();
		final Object no = JobScreens.typeIntoCell(t, 0, "\u8d27\u53f7", "P001");
		final Object qty = JobScreens.typeIntoCell(t, 0, "\u6570\u91cf", "5");
		onEdt(new Runnable() {
			public void run() {
				Object name = t.getValueAt(0, t.convertColumnIndexToView(t.getColumnIndexByModel("\u540d\u79f0")));
				OrderFashion order = c.getOrder();
				ProductKey<?> product = (ProductKey<?>) order.getItemValueAt(0, order.getProductIDColumnIndex());
				float ordered = order.get2DTableManager(product).getFashion2DData(order.getNameTotalQty()).getTotal();
				cells.set(new Object[] { no, qty, name, ordered });
			}
		});
		assertEquals("P001", String.valueOf(cells.get()[0]));
		assertEquals(5f, Float.parseFloat(String.valueOf(cells.get()[1])), 0f);
		assertEquals("\u6d4b\u8bd5\u4ea7\u54c1", String.valueOf(cells.get()[2]));
		assertEquals("the order's quantity", 5f, ((Float) cells.get()[3]).floatValue(), 0f);
		return cells.get();
	}

	/**
	 * A purchase order made on the 采购单 screen as a user makes it: a supplier picked from the
	 * head's list, the dates set, the product number typed into the row's own 货号 cell (the line
	 * fills from the product), a quantity typed, 保存 clicked; its 数量 changed to 7, 刷新's question
	 * closed (not answered) keeps the 7, answered 是 shows the saved 5; the purchase order list (单据查询)
	 * then finds the order by its number.
	 */
	@Test
	public void purchaseOrderIsEnteredSavedAndFound() throws Exception {
		int from = JobScreens.log().length();
		final NewPurchaseContainer c = enterAPurchaseOrder();
		String orderNo = saveOnScreen(c);
		for (final int answer : new int[] { JOptionPane.CLOSED_OPTION, JOptionPane.YES_OPTION }) {
			JobScreens.typeIntoCell(c.getItemTable(), 0, "\u6570\u91cf", "7");
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JobScreens.clickStartingWith(c.getToolBarPanel(), "\u5237\u65b0");
				}
			});
			String asked = JobScreens.messagesUntil(null, answer, 20);
			assertTrue("\u5237\u65b0 did not ask " + asked, asked.contains("\u6b63\u5728\u7f16\u8f91"));
			JobScreens.waitUntil("the 数量 of 7 kept when the question is closed, the saved 5 shown when answered 是", 20, new Callable<Boolean>() {
				public Boolean call() {
					return linesOf(c.getItemTable()).equals(answer == JOptionPane.YES_OPTION ? "P001/5;" : "P001/7;");
				}
			});
		}
		JobScreens.assertClean(JobScreens.log().substring(from));

		openScreen("\u5355\u636e\u67e5\u8be2_\u91c7\u8d2d\u5355");
		final PurchaseListContainer list = EditionLogin.waitFor(PurchaseListContainer.class, 60);
		onEdt(new Runnable() {
			public void run() {
				list.getHeadPanel().doClickSubmitButton();
			}
		});
		assertTrue("order " + orderNo + " not in the purchase order list", listed(list.getDetailPanel().getJTableObject(), orderNo));
	}

	/**
	 * 采购单: a saved order of P001 (5) on the first line and K101 (2) on the third, its table
	 * padded with blank rows (the second line left blank), is copied with 复制明细; after 新增,
	 * 粘贴明细 fills both lines of the new order with those products and quantities.
	 */
	@Test
	public void pastedDetailFillsBothLinesOfTheNewOrder() throws Exception {
		saveTwoProducts();
		int from = JobScreens.log().length();
		final NewPurchaseContainer c = enterAPurchaseOrder();
		JobScreens.typeIntoCell(c.getItemTable(), 2, "\u8d27\u53f7", "K101");
		JobScreens.typeIntoCell(c.getItemTable(), 2, "\u6570\u91cf", "2");
		saveOnScreen(c);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "\u590d\u5236\u660e\u7ec6");
			}
		});
		StringBuilder said = new StringBuilder();
		for (int i = 0; i < 80 && !said.toString().contains("\u590d\u5236\u6210\u529f"); i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages());
		}
		assertTrue("no 复制成功: " + said, said.toString().contains("\u590d\u5236\u6210\u529f"));
		final OrderFashion copied = c.getOrder();
		newOrder(c);
		JobScreens.waitUntil("a new order after 新增", 20, new Callable<Boolean>() {
			public Boolean call() {
				return c.getOrder() != copied && "".equals(linesOf(c.getItemTable()));
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "\u7c98\u8d34\u660e\u7ec6");
			}
		});
		said.setLength(0);
		final AtomicReference<String> shown = new AtomicReference<String>();
		for (int i = 0; i < 80 && !"P001/5;K101/2;".equals(shown.get()); i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages());
			shown.set(JobScreens.onEdt(new Callable<String>() {
				public String call() {
					return linesOf(c.getItemTable());
				}
			}));
		}
		assertEquals("the pasted lines (货号/数量) of the new order: " + said, "P001/5;K101/2;", shown.get());
		JobScreens.assertClean(JobScreens.log().substring(from));
	}

	/** The 货号/数量 of the table's lines that show a product, each ended by ';'. */
	private static String linesOf(JOrderItemTable t) {
		String shown = "";
		for (int row = 0; row < t.getRowCount(); row++) {
			Object no = t.getValueAt(row, t.convertColumnIndexToView(t.getColumnIndexByModel("\u8d27\u53f7")));
			if (no != null && !String.valueOf(no).trim().isEmpty()) {
				Object qty = t.getValueAt(row, t.convertColumnIndexToView(t.getColumnIndexByModel("\u6570\u91cf")));
				shown += String.valueOf(no).trim() + "/" + String.valueOf(qty).trim() + ";";
			}
		}
		return shown;
	}

	private static boolean supplierSaved;

	/** A new order on 采购单 (新增): the supplier picked from the head's list, the dates set, a row of P001 entered. */
	static NewPurchaseContainer enterAPurchaseOrder() throws Exception {
		saveSupplier();
		final NewPurchaseContainer c = open("\u91c7\u8d2d\u5355", NewPurchaseContainer.class);
		assertSame(c, NewPurchaseContainer.getTheInstance());
		onEdt(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "\u65b0\u589e");
			}
		});
		assertTrue(c.getOrder() instanceof OrderPurchase);
		JobScreens.waitUntil("the supplier in the head's list", 20, new Callable<Boolean>() {
			public Boolean call() {
				JComboBox<?> list = c.getHeaderPanel().getSpprComBox();
				for (int i = 0; i < list.getItemCount(); i++) {
					Object o = list.getItemAt(i);
					if ("\u534e\u5357\u7eba\u7ec7".equals(o instanceof StringAccessedInterface ? ((StringAccessedInterface) o).getDisplay() : String.valueOf(o))) {
						return true;
					}
				}
				return false;
			}
		});
		JobScreens.pick(c.getHeaderPanel().getSpprComBox(), "\u534e\u5357\u7eba\u7ec7");
		onEdt(new Runnable() {
			public void run() {
				find(c.getHeaderPanel(), DateField.class, "\u8ba2\u8d27\u65f6\u95f4").setValue(new Date());
				find(c.getHeaderPanel(), DateField.class, "\u4ea4\u8d27\u65f6\u95f4").setValue(new Date());
			}
		});
		enterARow(c);
		return c;
	}

	/** P001's stock at the login company in the default colour and size, as ProductJxc.getInventoryQty asks the server for it. */
	static float stockOfP001() {
		return stockOfP001(SBTCtapi.getLoginCompanyUserID());
	}

	private static float stockOfP001(long companyId) {
		return Float.parseFloat(SbtHttpComm.getQueryResult("18004&mode=getPrdQty&productID=" + product.getKey() + "&companyID="
				+ companyId + "&color=" + ColorString.DEFAULT_COLOR_ID_INT + "&size=" + SizeString.DEFAULT_SIZE_ID_INT)
				.getMessage());
	}

	/**
	 * Two purchase orders posted on 采购单 (过账) await their stock-in: 入库单's search for 未入库
	 * lists them under the purchase orders' numbers, the first with its 金额 (5 P001 at 12), and a
	 * double-click on each shows that document's own lines below the list; 全部选中 and 入库(F5)
	 * confirm them, and only then does the stand-in's stock of P001 rise by the 10 bought, and the
	 * 已入库 list shows the first with its 金额; 库存查询's 查询 then lists P001 with that stock,
	 * and the order's rows of K101 and K102 under their 产品类别, 大衣 and 靴子.
	 */
	@Test
	public void postedPurchaseIsTakenIntoStockOnTheStockInScreen() throws Exception {
		saveTwoProducts();
		float before = stockOfP001();
		int from = JobScreens.log().length();
		StringBuilder said = new StringBuilder();
		NewPurchaseContainer c = enterAPurchaseOrder();
		for (int row = 1; row <= 2; row++) {
			JobScreens.typeIntoCell(c.getItemTable(), row, "\u8d27\u53f7", "K10" + row);
			JobScreens.typeIntoCell(c.getItemTable(), row, "\u6570\u91cf", "1");
		}
		JobScreens.typeIntoCell(c.getItemTable(), 0, "\u5b9e\u9645\u552e\u4ef7", "12");
		String orderNo = postOnScreen(c, said);
		String other = postOnScreen(enterAPurchaseOrder(), said);
		assertEquals("stock before the stock-in", before, stockOfP001(), 0f);

		InInventoryContainer in = open("\u5165\u5e93\u5355", InInventoryContainer.class);
		JTableObject list = listOnScreen(in, "\u672a\u5165\u5e93", "\u91c7\u8d2d\u5165\u5e93", orderNo);
		assertTrue("order " + other + " not listed", listed(list, other));
		assertEquals("\u91d1\u989d of the document of " + orderNo, "60.00", cellOfOrder(list, orderNo, "\u91d1\u989d"));
		assertEquals("P001;K101;K102;", linesShownOnDoubleClick(in, list, orderNo));
		assertEquals("P001;", linesShownOnDoubleClick(in, list, other));
		confirmOnScreen(in, "\u672a\u5165\u5e93", "\u91c7\u8d2d\u5165\u5e93", "\u5165\u5e93", orderNo);
		for (int i = 0; i < 80 && stockOfP001() != before + 10; i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages());
		}
		assertEquals("stock after the stock-in: " + said, before + 10, stockOfP001(), 0f);
		list = listOnScreen(in, "\u5df2\u5165\u5e93", "\u91c7\u8d2d\u5165\u5e93", orderNo);
		assertEquals("\u91d1\u989d of the confirmed document", "60.00", cellOfOrder(list, orderNo, "\u91d1\u989d"));

		final InventoryQueryContainer query = open("\u5e93\u5b58\u67e5\u8be2", InventoryQueryContainer.class);
		onEdt(new Runnable() {
			public void run() {
				query.theInventoryQueryHeaderPanel.getBtnSubmit().doClick();
			}
		});
		final JTableObject stock = query.theInventoryQueryDetailPanel.getJTableObject();
		JobScreens.waitUntil("P001 with " + (before + 10) + " in the stock query's table", 30, new Callable<Boolean>() {
			public Boolean call() {
				for (int row = 0; row < stock.getRowCount(); row++) {
					if ("P001".equals(stock.getValueAtColumnModelIndex(row, stock.getColumnIndexByModel("\u8d27\u53f7")))
							&& Float.parseFloat(String.valueOf(stock.getValueAtColumnModelIndex(row, stock.getColumnIndexByModel("\u6570\u91cf")))) == before + 10) {
						return true;
					}
				}
				return false;
			}
		});
		JobScreens.waitUntil("K101 as \u5927\u8863 and K102 as \u9774\u5b50 in the stock query's table", 30, new Callable<Boolean>() {
			public Boolean call() {
				String shown = "";
				for (int row = 0; row < stock.getRowCount(); row++) {
					shown += stock.getValueAtColumnModelIndex(row, stock.getColumnIndexByModel("\u8d27\u53f7")) + "/"
							+ stock.getValueAtColumnModelIndex(row, stock.getColumnIndexByModel("\u4ea7\u54c1\u7c7b\u522b")) + ";";
				}
				return shown.contains("K101/\u5927\u8863;") && shown.contains("K102/\u9774\u5b50;");
			}
		});
		JobScreens.assertClean(JobScreens.log().substring(from));
	}

	private static boolean twoProductsSaved;

	/**
	 * Once: the categories 大衣 and 靴子 saved on 产品类别, the brands 丙牌 and 丁牌 on 产品属性, and on
	 * 产品管理 K101 of 大衣 and 丙牌 and K102 of 靴子 and 丁牌 (品牌 picked on the editing page).
	 */
	private static void saveTwoProducts() throws Exception {
		if (twoProductsSaved) {
			return;
		}
		JobScreens.open("\u4ea7\u54c1\u7c7b\u522b");
		ProductCategoryContainer categories = ProductCategoryContainer.getTheInstance();
		JobScreens.laidOut(categories);
		ProductJobsTest.addCategory(categories, (CategoryListTable<?>) categories.getHistListTable(), "\u5927\u8863", null);
		ProductJobsTest.addCategory(categories, (CategoryListTable<?>) categories.getHistListTable(), "\u9774\u5b50", null);
		ProductJobsTest.addBrand("B11", "\u4e19\u724c");
		ProductJobsTest.addBrand("B12", "\u4e01\u724c");
		JobScreens.open("\u4ea7\u54c1\u7ba1\u7406");
		ProductListContainer screen = ProductListContainer.getTheInstance();
		JobScreens.laidOut(screen);
		ProductListTable table = (ProductListTable) screen.getSearchResultTable();
		for (String[] p : new String[][] { { "K101", "\u5927\u8863", "\u4e19\u724c" }, { "K102", "\u9774\u5b50", "\u4e01\u724c" } }) {
			int row = ProductJobsTest.newProduct(screen, table, p[0], "\u670d\u88c5" + p[0], p[1]);
			JobScreens.pick(PostedOrders.named((Component) screen.getDyDataEditingPage(), SBTComboBox.class, "\u54c1\u724c"), p[2]);
			ProductJobsTest.save(screen, table, row, p[0]);
		}
		twoProductsSaved = true;
	}

	/**
	 * A transfer (调拨单) from the head office to a branch saved on 分支机构 while 调拨单 is open (新增
	 * still defaults 发货方 to the head office), posted without 快速调拨,
	 * moves no stock until its documents are confirmed: the head office's 出库单 confirms its 调拔出库
	 * and the stock leaves the head office; the branch's 入库单 (the branch signed in) confirms its
	 * 调拔入库 and the stock arrives at the branch.
	 */
	@Test
	public void postedTransferMovesStockOnceItsDocumentsAreConfirmed() throws Exception {
		open("\u8c03\u62e8\u5355", NewAttemperContainer.class);
		final int branch = saveBranch();
		int from = JobScreens.log().length();
		final int office = SBTCtapi.getLoginCompanyUserID();
		float atOffice = stockOfP001(office) + 5;
		float atBranch = stockOfP001(branch);
		StringBuilder said = new StringBuilder();
		confirmOnScreen(open("\u5165\u5e93\u5355", InInventoryContainer.class), "\u672a\u5165\u5e93", "\u91c7\u8d2d\u5165\u5e93",
				"\u5165\u5e93", postOnScreen(enterAPurchaseOrder(), said));
		awaitStock("the stock-in at the head office", office, atOffice, said);

		final NewAttemperContainer c = open("\u8c03\u62e8\u5355", NewAttemperContainer.class);
		onEdt(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "\u65b0\u589e");
			}
		});
		final NewAttemperHeadPanel head = (NewAttemperHeadPanel) c.getHeaderPanel();
		JobScreens.waitUntil("the branch among the receivers", 20, new Callable<Boolean>() {
			public Boolean call() {
				return comboWith(head.getDistAcceptComBox(), "\u57ce\u897f\u5e97") != null;
			}
		});
		assertEquals("\u6f14\u793a\u603b\u90e8", JobScreens.onEdt(new Callable<String>() {
			public String call() {
				return head.getDistComBox().getSelectedItemDisplay();
			}
		}));
		JobScreens.pick(head.getDistAcceptComBox(), "\u57ce\u897f\u5e97");
		enterARow(c);
		String orderNo = postOnScreen(c, said);
		assertEquals("stock at the head office before its stock-out", atOffice, stockOfP001(office), 0f);

		confirmOnScreen(open("\u51fa\u5e93\u5355", OutInventoryContainer.class), "\u672a\u51fa\u5e93", "\u8c03\u62d4\u51fa\u5e93", "\u51fa\u5e93",
				orderNo);
		awaitStock("the stock leaves the head office", office, atOffice - 5, said);
		assertEquals("stock at the branch before its stock-in", atBranch, stockOfP001(branch), 0f);
		LoginInfo.TheInstance.setLoginCompanyUserID(branch);
		try {
			confirmOnScreen(open("\u5165\u5e93\u5355", InInventoryContainer.class), "\u672a\u5165\u5e93", "\u8c03\u62d4\u5165\u5e93", "\u5165\u5e93",
					orderNo);
			awaitStock("the stock arrives at the branch", branch, atBranch + 5, said);
		} finally {
			LoginInfo.TheInstance.setLoginCompanyUserID(office);
		}
		assertEquals(atOffice - 5, stockOfP001(office), 0f);
		JobScreens.assertClean(JobScreens.log().substring(from));
	}

	/** Waits, closing the client's messages, until P001's stock at the company is that quantity. */
	private static void awaitStock(String what, long companyId, float qty, StringBuilder said) throws Exception {
		for (int i = 0; i < 80 && stockOfP001(companyId) != qty; i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages());
		}
		assertEquals(what + ": " + said, qty, stockOfP001(companyId), 0f);
	}

	/** Clicks the screen's 过账 button and waits until the order is posted; answers its number. */
	static String postOnScreen(final OrderContainer c, StringBuilder said) throws Exception {
		final OrderFashion order = c.getOrder();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "\u8fc7\u8d26");
			}
		});
		for (int i = 0; i < 80 && !PostedOrders.posted(order); i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages());
		}
		assertTrue("the order was not posted: " + said, PostedOrders.posted(order));
		return order.getOrderNoClean().trim();
	}

	/**
	 * On 入库单 or 出库单: searches the documents in that status, finds the one of the order with that
	 * number, ticks them all with 全部选中 and clicks the confirming button (入库(F5), 出库(F5)).
	 */
	static void confirmOnScreen(final InventoryContainer in, String status, String operation, final String button, String orderNo)
			throws Exception {
		final JTableObject table = listOnScreen(in, status, operation, orderNo);
		onEdt(new Runnable() {
			public void run() {
				JobScreens.click(in.getResultPanel(), "\u5168\u90e8\u9009\u4e2d");
			}
		});
		JobScreens.waitUntil("\u5168\u90e8\u9009\u4e2d ticks the row", 10, new Callable<Boolean>() {
			public Boolean call() {
				return Boolean.TRUE.equals(table.getValueAtColumnModelIndex(0, table.getColumnIndexByModel("\u9009\u62e9")));
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(in.getToolBarPanel(), button);
			}
		});
	}

	/** On 入库单 or 出库单: searches the documents in that status and waits for the order with that number. */
	private static JTableObject listOnScreen(final InventoryContainer in, String status, final String operation, String orderNo)
			throws Exception {
		// the kinds' list is filled once the screen has read them
		JobScreens.waitUntil(operation + " among the screen's lists", 30, new Callable<Boolean>() {
			public Boolean call() {
				return comboWith(in.getConditionPanel(), operation) != null && in.getConditionPanel().getInvStatus() != null;
			}
		});
		JobScreens.pick(in.getConditionPanel().getInvStatus(), status);
		JobScreens.pick(comboWith(in.getConditionPanel(), operation), operation);
		onEdt(new Runnable() {
			public void run() {
				AbstractButton conditions = JobScreens.find(in.getToolBarPanel(), AbstractButton.class, "\u663e\u793a\u6761\u4ef6");
				if (conditions != null) {
					conditions.doClick();
				}
				JobScreens.clickStartingWith(in.getToolBarPanel(), "\u5355\u636e\u67e5\u8be2");
			}
		});
		final JTableObject table = in.getResultPanel().getInventoryOrderTable();
		assertTrue("order " + orderNo + " not among the " + status, listed(table, orderNo));
		return table;
	}

	/**
	 * 入库单: a click on the order's row ticks its 选择 box (the box shows the row selection), and
	 * 入库(F5) takes that order into stock.
	 */
	@Test
	public void clickedRowIsTakenIntoStock() throws Exception {
		float before = stockOfP001();
		StringBuilder said = new StringBuilder();
		final String orderNo = postOnScreen(enterAPurchaseOrder(), said);
		final InInventoryContainer in = open("\u5165\u5e93\u5355", InInventoryContainer.class);
		final JTableObject table = listOnScreen(in, "\u672a\u5165\u5e93", "\u91c7\u8d2d\u5165\u5e93", orderNo);
		onEdt(new Runnable() {
			public void run() {
				table.changeSelection(rowOfOrder(table, orderNo), 0, false, false);
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(in.getToolBarPanel(), "\u5165\u5e93");
			}
		});
		awaitStock("the stock-in of the clicked row", SBTCtapi.getLoginCompanyUserID(), before + 5, said);
	}

	/** Clicks the screen's 保存 button and waits for the order's number from the stand-in. */
	private static String saveOnScreen(final OrderContainer c) throws Exception {
		final OrderFashion order = c.getOrder();
		onEdt(new Runnable() {
			public void run() {
				JXCMainPanel panel = (JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel();
				JobScreens.click((Component) panel.getScreen(), "\u4fdd\u5b58(F4)");
			}
		});
		StringBuilder said = new StringBuilder();
		for (int i = 0; i < 80 && !order.getIsSaved(); i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages());
		}
		assertTrue("the order was not saved: " + said, order.getIsSaved());
		return order.getOrderNoClean().trim();
	}

	/** The list row, as shown, of the document of the order with that number; -1 if none. */
	private static int rowOfOrder(JTableObject list, String orderNo) {
		for (int row = 0; row < list.getRowCount(); row++) {
			if (orderNo.equals(String.valueOf(list.getValueAtColumnModelIndex(row, list.getColumnIndexByModel("\u4e34\u65f6\u5355\u636e\u53f7"))).trim())) {
				return row;
			}
		}
		return -1;
	}

	/** The text of that column in the list row of the document of the order with that number. */
	private static String cellOfOrder(final JTableObject list, final String orderNo, final String column) throws Exception {
		return JobScreens.onEdt(new Callable<String>() {
			public String call() {
				return String.valueOf(list.getValueAtColumnModelIndex(rowOfOrder(list, orderNo), list.getColumnIndexByModel(column))).trim();
			}
		});
	}

	/**
	 * 入库单: double-clicks the listed document of the order with that number, waits for the page
	 * below the list to show that document, and answers the 货号 of its lines.
	 */
	private static String linesShownOnDoubleClick(final InventoryContainer in, final JTableObject list, final String orderNo) throws Exception {
		final String documentNo = cellOfOrder(list, orderNo, "\u5355\u636e\u53f7");
		JobScreens.clickCell(list, JobScreens.onEdt(new Callable<Integer>() {
			public Integer call() {
				return rowOfOrder(list, orderNo);
			}
		}), "\u5355\u636e\u53f7", 2);
		JobScreens.waitUntil("document " + documentNo + " below the list", 30, new Callable<Boolean>() {
			public Boolean call() {
				return documentNo.equals(in.getOrder().getOrderNoClean().trim());
			}
		});
		return JobScreens.onEdt(new Callable<String>() {
			public String call() {
				JTableObject lines = in.getItemTable();
				String shown = "";
				for (int row = 0; row < lines.getRowCount(); row++) {
					Object no = lines.getValueAtColumnModelIndex(row, lines.getColumnIndexByModel("\u8d27\u53f7"));
					shown += no == null || String.valueOf(no).trim().isEmpty() ? "" : String.valueOf(no).trim() + ";";
				}
				return shown;
			}
		});
	}

	/** True once the list table shows a row with that order number. */
	static boolean listed(final JTableObject table, final String orderNo) throws Exception {
		for (int i = 0; i < 120; i++) {
			Thread.sleep(250);
			if (JobScreens.onEdt(new Callable<Boolean>() {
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
			})) {
				return true;
			}
		}
		return false;
	}

	private static void openScreen(final String label) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				((JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel()).actionChangePanel(label);
			}
		});
	}

	/**
	 * A wholesale row takes its quantity (the row's 数量 cell starts as a Qty). Saving needs a
	 * customer (经销商) from the stand-in's combo lists.
	 */
	@Test
	public void wholesaleOrderTakesAProductRow() throws Exception {
		NewSalesContainer c = open("\u6279\u53d1\u5355", NewSalesContainer.class);
		assertTrue(c.getOrder() instanceof OrderSales);
		enterARow(c);
	}

	/**
	 * A stocktake takes a row and its 盘点日期 as the date field writes it (the day's end,
	 * "yyyy-MM-dd 23:59:59:999"), which the save check reads back as a date. Saving then needs
	 * a 盘点单位 from the stand-in's combo lists.
	 */
	@Test
	public void stocktakeTakesARowAndItsDate() throws Exception {
		final CheckOrderContainer c = open("\u76d8\u70b9\u5355", CheckOrderContainer.class);
		assertTrue(c.getOrder() instanceof OrderCheck);
		enterARow(c);
		final AtomicReference<Object> date = new AtomicReference<Object>();
		onEdt(new Runnable() {
			public void run() {
				DateField field = find(c.getHeaderPanel(), DateField.class, "\u76d8\u70b9\u65e5\u671f");
				field.setValue(new Date());
				c.putDataToOrder();
				date.set(((DateField.DateFieldValue) c.getOrder().getPropertyValue("\u76d8\u70b9\u65e5\u671f")).getDate());
			}
		});
		assertTrue(date.get() instanceof SBTDate);
		assertTrue(((SBTDate) date.get()).getTime() > System.currentTimeMillis() - 24L * 3600 * 1000);
	}

	/**
	 * 采购单's product search (F2 in the order's 货号 cell), listed by its 查询: with P001's row
	 * clicked, k typed picks K101's row in its place, and Enter puts K101 on the order's row.
	 */
	@Test
	public void typedPrefixPicksItsRowAloneInTheProductSearch() throws Exception {
		saveTwoProducts();
		final NewPurchaseContainer c = open("\u91c7\u8d2d\u5355", NewPurchaseContainer.class);
		newOrder(c);
		final JOrderItemTable items = c.getItemTable();
		JobScreens.clickCell(items, 0, "\u8d27\u53f7", 1);
		JobScreens.waitUntil("the order's window active", 20, new Callable<Boolean>() {
			public Boolean call() {
				java.awt.Window w = SwingUtilities.getWindowAncestor(items);
				if (KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow() != w) {
					w.toFront();
					items.requestFocus();
				}
				return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow() == w;
			}
		});
		// F2 as the keyboard gives it, through the program's event queue, which passes it to the screen's shortcuts
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
				new KeyEvent(items, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED));
		final SearchProductWindow search = SearchProductWindow.getSearchProductWindow();
		JobScreens.waitUntil("the product search after F2", 20, new Callable<Boolean>() {
			public Boolean call() {
				return search.isShowing();
			}
		});
		onEdt(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(search, "\u67e5 \u8be2");
			}
		});
		final JSearchProductTable found = search.getResultTable();
		JobScreens.waitUntil("P001 and K101 listed", 20, new Callable<Boolean>() {
			public Boolean call() {
				return rowOfProduct(found, "P001") >= 0 && rowOfProduct(found, "K101") >= 0;
			}
		});
		JobScreens.clickCell(found, JobScreens.onEdt(new Callable<Integer>() {
			public Integer call() {
				return rowOfProduct(found, "P001");
			}
		}), JSearchProductTable.PRODUCT_NAME, 1);
		for (final int[] key : new int[][] { { KeyEvent.VK_K, 'k' }, { KeyEvent.VK_ENTER, '\n' } }) {
			onEdt(new Runnable() {
				public void run() {
					KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
					long now = System.currentTimeMillis();
					kfm.redispatchEvent(found, new KeyEvent(found, KeyEvent.KEY_PRESSED, now, 0, key[0], (char) key[1]));
					kfm.redispatchEvent(found, new KeyEvent(found, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, (char) key[1]));
					kfm.redispatchEvent(found, new KeyEvent(found, KeyEvent.KEY_RELEASED, now, 0, key[0], (char) key[1]));
				}
			});
		}
		JobScreens.waitUntil("a product on the order's row", 20, new Callable<Boolean>() {
			public Boolean call() {
				return !"".equals(linesOf(items));
			}
		});
		String lines = JobScreens.onEdt(new Callable<String>() {
			public String call() {
				return linesOf(items);
			}
		});
		assertTrue("the order's lines: " + lines, lines.startsWith("K101/"));
	}

	/**
	 * 采购单: Down pressed on a new order's first line (its 明细备注 cell clicked) goes to the blank
	 * line below, to its 货号 cell.
	 */
	@Test
	public void downGoesToTheBlankLineBelow() throws Exception {
		int from = JobScreens.log().length();
		final NewPurchaseContainer c = open("\u91c7\u8d2d\u5355", NewPurchaseContainer.class);
		newOrder(c);
		final JOrderItemTable items = c.getItemTable();
		JobScreens.clickCell(items, 0, "\u660e\u7ec6\u5907\u6ce8", 1);
		onEdt(new Runnable() {
			public void run() {
				KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(items,
						new KeyEvent(items, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
			}
		});
		JobScreens.waitUntil("the cursor at the second line's \u8d27\u53f7", 20, new Callable<Boolean>() {
			public Boolean call() {
				return items.getSelectedRow() == 1 && items.getSelectedColumn() == items.convertColumnIndexToView(items.getColumnIndexByModel("\u8d27\u53f7"));
			}
		});
		JobScreens.assertClean(JobScreens.log().substring(from));
	}

	/** The view row of the product search's result with that 货号; -1 if none. */
	private static int rowOfProduct(JSearchProductTable found, String no) {
		for (int row = 0; row < found.getRowCount(); row++) {
			if (no.equals(String.valueOf(found.getValueAtColumnModelIndex(row, found.getColumnIndexByModel(JSearchProductTable.PRODUCT_NO))).trim())) {
				return row;
			}
		}
		return -1;
	}

	/** The combo box inside the component that lists that entry. */
	private static JComboBox<?> comboWith(Component c, String display) {
		if (c instanceof JComboBox) {
			JComboBox<?> combo = (JComboBox<?>) c;
			for (int i = 0; i < combo.getItemCount(); i++) {
				Object o = combo.getItemAt(i);
				if (display.equals(o instanceof StringAccessedInterface ? ((StringAccessedInterface) o).getDisplay() : String.valueOf(o))) {
					return combo;
				}
			}
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				JComboBox<?> combo = comboWith(child, display);
				if (combo != null) {
					return combo;
				}
			}
		}
		return null;
	}

	private static <T extends Component> T find(Component c, Class<T> type, String name) {
		if (type.isInstance(c) && name.equals(c.getName())) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T t = find(child, type, name);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/**
	 * A purchase return to the supplier chosen as its 收货方, and a wholesale return from a
	 * branch, each of P001 entered on its screen (both screens open in one run), are posted: the
	 * first takes the 5 out of the stock, the second brings them back.
	 */
	@Test
	public void purchaseAndWholesaleReturnsAreSavedAndPosted() throws Exception {
		int from = JobScreens.log().length();
		StringBuilder said = new StringBuilder();
		saveSupplier();
		saveBranch();
		open("\u6279\u53d1\u9000\u8d27\u5355", SalesReturnContainer.class);
		final PurchaseReturnContainer p = open("\u91c7\u8d2d\u9000\u8d27\u5355", PurchaseReturnContainer.class);
		newOrder(p);
		JobScreens.pick(comboWaitingFor(p.getHeaderPanel().getSpprComBox(), "\u534e\u5357\u7eba\u7ec7"), "\u534e\u5357\u7eba\u7ec7");
		dates(p, "\u53d1\u8d27\u65f6\u95f4", "\u6536\u8d27\u65f6\u95f4");
		enterARow(p);
		float before = stockOfP001();
		assertTrue(postOnScreen(p, said).length() > 0);
		awaitStock("the purchase return takes P001 out", SBTCtapi.getLoginCompanyUserID(), before - 5, said);

		final SalesReturnContainer s = open("\u6279\u53d1\u9000\u8d27\u5355", SalesReturnContainer.class);
		newOrder(s);
		JobScreens.pick(comboWaitingFor(s.getHeaderPanel().getDistComBox(), "\u57ce\u897f\u5e97"), "\u57ce\u897f\u5e97");
		dates(s, "\u53d1\u8d27\u65f6\u95f4", "\u6536\u8d27\u65f6\u95f4");
		enterARow(s);
		assertTrue(postOnScreen(s, said).length() > 0);
		awaitStock("the wholesale return brings P001 in", SBTCtapi.getLoginCompanyUserID(), before, said);
		JobScreens.assertClean(JobScreens.log().substring(from) + said);
	}

	private static void saveSupplier() throws Exception {
		if (!supplierSaved) {
			JobScreens.open("\u4f9b\u5e94\u5546");
			JobScreens.save(SpprListContainer.getTheInstance(), "\u4f9b\u5e94\u5546\u540d\u79f0", "\u534e\u5357\u7eba\u7ec7");
			supplierSaved = true;
		}
	}

	private static int branch;

	/** The branch 城西店, saved on 分支机构 once; answers its id. */
	private static int saveBranch() throws Exception {
		if (branch == 0) {
			JobScreens.open("\u5206\u652f\u673a\u6784");
			branch = (int) JobScreens.save(DistListContainer.getTheInstance(), DistColumnIdentifier.INSTANCE.getCompanyNameTitle(),
					"\u57ce\u897f\u5e97").getKey().getValue();
		}
		return branch;
	}

	/** Clicks the order screen's 新增. */
	private static void newOrder(final OrderContainer c) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "\u65b0\u589e");
			}
		});
	}

	/** The combo box once it lists that entry. */
	private static JComboBox<?> comboWaitingFor(final JComboBox<?> combo, final String display) throws Exception {
		JobScreens.waitUntil(display + " in " + combo.getName(), 20, new Callable<Boolean>() {
			public Boolean call() {
				return comboWith(combo, display) != null;
			}
		});
		return combo;
	}

	/** Sets the head's date fields of those names to today. */
	private static void dates(final OrderContainer c, final String... names) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				for (String name : names) {
					find(c.getHeaderPanel(), DateField.class, name).setValue(new Date());
				}
			}
		});
	}

	/**
	 * A stocktake of P001 saved on 盘点单 is a task on 盘点单平账 (未平账); 平账 (抽盘) sets
	 * P001's stock to the 3 counted, and 显示损益表 writes the task's profit and loss page; 删除 of
	 * the reconciled stocktake shows why it is refused.
	 */
	@Test
	public void stocktakeIsReconciledToTheCounts() throws Exception {
		int from = JobScreens.log().length();
		final CheckOrderContainer c = open("\u76d8\u70b9\u5355", CheckOrderContainer.class);
		String orderNo = savedStocktake(c, "3");

		final CheckInventoryContainer check = open("\u76d8\u70b9\u5355\u5e73\u8d26", CheckInventoryContainer.class);
		JobScreens.pick(check.getConditionPanel().getInvStatus(), "\u672a\u5e73\u8d26");
		onEdt(new Runnable() {
			public void run() {
				check.getConditionPanel().getSearchButton().doClick();
			}
		});
		final JTableObject tasks = check.getBottomPanel().getCheckInventoryOrderGroupTable();
		JobScreens.waitUntil("a task on 盘点单平账", 20, new Callable<Boolean>() {
			public Boolean call() {
				return tasks.getRowCount() > 0;
			}
		});
		onEdt(new Runnable() {
			public void run() {
				tasks.changeSelection(0, 1, false, false);
			}
		});
		assertTrue("order " + orderNo + " not in the task", listed(check.getDetailPanel().getCheckInventoryOrderTable(), orderNo));
		JobScreens.pick(check.getDetailPanel().getCheckTypeComboBox(), "\u62bd\u76d8");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(check.getDetailPanel(), "\u5e73\u8d26");
			}
		});
		String said = JobScreens.messagesUntil("\u5e73\u8d26\u6210\u529f", JOptionPane.YES_OPTION, 80);
		assertEquals("P001's stock after 平账: " + said, 3f, stockOfP001(), 0f);

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(check.getDetailPanel(), "\u663e\u793a\u635f\u76ca\u8868");
			}
		});
		String page = "";
		URL url = new URL("http://" + GF.getHost() + "/data/checkorder/pl" + c.getOrder().getKey().getValue() + ".html");
		for (int i = 0; i < 40 && !page.contains("P001"); i++) {
			Thread.sleep(250);
			try (InputStream in = url.openStream()) {
				page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			} catch (IOException notYet) {
				// the page is written when the stand-in answers 显示损益表
			}
		}
		assertTrue(page, page.matches("(?s).*<td>P001</td>.*<td>3.0</td>.*"));
		said = deleteOnScreen(check, orderNo, JOptionPane.YES_OPTION, "\u5df2\u5e73\u8d26");
		assertTrue("\u5220\u9664 of the reconciled stocktake: " + said, !said.contains("\u5220\u9664\u6210\u529f") && said.contains("\u5df2\u5e73\u8d26"));
		JobScreens.assertClean(JobScreens.log().substring(from).replace("java.lang.UnsupportedOperationException: The BROWSE action", ""));
	}

	/**
	 * 盘点单平账: a stocktake of the head office is a task of the 未平账; its order selected, 删除 and the
	 * question closed (not answered) deletes nothing, and 查询 lists the order again; 删除 answered
	 * 是 deletes it.
	 */
	@Test
	public void stocktakeIsKeptWhenTheDeleteQuestionIsClosed() throws Exception {
		final CheckOrderContainer c = open("\u76d8\u70b9\u5355", CheckOrderContainer.class);
		String orderNo = savedStocktake(c, "2");
		final CheckInventoryContainer check = open("\u76d8\u70b9\u5355\u5e73\u8d26", CheckInventoryContainer.class);
		assertTrue("order " + orderNo + " not among the \u672a\u5e73\u8d26 tasks", taskListing(check, orderNo));
		String said = deleteOnScreen(check, orderNo, JOptionPane.CLOSED_OPTION, "\u5220\u9664\u6210\u529f");
		assertTrue("deleted though the question was closed: " + said, !said.contains("\u5220\u9664\u6210\u529f"));
		assertTrue("order " + orderNo + " gone after the question was closed: " + said, taskListing(check, orderNo));
		said = deleteOnScreen(check, orderNo, JOptionPane.YES_OPTION, "\u5220\u9664\u6210\u529f");
		assertTrue("not deleted when answered \u662f: " + said, said.contains("\u5220\u9664\u6210\u529f"));
	}

	/** A new stocktake of the head office on the screen, counting qty of P001, saved; answers its order number. */
	private static String savedStocktake(final CheckOrderContainer c, String qty) throws Exception {
		newOrder(c);
		JobScreens.pick(comboWaitingFor(c.getHeaderPanel().getDistComBox(), "\u6f14\u793a\u603b\u90e8"), "\u6f14\u793a\u603b\u90e8");
		dates(c, "\u76d8\u70b9\u65e5\u671f");
		JobScreens.typeIntoCell(c.getItemTable(), 0, "\u8d27\u53f7", "P001");
		JobScreens.typeIntoCell(c.getItemTable(), 0, "\u6570\u91cf", qty);
		return saveOnScreen(c);
	}

	/** 查询 of the 未平账 tasks on 盘点单平账, each task selected in turn until one lists the order; false if none does. */
	private static boolean taskListing(final CheckInventoryContainer check, final String orderNo) throws Exception {
		JobScreens.pick(check.getConditionPanel().getInvStatus(), "\u672a\u5e73\u8d26");
		final JTableObject tasks = check.getBottomPanel().getCheckInventoryOrderGroupTable();
		for (int i = 0; i < 40; i++) {
			if (i % 8 == 0) {
				onEdt(new Runnable() {
					public void run() {
						check.getConditionPanel().getSearchButton().doClick();
					}
				});
			}
			Thread.sleep(250);
			for (int row = 0; row < JobScreens.onEdt(rowCount(tasks)); row++) {
				final int task = row;
				onEdt(new Runnable() {
					public void run() {
						tasks.changeSelection(task, 1, false, false);
					}
				});
				if (listedNow(check.getDetailPanel().getCheckInventoryOrderTable(), orderNo)) {
					return true;
				}
			}
		}
		return false;
	}

	private static Callable<Integer> rowCount(final JTableObject table) {
		return new Callable<Integer>() {
			public Integer call() {
				return table.getRowCount();
			}
		};
	}

	/**
	 * Selects the order's row in the task's orders on 盘点单平账, clicks 删除 and answers its question with the
	 * option; returns the messages shown until one holds the text, or for a while (a few seconds when not answered 是).
	 */
	private static String deleteOnScreen(final CheckInventoryContainer check, final String orderNo, int answer, String until) throws Exception {
		final JTableObject orders = check.getDetailPanel().getCheckInventoryOrderTable();
		onEdt(new Runnable() {
			public void run() {
				for (int row = 0; row < orders.getRowCount(); row++) {
					for (int col = 0; col < orders.getColumnCount(); col++) {
						if (orderNo.equals(String.valueOf(orders.getValueAt(row, col)).trim())) {
							orders.changeSelection(row, col, false, false);
						}
					}
				}
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(check.getDetailPanel(), "\u5220\u9664");
			}
		});
		return JobScreens.messagesUntil(until, answer, answer == JOptionPane.YES_OPTION ? 80 : 20);
	}

	/**
	 * A purchase order saved and then deleted (删除) on 采购单 is found on 单据回收站 (查询); 恢复
	 * puts it back, and the purchase order list finds it again.
	 */
	@Test
	public void deletedOrderIsFoundInTheRecycleBinAndResumed() throws Exception {
		int from = JobScreens.log().length();
		final NewPurchaseContainer c = enterAPurchaseOrder();
		String orderNo = saveOnScreen(c);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.click(c.getToolBarPanel(), c.getToolBarPanel().getBtnDel().getText());
			}
		});
		StringBuilder said = new StringBuilder();
		for (int i = 0; i < 40 && c.getOrder().getKey().getValue() > 0; i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages(JOptionPane.YES_OPTION));
		}
		final OrderRecyclerContainer bin = open("\u5355\u636e\u56de\u6536\u7ad9", OrderRecyclerContainer.class);
		final JTableObject deleted = bin.getDetailPanel().getJTableObject();
		JobScreens.pick(comboWith(bin.getHeadPanel(), "\u91c7\u8d2d\u5355"), "\u91c7\u8d2d\u5355");
		for (int i = 0; i < 40 && !listedNow(deleted, orderNo); i++) {
			onEdt(new Runnable() {
				public void run() {
					JobScreens.click(bin.getHeadPanel(), OrderRecylerHeaderPanel.SEARCH);
				}
			});
			Thread.sleep(500);
		}
		assertTrue("order " + orderNo + " not in the recycle bin: " + said, listedNow(deleted, orderNo));
		onEdt(new Runnable() {
			public void run() {
				deleted.setRowSelectionInterval(0, 0);
				JobScreens.click(bin.getHeadPanel(), OrderRecylerHeaderPanel.RESUME);
			}
		});
		JobScreens.waitUntil("the resumed order leaves the bin", 20, new Callable<Boolean>() {
			public Boolean call() {
				return deleted.getRowCount() == 0;
			}
		});
		openScreen("\u5355\u636e\u67e5\u8be2_\u91c7\u8d2d\u5355");
		final PurchaseListContainer list = EditionLogin.waitFor(PurchaseListContainer.class, 60);
		onEdt(new Runnable() {
			public void run() {
				list.getHeadPanel().doClickSubmitButton();
			}
		});
		assertTrue("order " + orderNo + " not listed again", listed(list.getDetailPanel().getJTableObject(), orderNo));
		JobScreens.assertClean(JobScreens.log().substring(from));
	}

	/** True when the list table shows a row with that order number now. */
	static boolean listedNow(final JTableObject table, final String orderNo) throws Exception {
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

	/**
	 * 单据查询 of 采购单 finds a purchase order saved today only when its 订货时间 period holds
	 * today, and shows its 供应商 and 制单人 by name.
	 */
	@Test
	public void orderListFiltersByDateAndShowsNames() throws Exception {
		int from = JobScreens.log().length();
		String orderNo = saveOnScreen(enterAPurchaseOrder());
		openScreen("\u5355\u636e\u67e5\u8be2_\u91c7\u8d2d\u5355");
		final PurchaseListContainer list = EditionLogin.waitFor(PurchaseListContainer.class, 60);
		final JTableObject table = list.getDetailPanel().getJTableObject();
		searchOrderedOn(list, new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
		Thread.sleep(2000);
		assertTrue("order " + orderNo + " listed for yesterday", !listedNow(table, orderNo));
		searchOrderedOn(list, new Date());
		assertTrue("order " + orderNo + " not listed for today", listed(table, orderNo));
		String names = JobScreens.onEdt(new Callable<String>() {
			public String call() {
				return table.getValueAtColumnModelIndex(0, table.getColumnIndexByModel("\u4f9b\u5e94\u5546")) + " "
						+ table.getValueAtColumnModelIndex(0, table.getColumnIndexByModel("\u5236\u5355\u4eba"));
			}
		});
		assertEquals("\u534e\u5357\u7eba\u7ec7 admin", names);
		JobScreens.assertClean(JobScreens.log().substring(from));
	}

	/** Sets the list's 订货时间 period to that day and clicks 查询. */
	private static void searchOrderedOn(final PurchaseListContainer list, final Date day) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				IntervalDateField period = null;
				for (Object f : list.getHeadPanel().getValueChangeNotifierComponents()) {
					if (f instanceof IntervalDateField && "\u8ba2\u8d27\u65f6\u95f4".equals(((Component) f).getName())) {
						period = (IntervalDateField) f;
					}
				}
				period.getFromDateField().setValue(day);
				period.getToDateField().setValue(day);
				list.getHeadPanel().doClickSubmitButton();
			}
		});
	}

	/** A move (移库单) of P001 from 正品库 to 次品库 entered on its screen is posted. */
	@Test
	public void moveIsPosted() throws Exception {
		int from = JobScreens.log().length();
		final NewRemoveContainer c = open("\u79fb\u5e93\u5355", NewRemoveContainer.class);
		newOrder(c);
		final NewRemoveHeadPanel head = (NewRemoveHeadPanel) c.getHeaderPanel();
		JobScreens.pick(head.getoutInventoryCombox(), "\u6b63\u54c1\u5e93");
		JobScreens.pick(head.getinInventoryCombox(), "\u6b21\u54c1\u5e93");
		allDates(c);
		enterARow(c);
		StringBuilder said = new StringBuilder();
		assertTrue(postOnScreen(c, said).length() > 0);
		JobScreens.assertClean(JobScreens.log().substring(from));
	}

	/**
	 * A replenishment order (补货单) of P001 to the head office entered on its screen is posted;
	 * 补货确认's 查询 of the 未确认 orders lists it.
	 */
	@Test
	public void supplyOrderIsPostedAndListedForConfirmation() throws Exception {
		int from = JobScreens.log().length();
		final SupplyOrderContainer c = open("\u8865\u8d27\u5355", SupplyOrderContainer.class);
		newOrder(c);
		allDates(c);
		enterARow(c);
		StringBuilder said = new StringBuilder();
		String orderNo = postOnScreen(c, said);
		final CheckSupplyContainer check = open("\u8865\u8d27\u786e\u8ba4", CheckSupplyContainer.class);
		JobScreens.pick(check.getConditionPanel().getCbInvStatus(), "\u672a\u786e\u8ba4");
		onEdt(new Runnable() {
			public void run() {
				((CheckSupplyToolBarPanel) check.getTheBarPanel()).getBtnSearch().doClick();
			}
		});
		assertTrue("order " + orderNo + " not among the 未确认", listed(check.getBottomPanel().getCheckSupplyOrderTable(), orderNo));
		JobScreens.assertClean(JobScreens.log().substring(from));
	}

	/**
	 * 建议补货 for the branch 城西店 lists what it sold: a 零售单 keyed at the head office for
	 * 城西店 (its 店面名称) of two P002 and one each of K101 (丙牌) and K102 (丁牌) (货号, then 数量
	 * typed and Enter) and posted; the suggestion's row of P002 shows 本期零售 2, and with 丙牌
	 * picked in 产品品牌 it lists K101 alone.
	 */
	@Test
	public void suggestionListsTheBranchsRetailSales() throws Exception {
		saveTwoProducts();
		int from = JobScreens.log().length();
		saveBranch();
		ProductJxc priced = ProductJxc.getNewInstance();
		priced.setPropertyValue("\u8d27\u53f7", "P002");
		priced.setPropertyValue("\u540d\u79f0", "\u96f6\u552e\u4ea7\u54c1");
		priced.setPropertyValue("\u5efa\u8bae\u96f6\u552e\u4ef7", new Amount("100.00"));
		priced.save();
		for (int i = 0; i < 80 && priced.getKey().getValue() < 0; i++) {
			Thread.sleep(250);
		}
		final RetailOrderContainer sale = open("\u96f6\u552e\u5355", RetailOrderContainer.class);
		final RetailOrderHeadPanel head = sale.getTheRetailOrderHeadPanel();
		JobScreens.waitUntil("the 店面名称 list on 零售单", 20, new Callable<Boolean>() {
			public Boolean call() {
				JComboBox<?> store = find(head, JComboBox.class, "\u5e97\u9762\u540d\u79f0");
				return store != null && store.isShowing();
			}
		});
		JobScreens.pick(comboWaitingFor(find(head, JComboBox.class, "\u5e97\u9762\u540d\u79f0"), "\u57ce\u897f\u5e97"), "\u57ce\u897f\u5e97");
		final QtyInputLine qty = JobScreens.find(head, QtyInputLine.class, null);
		final JOrderItemTable items = sale.getItemTable();
		String[][] lines = { { "P002", "2" }, { "K101", "1" }, { "K102", "1" } };
		for (int i = 0; i < lines.length; i++) {
			final String no = lines[i][0];
			final int row = i;
			JobScreens.typeInto(RetailJobsTest.productNoInput(head), no);
			JobScreens.waitUntil("the quantity for " + no, 20, new Callable<Boolean>() {
				public Boolean call() {
					return "1".equals(qty.getText());
				}
			});
			JobScreens.typeInto(qty, lines[i][1]);
			JobScreens.waitUntil("the line of " + no, 20, new Callable<Boolean>() {
				public Boolean call() {
					return no.equals(String.valueOf(items.getValueAt(row, items.convertColumnIndexToView(items.getColumnIndexByModel("\u8d27\u53f7")))));
				}
			});
		}
		StringBuilder said = new StringBuilder();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(sale.getToolBarPanel(), "\u8fc7\u5e10");
			}
		});
		for (int i = 0; i < 80 && !sale.getOrder().getIsFinished(); i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages());
		}
		assertTrue("the sale was not posted: " + said, sale.getOrder().getIsFinished());

		final AskSupplyContainer c = open("\u5efa\u8bae\u8865\u8d27", AskSupplyContainer.class);
		JobScreens.pick(comboWaitingFor(find(c.theTopPanel, JComboBox.class, "\u96f6\u552e\u5e97"), "\u57ce\u897f\u5e97"), "\u57ce\u897f\u5e97");
		onEdt(new Runnable() {
			public void run() {
				JobScreens.click(c.theTopPanel, AskSupplyConditionPanel.SEARCH);
			}
		});
		final JTableObject rows = c.getNewBottomPanel().getListTable();
		JobScreens.waitUntil("P002 sold 2 in the suggestion", 20, new Callable<Boolean>() {
			public Boolean call() {
				for (int row = 0; row < rows.getRowCount(); row++) {
					if ("P002".equals(String.valueOf(rows.getValueAt(row, rows.convertColumnIndexToView(rows.getColumnIndexByModel("\u8d27\u53f7")))))) {
						return "2".equals(String.valueOf(rows.getValueAt(row, rows.convertColumnIndexToView(rows.getColumnIndexByModel("\u672c\u671f\u96f6\u552e")))));
					}
				}
				return false;
			}
		});
		JobScreens.pick(comboWaitingFor(find(c.theTopPanel, JComboBox.class, "\u4ea7\u54c1\u54c1\u724c"), "\u4e19\u724c"), "\u4e19\u724c");
		onEdt(new Runnable() {
			public void run() {
				JobScreens.click(c.theTopPanel, AskSupplyConditionPanel.SEARCH);
			}
		});
		JobScreens.waitUntil("K101 alone of the products in the suggestion for \u4e19\u724c", 20, new Callable<Boolean>() {
			public Boolean call() {
				String shown = "";
				for (int row = 0; row < rows.getRowCount(); row++) {
					shown += rows.getValueAt(row, rows.convertColumnIndexToView(rows.getColumnIndexByModel("\u8d27\u53f7"))) + ";";
				}
				return shown.contains("K101;") && !shown.contains("K102;") && !shown.contains("P002;");
			}
		});
		JobScreens.assertClean(JobScreens.log().substring(from));
	}

	/** Sets every date field of the order's head to today. */
	private static void allDates(final OrderContainer c) throws Exception {
		JobScreens.laidOut(c.getHeaderPanel());
		onEdt(new Runnable() {
			public void run() {
				setDates(c.getHeaderPanel());
			}
		});
	}

	private static void setDates(Component c) {
		if (c instanceof DateField) {
			((DateField) c).setValue(new Date());
		} else if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				setDates(child);
			}
		}
	}

	/**
	 * 盘点单导入 (the menu's import window) takes an .xls of counts of P001 for the head office;
	 * the imported stocktake is a task of 盘点单平账's 未平账 tasks.
	 */
	@Test
	public void stocktakeIsImportedFromAnExcelFile() throws Exception {
		int from = JobScreens.log().length();
		final File xls = File.createTempFile("counts", ".xls");
		WritableWorkbook book = Workbook.createWorkbook(xls);
		WritableSheet sheet = book.createSheet("Sheet1", 0);
		String[][] rows = { { "\u8d27\u53f7", "\u6570\u91cf" }, { "P001", "7" } };
		for (int r = 0; r < rows.length; r++) {
			for (int k = 0; k < rows[r].length; k++) {
				sheet.addCell(new Label(k, r, rows[r][k]));
			}
		}
		book.write();
		book.close();
		JobScreens.command("\u76d8\u70b9\u5355\u5bfc\u5165");
		final ImportDataWindow window = EditionLogin.waitFor(ImportDataWindow.class, 20);
		JobScreens.pick(comboWaitingFor(window.cbCompany, "\u6f14\u793a\u603b\u90e8"), "\u6f14\u793a\u603b\u90e8");
		onEdt(new Runnable() {
			public void run() {
				window.checkDate.setValue(new Date());
				window.txtFilePath.setText(xls.getPath());
				window.btnImport.doClick();
			}
		});
		String said = JobScreens.messagesUntil("\u76d8\u70b9\u5355\u5bfc\u5165\u6210\u529f", 80);
		assertTrue(said, said.contains("\u76d8\u70b9\u5355\u5bfc\u5165\u6210\u529f"));
		final CheckInventoryContainer check = open("\u76d8\u70b9\u5355\u5e73\u8d26", CheckInventoryContainer.class);
		JobScreens.pick(check.getConditionPanel().getInvStatus(), "\u672a\u5e73\u8d26");
		onEdt(new Runnable() {
			public void run() {
				check.getConditionPanel().getSearchButton().doClick();
			}
		});
		assertTrue("no task of 正品库", listed(check.getBottomPanel().getCheckInventoryOrderGroupTable(), "\u6b63\u54c1\u5e93"));
		// 平账 (抽盘) of the imported counts sets P001's stock to them
		onEdt(new Runnable() {
			public void run() {
				check.getBottomPanel().getCheckInventoryOrderGroupTable().changeSelection(0, 1, false, false);
			}
		});
		JobScreens.pick(check.getDetailPanel().getCheckTypeComboBox(), "\u62bd\u76d8");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(check.getDetailPanel(), "\u5e73\u8d26");
			}
		});
		said = JobScreens.messagesUntil("\u5e73\u8d26\u6210\u529f", JOptionPane.YES_OPTION, 80);
		assertEquals("P001's stock after 平账: " + said, 7f, stockOfP001(), 0f);
		JobScreens.assertClean(JobScreens.log().substring(from));
	}

	/** Each order screen opens on its own container with a new order of its type. */
	@Test
	public void orderScreensOpenOnTheirOrders() throws Exception {
		assertTrue(open("\u91c7\u8d2d\u9000\u8d27\u5355", PurchaseReturnContainer.class).getOrder() instanceof OrderPurchaseReturn);
		assertTrue(open("\u6279\u53d1\u9000\u8d27\u5355", SalesReturnContainer.class).getOrder() instanceof OrderSalesReturn);
		assertTrue(open("\u8c03\u62e8\u5355", NewAttemperContainer.class).getOrder() instanceof OrderAttemper);
		assertTrue(open("\u79fb\u5e93\u5355", NewRemoveContainer.class).getOrder() instanceof OrderRemove);
		assertTrue(open("\u8c03\u6574\u5355", NewAdjustContainer.class).getOrder() instanceof OrderAdjust);
		assertTrue(open("\u8865\u8d27\u5355", SupplyOrderContainer.class).getOrder() instanceof OrderSupply);
		open("\u5165\u5e93\u5355", InInventoryContainer.class);
		open("\u51fa\u5e93\u5355", OutInventoryContainer.class);
		open("\u76d8\u70b9\u5355\u5e73\u8d26", CheckInventoryContainer.class);
		open("\u5efa\u8bae\u8865\u8d27", AskSupplyContainer.class);
		open("\u8865\u8d27\u786e\u8ba4", CheckSupplyContainer.class);
	}

	/** Order search, recycle bin, history purge, order-fair and inventory screens open. */
	@Test
	public void queryScreensOpen() throws Exception {
		open("\u5355\u636e\u67e5\u8be2", OrderSearchPanel.class);
		open("\u5355\u636e\u56de\u6536\u7ad9", OrderRecyclerContainer.class);
		open("\u5220\u9664\u5386\u53f2\u6570\u636e", HistoryDeleteContainer.class);
		open("\u8ba2\u8d27\u4f1a\u8bbe\u7f6e", OrderShowContainer.class);
		assertTrue(open("\u8ba2\u8d27\u4f1a\u8ba2\u5355", NewOrderShowContainer.class).getOrder() instanceof OrderShow);
		open("\u8ba2\u5355\u6c47\u603b", OrderShowQueryContainer.class);
		open("\u8ba2\u8d27\u4f1a\u7edf\u8ba1", OrderShowStatContainer.class);
		open("\u5e93\u5b58\u67e5\u8be2", InventoryQueryContainer.class);
		open("\u5386\u53f2\u5e10\u67e5\u8be2", InventoryHistListContainer.class);
		open("\u5e93\u5b58\u9884\u8b66", StockWarningContainer.class);
	}
}
