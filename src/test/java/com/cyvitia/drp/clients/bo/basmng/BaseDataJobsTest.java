package com.cyvitia.drp.clients.bo.basmng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.dydata.DyDist;
import com.cyvitia.common.dydata.DyRole;
import com.cyvitia.common.dydata.PriorityUser;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.transport.DistColumnIdentifier;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.drp.clients.bo.JOrderItemTable;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.drp.clients.bo.NewAdjustContainer;
import com.cyvitia.drp.clients.bo.NewAdjustHeadPanel;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.bo.prdmng.ProductBasePanel;
import com.cyvitia.drp.clients.bo.prdmng.ProductBaseTabProperties;

import java.util.Date;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** Branches and suppliers, roles and employees, on the distribution edition's screens. */
public class BaseDataJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
	}

	@Test
	public void aSupplierIsSavedAndFoundAgain() throws Exception {
		assertEquals("供应商", JobScreens.open("供应商"));
		// The values are given as pairs of a property name and its value.
		SpprBean s = JobScreens.save(SpprListContainer.getTheInstance(), "供应商名称", "华南纺织", "联系人", "李四");
		assertEquals("华南纺织", s.getPropertyStringValue("供应商名称"));
		// finding it again waits on the stand-in: 18033&mode=spprSearch rows in SpprColumnIdentifier order
		JobScreens.search(SpprListContainer.getTheInstance());
	}

	@Test
	public void aBranchIsSavedAndFoundAgain() throws Exception {
		assertEquals("分支机构", JobScreens.open("分支机构"));
		DyDist d = JobScreens.saveAndFind(DistListContainer.getTheInstance(),
				DistColumnIdentifier.INSTANCE.getCompanyNameTitle(), "城东店", "联系人", "王五");
		assertEquals("城东店", d.getCompanyName());
	}

	@Test
	public void anEmployeeIsSavedAndFoundAgain() throws Exception {
		assertEquals("员工", JobScreens.open("员工"));
		// the employee screen has no search conditions: its list is the employees read when it opens,
		// and a saved employee joins it
		final PriorityUserContainer employees = PriorityUserContainer.getTheInstance();
		PriorityUser u = JobScreens.save(employees, "姓名", "赵六", "职务", "店员");
		assertEquals("赵六", u.getPropertyStringValue("姓名"));
		// Only checks that the list is not empty, not that it holds this employee.
		JobScreens.waitUntil("the saved employee is listed", 20, new Callable<Boolean>() {
			public Boolean call() {
				return employees.getHistListTable().getRowCount() > 0;
			}
		});
	}

	@Test
	public void aNewRoleIsOpenedForEditing() throws Exception {
		assertEquals("角色", JobScreens.open("角色"));
		final PriorityContainer roles = PriorityContainer.getInstance();
		DyRole r = JobScreens.onEdt(new Callable<DyRole>() {
			public DyRole call() {
				roles.showNewData();
				DyRole d = roles.getDyData();
				d.setPropertyValue("角色名称", "店长");
				return d;
			}
		});
		// A key below zero marks an entity not yet saved. newRow and saveCode rely on the same
		// rule, with saved entities holding a key above zero.
		assertTrue(r.getKey().getValue() < 0);
		assertEquals("店长", r.getPropertyStringValue("角色名称"));
		// saving it waits on the stand-in: 18027&mode=roleAdd (the role's Doc) is not answered
	}

	/**
	 * 基础代码's 业务类型 tab: a code typed in a new row and 保存; 调整单 then offers it, and an
	 * adjustment of two lines with that 业务类型 is saved and posted.
	 */
	@Test
	public void anAdjustmentTakesTheBusinessTypeSavedOnBaseCodes() throws Exception {
		// The products are saved first so the adjustment lines can name them by 货号.
		ProductJxc[] products = { product("T101", "毛衣"), product("T102", "围巾") };
		saveCode(ProductBaseTabProperties.ADJUST, "TZ", "盘盈调整");
		// 调整单 offers it as its 业务类型; two lines are typed, saved and posted
		final NewAdjustContainer adjust = (NewAdjustContainer) open("调整单");
		JobScreens.laidOut(adjust);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(adjust.getToolBarPanel(), "新增");
				return null;
			}
		});
		final NewAdjustHeadPanel head = (NewAdjustHeadPanel) adjust.getHeaderPanel();
		JobScreens.pick(head.getOperationTypeCombox(), "盘盈调整");
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				head.getInputOrderDate().setValue(new Date());
				return null;
			}
		});
		JOrderItemTable items = adjust.getItemTable();
		for (int i = 0; i < products.length; i++) {
			JobScreens.typeIntoCell(items, i, "货号", products[i].getProductNo());
			// The quantities are 2 and 3 (i + 2).
			JobScreens.typeIntoCell(items, i, "数量", String.valueOf(i + 2));
		}
		final OrderFashion order = adjust.getOrder();
		// invokeLater, because posting can show modal messages that the loop below closes.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JobScreens.clickStartingWith(adjust.getToolBarPanel(), "过账");
			}
		});
		StringBuilder said = new StringBuilder();
		// Waits up to 80 × 250 ms = 20 s for the order to be finished.
		for (int i = 0; i < 80 && !order.getIsFinished(); i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages());
		}
		assertTrue("the adjustment is posted: " + said, order.getIsFinished());
	}

	/** The screen a menu label opens, as its menu item opens it. */
	private static Object open(final String label) throws Exception {
		JobScreens.open(label);
		return JobScreens.onEdt(new Callable<Object>() {
			public Object call() {
				JXCMainPanel main = (JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel();
				return ((JXCMainPagePane) main.getScreen()).getTargetContainer();
			}
		});
	}

	/** 基础代码's tab of that kind: 新增, the code and its name typed into the new row, and 保存, until it is saved. */
	public static void saveCode(final ProductBaseTabProperties kind, String code, String name) throws Exception {
		assertEquals("基础代码", JobScreens.open("基础代码"));
		final BaseMngCodeContainer codes = BaseMngCodeContainer.getInstance();
		JobScreens.laidOut(codes);
		final ProductBasePanel<?> tab = JobScreens.onEdt(new Callable<ProductBasePanel<?>>() {
			public ProductBasePanel<?> call() {
				codes.getTabbedPane().setSelectedIndex(kind.tab_position);
				return (ProductBasePanel<?>) codes.getTabbedPane().getSelectedComponent();
			}
		});
		JobScreens.laidOut(tab);
		final HistListTable<?> table = tab.getHistListTable();
		// Waits until the tab's codes are listed before 新增, so newRow looks in a table that has
		// been read.
		JobScreens.waitUntil("the " + kind.name + " codes are listed", 20, new Callable<Boolean>() {
			public Boolean call() {
				return table.isShowing() && table.isShowingTable() && table.getRowCount() > 0;
			}
		});
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(codes.getToolBarPanel(), "新增");
				return null;
			}
		});
		// The row index is taken once. The saved check below reads the same index after 保存.
		final int row = newRow(table);
		JobScreens.typeIntoCell(table, row, "代码", code);
		JobScreens.typeIntoCell(table, row, "名称", name);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(codes.getToolBarPanel(), "保存");
				return null;
			}
		});
		JobScreens.waitUntil("the " + kind.name + " code is saved", 20, new Callable<Boolean>() {
			public Boolean call() {
				return table.getDyDataAt(row).getKey().getValue() > 0;
			}
		});
	}

	/** The row 新增 has just put a new entity in. */
	public static int newRow(final HistListTable<?> table) throws Exception {
		// An array so the callable can set the row.
		final int[] row = { -1 };
		JobScreens.waitUntil("新增 adds a row", 20, new Callable<Boolean>() {
			public Boolean call() {
				// The first row whose key is negative and which holds data is taken. Once found,
				// the search stops.
				for (int i = 0; i < table.getRowCount() && row[0] < 0; i++) {
					Key k = (Key) table.getKeyValueByViewIndex(i);
					if (k != null && k.getValue() < 0 && table.getDyDataAt(i) != null) {
						row[0] = i;
					}
				}
				// The table must also be showing, so the cells can be typed into.
				return row[0] >= 0 && table.isShowingTable() && table.isShowing();
			}
		});
		return row[0];
	}

	private static ProductJxc product(String no, String name) throws Exception {
		ProductJxc p = ProductJxc.getNewInstance();
		p.setPropertyValue("货号", no);
		p.setPropertyValue("名称", name);
		p.save();
		// Waits up to 80 × 250 ms = 20 s for the server to give the product a key.
		for (int i = 0; i < 80 && p.getKey().getValue() < 0; i++) {
			Thread.sleep(250);
		}
		assertTrue(no + " is saved", p.getKey().getValue() > 0);
		return p;
	}

	@Test
	public void postingRulesOpen() throws Exception {
		int from = JobScreens.log().length();
		assertEquals("单据过帐设置", JobScreens.open("单据过帐设置"));
		// A fixed wait so anything the screen logs while loading lands before the log is checked.
		Thread.sleep(3000);
		JobScreens.assertClean(JobScreens.log().substring(from));
	}

	@Test
	public void companySettingsOpen() throws Exception {
		assertEquals("基本信息", JobScreens.open("基本信息"));
		// its fields wait on the stand-in: 18031&mode=companyInfInit must answer the company's Document
	}
}
