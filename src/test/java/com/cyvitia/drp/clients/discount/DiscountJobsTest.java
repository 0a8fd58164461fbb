package com.cyvitia.drp.clients.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.SBTTextFieldWrapper;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.report.PostedOrders;

import java.awt.Component;
import java.awt.Window;
import java.util.Date;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Discount plans: a 批发折扣 and a 零售折扣 plan made on their screens, saved, found by 查询,
 * approved (批准) and assigned to the branch (指定客户); the first two lines of the branch's next
 * 批发单 (its 批发单 open while the plan was made) are priced by the wholesale plan, and the
 * branch's retail price by the retail plan.
 */
public class DiscountJobsTest {

	/**
	 * The branch's id, which planOnScreen expects back as the plan's assigned customer ids,
	 * written as text.
	 */
	private static int branch;

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
		branch = PostedOrders.parties();
	}

	/**
	 * The click is queued rather than awaited. A button that brings up a modal message would not
	 * return until that message is closed, and the test thread must stay free to close it.
	 */
	private static void click(final DiscountPriceMngContainer c, final String button) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith((Component) c.getToolBarPanel(), button);
			}
		});
	}

	/** 保存, the messages it brings up closed, until the plan has its server key. */
	private static void save(final DiscountPriceMngContainer c, final DiscountPrice plan) throws Exception {
		click(c, "保存");
		StringBuilder said = new StringBuilder();
		// Polls up to 80 × 250 ms, about 20 s. A key of 0 or less means the plan is not yet saved.
		// Messages closed along the way are kept for the failure text.
		for (int i = 0; i < 80 && plan.getKey().getValue() <= 0; i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages());
		}
		assertTrue("the plan was not saved: " + said, plan.getKey().getValue() > 0);
	}

	/** The screen opened, 新增 clicked, and the new plan given its name and dates: from today, for 30 days. */
	private static DiscountPrice newPlan(String screen, final DiscountPriceMngContainer c, final String name) throws Exception {
		JobScreens.open(screen);
		JobScreens.laidOut(c);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith((Component) c.getToolBarPanel(), "新增");
				return null;
			}
		});
		// Read after 新增 has run, so this is the new plan whose key save() waits on.
		final DiscountPrice plan = c.getDyData();
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				SBTTextFieldWrapper field = JobScreens.named((Component) c.getDyDataEditingPage(), "名称");
				field.setTextTriggeredValueChanged(name);
				field.fireValueChangedEvent();
				PostedOrders.named((Component) c.getDyDataEditingPage(), DateField.class, "开始时间").setValue(new Date());
				PostedOrders.named((Component) c.getDyDataEditingPage(), DateField.class, "结束时间")
						.setValue(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
				return null;
			}
		});
		return plan;
	}

	/**
	 * The plan made on the screen: 新增, its name and dates, a row for each product number, tagged
	 * price and discount given, 保存; 查询 finds it, 批准 approves it, 指定客户 assigns it to the branch.
	 */
	private static DiscountPrice planOnScreen(String screen, final DiscountPriceMngContainer c, final String name, String... rows)
			throws Exception {
		final DiscountPrice plan = newPlan(screen, c, name);
		JTableObject items = c.getItemTable();
		// The rows come in threes: product number, tagged price, discount. Table row i / 3 gets
		// them, so "P002", "150", "0.9" at i = 3 fill row 1. A count that is not a multiple of 3
		// throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < rows.length; i += 3) {
			JobScreens.typeIntoCell(items, i / 3, DiscountPrice.ItemColumns.PRODUCT_NO, rows[i]);
			JobScreens.typeIntoCell(items, i / 3, plan.getTaggedPriceName(), rows[i + 1]);
			JobScreens.typeIntoCell(items, i / 3, plan.getDiscountName(), rows[i + 2]);
		}
		save(c, plan);

		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.click(c.getSearchInfoPanel(), "查询");
				return null;
			}
		});
		// 查询 fills its list later; the plan counts as found once a row's 名称 equals the name.
		JobScreens.waitUntil("查询 lists " + name, 20, new Callable<Boolean>() {
			public Boolean call() {
				JTableObject list = c.getSearchInfoPanel().getHistListTable();
				for (int row = 0; row < list.getRowCount(); row++) {
					if (name.equals(String.valueOf(list.getValueAtColumnModelIndex(row, list.getColumnIndexByModel("名称"))))) {
						return true;
					}
				}
				return false;
			}
		});

		click(c, "批准");
		StringBuilder said = new StringBuilder();
		// 批准 asks to confirm; each round answers YES, for up to 40 × 250 ms.
		for (int i = 0; i < 40 && !plan.hasAllowed(); i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages(javax.swing.JOptionPane.YES_OPTION));
		}
		assertTrue("the plan was not approved: " + said, plan.hasAllowed());

		click(c, "指定客户");
		// A one-element array so the anonymous Callable can hand the window out; the last showing
		// DiscountPriceAssignWindow found wins.
		final SelectCompanyWindow[] window = new SelectCompanyWindow[1];
		JobScreens.waitUntil("the window to assign the plan", 20, new Callable<Boolean>() {
			public Boolean call() {
				for (Window w : Window.getWindows()) {
					if (w instanceof DiscountPriceAssignWindow && w.isShowing()) {
						window[0] = (SelectCompanyWindow) w;
					}
				}
				return window[0] != null;
			}
		});
		// the branch's box ticked in the window's company list, then 确定
		JobScreens.waitUntil("the branch in the window's company list", 20, new Callable<Boolean>() {
			public Boolean call() {
				javax.swing.AbstractButton box = JobScreens.find(window[0], javax.swing.JCheckBox.class, PostedOrders.BRANCH);
				return box != null && box.isShowing();
			}
		});
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.click(window[0], PostedOrders.BRANCH);
				JobScreens.clickStartingWith(window[0], "确 定");
				return null;
			}
		});
		// The window closing is the sign that 确 定 was handled; the assigned ids are read only
		// after that.
		JobScreens.waitUntil("the plan is assigned to the branch", 20, new Callable<Boolean>() {
			public Boolean call() {
				return !window[0].isShowing();
			}
		});
		assertEquals(String.valueOf(branch), plan.getAssignedCustomerIDs());
		return plan;
	}

	@Test
	public void aWholesalePlanPricesTheBranchsNextOrderLine() throws Exception {
		ProductJxc p002 = ProductJxc.getNewInstance();
		p002.setPropertyValue("货号", "P002");
		p002.setPropertyValue("名称", "批发产品");
		p002.save();
		// Waits up to about 20 s for P002's server key. No assertion follows, so a late save shows
		// only in the order line's price.
		for (int i = 0; i < 80 && p002.getKey().getValue() < 0; i++) {
			Thread.sleep(250);
		}
		// the branch's 批发单 is open while the plan is made: 指定客户 reads its 客户折扣 list again
		PostedOrders.newOrder("批发单", "经销商", PostedOrders.BRANCH);
		// P001 at 100 × 0.8 = 80 and P002 at 150 × 0.9 = 135.
		planOnScreen("批发折扣", CustomerPriceMngContainer.getTheInstance(), "春季批发", "P001", "100", "0.8", "P002", "150", "0.9");
		// 刷新折扣 reads the code tables again from the stand-in
		JobScreens.assertClean(JobScreens.openAndClick("批发折扣", "刷新折扣"));
		OrderContainer c = PostedOrders.newOrder("批发单", "经销商", PostedOrders.BRANCH);
		final javax.swing.JComboBox<?> plans = PostedOrders.named(c.getHeaderPanel(), javax.swing.JComboBox.class, "客户折扣");
		// The order's 客户折扣 list fills later, so the plan's name is waited for before it is picked.
		JobScreens.waitUntil("春季批发 among the branch's 客户折扣", 20, new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < plans.getItemCount(); i++) {
					if (String.valueOf(plans.getItemAt(i)).contains("春季批发")) {
						return true;
					}
				}
				return false;
			}
		});
		JobScreens.pick(plans, "春季批发");
		JTableObject t = c.getItemTable();
		// P002 goes into row 0 and P001 into row 1, so the prices read "135.00 80.00" in that
		// order.
		JobScreens.typeIntoCell(t, 0, "货号", "P002");
		JobScreens.typeIntoCell(t, 1, "货号", "P001");
		int price = t.getColumnIndexByModel(c.getOrder().getNamePriceSales());
		assertEquals("135.00 80.00", String.valueOf(t.getValueAtColumnModelIndex(0, price)).trim() + " "
				+ String.valueOf(t.getValueAtColumnModelIndex(1, price)).trim());
	}

	@Test
	public void aRetailPlanPricesTheBranchsRetailSales() throws Exception {
		// 150 × 0.9 = 135, the discounted price expected below.
		planOnScreen("零售折扣", ClientDiscountMngContainer.getTheInstance(), "会员日", "P001", "150", "0.9");
		final ProductJxc p001 = ProductJxc.findProductBeanByNo("P001");
		// the window closes before the assignment is posted; the branch's plan is there once it is
		final ClientDiscountPrice[] found = new ClientDiscountPrice[1];
		JobScreens.waitUntil("the branch's retail plan", 20, new Callable<Boolean>() {
			public Boolean call() {
				found[0] = p001.getClientDiscount(branch);
				return found[0] != null;
			}
		});
		ClientDiscountPrice plan = found[0];
		assertEquals("会员日", plan.getName());
		assertEquals(135f, plan.getDiscountedPrice(p001), 0.001f);
	}

	@Test
	public void aPlanWhoseLowestPriceIsClearedIsSaved() throws Exception {
		CustomerPriceMngContainer c = CustomerPriceMngContainer.getTheInstance();
		// System.nanoTime() gives each run's plan a name of its own.
		DiscountPrice plan = newPlan("批发折扣", c, "清空最低售价" + System.nanoTime());
		JTableObject items = c.getItemTable();
		JobScreens.typeIntoCell(items, 0, DiscountPrice.ItemColumns.PRODUCT_NO, "P001");
		JobScreens.typeIntoCell(items, 0, plan.getTaggedPriceName(), "100");
		JobScreens.typeIntoCell(items, 0, plan.getDiscountName(), "0.8");
		JobScreens.typeIntoCell(items, 0, DiscountPrice.ItemColumns.LISTEST_PRICE, "70");
		// the lowest price given, then deleted again: the cell is left blank
		assertEquals("", String.valueOf(JobScreens.typeIntoCell(items, 0, DiscountPrice.ItemColumns.LISTEST_PRICE, "\b")));
		save(c, plan);
	}
}
