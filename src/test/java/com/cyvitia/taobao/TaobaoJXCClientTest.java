package com.cyvitia.taobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.TBOrderKey;
import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.common.dydata.TBProductFunc;
import com.cyvitia.common.sbttable.RowHeaderTable;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.drp.clients.report.ClientStatTableColumnIdentifiers;
import com.cyvitia.drp.clients.report.PostedOrders;
import com.cyvitia.drp.clients.report.StatTable;
import com.cyvitia.drp.clients.report.StatTableColumnIdentifiers;
import com.cyvitia.drp.clients.utils.expressprint.ExpressPrintEditPanel;
import com.cyvitia.drp.clients.utils.expressprint.ExpressPrintToolComponents;
import com.cyvitia.drp.clients.utils.expressprint2.ExpressPrintSetContainer2;
import com.cyvitia.taobao.bo.TaobaoJXCClient;
import com.cyvitia.taobao.bo.TaobaoMenuBar;
import com.cyvitia.taobao.bo.TaobaoStoreManager;
import com.cyvitia.taobao.ui.hitstat.ProductHitStatContainer;
import com.cyvitia.taobao.ui.inventory.TBRetailOrderContainer;
import com.cyvitia.taobao.ui.inventory.UnderStockQueryContainer;
import com.cyvitia.taobao.ui.order.ImportOrderContainer;
import com.cyvitia.taobao.ui.product.ImportProductContainer;
import com.cyvitia.taobao.ui.product.ProductResultFrame;
import com.cyvitia.taobao.ui.order.TBExpressBillPrintDialog;
import com.cyvitia.taobao.ui.order.TBImportOrderToolBar;
import com.cyvitia.taobao.ui.order.TBOrderListTable;
import com.cyvitia.taobao.ui.order.TBOrderLogisticsPanel;
import com.cyvitia.taobao.ui.order.TBOrderSearchCondDialog;
import com.cyvitia.taobao.ui.product.TbProductListTable;
import com.cyvitia.taobao.ui.stat.TBClientStatContainer;
import com.cyvitia.taobao.utils.TaobaoStoreButton;
import com.cyvitia.taobao.utils.TaobaoStoreData;
import com.cyvitia.taobao.utils.TbClientComm;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInServer;

/**
 * The online-store edition (TaobaoJXCClient) started against the stand-in as the store platform's
 * "立即使用" launch does (userId, nick, session, app_key of the seed shop), signed in once: the
 * /accesstb stand-in answers the client's own TbClientComm and TBProduct code, and the
 * Taobao jobs run from the program's start.
 */
public class TaobaoJXCClientTest {

	/** The seed shop of stubs/server/taobao-seed.xml. */
	static final String NICK = "\u6f14\u793a\u5c0f\u5e97";

	/** The stand-in, in a process of its own as the README and run-edition start it: it sees none of the client's state. */
	private static Process standIn;

	@BeforeClass
	public static void signIn() throws Exception {
		java.util.List<String> cmd = new java.util.ArrayList<String>(java.util.Arrays.asList(System.getProperty("java.home") + "/bin/java"));
		cmd.addAll(java.lang.management.ManagementFactory.getRuntimeMXBean().getInputArguments());
		cmd.addAll(java.util.Arrays.asList("-cp", System.getProperty("java.class.path"), OwnStandIn.class.getName()));
		standIn = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		String port = new java.io.BufferedReader(new java.io.InputStreamReader(standIn.getInputStream())).readLine();
		TaobaoJXCClient.main(new String[] { "VERIFICATION_HOST=127.0.0.1:" + port, "TENANT_CODE=" + EditionLogin.TENANT,
				"userId=100200300", "nick=" + NICK, "session=demo-session-0001", "app_key=12000001" });
		final com.cyvitia.common.client.utils.LoginMainPanel login = EditionLogin.waitFor(com.cyvitia.common.client.utils.LoginMainPanel.class, 60);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				login.setUserNameTxt("admin");
				login.setUserPwdTxtText("admin");
				login.setTenantTxt(EditionLogin.TENANT);
				JobScreens.click(login, "\u767b\u5f55");
				return null;
			}
		});
		EditionLogin.waitFor(TaobaoMenuBar.class, 120);
	}

	@AfterClass
	public static void stop() {
		standIn.destroy();
	}

	/** The stand-in's own process: its tenant set paid by this test's own call; it ends when the test's JVM does. */
	public static final class OwnStandIn {
		public static void main(String[] args) throws Exception {
			StandInServer s = StandInServer.start(0);
			s.setTenantPaid(EditionLogin.TENANT, true);
			System.out.println(s.getPort());
			while (System.in.read() >= 0) {
				// the test's JVM holds this pipe open while it runs
			}
			System.exit(0);
		}
	}

	/** An item added through TbClientComm, read back by TBProduct, is listed again. */
	@Test
	public void anAddedItemIsListedAgain() throws Exception {
		String title = "\u6d4b\u8bd5\u8fde\u8863\u88d9 " + System.nanoTime();
		// the parameters TBProduct.getItemAddParameters sends for a new item
		TreeMap<String, String> add = new TreeMap<String, String>();
		String[] kv = {"method", "taobao.item.add", "type", "fixed", "title", title, "cid", "50010850",
				"props", "20000:29534", "desc", "<p>desc</p>", "num", "9", "valid_thru", "7",
				"list_time", "2012-07-01 00:00:00", "stuff_status", "new", "location.state", "\u6d59\u6c5f",
				"location.city", "\u676d\u5dde", "price", "88.00", "post_fee", "0.00", "express_fee", "0.00",
				"ems_fee", "0.00", "has_discount", "false", "freight_payer", "buyer", "approve_status", "onsale",
				"auto_repost", "false", "has_invoice", "false", "has_warranty", "false", "has_showcase", "false",
				"nick", NICK};
		for (int i = 0; i < kv.length; i += 2) {
			add.put(kv[i], kv[i + 1]);
		}
		TbClientComm comm = new TbClientComm(NICK);
		Document added = comm.getPostResultByHttpClient(add, null);
		assertNotNull(comm.getErrMsg(), added);
		assertEquals("item_add_response", added.getRootElement().getName());

		// TBProduct reads the reply of its own add
		TBProduct product = TBProduct.getNewInstance(NICK);
		product.processNormalRsp(true, added.getRootElement());
		String iid = product.getIID();
		assertFalse(iid == null || iid.trim().isEmpty());

		// listed again as the product screen's download does (AsynchProductSearchFromTaobao)
		HashMap<String, String> onsale = new HashMap<String, String>();
		onsale.put("method", "taobao.items.onsale.get");
		onsale.put("fields", "num_iid,title,nick,modified,outer_id,price,num,approve_status");
		Document listed = new TbClientComm(NICK).getResult(onsale, 1);
		assertEquals(title, titleOf(listed.getRootElement().getChild("items"), iid));

		// found by its title and read in full by its iid
		Document byTitle = TBProductFunc.readFromTaobaoByItems(NICK, title);
		assertEquals(title, titleOf(byTitle.getRootElement().getChild("items"), iid));
		TBProductFunc.TbReturnedBaobeiInfoStruct full = TBProductFunc.readFromTaobaoByItemWrapper(1, NICK, iid,
				new TbClientComm(NICK), TBProductFunc.getBaobeiAllFields());
		assertNotNull(full.errMsg, full.itemElement);
		assertEquals(title, full.itemElement.getChildText("title"));
		assertEquals("88.00", full.itemElement.getChildText("price"));

		// its category as TBItem reads it: no fields asked, the older <rsp><item_cat> reply
		Document category = new TbClientComm(NICK).getQueryResult("&method=taobao.itemcats.get&cids=50010850");
		assertEquals("rsp", category.getRootElement().getName());
		assertEquals("\u8fde\u8863\u88d9", category.getRootElement().getChild("item_cat").getChildText("name"));
	}

	/** 淘宝店管理: the shop of the launch is bound and its button shows it connected. */
	@Test
	public void storeIsBoundAndConnected() throws Exception {
		open("\u6dd8\u5b9d\u5e97\u7ba1\u7406");
		final TaobaoStoreManager manager = EditionLogin.waitFor(TaobaoStoreManager.class, 60);
		waitUntil("the shop's button connected", new Check() {
			public boolean ok() throws Exception {
				final AtomicBoolean connected = new AtomicBoolean();
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						connected.set(storeButtonConnected(manager));
					}
				});
				return connected.get() && TaobaoStoreData.getTheInstance().getTaobaoStoreProperty(NICK).isConnected();
			}
		});
	}

	/**
	 * 新增淘宝店: a second shop of the platform, xiaodian2, added on 淘宝店管理 is saved as a branch
	 * and an employee (the list of employees takes the new one without an error) and bound to the
	 * tenant (18054 INVOKING_BINDING); at the next load of the company's data its button connects.
	 * A nick the platform does not know is refused.
	 */
	@Test
	public void secondShopIsAddedBoundAndConnected() throws Exception {
		open("\u6dd8\u5b9d\u5e97\u7ba1\u7406");
		EditionLogin.waitFor(TaobaoStoreManager.class, 60);
		String said = addShop("xiaodian9");
		assertTrue(said, said.contains("\u6dd8\u5b9d\u4e0a\u6ca1\u6709\u5e97\u94faxiaodian9"));
		said = addShop("xiaodian2");
		assertTrue(said, said.contains("\u8bf7\u4ece\u6dd8\u5b9d\u767b\u5f55\u754c\u9762\u767b\u5f55\u6dd8\u5b9d\u5e97'xiaodian2'"));

		// the next start reads the bound shops from the company's data and connects each
		com.cyvitia.common.dydata.DyBaseData.find(com.cyvitia.common.client.utils.SBTCtapi.getLoginUserKey().getValue())
				.synchronizeFromServerForcing();
		Element bound = null;
		for (Object o : com.cyvitia.common.dydata.DyBaseData.getElementFrmPubDom("selfcompany").getChild("TAOBAO_STORE_PROPERTIES").getChildren()) {
			bound = "xiaodian2".equals(((Element) o).getAttributeValue("nick")) ? (Element) o : bound;
		}
		assertNotNull("xiaodian2 not bound", bound);
		TaobaoStoreData.getTheInstance().addTaobaoStoreProperties(bound.getAttributeValue("userId"), bound.getAttributeValue("app_key"),
				bound.getAttributeValue("session_id"), "xiaodian2");
		assertEquals(TaobaoStoreData.TaobaoConnectStatus.QUERY_CONNECTED, TaobaoStoreButton.getTaobaoStoreButton("xiaodian2").connect());
	}

	/** 新增淘宝店 with that nick, as a user types it and presses 确定; returns what the program said. */
	private static String addShop(final String nick) throws Exception {
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				com.cyvitia.taobao.utils.AddNewTaobaoStoreButton.getAddNewTaobaoStoreButton().doClick();
				return null;
			}
		});
		final com.cyvitia.taobao.utils.AddTaobaoStoreFrame frame = EditionLogin.waitFor(com.cyvitia.taobao.utils.AddTaobaoStoreFrame.class, 20);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.named(frame.getContentPane(), "\u6dd8\u5b9d\u5e97\u540d\u79f0").setText(nick);
				JobScreens.click(frame.getContentPane(), "\u786e\u5b9a");
				return null;
			}
		});
		return JobScreens.messagesUntil(nick, 120);
	}

	/** 淘宝宝贝: the product screen lists the stand-in's items on sale. */
	@Test
	public void productScreenListsTheShopsItems() throws Exception {
		open("\u6dd8\u5b9d\u5b9d\u8d1d");
		EditionLogin.waitFor(TbProductListTable.class, 60);
		// the list of 出售中的宝贝, whichever list a button showed last
		waitForCell(ImportProductContainer.getTheInstance().getHistListTable("\u51fa\u552e\u4e2d\u7684\u5b9d\u8d1d"),
				"\u5b9d\u8d1d\u6807\u9898", "\u7eaf\u68c9\u5706\u9886\u77ed\u8896T\u6064 \u7537");
	}

	/** 淘宝宝贝: after 出售中的宝贝, the 仓库中的宝贝 button lists the items in stock. */
	@Test
	public void itemsInStockAfterItemsOnSale() throws Exception {
		open("\u6dd8\u5b9d\u5b9d\u8d1d");
		waitForCell(EditionLogin.waitFor(TbProductListTable.class, 60), "\u5b9d\u8d1d\u6807\u9898", "\u7eaf\u68c9\u5706\u9886\u77ed\u8896T\u6064 \u7537");
		final Component toolBar = EditionLogin.waitFor(com.cyvitia.taobao.ui.product.TBImportProductToolBar.class, 10);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.click(toolBar, "\u4ed3\u5e93\u4e2d\u7684\u5b9d\u8d1d");
				return null;
			}
		});
		waitForCell(ImportProductContainer.getTheInstance().getHistListTable("\u4ed3\u5e93\u4e2d\u7684\u5b9d\u8d1d"),
				"\u5b9d\u8d1d\u6807\u9898", "\u771f\u4e1d\u540a\u5e26\u8fde\u8863\u88d9");
	}

	/**
	 * \u5b9d\u8d1d\u5173\u8054: with a product LK-01 made on \u4ea7\u54c1\u7ba1\u7406 and 5 of it bought, the link button of the
	 * item's \u64cd\u4f5c cell (in the list's row header) opens the item's SKU links; \u6279\u91cf\u4fee\u6539\u6570\u5b9d\u8d27\u53f7 LK-01, \u786e\u5b9a
	 * and \u4fdd\u5b58 link every SKU to the product, as the server then answers the item's links (TBMAPPING); opened
	 * again, \u5237\u65b0 shows them \u624b\u52a8\u5173\u8054, and \u5237\u65b0 on the item's \u5b9e\u9645\u5e93\u5b58 window shows the stock of
	 * its four SKUs (BAOBEIINV) in the list.
	 */
	@Test
	public void itemSkusLinkedToAProduct() throws Exception {
		makeProduct("LK-01", "\u5173\u8054\u8fde\u8863\u88d9");
		purchase("LK-01", true);
		open("\u6dd8\u5b9d\u5b9d\u8d1d");
		EditionLogin.waitFor(TbProductListTable.class, 60);
		final TbProductListTable table = JobScreens.onEdt(new Callable<TbProductListTable>() {
			public TbProductListTable call() {
				// in front, as a click on its frame brings it
				ImportProductContainer.getTheInstance().showFrame("\u51fa\u552e\u4e2d\u7684\u5b9d\u8d1d").moveToFront();
				return ImportProductContainer.getTheInstance().getHistListTable("\u51fa\u552e\u4e2d\u7684\u5b9d\u8d1d");
			}
		});
		waitForCell(table, "\u5b9d\u8d1d\u6807\u9898", "\u788e\u82b1\u96ea\u7eba\u8fde\u8863\u88d9");
		// the link button where the item's \u64cd\u4f5c cell in the row header shows it, clicked as a user does
		final Point at = JobScreens.onEdt(new Callable<Point>() {
			public Point call() {
				int row = -1;
				for (int r = 0; r < table.getRowCount(); r++) {
					row = String.valueOf(table.getValueAt(r, table.getColumnIndex("\u5b9d\u8d1d\u6807\u9898"))).contains("\u788e\u82b1\u96ea\u7eba\u8fde\u8863\u88d9") ? r : row;
				}
				RowHeaderTable header = table.getRowHeaderTable();
				int col = header.getColumnModel().getColumnIndex("\u64cd\u4f5c");
				Rectangle cell = header.getCellRect(row, col, false);
				Container shown = (Container) header.prepareRenderer(header.getCellRenderer(row, col), row, col);
				shown.setSize(cell.getSize());
				shown.doLayout();
				for (Component b : shown.getComponents()) {
					if (b instanceof AbstractButton && String.valueOf(((AbstractButton) b).getClientProperty("CELL_RENDER_OF_TABLE")).startsWith("link")) {
						Point p = new Point(cell.x + b.getX() + b.getWidth() / 2, cell.y + b.getY() + b.getHeight() / 2);
						SwingUtilities.convertPointToScreen(p, header);
						return p;
					}
				}
				return null;
			}
		});
		Robot robot = new Robot();
		robot.mouseMove(at.x, at.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		final Component links = EditionLogin.waitFor(com.cyvitia.taobao.ui.product.TbProductLinkContainer.TbProductLinkEditingPage.class, 30);
		final Window frame = SwingUtilities.getWindowAncestor(links);
		JobScreens.waitUntil("the item's SKUs listed", 30, new Callable<Boolean>() {
			public Boolean call() {
				JTable skus = JobScreens.find(frame, com.cyvitia.common.sbttable.JTableObject.class, null);
				return skus != null && skus.getRowCount() > 0 && skus.getValueAt(0, 0) != null;
			}
		});
		JobScreens.pick(JobScreens.find(frame, com.cyvitia.drp.clients.components.ProductNOComboBox.class, null), "LK-01");
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.click(frame, "\u786e\u5b9a");
				JobScreens.click(frame, "\u4fdd\u5b58");
				return null;
			}
		});
		JobScreens.waitUntil("the links saved", 30, new Callable<Boolean>() {
			public Boolean call() {
				return !frame.isShowing();
			}
		});
		com.cyvitia.common.transport.CSTObject kept = com.cyvitia.common.client.utils.SbtHttpComm.getQueryResult("TBMAPPING&mode=search&iid=10000001");
		List<?> rows = (List<?>) kept.getReturnObject();
		assertEquals(4, rows.size());
		for (Object row : rows) {
			assertEquals("LK-01", ((List<?>) row).get(com.cyvitia.constants.DyTbProductLinkColumnIdentifier.columnProductNoModelIndex));
		}
		robot.mouseMove(at.x, at.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		JobScreens.waitUntil("the links shown again", 30, () -> frame.isShowing());
		JobScreens.onEdt(() -> {
			JobScreens.click(frame, "\u5237\u65b0");
			return null;
		});
		JobScreens.waitUntil("the links \u624b\u52a8\u5173\u8054", 30, () -> "\u624b\u52a8\u5173\u8054".equals(String.valueOf(JobScreens.find(frame,
				com.cyvitia.common.sbttable.JTableObject.class, null).getModel().getValueAt(0, com.cyvitia.constants.DyTbProductLinkColumnIdentifier.columnProductLinkStatusModelIndex))));
		JobScreens.onEdt(() -> {
			frame.setVisible(false);
			return null;
		});
		// the item's \u5b9e\u9645\u5e93\u5b58 cell opens its window, whose \u5237\u65b0 reads it; the list then shows it
		final int[] cell = JobScreens.onEdt(() -> {
			int r = 0;
			while (!String.valueOf(table.getValueAt(r, table.getColumnIndex("\u5b9d\u8d1d\u6807\u9898"))).contains("\u788e\u82b1\u96ea\u7eba\u8fde\u8863\u88d9")) {
				r++;
			}
			int c = 0;
			while (!"\u5b9e\u9645\u5e93\u5b58".equals(table.getColumnName(c))) {
				c++;
			}
			table.editCellAt(r, c);
			return new int[] { r, c };
		});
		final Window inventory = EditionLogin.waitFor(com.cyvitia.common.sbttable.CellEdingWindow.class, 20);
		JobScreens.waitUntil("the window's \u5237\u65b0", 20, () -> JobScreens.find(inventory, AbstractButton.class, "\u5237\u65b0") != null);
		JobScreens.onEdt(() -> {
			JobScreens.click(inventory, "\u5237\u65b0");
			return null;
		});
		JobScreens.waitUntil("\u5b9e\u9645\u5e93\u5b58 20 (four SKUs of LK-01's 5)", 30, () -> "20".equals(
				((JLabel) table.prepareRenderer(table.getCellRenderer(cell[0], cell[1]), cell[0], cell[1])).getText().trim()));
		JobScreens.onEdt(() -> {
			inventory.setVisible(false);
			return null;
		});
	}

	/**
	 * \u6dd8\u5b9d\u5b9d\u8d1d: 10000003's \u4ef7\u683c and \u5b9d\u8d1d\u6807\u9898 typed into the list's cells, its row ticked and \u4fdd\u5b58 (\u662f)
	 * reach the store (taobao.item.update) with its other values as they were, and \u5237\u65b0\u9009\u4e2d\u884c reads them back;
	 * \u4fdd\u5b58 with no row ticked says so.
	 */
	@Test
	public void itemEditedInTheListIsSavedToTheStore() throws Exception {
		HashMap<String, String> before = storeItem("10000003");
		open("\u6dd8\u5b9d\u5b9d\u8d1d");
		EditionLogin.waitFor(TbProductListTable.class, 60);
		final ProductResultFrame frame = JobScreens.onEdt(() -> ImportProductContainer.getTheInstance().showFrame("\u51fa\u552e\u4e2d\u7684\u5b9d\u8d1d"));
		final TbProductListTable table = ImportProductContainer.getTheInstance().getHistListTable("\u51fa\u552e\u4e2d\u7684\u5b9d\u8d1d");
		final String title = before.get("title");
		waitForCell(table, "\u5b9d\u8d1d\u6807\u9898", title);
		final int row = rowOf(table, title);
		hideHints();
		JobScreens.typeIntoCell(table, row, "\u4ef7\u683c", "65.50");
		// Enter went on to \u6dd8\u5b9d\u5e93\u5b58, whose window is closed; where none opens (the item's stock not read yet), its
		// message is closed
		Window shown = null;
		for (int i = 0; i < 80 && shown == null; i++) {
			Thread.sleep(250);
			shown = JobScreens.onEdt(() -> Arrays.stream(Window.getWindows())
					.filter(w -> w instanceof com.cyvitia.common.sbttable.CellEdingWindow && w.isShowing()).findFirst().orElse(null));
		}
		final Window inventory = shown;
		if (inventory == null) {
			JobScreens.closeMessages();
		} else {
			JobScreens.waitUntil("the window's \u53d6\u6d88", 20, () -> JobScreens.find(inventory, AbstractButton.class, "\u53d6\u6d88") != null);
			JobScreens.onEdt(() -> {
				JobScreens.click(inventory, "\u53d6\u6d88");
				return null;
			});
			waitUntil("the window closed", () -> JobScreens.onEdt(() -> !inventory.isShowing()));
		}
		JobScreens.typeIntoCell(table, row, "\u5b9d\u8d1d\u6807\u9898", title + " V2");
		// the list's own \u4fdd\u5b58, on its button bar: an item's page the list shows below it has a \u4fdd\u5b58 of its own
		String said = press(frame.getToolsMenuBar(), "\u4fdd\u5b58", "\u6ca1\u6709\u9009\u62e9\u5b9d\u8d1d");
		assertTrue(said, said.contains("\u60a8\u6ca1\u6709\u9009\u62e9\u5b9d\u8d1d"));
		clickBox(new Robot(), table, row, true);
		press(frame.getToolsMenuBar(), "\u4fdd\u5b58", null);
		waitUntil("the store's title changed", () -> (title + " V2").equals(storeItem("10000003").get("title")));
		HashMap<String, String> after = storeItem("10000003");
		assertEquals("65.50", after.remove("price"));
		before.remove("price");
		after.remove("title");
		before.remove("title");
		after.remove("modified");
		before.remove("modified");
		assertEquals(before, after);
		press(frame, "\u5237\u65b0\u9009\u4e2d\u884c", null);
		waitUntil("read back", () -> JobScreens.onEdt(() -> {
			TBProduct p = table.getDyDataAt(row);
			return (title + " V2").equals(p.getTitle()) && p.getPrice().floatValue() == 65.5f && !p.getIsEdited();
		}));
	}

	/**
	 * \u6dd8\u5b9d\u5b9d\u8d1d: a double-click on 10000002's \u5b9d\u8d1d\u7c7b\u76ee cell opens the item's page with its values;
	 * its \u5b9d\u8d1d\u6807\u9898 and \u4ef7\u683c typed there and the page's \u4fdd\u5b58 reach the store with its other values as
	 * they were, and \u5237\u65b0\u9009\u4e2d\u884c lists them.
	 */
	@Test
	public void itemEditedOnItsPageIsSavedToTheStore() throws Exception {
		HashMap<String, String> before = storeItem("10000002");
		open("\u6dd8\u5b9d\u5b9d\u8d1d");
		EditionLogin.waitFor(TbProductListTable.class, 60);
		final ProductResultFrame frame = JobScreens.onEdt(() -> ImportProductContainer.getTheInstance().showFrame("\u51fa\u552e\u4e2d\u7684\u5b9d\u8d1d"));
		final TbProductListTable table = ImportProductContainer.getTheInstance().getHistListTable("\u51fa\u552e\u4e2d\u7684\u5b9d\u8d1d");
		final String title = before.get("title");
		waitForCell(table, "\u5b9d\u8d1d\u6807\u9898", title);
		hideHints();
		final int row = rowOf(table, title);
		Robot robot = new Robot();
		final com.cyvitia.taobao.ui.product.TBProductReferContainer page = openItemPage(robot, table, row);
		waitUntil("the item's page", () -> showsText(page, title) && showsText(page, "\u8fde\u8863\u88d9") && showsText(page, "229")
				&& JobScreens.onEdt(() -> before.get("num").equals(JobScreens.named(page, "\u6dd8\u5b9d\u5e93\u5b58").getText())));
		JobScreens.typeInto(JobScreens.named(page, "\u5b9d\u8d1d\u6807\u9898"), title + " P2");
		JobScreens.typeInto(JobScreens.named(page, "\u4ef7\u683c"), "239.50");
		press(page, "\u4fdd\u5b58", null);
		waitUntil("the store's title changed", () -> (title + " P2").equals(storeItem("10000002").get("title")));
		HashMap<String, String> after = storeItem("10000002");
		assertEquals("239.50", after.remove("price"));
		// a save sends the item's \u5b9e\u9645\u5e93\u5b58 (its linked products' stock) as its num (TBProductInvUpdater)
		for (String changed : new String[] { "num", "price", "title", "modified" }) {
			before.remove(changed);
			after.remove(changed);
		}
		assertEquals(before, after);
		// a click on another item's row shows that item on the open page
		final int other = row == 0 ? 1 : 0;
		final String otherTitle = JobScreens.onEdt(() -> String.valueOf(table.getValueAt(other, table.getColumnIndex("\u5b9d\u8d1d\u6807\u9898"))));
		robot.mouseMove(categoryCell(table, other).x, categoryCell(table, other).y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		waitUntil("the other item on the page", () -> JobScreens.onEdt(() -> otherTitle.equals(JobScreens.named(page, "\u5b9d\u8d1d\u6807\u9898").getText())));
		// the row's box ticked, and \u5237\u65b0\u9009\u4e2d\u884c
		clickBox(robot, table, row, true);
		String said = press(frame, "\u5237\u65b0\u9009\u4e2d\u884c", null);
		assertFalse(said, said.contains("\u8bf7\u9009\u62e9"));
		waitUntil("read back", () -> JobScreens.onEdt(() -> {
			TBProduct p = table.getDyDataAt(row);
			return (title + " P2").equals(p.getTitle()) && p.getPrice().floatValue() == 239.5f && !p.getIsEdited()
					&& (title + " P2").equals(String.valueOf(table.getValueAt(row, table.getColumnIndex("\u5b9d\u8d1d\u6807\u9898"))));
		}));
		// the box unticked again, for the other jobs on this list
		clickBox(robot, table, row, false);
	}

	/** A double-click on the row's \u5b9d\u8d1d\u7c7b\u76ee cell opens the item's page. */
	static com.cyvitia.taobao.ui.product.TBProductReferContainer openItemPage(Robot robot, TbProductListTable table, int row) throws Exception {
		robot.mouseMove(categoryCell(table, row).x, categoryCell(table, row).y);
		for (int i = 0; i < 2; i++) {
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			robot.delay(120);
		}
		return EditionLogin.waitFor(com.cyvitia.taobao.ui.product.TBProductReferContainer.class, 60);
	}

	/**
	 * \u6dd8\u5b9d\u5b9d\u8d1d: on 10000002's page, \u4e0a\u67b6\u65f6\u95f4 \u653e\u5165\u4ed3\u5e93 chosen and its \u5b9d\u8d1d\u6807\u9898 typed, the page's
	 * \u4fdd\u5b58 reaches the store (the page built the item's list and delist times from no list time, a
	 * NullPointerException) and the list shows the title.
	 */
	@Test
	public void itemPutIntoStockOnItsPageIsSavedToTheStore() throws Exception {
		final String title = storeItem("10000002").get("title");
		final String changed = title + " C" + System.nanoTime() % 100000;
		open("\u6dd8\u5b9d\u5b9d\u8d1d");
		EditionLogin.waitFor(TbProductListTable.class, 60);
		JobScreens.onEdt(() -> ImportProductContainer.getTheInstance().showFrame("\u51fa\u552e\u4e2d\u7684\u5b9d\u8d1d"));
		final TbProductListTable table = ImportProductContainer.getTheInstance().getHistListTable("\u51fa\u552e\u4e2d\u7684\u5b9d\u8d1d");
		waitForCell(table, "\u5b9d\u8d1d\u6807\u9898", title);
		hideHints();
		final int row = rowOf(table, title);
		Robot robot = new Robot();
		final com.cyvitia.taobao.ui.product.TBProductReferContainer page = openItemPage(robot, table, row);
		waitUntil("the item's page", () -> showsText(page, "\u8fde\u8863\u88d9")
				&& JobScreens.onEdt(() -> title.equals(JobScreens.named(page, "\u5b9d\u8d1d\u6807\u9898").getText())));
		JobScreens.onEdt(() -> {
			JobScreens.click(page, "\u653e\u5165\u4ed3\u5e93");
			return null;
		});
		JobScreens.typeInto(JobScreens.named(page, "\u5b9d\u8d1d\u6807\u9898"), changed);
		String said = press(page, "\u4fdd\u5b58", null);
		waitUntil("the store's title changed to " + changed + (said.isEmpty() ? "" : ", the program said " + said), () -> changed.equals(storeItem("10000002").get("title")));
		waitForCell(table, "\u5b9d\u8d1d\u6807\u9898", changed);
		// \u4e0a\u67b6\u65f6\u95f4 \u8bbe\u5b9a again, for the other jobs on this list
		JobScreens.onEdt(() -> {
			JobScreens.click(page, "\u8bbe\u5b9a");
			return null;
		});
	}

	/** The list's row whose \u5b9d\u8d1d\u6807\u9898 is this title. */
	static int rowOf(final TbProductListTable table, final String title) throws Exception {
		return JobScreens.onEdt(() -> {
			int r = 0;
			while (!title.equals(String.valueOf(table.getValueAt(r, table.getColumnIndex("\u5b9d\u8d1d\u6807\u9898"))))) {
				r++;
			}
			return r;
		});
	}

	/** The row's \u9009\u62e9 box in the list's row header clicked as a user does, until it reads ticked (or not). */
	static void clickBox(Robot robot, final TbProductListTable table, final int row, final boolean ticked) throws Exception {
		final Point at = JobScreens.onEdt(() -> {
			RowHeaderTable header = table.getRowHeaderTable();
			Rectangle cell = header.getCellRect(row, header.getColumnModel().getColumnIndex("\u9009\u62e9"), false);
			Point p = new Point(cell.x + cell.width / 2, cell.y + cell.height / 2);
			SwingUtilities.convertPointToScreen(p, header);
			return p;
		});
		robot.mouseMove(at.x, at.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		waitUntil(ticked ? "the row ticked" : "the row unticked", () -> JobScreens.onEdt(
				() -> ticked == String.valueOf(table.getValueAtColumnModelIndex(row, table.getColumnIndexByModel("\u9009\u62e9"))).contains("true")));
	}

	/** The middle of a row's \u5b9d\u8d1d\u7c7b\u76ee cell on the screen. */
	static Point categoryCell(final TbProductListTable table, final int row) throws Exception {
		return JobScreens.onEdt(() -> {
			Rectangle cell = table.getCellRect(row, table.getColumnIndex("\u5b9d\u8d1d\u7c7b\u76ee"), false);
			Point p = new Point(cell.x + cell.width / 2, cell.y + cell.height / 2);
			SwingUtilities.convertPointToScreen(p, table);
			return p;
		});
	}

	/** The item as the store holds it, read through the program's own TbClientComm: its fields' texts. */
	static HashMap<String, String> storeItem(String iid) throws Exception {
		Element item = TBProductFunc.readFromTaobaoByItemWrapper(1, NICK, iid, new TbClientComm(NICK),
				TBProductFunc.getBaobeiAllFields() + ",auto_repost").itemElement;
		HashMap<String, String> fields = new HashMap<String, String>();
		for (Object o : item.getChildren()) {
			fields.put(((Element) o).getName(), ((Element) o).getTextTrim());
		}
		for (Object o : item.getChild("location").getChildren()) {
			fields.put("location." + ((Element) o).getName(), ((Element) o).getTextTrim());
		}
		return fields;
	}

	/** A product saved on \u4ea7\u54c1\u7ba1\u7406 as a user makes one (\u65b0\u589e, \u8d27\u53f7, \u540d\u79f0 and \u5efa\u8bae\u96f6\u552e\u4ef7 100 typed, \u4fdd\u5b58), unless it is there. */
	static void makeProduct(String no, String name) throws Exception {
		if (com.cyvitia.drp.clients.bo.ProductJxc.findProductBeanByNo(no) != null) {
			return;
		}
		open("\u4ea7\u54c1\u7ba1\u7406");
		final com.cyvitia.drp.clients.bo.prdmng.ProductListContainer screen = com.cyvitia.drp.clients.bo.prdmng.ProductListContainer.getTheInstance();
		JobScreens.laidOut(screen);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				screen.showNewData();
				screen.showDataDetailEditingPage(null);
				return null;
			}
		});
		JobScreens.waitUntil("the editing page's \u8d27\u53f7 field shows", 20, new Callable<Boolean>() {
			public Boolean call() {
				com.cyvitia.common.sbttable.SBTTextFieldWrapper f = JobScreens.named((Component) screen.getDyDataEditingPage(), "\u8d27\u53f7");
				return screen.isEditingPageVisible() && f != null && f.isShowing();
			}
		});
		JobScreens.save(screen, "\u8d27\u53f7", no, "\u540d\u79f0", name, "\u5efa\u8bae\u96f6\u552e\u4ef7", new com.cyvitia.common.dydata.Amount("100.00"));
	}

	/**
	 * 淘宝订单: the order screen opens; the trade of today is downloaded from the stand-in's
	 * /accesstb as the screen's TodayOrderImport asks for it, and the business stand-in keeps it
	 * with its order line and answers it as TBOrder.syncTBOrder reads it (18047 sync); the screen's
	 * 已下载订单查询 then lists it (18047 search) with the buyer and the line.
	 */
	@Test
	public void orderScreenShowsTodaysTrade() throws Exception {
		open("\u6dd8\u5b9d\u8ba2\u5355");
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		HashMap<String, String> sold = new HashMap<String, String>();
		sold.put("method", "taobao.trades.sold.get");
		sold.put("fields", com.cyvitia.common.dydata.TBOrderFunc.getOrderSoldFields());
		sold.put("start_created", today + " 00:00:00");
		sold.put("end_created", today + " 23:59:59");
		Document trades = new TbClientComm(NICK).getResult(sold, 1);
		assertNotNull("no trades listed", trades.getRootElement().getChild("trades"));
		boolean listed = false;
		for (Object o : trades.getRootElement().getChild("trades").getChildren("trade")) {
			listed |= "300000001".equals(((Element) o).getChildText("tid"));
		}
		assertTrue("trade 300000001 not listed", listed);

		com.cyvitia.common.transport.CSTObject synced = com.cyvitia.common.client.utils.SbtHttpComm
				.getQueryResult("18047&mode=sync&tid=300000001&nick=" + NICK);
		assertEquals("\u4fdd\u5b58\u6210\u529f", synced.getMessage());
		com.cyvitia.constants.DTTBOrder order = (com.cyvitia.constants.DTTBOrder) synced.getReturnObject();
		assertEquals("300000001", order.getOrderHead().get("\u6dd8\u5b9d\u8ba2\u5355\u53f7"));
		assertEquals(NICK, order.getTaobaoStoreNick());
		assertEquals(1, order.getItemMapList().size());
		assertEquals("10000001", order.getItemMapList().get(0).get("num_iid"));

		final TBOrderListTable list = listKeptTrade();
		waitForCell(list, "\u4e70\u5bb6\u6635\u79f0", "\u4e70\u5bb6\u5c0f\u738b");
		DyDataInfo row = (DyDataInfo) list.getRowDataVector(0);
		assertEquals("300000001", ((TBOrderKey) row.getKey()).getDyData().getTid());

		// choosing the order shows its item line
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				list.changeSelection(0, 0, false, false);
			}
		});
		waitForCell(ImportOrderContainer.getTheInstance().getTBOrderContainer("\u5df2\u4e0b\u8f7d\u8ba2\u5355\u67e5\u8be2").getItemTable(),
				"\u5546\u54c1\u540d\u79f0", "\u788e\u82b1\u96ea\u7eba\u8fde\u8863\u88d9");
	}

	/** 已下载订单查询 asks its conditions in a modal dialog, then lists the kept trade 300000001. */
	static TBOrderListTable listKeptTrade() throws Exception {
		return listKeptTrades("300000001");
	}

	/** 已下载订单查询 of the kept trades of that tid, or of all with a blank one. */
	static TBOrderListTable listKeptTrades(final String tid) throws Exception {
		final AbstractButton downloaded = find(TBImportOrderToolBar.getTheInstance(), AbstractButton.class,
				"\u5df2\u4e0b\u8f7d\u8ba2\u5355\u67e5\u8be2");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				downloaded.doClick();
			}
		});
		final TBOrderSearchCondDialog conditions = EditionLogin.waitFor(TBOrderSearchCondDialog.class, 60);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				find(conditions, JTextComponent.class, "\u6dd8\u5b9d\u5355\u53f7").setText(tid);
				find(conditions, AbstractButton.class, "\u786e\u5b9a").doClick();
			}
		});
		return ImportOrderContainer.getTheInstance().getFrame("\u5df2\u4e0b\u8f7d\u8ba2\u5355\u67e5\u8be2").getHistListTable();
	}

	/** Clicks the first row's \u9009\u62e9 box in the list's row header once for each state, waiting for the row to show it. */
	static void tick(final TBOrderListTable list, boolean... states) throws Exception {
		final Point at = JobScreens.onEdt(new Callable<Point>() {
			public Point call() {
				RowHeaderTable header = list.getRowHeaderTable();
				Rectangle cell = header.getCellRect(0, header.getSelectionColumnViewIndex(), true);
				Point p = new Point((int) cell.getCenterX(), (int) cell.getCenterY());
				SwingUtilities.convertPointToScreen(p, header);
				return p;
			}
		});
		hideHints();
		Robot robot = new Robot();
		for (final boolean ticked : states) {
			robot.delay(600);
			robot.mouseMove(at.x, at.y);
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			waitUntil("the order's \u9009\u62e9 box " + (ticked ? "ticked" : "unticked"), new Check() {
				public boolean ok() throws Exception {
					return JobScreens.onEdt(new Callable<Boolean>() {
						public Boolean call() {
							return list.isRowSelected(0) == ticked && list.getRowHeaderTable().isRowSelected(0) == ticked;
						}
					});
				}
			});
		}
	}

	/**
	 * \u6279\u91cf\u5907\u6ce8: the kept trade ticked on \u5df2\u4e0b\u8f7d\u8ba2\u5355\u67e5\u8be2, \u6279\u91cf\u64cd\u4f5c and the memo typed on its \u6279\u91cf\u5907\u6ce8 tab
	 * with \u63d0\u4ea4\u5907\u6ce8 reach the shop's trade (trade.memo.add), as the store platform then answers it.
	 */
	@Test
	public void batchMemoReachesTheTrade() throws Exception {
		open("\u6dd8\u5b9d\u8ba2\u5355");
		EditionLogin.waitFor(TBImportOrderToolBar.class, 60);
		com.cyvitia.common.client.utils.SbtHttpComm.getQueryResult("18047&mode=sync&tid=300000001&nick=" + NICK);
		final TBOrderListTable list = listKeptTrade();
		waitForCell(list, "\u4e70\u5bb6\u6635\u79f0", "\u4e70\u5bb6\u5c0f\u738b");
		tick(list, true);
		// the trade of the ticked row, as the list shows it
		final String tid = ((TBOrderKey) ((DyDataInfo) list.getRowDataVector(0)).getKey()).getDyData().getTid();
		final String memo = "\u8bf7\u53d1\u987a\u4e30 " + System.nanoTime();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ImportOrderContainer.getTheInstance().getTBOrderContainer("\u5df2\u4e0b\u8f7d\u8ba2\u5355\u67e5\u8be2").batchOperat();
			}
		});
		final com.cyvitia.taobao.ui.order.OrderBatchUpdateFrame batch = EditionLogin.waitFor(com.cyvitia.taobao.ui.order.OrderBatchUpdateFrame.class, 30);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.find(batch.getContentPane(), JTextArea.class, null).setText(memo);
				// the 批量备注 tab's 确定
				command(batch.getContentPane(), "\u63d0\u4ea4\u5907\u6ce8").doClick();
				return null;
			}
		});
		HashMap<String, String> full = new HashMap<String, String>();
		full.put("method", "taobao.trade.fullinfo.get");
		full.put("fields", "tid,seller_memo");
		full.put("tid", tid);
		for (int i = 0; i < 120 && !memo.equals(new TbClientComm(NICK).getResult(full, 1).getRootElement().getChild("trade").getChildText("seller_memo")); i++) {
			Thread.sleep(250);
		}
		assertEquals(memo, new TbClientComm(NICK).getResult(full, 1).getRootElement().getChild("trade").getChildText("seller_memo"));
	}

	/**
	 * 快递单打印 on 淘宝订单: with a template saved on 快递单设置, the kept trade chosen in the list,
	 * 快递单打印 and 打印预览 show its bill with the receiver in the template's 收件人姓名 field.
	 */
	@Test
	public void expressBillOfAKeptTrade() throws Exception {
		final File image = File.createTempFile("express", ".jpg");
		image.deleteOnExit();
		ImageIO.write(new BufferedImage(400, 240, BufferedImage.TYPE_INT_RGB), "jpg", image);
		open("\u5feb\u9012\u5355\u8bbe\u7f6e");
		final ExpressPrintToolComponents set = JobScreens.onEdt(new Callable<ExpressPrintToolComponents>() {
			public ExpressPrintToolComponents call() {
				ExpressPrintToolComponents t = JobScreens.find(ExpressPrintSetContainer2.getTheInstance(),
						ExpressPrintToolComponents.class, null);
				JobScreens.click(t, "\u65b0\u589e");
				JobScreens.named(t, "\u5feb\u9012\u516c\u53f8").setText("\u6dd8\u5b9d\u5feb\u9012");
				return t;
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.click(set, "\u5feb\u9012\u5355\u56fe\u7247...");
			}
		});
		choose(image);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				ExpressPrintEditPanel edit = set.getPrintEdit();
				edit.dispatchEvent(new MouseEvent(edit, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 60, 50, 2, false));
				edit.getFieldComboBox().setSelectedItemByDisplay("\u6536\u4ef6\u4eba\u59d3\u540d");
				JobScreens.click(set, "\u4fdd\u5b58");
				return null;
			}
		});
		String said = JobScreens.messagesUntil("\u6253\u5370\u8bbe\u7f6e\u4fdd\u5b58", 80);
		assertTrue(said, said.indexOf("\u6253\u5370\u8bbe\u7f6e\u4fdd\u5b58\u6210\u529f") >= 0);

		open("\u6dd8\u5b9d\u8ba2\u5355");
		EditionLogin.waitFor(TBImportOrderToolBar.class, 60);
		com.cyvitia.common.client.utils.SbtHttpComm.getQueryResult("18047&mode=sync&tid=300000001&nick=" + NICK);
		final TBOrderListTable list = listKeptTrade();
		waitForCell(list, "\u4e70\u5bb6\u6635\u79f0", "\u4e70\u5bb6\u5c0f\u738b");
		// the order ticked in the list as a user does: a click on its 选择 box in the row header ticks it, a second
		// click unticks it, a third ticks it again
		tick(list, true, false, true);
		waitForCell(ImportOrderContainer.getTheInstance().getTBOrderContainer("\u5df2\u4e0b\u8f7d\u8ba2\u5355\u67e5\u8be2").getItemTable(),
				"\u5546\u54c1\u540d\u79f0", "\u788e\u82b1\u96ea\u7eba\u8fde\u8863\u88d9");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// the result frame's tool bar holds copies of the order container's buttons
				for (Component b : ImportOrderContainer.getTheInstance().getFrame("\u5df2\u4e0b\u8f7d\u8ba2\u5355\u67e5\u8be2")
						.getToolsMenuBar().getComponents()) {
					if (b instanceof AbstractButton && ((AbstractButton) b).getText().startsWith("\u5feb\u9012\u5355\u6253\u5370")) {
						((AbstractButton) b).doClick();
					}
				}
			}
		});
		final TBOrderLogisticsPanel logistics = EditionLogin.waitFor(TBOrderLogisticsPanel.class, 30);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.click(logistics, "\u6253\u5370\u9884\u89c8");
			}
		});
		final TBExpressBillPrintDialog dialog = EditionLogin.waitFor(TBExpressBillPrintDialog.class, 30);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.find(dialog.getContentPane(), SBTComboBox.class, null).setSelectedItemByDisplay("\u6dd8\u5b9d\u5feb\u9012");
				return null;
			}
		});
		JobScreens.waitUntil("the receiver in the bill's 收件人姓名", 20, new Callable<Boolean>() {
			public Boolean call() {
				JTextArea name = JobScreens.find(dialog.getCentralPanel(), JTextArea.class, null);
				return name != null && "\u738b\u5c0f\u660e".equals(name.getText());
			}
		});
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				dialog.setVisible(false);
				SwingUtilities.getWindowAncestor(logistics).setVisible(false);
				return null;
			}
		});
		JobScreens.assertClean(JobScreens.closeMessages());
	}

	/**
	 * \u624b\u5de5\u5355 of two items: each product's \u8d27\u53f7 and a quantity typed into a row of the table;
	 * \u4fdd\u5b58 saves the order (18012) and \u8fc7\u5e10 posts it, taking its items out of stock.
	 */
	@Test
	public void manualOrderOfTwoItemsSavedAndPosted() throws Exception {
		manualOrder();
	}

	private static com.cyvitia.drp.clients.bo.OrderFashion manual;

	/** A \u624b\u5de5\u5355 of SG-01 x2 and SG-02 x3 saved (once refused without its \u5e02) and posted, taking them out of stock, once; answers it. */
	static com.cyvitia.drp.clients.bo.OrderFashion manualOrder() throws Exception {
		if (manual != null) {
			return manual;
		}
		makeProduct("SG-01", "\u624b\u5de5\u5355\u886c\u886b");
		makeProduct("SG-02", "\u624b\u5de5\u5355\u957f\u88e4");
		float before = stock("SG-02");
		open("\u624b\u5de5\u5355");
		final TBRetailOrderContainer c = EditionLogin.waitFor(TBRetailOrderContainer.class, 60);
		hideHints();
		JobScreens.laidOut(c);
		String[][] lines = { { "SG-01", "2" }, { "SG-02", "3" } };
		for (int i = 0; i < lines.length; i++) {
			enterLine(c, i, lines[i][0], lines[i][1]);
		}
		final com.cyvitia.drp.clients.bo.OrderFashion order = c.getOrder();
		// \u4fdd\u5b58 without the receiver's \u5e02 is refused; with it picked the order saves, and \u8fc7\u5e10 posts it
		StringBuilder said = new StringBuilder(press("\u4fdd\u5b58", "\u5e02\u662f\u5fc5\u9009\u9879"));
		assertTrue(said.toString(), said.indexOf("\u5e02\u662f\u5fc5\u9009\u9879") >= 0 && order.getKey().getValue() <= 0);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				javax.swing.JComboBox<?> city = ((com.cyvitia.taobao.ui.inventory.TBRetailOrderHeadPanel) c.getTheRetailOrderHeadPanel()).getCity();
				city.setSelectedIndex(city.getItemCount() - 1);
				return null;
			}
		});
		said.append(press("\u4fdd\u5b58", null));
		for (int i = 0; i < 80 && order.getKey().getValue() <= 0; i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages(JOptionPane.YES_OPTION));
		}
		said.append(press("\u8fc7\u5e10", null));
		for (int i = 0; i < 80 && !order.getIsFinished(); i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages(JOptionPane.YES_OPTION));
		}
		assertTrue("not saved and posted: " + said, order.getKey().getValue() > 0 && order.getIsFinished());
		assertEquals(before - 3, stock("SG-02"), 0f);
		return manual = order;
	}

	/**
	 * \u53d1\u8d27\u5e93\u5b58\u6838\u5bf9: the downloaded trade 300000001 waits to be sent one LYQ-001 (its item's outer id,
	 * a product made on \u4ea7\u54c1\u7ba1\u7406) that has no stock at the company, and the check lists the shortage.
	 */
	@Test
	public void shipStockCheckListsTheShortage() throws Exception {
		makeProduct("LYQ-001", "\u788e\u82b1\u96ea\u7eba\u8fde\u8863\u88d9");
		open("\u6dd8\u5b9d\u8ba2\u5355");
		EditionLogin.waitFor(TBImportOrderToolBar.class, 60);
		com.cyvitia.common.client.utils.SbtHttpComm.getQueryResult("18047&mode=sync&tid=300000001&nick=" + NICK);
		open("\u53d1\u8d27\u5e93\u5b58\u6838\u5bf9");
		final UnderStockQueryContainer check = EditionLogin.waitFor(UnderStockQueryContainer.class, 60);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				check.underStockOrderHeaderPanel.getBtnSubmit().doClick();
			}
		});
		waitForCell(check.underStockQueryDetailPanel.getJTableObject(), "\u5355\u636e\u53f7", "300000001");
		waitForCell(check.underStockQueryDetailPanel.getJTableObject(), "\u8d27\u53f7", "LYQ-001");
		waitForCell(check.underStockQueryDetailPanel.getJTableObject(), "\u989c\u8272", "\u7edf\u8272");
	}

	/**
	 * \u8fdb\u8d27\u5355: with a supplier saved on \u4f9b\u5e94\u5546, \u65b0\u589e on \u8fdb\u8d27\u5355, the supplier picked from the head's list,
	 * a product's \u8d27\u53f7 and a quantity typed into a row, \u4fdd\u5b58 saves the purchase (18009) and gives it a number;
	 * \u8fc7\u8d26 posts it, and \u5e93\u5b58\u7edf\u8ba1 counts the 5 of JH-01 bought in the stock (the edition has no \u5165\u5e93\u5355).
	 */
	@Test
	public void purchaseOrderPostedRaisesTheStock() throws Exception {
		makeProduct("JH-01", "\u8fdb\u8d27\u886c\u886b");
		float before = stock("JH-01");
		purchase("JH-01", true);
		assertEquals(String.valueOf((int) before + 5), PostedOrders.total(PostedOrders.stat("\u5e93\u5b58\u7edf\u8ba1", "JH-01"), StatTableColumnIdentifiers.INV_QTY));
		// the screen ready for another statistic
		JobScreens.openAndClick("\u5e93\u5b58\u7edf\u8ba1", "\u65b0\u7edf\u8ba1");
	}

	/** A \u8fdb\u8d27\u5355 of the product x5 saved (and, when asked, posted with \u8fc7\u5e10); answers it. */
	static com.cyvitia.drp.clients.bo.OrderFashion purchase(String no, boolean post) throws Exception {
		open("\u4f9b\u5e94\u5546");
		JobScreens.save(com.cyvitia.drp.clients.bo.basmng.SpprListContainer.getTheInstance(), "\u4f9b\u5e94\u5546\u540d\u79f0", "\u7f51\u5e97\u4f9b\u8d27\u5546");
		open("\u8fdb\u8d27\u5355");
		final com.cyvitia.taobao.ui.inventory.TBPurchaseOrderContainer c = EditionLogin.waitFor(com.cyvitia.taobao.ui.inventory.TBPurchaseOrderContainer.class, 60);
		JobScreens.laidOut(c);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "\u65b0\u589e");
				return null;
			}
		});
		JobScreens.waitUntil("the supplier in the head's list", 20, new Callable<Boolean>() {
			public Boolean call() {
				javax.swing.JComboBox<?> list = c.getHeaderPanel().getSpprComBox();
				for (int i = 0; i < list.getItemCount(); i++) {
					Object o = list.getItemAt(i);
					if ("\u7f51\u5e97\u4f9b\u8d27\u5546".equals(o instanceof com.cyvitia.common.component.StringAccessedInterface
							? ((com.cyvitia.common.component.StringAccessedInterface) o).getDisplay() : String.valueOf(o))) {
						return true;
					}
				}
				return false;
			}
		});
		JobScreens.pick(c.getHeaderPanel().getSpprComBox(), "\u7f51\u5e97\u4f9b\u8d27\u5546");
		// \u8ba2\u8d27\u65f6\u95f4 and \u4ea4\u8d27\u65f6\u95f4 today, as picked on the head's date fields
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				today(c.getHeaderPanel());
				return null;
			}
		});
		hideHints();
		enterLine(c, 0, no, "5");
		final com.cyvitia.drp.clients.bo.OrderFashion order = c.getOrder();
		String said = press("\u4fdd\u5b58", null);
		for (int i = 0; i < 80 && order.getKey().getValue() <= 0; i++) {
			Thread.sleep(250);
			said += JobScreens.closeMessages();
		}
		assertTrue("the purchase was not saved: " + said, order.getKey().getValue() > 0 && order.getOrderNoClean().trim().length() > 0);
		said = post ? press("\u8fc7\u8d26", null) : "";
		for (int i = 0; i < 80 && post && !order.getIsFinished(); i++) {
			Thread.sleep(250);
			said += JobScreens.closeMessages(JOptionPane.YES_OPTION);
		}
		assertTrue("the purchase was not posted: " + said, !post || order.getIsFinished());
		return order;
	}

	/** 销售统计 and 宝贝流量 open. */
	@Test
	public void statsAndTrafficOpen() throws Exception {
		open("\u9500\u552e\u7edf\u8ba1");
		EditionLogin.waitFor(TBClientStatContainer.class, 60);
		open("\u5b9d\u8d1d\u6d41\u91cf");
		EditionLogin.waitFor(ProductHitStatContainer.class, 60);
	}

	/**
	 * \u76d8\u70b9\u5355 and \u76d8\u70b9\u5355\u5e73\u8d26: a stocktake of PD-01 x3 and PD-02 x4 counted yesterday, each
	 * quantity entered on the colour and size window, is refused without its \u76d8\u70b9\u65e5\u671f and saved
	 * with it; on \u76d8\u70b9\u5355\u5e73\u8d26 it is yesterday's \u672a\u5e73\u8d26 task, \u5e73\u8d26 (\u62bd\u76d8) sets the stock to the
	 * counts and \u663e\u793a\u635f\u76ca\u8868 writes the task's profit and loss page.
	 */
	@Test
	public void stocktakeSavedAndReconciled() throws Exception {
		makeProduct("PD-01", "\u76d8\u70b9\u886c\u886b");
		makeProduct("PD-02", "\u76d8\u70b9\u957f\u88e4");
		open("\u76d8\u70b9\u5355");
		final com.cyvitia.drp.clients.bo.CheckOrderContainer c = EditionLogin.waitFor(com.cyvitia.drp.clients.bo.CheckOrderContainer.class, 60);
		JobScreens.laidOut(c);
		enterLine(c, 0, "PD-01", "3");
		enterLine(c, 1, "PD-02", "4");
		final com.cyvitia.drp.clients.bo.OrderFashion order = c.getOrder();
		String said = press("\u4fdd\u5b58", "\u76d8\u70b9\u65e5\u671f\u662f\u5fc5\u9009\u9879");
		assertTrue(said, said.contains("\u76d8\u70b9\u65e5\u671f\u662f\u5fc5\u9009\u9879") && order.getKey().getValue() <= 0);
		final Date yesterday = new Date(System.currentTimeMillis() - 24L * 3600 * 1000);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.find(c.getHeaderPanel(), com.cyvitia.common.component.DateField.class, null).setValue(yesterday);
				return null;
			}
		});
		said += press("\u4fdd\u5b58", null);
		for (int i = 0; i < 80 && order.getKey().getValue() <= 0; i++) {
			Thread.sleep(250);
			said += JobScreens.closeMessages(JOptionPane.YES_OPTION);
		}
		assertTrue("the stocktake was not saved: " + said, order.getKey().getValue() > 0);

		final com.cyvitia.drp.clients.bo.CheckInventoryContainer check = openTask(order.getOrderNoClean().trim());
		JobScreens.pick(JobScreens.find(check.getDetailPanel(), javax.swing.JComboBox.class, null), "\u62bd\u76d8");
		said = press(check.getDetailPanel(), "\u5e73\u8d26", "\u5e73\u8d26\u6210\u529f");
		assertEquals("PD-01's stock after \u5e73\u8d26: " + said, 3f, stock("PD-01"), 0f);
		assertEquals(4f, stock("PD-02"), 0f);
		press(check.getDetailPanel(), "\u663e\u793a\u635f\u76ca\u8868", null);
		java.net.URL url = new java.net.URL("http://" + com.cyvitia.common.client.utils.GF.getHost() + "/data/checkorder/pl" + order.getKey().getValue() + ".html");
		String page = "";
		for (int i = 0; i < 40 && !page.contains("PD-02"); i++) {
			Thread.sleep(250);
			try (java.io.InputStream in = url.openStream()) {
				page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
			} catch (java.io.IOException notYet) {
				// written when the stand-in answers 显示损益表
			}
		}
		assertTrue(page, page.matches("(?s).*<td>PD-01</td>.*<td>3.0</td><td>0.0</td><td>3.0</td>.*<td>PD-02</td>.*"));
	}

	/**
	 * \u76d8\u70b9\u5355\u5bfc\u5165: an .xls of counts without the edition's \u989c\u8272 and size columns is refused;
	 * one in its form (\u8d27\u53f7, \u989c\u8272, \u5747\u7801) is imported for \u6f14\u793a\u603b\u90e8 and is an order of today's
	 * \u672a\u5e73\u8d26 task on \u76d8\u70b9\u5355\u5e73\u8d26, of the 17 counted.
	 */
	@Test
	public void stocktakeImportedFromAnXlsFile() throws Exception {
		makeProduct("PD-03", "\u5bfc\u5165\u886c\u886b");
		String said = importCounts(new String[][] { { "\u8d27\u53f7", "\u6570\u91cf" }, { "PD-03", "17" } }, "\u989c\u8272\u4e0d\u80fd\u4e3a\u7a7a");
		assertTrue(said, said.contains("\u989c\u8272\u4e0d\u80fd\u4e3a\u7a7a"));
		said = importCounts(new String[][] { { "\u8d27\u53f7", "\u989c\u8272", "\u5747\u7801" }, { "PD-03", "\u7edf\u8272", "17" } }, "\u76d8\u70b9\u5355\u5bfc\u5165\u6210\u529f");
		assertTrue(said, said.contains("\u76d8\u70b9\u5355\u5bfc\u5165\u6210\u529f"));
		openTask("17");
	}

	/** 盘点单导入 of those rows, written to an .xls, for 演示总部 today; returns what the program said up to the text given. */
	private static String importCounts(String[][] rows, String until) throws Exception {
		final File xls = File.createTempFile("counts", ".xls");
		jxl.write.WritableWorkbook book = jxl.Workbook.createWorkbook(xls);
		jxl.write.WritableSheet sheet = book.createSheet("Sheet1", 0);
		for (int r = 0; r < rows.length; r++) {
			for (int k = 0; k < rows[r].length; k++) {
				sheet.addCell(new jxl.write.Label(k, r, rows[r][k]));
			}
		}
		book.write();
		book.close();
		JobScreens.command("\u76d8\u70b9\u5355\u5bfc\u5165");
		final Window window = EditionLogin.waitFor(com.cyvitia.drp.clients.bo.ImportDataWindow.class, 20);
		JobScreens.waitUntil("the window shows", 20, new Callable<Boolean>() {
			public Boolean call() {
				return window.isShowing();
			}
		});
		// its first list is the 单位, the 盘点时间 is picked and the file chosen with 选择
		JobScreens.pick(JobScreens.find(window, SBTComboBox.class, null), "\u6f14\u793a\u603b\u90e8");
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.find(window, com.cyvitia.common.component.DateField.class, null).setValue(new Date());
				return null;
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.click(window, "\u9009\u62e9");
			}
		});
		choose(xls);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.click(window, "\u5bfc\u5165");
			}
		});
		return JobScreens.messagesUntil(until, 80);
	}

	/** 盘点单平账's 未平账 tasks searched, and the task picked whose orders show that text; answers the screen. */
	private static com.cyvitia.drp.clients.bo.CheckInventoryContainer openTask(final String shown) throws Exception {
		open("\u76d8\u70b9\u5355\u5e73\u8d26");
		final com.cyvitia.drp.clients.bo.CheckInventoryContainer check = EditionLogin.waitFor(com.cyvitia.drp.clients.bo.CheckInventoryContainer.class, 60);
		JobScreens.pick(check.getConditionPanel().getInvStatus(), "\u672a\u5e73\u8d26");
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				check.getConditionPanel().getSearchButton().doClick();
				return null;
			}
		});
		final JTable tasks = check.getBottomPanel().getCheckInventoryOrderGroupTable();
		final JTable orders = check.getDetailPanel().getCheckInventoryOrderTable();
		final int[] next = { 0 };
		JobScreens.waitUntil("a task of orders showing " + shown, 30, new Callable<Boolean>() {
			public Boolean call() {
				if (hasCell(orders, shown)) {
					return true;
				}
				if (tasks.getRowCount() > 0) {
					tasks.changeSelection(next[0]++ % tasks.getRowCount(), 1, false, false);
				}
				return false;
			}
		});
		return check;
	}

	private static boolean hasCell(JTable table, String text) {
		for (int r = 0; r < table.getRowCount(); r++) {
			for (int c = 0; c < table.getColumnCount(); c++) {
				if (String.valueOf(table.getValueAt(r, c)).trim().startsWith(text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The stand-in's stock of the product's 统色/均码 at the company signed in. */
	private static float stock(String productNo) {
		return Float.parseFloat(com.cyvitia.common.client.utils.SbtHttpComm.getQueryResult("18004&mode=getPrdQty&productID="
				+ com.cyvitia.drp.clients.bo.ProductJxc.findProductBeanByNo(productNo).getKey() + "&companyID="
				+ com.cyvitia.common.client.utils.SBTCtapi.getLoginCompanyUserID() + "&color=" + com.cyvitia.common.dydata.ColorString.DEFAULT_COLOR_ID_INT
				+ "&size=" + com.cyvitia.common.dydata.SizeString.DEFAULT_SIZE_ID_INT).getMessage());
	}

	/**
	 * \u8c03\u6574\u5355: with a \u4e1a\u52a1\u7c7b\u578b saved on \u57fa\u7840\u4ee3\u7801, an adjustment of SG-01 x2 and SG-02 x1 of
	 * that \u4e1a\u52a1\u7c7b\u578b is saved.
	 */
	@Test
	public void adjustmentSavedWithItsBusinessType() throws Exception {
		adjustment(false);
	}

	private static boolean businessType;

	/** An adjustment of SG-01 x2 and SG-02 x1 saved (and, when asked, posted); answers it. */
	static com.cyvitia.drp.clients.bo.OrderFashion adjustment(boolean post) throws Exception {
		makeProduct("SG-01", "\u624b\u5de5\u5355\u886c\u886b");
		makeProduct("SG-02", "\u624b\u5de5\u5355\u957f\u88e4");
		if (!businessType) {
			open("\u57fa\u7840\u4ee3\u7801");
			final com.cyvitia.drp.clients.bo.basmng.BaseMngCodeContainer codes = com.cyvitia.drp.clients.bo.basmng.BaseMngCodeContainer.getInstance();
			JobScreens.laidOut(codes);
			final com.cyvitia.common.sbttable.HistListTable<?> table = JobScreens.onEdt(new Callable<com.cyvitia.common.sbttable.HistListTable<?>>() {
				public com.cyvitia.common.sbttable.HistListTable<?> call() {
					codes.getTabbedPane().setSelectedIndex(com.cyvitia.drp.clients.bo.prdmng.ProductBaseTabProperties.ADJUST.tab_position);
					return ((com.cyvitia.drp.clients.bo.prdmng.ProductBasePanel<?>) codes.getTabbedPane().getSelectedComponent()).getHistListTable();
				}
			});
			JobScreens.waitUntil("the \u4e1a\u52a1\u7c7b\u578b codes are listed", 20, new Callable<Boolean>() {
				public Boolean call() {
					return table.isShowing() && table.isShowingTable();
				}
			});
			JobScreens.onEdt(new Callable<Void>() {
				public Void call() {
					JobScreens.clickStartingWith(codes.getToolBarPanel(), "\u65b0\u589e");
					return null;
				}
			});
			final int row = com.cyvitia.drp.clients.bo.basmng.BaseDataJobsTest.newRow(table);
			JobScreens.typeIntoCell(table, row, "\u4ee3\u7801", "TZ");
			JobScreens.typeIntoCell(table, row, "\u540d\u79f0", "\u76d8\u76c8\u8c03\u6574");
			JobScreens.onEdt(new Callable<Void>() {
				public Void call() {
					JobScreens.clickStartingWith(codes.getToolBarPanel(), "\u4fdd\u5b58");
					return null;
				}
			});
			JobScreens.waitUntil("the \u4e1a\u52a1\u7c7b\u578b code is saved", 20, new Callable<Boolean>() {
				public Boolean call() {
					return table.getDyDataAt(row).getKey().getValue() > 0;
				}
			});
			businessType = true;
		}
		open("\u8c03\u6574\u5355");
		final com.cyvitia.drp.clients.bo.NewAdjustContainer c = EditionLogin.waitFor(com.cyvitia.drp.clients.bo.NewAdjustContainer.class, 60);
		JobScreens.laidOut(c);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "\u65b0\u589e");
				today(c.getHeaderPanel());
				return null;
			}
		});
		enterLine(c, 0, "SG-01", "2");
		enterLine(c, 1, "SG-02", "1");
		final com.cyvitia.drp.clients.bo.OrderFashion order = c.getOrder();
		JobScreens.pick(((com.cyvitia.drp.clients.bo.NewAdjustHeadPanel) c.getHeaderPanel()).getOperationTypeCombox(), "\u76d8\u76c8\u8c03\u6574");
		String said = press(post ? "\u8fc7\u8d26" : "\u4fdd\u5b58", null);
		for (int i = 0; i < 80 && (order.getKey().getValue() <= 0 || post && !order.getIsFinished()); i++) {
			Thread.sleep(250);
			said += JobScreens.closeMessages(JOptionPane.YES_OPTION);
		}
		assertTrue("the adjustment was not saved: " + said, order.getKey().getValue() > 0 && (!post || order.getIsFinished()));
		return order;
	}

	/**
	 * \u7edf\u8ba1\u5206\u6790 with rows from posted orders: a \u624b\u5de5\u5355 (SG-02 x3), a \u8fdb\u8d27\u5355 (SG-01 x5) and a
	 * \u8c03\u6574\u5355 (SG-01 x2) posted, \u5e93\u5b58\u7edf\u8ba1 totals the stock left, \u9500\u552e\u7edf\u8ba1, \u8fdb\u8d27\u7edf\u8ba1 and
	 * \u5e93\u5b58\u8c03\u6574\u7edf\u8ba1 the quantities, and \u6dd8\u5b9d\u5355\u636e\u7edf\u8ba1 lists the \u624b\u5de5\u5355 and the \u8c03\u6574\u5355.
	 */
	@Test
	public void statisticsListThePostedOrders() throws Exception {
		String manual = manualOrder().getOrderNoClean().trim();
		makeProduct("SG-01", "\u624b\u5de5\u5355\u886c\u886b");
		purchase("SG-01", true);
		String adjustment = adjustment(true).getOrderNoClean().trim();
		assertEquals(String.valueOf((int) stock("SG-02")), PostedOrders.total(PostedOrders.stat("\u5e93\u5b58\u7edf\u8ba1", "SG-02"), StatTableColumnIdentifiers.INV_QTY));
		assertEquals("3", PostedOrders.total(PostedOrders.stat("\u9500\u552e\u7edf\u8ba1", "SG-02"), ClientStatTableColumnIdentifiers.QTY));
		assertEquals("5", PostedOrders.total(PostedOrders.stat("\u8fdb\u8d27\u7edf\u8ba1", "SG-01"), StatTableColumnIdentifiers.QTY));
		StatTable orders = PostedOrders.stat("\u6dd8\u5b9d\u5355\u636e\u7edf\u8ba1", "SG-02", "\u6dd8\u5b9d\u8ba2\u5355", "\u8c03\u6574\u5355");
		assertTrue(PostedOrders.lists(orders, manual) && PostedOrders.lists(orders, adjustment));
		assertEquals("2", PostedOrders.total(PostedOrders.stat("\u5e93\u5b58\u8c03\u6574\u7edf\u8ba1", "SG-01"), StatTableColumnIdentifiers.QTY));
	}

	// ---------------------------------------------------------------- helpers

	interface Check {
		boolean ok() throws Exception;
	}

	/** Opens a screen as its menu item does. */
	static void open(final String label) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel()).actionChangePanel(label);
			}
		});
	}

	static void waitUntil(String what, Check check) throws Exception {
		for (int i = 0; i < 240; i++) {
			if (check.ok()) {
				return;
			}
			Thread.sleep(250);
		}
		assertTrue("not " + what + " after 60 s", false);
	}

	/** Waits until a row of the table holds the text, in the named column or in any. */
	static void waitForCell(final JTable table, final String column, final String text) throws Exception {
		waitUntil("listed: " + text, new Check() {
			public boolean ok() throws Exception {
				final AtomicBoolean found = new AtomicBoolean();
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						for (int c = 0; c < table.getColumnCount(); c++) {
							if (column != null && !column.equals(table.getColumnName(c))) {
								continue;
							}
							for (int r = 0; r < table.getRowCount(); r++) {
								Object v = table.getValueAt(r, c);
								if (v != null && String.valueOf(v).contains(text)) {
									found.set(true);
								}
							}
						}
					}
				});
				return found.get();
			}
		});
	}

	/** The first component of that type under c named so, or a button of that text. */
	static <T> T find(Component c, Class<T> type, String text) {
		if (type.isInstance(c) && (text.equals(c.getName()) || c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T t = find(child, type, text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/**
	 * A product's \u8d27\u53f7 typed into the row of the order's table, and its quantity typed into the colour
	 * and size window the line then opens, with \u786e\u5b9a.
	 */
	static void enterLine(final com.cyvitia.drp.clients.bo.OrderContainer c, final int row, String no, String qty) throws Exception {
		// the screen's hint shows a moment after it opens
		for (int i = 0; i < 8; i++) {
			hideHints();
			Thread.sleep(250);
		}
		assertEquals(no, String.valueOf(JobScreens.typeIntoCell(c.getItemTable(), row, "\u8d27\u53f7", no)));
		final com.cyvitia.drp.clients.bo.Fashion2DWindow w = EditionLogin.waitFor(com.cyvitia.drp.clients.bo.Fashion2DWindow.class, 20);
		JobScreens.typeIntoCell(w.get2DTableTotal(), 0, "\u5747\u7801", qty);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(w.getContentPane(), com.cyvitia.drp.clients.bo.Fashion2DWindow.COMMAND_CONFIRM);
				return null;
			}
		});
		final float ordered = Float.parseFloat(qty);
		JobScreens.waitUntil("the quantity of " + no + " in the order", 10, new Callable<Boolean>() {
			public Boolean call() {
				return c.getOrder().getFashion2DData(c.getOrder().getNameTotalQty(), row).getTotal() == ordered;
			}
		});
	}

	static void today(Component c) {
		if (c instanceof com.cyvitia.common.component.DateField) {
			((com.cyvitia.common.component.DateField) c).setValue(new java.util.Date());
		}
		for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
			today(child);
		}
	}

	/** Picks the file on the file chooser the program shows. */
	static void choose(final File file) throws Exception {
		JobScreens.waitUntil("the file chooser", 20, new Callable<Boolean>() {
			public Boolean call() {
				for (Window w : Window.getWindows()) {
					JFileChooser chooser = w.isShowing() ? JobScreens.find(w, JFileChooser.class, null) : null;
					if (chooser != null) {
						chooser.setSelectedFile(file);
						chooser.approveSelection();
						return true;
					}
				}
				return false;
			}
		});
	}

	/** Clicks the screen's tool bar button of that text, answering yes, until the program says the text given (or 4 s); returns what it said. */
	static String press(final String button, String until) throws Exception {
		return press(null, button, until);
	}

	/** As press(button, until), for the button in that component (null: the screen shown). */
	static String press(final Component in, final String button, String until) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(in != null ? in : (Component) ((JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel()).getScreen(), button);
			}
		});
		return JobScreens.messagesUntil(until, JOptionPane.YES_OPTION, until == null ? 16 : 80);
	}

	/** Closes the screens' hint windows, which take the keyboard focus and cover the screen, as a user clicks them away. */
	static void hideHints() throws Exception {
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				for (Window w : Window.getWindows()) {
					if (w instanceof com.cyvitia.HelpGuide.ScreenPromptPopup) {
						w.setVisible(false);
					}
				}
				return null;
			}
		});
	}

	/** Types the text key by key into whatever has the keyboard focus, ending with Enter. */
	static void typeIntoFocusOwner(String text) throws Exception {
		for (final char ch : (text + "\n").toCharArray()) {
			JobScreens.onEdt(new Callable<Void>() {
				public Void call() {
					java.awt.KeyboardFocusManager kfm = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager();
					Component c = kfm.getFocusOwner();
					int code = ch == '\n' ? java.awt.event.KeyEvent.VK_ENTER : ch == '\b' ? java.awt.event.KeyEvent.VK_BACK_SPACE
							: java.awt.event.KeyEvent.getExtendedKeyCodeForChar(ch);
					long now = System.currentTimeMillis();
					kfm.redispatchEvent(c, new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_PRESSED, now, 0, code, ch));
					kfm.redispatchEvent(c, new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_TYPED, now, 0, java.awt.event.KeyEvent.VK_UNDEFINED, ch));
					kfm.redispatchEvent(c, new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_RELEASED, now, 0, code, ch));
					return null;
				}
			});
		}
	}

	/** The button under c whose action command is that. */
	static AbstractButton command(Component c, String command) {
		if (c instanceof AbstractButton && command.equals(((AbstractButton) c).getActionCommand())) {
			return (AbstractButton) c;
		}
		for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
			AbstractButton b = command(child, command);
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	static boolean showsText(final Component root, final String text) throws Exception {
		final AtomicBoolean found = new AtomicBoolean();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				found.set(hasText(root, text));
			}
		});
		return found.get();
	}

	static boolean hasText(Component c, String text) {
		String t = null;
		if (c instanceof JLabel) {
			t = ((JLabel) c).getText();
		} else if (c instanceof JTextComponent) {
			javax.swing.text.Document shown = ((JTextComponent) c).getDocument();
			try {
				t = shown.getText(0, shown.getLength());
			} catch (BadLocationException e) {
				throw new IllegalStateException(e);
			}
		}
		if (c.isShowing() && t != null && t.contains(text)) {
			return true;
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				if (hasText(child, text)) {
					return true;
				}
			}
		}
		return false;
	}

	static boolean storeButtonConnected(Component c) {
		if (c instanceof TaobaoStoreButton && NICK.equals(((TaobaoStoreButton) c).getStoreNick())) {
			return ((TaobaoStoreButton) c).isConnected;
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				if (storeButtonConnected(child)) {
					return true;
				}
			}
		}
		return false;
	}

	private static String titleOf(Element items, String iid) {
		assertNotNull("no items listed", items);
		List<?> all = items.getChildren("item");
		for (Object o : all) {
			Element item = (Element) o;
			if (iid.equals(item.getChildText("num_iid"))) {
				return item.getChildText("title");
			}
		}
		assertTrue("item " + iid + " not listed", false);
		return null;
	}
}
