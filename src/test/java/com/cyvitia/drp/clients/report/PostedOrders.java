package com.cyvitia.drp.clients.report;

import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.DistColumnIdentifier;
import com.cyvitia.drp.clients.bo.InInventoryContainer;
import com.cyvitia.drp.clients.bo.InventoryContainer;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.OutInventoryContainer;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.bo.basmng.DistListContainer;
import com.cyvitia.drp.clients.bo.basmng.SpprListContainer;

import java.awt.Component;
import java.awt.Container;
import java.util.Date;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;

/**
 * For the statistics, payables and discount job tests: the product P001, the supplier 华南纺织 and
 * the branch 城西店 saved as their screens save them, and orders entered and posted on their order
 * screens (新增, the party picked from the head's list, a row of P001 typed, 过账).
 */
public final class PostedOrders {

	/**
	 * The names the head lists are searched for; they must stay equal to what parties() saves, or
	 * newOrder never finds the party.
	 */
	public static final String SUPPLIER = "华南纺织";
	public static final String BRANCH = "城西店";

	/**
	 * The branch's key once parties() has saved everything; 0 means nothing saved yet in this JVM,
	 * so the test classes share one save.
	 */
	private static int branch;

	private PostedOrders() {
	}

	/** Saves P001, the supplier and the branch (once); answers the branch's id. */
	public static int parties() throws Exception {
		// Guards the saves so they run once; a later call answers the cached key.
		if (branch == 0) {
			ProductJxc product = ProductJxc.getNewInstance();
			product.setPropertyValue("货号", "P001");
			product.setPropertyValue("名称", "测试产品");
			product.save();
			// A new product's key stays negative until the server answers; this waits up to 80 ×
			// 250 ms = 20 s for it.
			for (int i = 0; i < 80 && product.getKey().getValue() < 0; i++) {
				Thread.sleep(250);
			}
			assertTrue("the product was not saved", product.getKey().getValue() > 0);
			// Each screen is opened before its save, because the save works on that screen's list
			// container instance.
			JobScreens.open("供应商");
			JobScreens.save(SpprListContainer.getTheInstance(), "供应商名称", SUPPLIER);
			JobScreens.open("分支机构");
			branch = (int) JobScreens.save(DistListContainer.getTheInstance(), DistColumnIdentifier.INSTANCE.getCompanyNameTitle(), BRANCH)
					.getKey().getValue();
		}
		return branch;
	}

	/** The order screen of the label, opened by its menu item, with 新增 clicked and the party picked in the head's list of that name. */
	public static OrderContainer newOrder(String screen, final String partyList, final String party) throws Exception {
		// The parties must exist before their names can appear in an order head's list.
		parties();
		return openNewOrder(screen, partyList, party);
	}

	/** As newOrder, for a party saved before. */
	public static OrderContainer openNewOrder(String screen, final String partyList, final String party) throws Exception {
		JobScreens.open(screen);
		final OrderContainer c = EditionLogin.waitFor(OrderContainer.class, 30);
		// The screen is laid out before 新增 is clicked on its tool bar.
		JobScreens.laidOut(c);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				try {
					// The fallback depends on clickStartingWith failing with an AssertionError
					// when no button starts with 新增.
					JobScreens.clickStartingWith((Component) c.getToolBarPanel(), "新增");
				} catch (AssertionError e) {
					// 零售单's tool bar names it 开新单
					JobScreens.clickStartingWith((Component) c.getToolBarPanel(), "开新单");
				}
				return null;
			}
		});
		// A one-element array so the polling callable can hand the list it found back to this
		// method.
		final JComboBox<?>[] list = new JComboBox<?>[1];
		// the head's lists are laid out once the screen's parts are built, in the background
		JobScreens.waitUntil(party + " in " + partyList, 20, new Callable<Boolean>() {
			public Boolean call() {
				list[0] = named(c.getHeaderPanel(), JComboBox.class, partyList);
				// A null list means the head is not built yet; items are matched by their display
				// text, or by String.valueOf for other item types.
				for (int i = 0; list[0] != null && i < list[0].getItemCount(); i++) {
					Object o = list[0].getItemAt(i);
					if (party.equals(o instanceof StringAccessedInterface ? ((StringAccessedInterface) o).getDisplay() : String.valueOf(o))) {
						return true;
					}
				}
				return false;
			}
		});
		// Picks from the list found in the last poll.
		JobScreens.pick(list[0], party);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				// Screens lack some of these date names; a missing field is skipped, so one list
				// of names serves every order screen.
				for (String date : new String[] { "订货时间", "交货时间", "发货时间", "收货时间", "调整时间" }) {
					DateField field = named(c.getHeaderPanel(), DateField.class, date);
					if (field != null) {
						field.setValue(new Date());
					}
				}
				return null;
			}
		});
		return c;
	}

	/** Types P001, the quantity and, when given, the price into the order's first row. */
	public static void row(OrderContainer c, String qty, String price) throws Exception {
		// Only row 0 is filled, so each order holds a single line.
		JTableObject t = c.getItemTable();
		JobScreens.typeIntoCell(t, 0, "货号", "P001");
		JobScreens.typeIntoCell(t, 0, "数量", qty);
		if (price != null) {
			// The price column's name is asked of the order because it differs between order
			// kinds.
			JobScreens.typeIntoCell(t, 0, c.getOrder().getNamePriceSales(), price);
		}
	}

	/** Clicks the order screen's 保存 and waits until its order has its server key and number; answers the order. */
	public static OrderFashion save(final OrderContainer c) throws Exception {
		final OrderFashion order = c.getOrder();
		// The click is queued rather than awaited, so this thread goes on to poll for the saved
		// key.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith((Component) c.getToolBarPanel(), "保存");
			}
		});
		JobScreens.waitUntil("the order saved with its number", 30, new Callable<Boolean>() {
			public Boolean call() {
				// A saved order has a positive key, and its number no longer starts with "-", the
				// mark of an order still showing its own negative key.
				return order.getKey().getValue() > 0 && !order.getOrderNoClean().trim().startsWith("-");
			}
		});
		return order;
	}

	/** A new order of P001 on that screen to that party, posted with 过账; answers its number. */
	public static String post(String screen, String partyList, String party, String qty, String price) throws Exception {
		OrderContainer c = newOrder(screen, partyList, party);
		row(c, qty, price);
		return post(c);
	}

	/** Clicks the screen's 过账 and waits until the order is posted; answers its number. */
	public static String post(final OrderContainer c) throws Exception {
		final OrderFashion order = c.getOrder();
		// Queued rather than awaited, so this thread stays free to close the messages the post
		// raises.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith((Component) c.getToolBarPanel(), "过账");
			}
		});
		StringBuilder said = new StringBuilder();
		// Polls up to 80 × 250 ms = 20 s, closing messages each round; their texts go into the
		// failure message.
		for (int i = 0; i < 80 && !posted(order); i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages());
		}
		assertTrue("the order was not posted: " + said, posted(order));
		return order.getOrderNoClean().trim();
	}

	/**
	 * True once the order is posted and shows the number the server gave it: a new order's number is
	 * its own negative key until the answer's number is set, which may come after the posted state.
	 */
	public static boolean posted(OrderFashion order) {
		return order.getIsFinished() && !order.getOrderNoClean().trim().startsWith("-");
	}

	/**
	 * Confirms the pending stock-in of a posted purchase on 入库单: 未入库 and 采购入库 chosen, 单据查询,
	 * 全部选中 and 入库(F5), as a user does; waits until the stand-in has it confirmed.
	 */
	public static void stockIn(String orderNo) throws Exception {
		confirm("入库单", InInventoryContainer.class, "未入库", "采购入库", "入库", orderNo);
	}

	/** Confirms the pending stock-out of a posted wholesale order on 出库单, as stockIn does a stock-in. */
	public static void stockOut(String orderNo) throws Exception {
		confirm("出库单", OutInventoryContainer.class, "未出库", "销售出库", "出库", orderNo);
	}

	/**
	 * The arguments are the screen's name and container type, the status and kind picked in its
	 * conditions, and the tool bar button that confirms.
	 */
	private static void confirm(String screen, Class<? extends InventoryContainer> type, String status, final String kind, final String button,
			String orderNo) throws Exception {
		JobScreens.open(screen);
		final InventoryContainer in = EditionLogin.waitFor(type, 30);
		// the kinds' list is filled once the screen has read them
		JobScreens.waitUntil(kind + " among " + screen + "'s lists", 30, new Callable<Boolean>() {
			public Boolean call() {
				// Both the kind's list and the status list must exist before either is picked.
				return listWith(in.getConditionPanel(), kind) != null && in.getConditionPanel().getInvStatus() != null;
			}
		});
		JobScreens.pick(in.getConditionPanel().getInvStatus(), status);
		JobScreens.pick(listWith(in.getConditionPanel(), kind), kind);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				// Clicked only on a tool bar that has a 显示条件 button.
				javax.swing.AbstractButton conditions = JobScreens.find((Component) in.getToolBarPanel(), javax.swing.AbstractButton.class, "显示条件");
				if (conditions != null) {
					conditions.doClick();
				}
				JobScreens.clickStartingWith((Component) in.getToolBarPanel(), "单据查询");
				return null;
			}
		});
		final JTableObject table = in.getResultPanel().getInventoryOrderTable();
		JobScreens.waitUntil(orderNo + " among the stock-ins", 30, new Callable<Boolean>() {
			public Boolean call() {
				return table.getRowCount() > 0;
			}
		});
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.click(in.getResultPanel(), "全部选中");
				return null;
			}
		});
		JobScreens.waitUntil("全部选中 ticks the row", 10, new Callable<Boolean>() {
			public Boolean call() {
				// The 选择 column of row 0 holds Boolean.TRUE once the row is ticked.
				return Boolean.TRUE.equals(table.getValueAtColumnModelIndex(0, table.getColumnIndexByModel("选择")));
			}
		});
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith((Component) in.getToolBarPanel(), button);
			}
		});
		// Confirmed rows leave the pending list; this waits until it is empty or 40 × 250 ms = 10
		// s have passed, closing messages meanwhile.
		for (int i = 0; i < 40 && table.getRowCount() > 0; i++) {
			Thread.sleep(250);
			JobScreens.closeMessages();
		}
	}

	/**
	 * A depth-first search that checks the component itself before its children; it answers the
	 * first combo holding an item with that display text, or null.
	 */
	private static JComboBox<?> listWith(Component c, String display) {
		if (c instanceof JComboBox) {
			JComboBox<?> combo = (JComboBox<?>) c;
			for (int i = 0; i < combo.getItemCount(); i++) {
				Object o = combo.getItemAt(i);
				if (display.equals(o instanceof StringAccessedInterface ? ((StringAccessedInterface) o).getDisplay() : String.valueOf(o))) {
					return combo;
				}
			}
		}
		for (int i = 0; c instanceof Container && i < ((Container) c).getComponentCount(); i++) {
			JComboBox<?> combo = listWith(((Container) c).getComponent(i), display);
			if (combo != null) {
				return combo;
			}
		}
		return null;
	}

	/** Runs the statistic of the label with its 统计 button; answers its table once it shows rows. */
	public static StatTable stat(String label) throws Exception {
		return stat(label, null);
	}

	/** As stat(label), with the product number typed into the conditions first. */
	public static StatTable stat(String label, final String productNo) throws Exception {
		// The default types are 批发单 and 入库单, so a by-product total adds the wholesale order and
		// the purchase's stock-in.
		return stat(label, productNo, "批发单", "入库单");
	}

	/** As stat(label, productNo), 按产品统计单据 ticking the order types named. */
	public static StatTable stat(String label, final String productNo, final String... types) throws Exception {
		JobScreens.open(label);
		final StatContainer screen = JobScreens.onEdt(new Callable<StatContainer>() {
			public StatContainer call() {
				StatContainer c = (StatContainer) ((JXCMainPagePane) ((JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel()).getScreen()).getTargetContainer();
				if (productNo != null) {
					c.getTopPanel().getCbProduct().setText(productNo);
				}
				if (c.getTopPanel() instanceof ByProductStatConditionPanel) {
					for (javax.swing.AbstractButton box : ((ByProductStatConditionPanel) c.getTopPanel()).getAllOrderTypeCheckBoxes()) {
						// Every box is set, so boxes for types that are not named are unticked.
						box.setSelected(java.util.Arrays.asList(types).contains(box.getText()));
					}
				}
				return c;
			}
		});
		JobScreens.laidOut(screen);
		// 统计 is clicked only after the statistic object is loaded.
		JobScreens.waitUntil(label + " has loaded its statistic", 20, new Callable<Boolean>() {
			public Boolean call() {
				return screen.getStatObject() != null;
			}
		});
		JobScreens.assertClean(JobScreens.openAndClick(label, "统计"));
		final StatTable table = screen.getStatTable();
		JobScreens.waitUntil(label + " lists rows", 20, new Callable<Boolean>() {
			public Boolean call() {
				// More than 1 row is needed because the last row is the 合计 row, so at least one
				// order row must show.
				return table.getRowCount() > 1;
			}
		});
		return table;
	}

	/** The cell of the table's last row (the 合计 row) in that column, as shown. */
	public static String total(final StatTable table, final String column) throws Exception {
		return JobScreens.onEdt(new Callable<String>() {
			public String call() {
				// Takes the last row, so an empty table would ask for row -1.
				return String.valueOf(table.getValueAtColumnModelIndex(table.getRowCount() - 1, table.getColumnIndexByModel(column))).trim();
			}
		});
	}

	/** True when a row of the table shows that order number. */
	public static boolean lists(final StatTable table, final String orderNo) throws Exception {
		return JobScreens.onEdt(new Callable<Boolean>() {
			public Boolean call() {
				for (int row = 0; row < table.getRowCount(); row++) {
					for (int col = 0; col < table.getColumnCount(); col++) {
						// Any column may hold the number; cells are compared as trimmed text.
						if (orderNo.equals(String.valueOf(table.getValueAt(row, col)).trim())) {
							return true;
						}
					}
				}
				return false;
			}
		});
	}

	/** The screen the main panel shows. */
	public static Component screen() throws Exception {
		return JobScreens.onEdt(new Callable<Component>() {
			public Component call() {
				return (Component) ((JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel()).getScreen();
			}
		});
	}

	/** The component of that type and name inside the container, or null. */
	public static <T extends Component> T named(Component c, Class<T> type, String name) {
		// Depth-first, checking the component itself first; names are compared with equals on the
		// given name, so name must not be null.
		if (type.isInstance(c) && name.equals(c.getName())) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T t = named(child, type, name);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
