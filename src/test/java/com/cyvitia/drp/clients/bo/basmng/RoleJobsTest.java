package com.cyvitia.drp.clients.bo.basmng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.FunctionGroupPermissions;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.LoginMainPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.dydata.DyAllRoleUserMap;
import com.cyvitia.common.dydata.DyRole;
import com.cyvitia.common.dydata.PriorityUser;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.RolePermissionTable;
import com.cyvitia.common.sbttable.SBTTableLayout;
import com.cyvitia.common.sbttable.SBTTextFieldWrapper;
import com.cyvitia.common.sbttable.RolePermissionsContainer;
import com.cyvitia.drp.clients.TotalApplication;
import com.cyvitia.drp.clients.bo.JXCMainNavigationPanel;
import com.cyvitia.drp.clients.bo.SystemJobsTest;
import com.cyvitia.drp.clients.components.JXCMenuBar;

import java.awt.Component;
import java.awt.Point;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.StandInServer;

/**
 * Roles and employees: a role made on 角色 with read and add on 采购单, an employee with that
 * role and a login saved on 员工, and the employee signed in by 切换用户 sees the role's menus;
 * an employee given its password in 员工's cells signs in with it, keeps its names when its role is
 * set and it is saved again, and loses the role's menus once taken off the role on 角色成员; a second
 * role saved next to the first is kept by its name; an employee made by another machine's client is
 * added to the role on 角色成员 here, kept after 保存 and 刷新, and signs in with the role's menus.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoleJobsTest {

	/**
	 * Set by a_ and read by b_, f_ and h_. The tests run in name order, a_ to h_, and each relies
	 * on the ones before it, including seller and the admin password boss88.
	 */
	private static int roleId;

	/**
	 * Kept for its port, which h_ passes to the other client.
	 */
	private static StandInServer server;

	@BeforeClass
	public static void signIn() throws Exception {
		server = JobScreens.signIn();
	}

	@Test
	public void a_aRoleIsMadeWithItsPermissions() throws Exception {
		int from = JobScreens.log().length();
		assertEquals("角色", JobScreens.open("角色"));
		final PriorityContainer roles = PriorityContainer.getInstance();
		JobScreens.laidOut(roles);
		final PriorityListTable table = (PriorityListTable) roles.getHistListTable();
		JobScreens.waitUntil("the roles are read", 20, new Callable<Boolean>() {
			public Boolean call() {
				// The roles must be read before editing, or the table can be read in again under
				// the editor.
				return DyAllRoleUserMap.findInstance().isDataReady();
			}
		});
		// the name typed into the first blank row's 角色名称, as the table offers it
		final int row = 0;
		// the cell clicked, again if the table was read anew meanwhile, until its editor shows
		JobScreens.waitUntil("角色名称's editor", 20, new Callable<Boolean>() {
			public Boolean call() {
				// Edits only when no editor is open, so a started editor is not restarted.
				if (!table.isEditing()) {
					table.editCellAt(row, table.convertColumnIndexToView(table.getColumnIndexByModel("角色名称")));
				}
				return table.getEditorComponent() != null && ((SBTTextFieldWrapper) table.getEditorComponent()).getTextField().isShowing();
			}
		});
		JobScreens.typeIntoCell(table, row, "角色名称", "采购员");
		// The role is taken from its row before 保存, so its id can be watched afterwards.
		final DyRole role = JobScreens.onEdt(new Callable<DyRole>() {
			public DyRole call() {
				return (DyRole) table.getDyDataAt(row);
			}
		});
		// 角色权限 clicked: its window lists the permissions, read and add ticked on 采购单, then 确定
		final RolePermissionTable perms = RolePermissionsContainer.getTheInstance().getRolePermissionTable();
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				table.editCellAt(row, table.convertColumnIndexToView(table.getColumnIndexByModel("角色权限")));
				return null;
			}
		});
		JobScreens.waitUntil("角色权限 lists 采购单", 20, new Callable<Boolean>() {
			public Boolean call() {
				return RolePermissionEdingWindow.INSTANCE.isShowing() && rowOf(perms, "采购单") >= 0;
			}
		});
		for (final String flag : new String[] { "读取", "添加" }) {
			JobScreens.onEdt(new Callable<Void>() {
				public Void call() {
					// The view row is looked up anew for each flag, since the table may sort its
					// rows. Each flag gets one click.
					perms.editCellAt(rowOf(perms, "采购单"), perms.convertColumnIndexToView(perms.getColumnIndexByModel(flag)));
					((AbstractButton) perms.getEditorComponent()).doClick();
					return null;
				}
			});
		}
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.click(RolePermissionEdingWindow.INSTANCE, "确定");
				return null;
			}
		});
		JobScreens.waitUntil("角色权限 closes", 20, new Callable<Boolean>() {
			public Boolean call() {
				return !RolePermissionEdingWindow.INSTANCE.isShowing();
			}
		});
		// 保存: the role is given its id and its permissions are sent
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(roles.getToolBarPanel(), "保存");
				return null;
			}
		});
		JobScreens.waitUntil("the new role and its permissions are saved", 20, new Callable<Boolean>() {
			public Boolean call() {
				// The test takes an id of 100 or more, with no edits pending, as saved.
				return role.getRoleID() >= 100 && !role.getIsEdited();
			}
		});
		roleId = role.getRoleID();
		JobScreens.assertClean(JobScreens.log().substring(from));
	}

	/** The view row of the permission table showing that function, or -1. */
	private static int rowOf(RolePermissionTable perms, String function) {
		for (int i = 0; i < perms.getRowCount(); i++) {
			// The data vector is in model order, so the view row is converted first.
			if (function.equals(((FunctionGroupPermissions) perms.getDataVector().get(perms.convertRowIndexToModel(i))).getDesc())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void b_anEmployeeWithTheRoleIsSaved() throws Exception {
		assertEquals("员工", JobScreens.open("员工"));
		final PriorityUserContainer employees = PriorityUserContainer.getTheInstance();
		JobScreens.laidOut(employees);
		final PriorityUser clerk = JobScreens.onEdt(new Callable<PriorityUser>() {
			public PriorityUser call() {
				employees.showNewData();
				PriorityUser u = employees.getDyData();
				u.setPropertyValue("姓名", "王采购");
				u.setPropertyValue("登录帐号", "buyer");
				u.setPwd("pw1");
				u.setPwd2("pw1");
				// the role picker (UserRolesSelectionContainer) ticks the role
				u.getMyRoles().addMember(DyRole.getKeyedValue(roleId));
				employees.saveData(true);
				return u;
			}
		});
		JobScreens.waitUntil("the employee is saved and listed", 20, new Callable<Boolean>() {
			public Boolean call() {
				// Also waits until the list shows the employee, not only until it has a key.
				return clerk.getKey().getValue() > 0 && employees.getHistListTable().getRowIndexInTableView(clerk) >= 0;
			}
		});
		assertTrue(clerk.hasRole(roleId));
	}

	@Test
	public void c_theEmployeeSignsInWithTheRolesMenus() throws Exception {
		// the first switch sets the admin's own password
		assertEquals("", SystemJobsTest.switchUser("admin", "boss88", "boss88"));
		assertEquals("", SystemJobsTest.switchUser("buyer", "pw1", null));
		assertEquals("buyer", SBTCtapi.getLoginUser().getTuser_alias());
		JXCMenuBar bar = EditionLogin.waitFor(JXCMenuBar.class, 20);
		// The role grants 采购单 only, so 批发单 and 员工 stay disabled for buyer.
		assertTrue(bar.getMenuItem("采购单").isEnabled());
		assertFalse(bar.getMenuItem("批发单").isEnabled());
		assertFalse(bar.getMenuItem("员工").isEnabled());
		assertEquals("", SystemJobsTest.switchUser("admin", "boss88", null));
		// Back as admin, the menus the role lacked are enabled again.
		assertTrue(EditionLogin.waitFor(JXCMenuBar.class, 20).getMenuItem("批发单").isEnabled());
		// 员工 read again lists the employee with its role
		assertEquals("员工", JobScreens.open("员工"));
		final PriorityUserListTable list = (PriorityUserListTable) PriorityUserContainer.getTheInstance().getSearchResultTable();
		JobScreens.waitUntil("员工 lists 王采购 as 采购员", 20, new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < list.getRowCount(); i++) {
					if ("王采购".equals(String.valueOf(list.getValueAtColumnModelIndex(i, list.getColumnIndexByModel("姓名"))))
							&& String.valueOf(list.getValueAtColumnModelIndex(i, list.getColumnIndexByModel("权限角色"))).contains("采购员")) {
						return true;
					}
				}
				return false;
			}
		});
	}

	private static PriorityUser seller;

	@Test
	public void d_anEmployeeGivenAPasswordInItsRowSignsInWithIt() throws Exception {
		// The password comes through the 密码 and 密码确认 cells rather than setPwd. No role is given
		// here.
		seller = newEmployee(new String[][] { { "登录帐号", "seller" }, { "密码", "pw2" }, { "密码确认", "pw2" }, { "联系人", "小李" }, { "姓名", "李销售" } });
		assertEquals("", SystemJobsTest.switchUser("seller", "pw2", null));
		assertEquals("seller", SBTCtapi.getLoginUser().getTuser_alias());
		assertEquals("", SystemJobsTest.switchUser("admin", "boss88", null));
	}

	@Test
	public void e_anEmployeeKeepsItsNamesWhenItsRoleIsSetAndItIsSavedAgain() throws Exception {
		assertEquals("员工", JobScreens.open("员工"));
		final PriorityUserContainer employees = PriorityUserContainer.getTheInstance();
		final PriorityUserListTable list = (PriorityUserListTable) employees.getSearchResultTable();
		refresh(employees, list);
		// 权限角色 double-clicked: the employee is read (3&mode=getUser) and the picker lists the roles
		pick(list, sellerRow(list), "权限角色", EmployeeRolesEdingWindow.getTheInstance(), "采购员", false);
		// The row is read again after the pick, since refresh may have put new objects into the
		// list.
		saved(employees, list, (PriorityUser) JobScreens.onEdt(() -> list.getDyDataAt(sellerRow(list))));
		refresh(employees, list);
		// The names are read after a second refresh, so they come from the saved data.
		assertEquals("李销售", JobScreens.onEdt(() -> cell(list, sellerRow(list), "姓名")));
		assertEquals("小李", JobScreens.onEdt(() -> cell(list, sellerRow(list), "联系人")));
	}

	@Test
	public void f_aMemberTakenOffARoleLosesItsMenus() throws Exception {
		assertEquals("角色", JobScreens.open("角色"));
		final PriorityContainer roles = PriorityContainer.getInstance();
		final PriorityListTable table = (PriorityListTable) roles.getHistListTable();
		// The employee's key, narrowed to an int, as the member list holds it.
		final int sellerId = (int) seller.getKey().getValue();
		final DyRole role = DyAllRoleUserMap.findInstance().getRole(roleId);
		// seller was given 采购员 in e_.
		JobScreens.waitUntil("采购员 lists 李销售", 20, () -> table.getRowIndexInTableView(role) >= 0 && role.getRoleMembers().hasUser(sellerId));
		// seller is a member, so clicking his box takes him off.
		pick(table, table.getRowIndexInTableView(role), "角色成员", RoleUsersEdingWindow.getTheInstance(), "李销售", false);
		JobScreens.onEdt(() -> { JobScreens.clickStartingWith(roles.getToolBarPanel(), "保存"); return null; });
		JobScreens.waitUntil("采购员 is saved", 20, () -> !role.getIsEdited());
		// 刷新 after 保存, so membership is checked on data read again.
		JobScreens.onEdt(() -> { JobScreens.clickStartingWith(roles.getToolBarPanel(), "刷新"); return null; });
		JobScreens.waitUntil("采购员 no longer lists 李销售", 20, () -> !role.getRoleMembers().hasUser(sellerId));
		assertEquals("", SystemJobsTest.switchUser("seller", "pw2", null));
		// Without the role, seller no longer gets 采购单.
		assertFalse(EditionLogin.waitFor(JXCMenuBar.class, 20).getMenuItem("采购单").isEnabled());
		assertEquals("", SystemJobsTest.switchUser("admin", "boss88", null));
	}

	@Test
	public void g_aSecondRoleIsSavedNextToTheFirst() throws Exception {
		int from = JobScreens.log().length();
		assertEquals("角色", JobScreens.open("角色"));
		final PriorityContainer roles = PriorityContainer.getInstance();
		final PriorityListTable table = (PriorityListTable) roles.getHistListTable();
		JobScreens.onEdt(() -> { JobScreens.clickStartingWith(roles.getToolBarPanel(), "新增"); return null; });
		int row = BaseDataJobsTest.newRow(table);
		JobScreens.typeIntoCell(table, row, "角色名称", "仓管员");
		final DyRole role = JobScreens.onEdt(() -> (DyRole) table.getDyDataAt(row));
		// 保存: the role list, sorted by name with 采购员 in it, takes the saved role
		JobScreens.onEdt(() -> { JobScreens.clickStartingWith(roles.getToolBarPanel(), "保存"); return null; });
		JobScreens.waitUntil("仓管员 is saved", 20, () -> role.getRoleID() >= 100 && !role.getIsEdited());
		// its row still shows its name
		assertEquals("仓管员", JobScreens.onEdt(() -> cell(table, table.getRowIndexInTableView(role), "角色名称")));
		// Messages still showing are added, so any error shown also fails the check.
		JobScreens.assertClean(JobScreens.log().substring(from) + JobScreens.closeMessages());
	}

	@Test
	public void h_anEmployeeMadeElsewhereIsAddedToTheRoleAndGetsItsMenus() throws Exception {
		// 李四 made on 员工 by a client on another machine (a JVM of its own, in a folder of its own): this client never read him
		List<String> java = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java"));
		java.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
		java.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), RoleJobsTest.class.getName(), String.valueOf(server.getPort())));
		// A folder of its own under the working directory, so the other client keeps its own local
		// files. client.log is left there.
		File machine = Files.createTempDirectory(Paths.get("").toAbsolutePath(), "other-machine").toFile();
		Process other = new ProcessBuilder(java).directory(machine).redirectErrorStream(true).redirectOutput(new File(machine, "client.log")).start();
		// waitFor returns false if the process is still running after 240 s.
		assertTrue(other.waitFor(240, TimeUnit.SECONDS));
		assertEquals("the other client's exit status (its output: " + machine + "/client.log)", 0, other.exitValue());
		assertEquals("角色", JobScreens.open("角色"));
		final PriorityContainer roles = PriorityContainer.getInstance();
		final PriorityListTable table = (PriorityListTable) roles.getHistListTable();
		final DyRole role = DyAllRoleUserMap.findInstance().getRole(roleId);
		JobScreens.waitUntil("采购员 is listed", 20, () -> table.getRowIndexInTableView(role) >= 0);
		// 角色成员's window, its 刷新 listing 李四, 李四 ticked, 确定, 保存 and 刷新
		pick(table, table.getRowIndexInTableView(role), "角色成员", RoleUsersEdingWindow.getTheInstance(), "李四", true);
		// the role as the window's 刷新 read it anew
		final DyRole ticked = DyAllRoleUserMap.findInstance().getRole(roleId);
		JobScreens.onEdt(() -> { JobScreens.clickStartingWith(roles.getToolBarPanel(), "保存"); return null; });
		JobScreens.waitUntil("采购员 is saved", 20, () -> !ticked.getIsEdited());
		JobScreens.onEdt(() -> { JobScreens.clickStartingWith(roles.getToolBarPanel(), "刷新"); return null; });
		JobScreens.waitUntil("采购员 lists 李四", 20, () -> table.isShowingTable() && table.getRowIndexInTableView(role) >= 0
				&& cell(table, table.getRowIndexInTableView(role), "角色成员").contains("李四"));
		// lisi with pw4, as main saved him.
		assertEquals("", SystemJobsTest.switchUser("lisi", "pw4", null));
		JXCMenuBar bar = EditionLogin.waitFor(JXCMenuBar.class, 20);
		assertTrue(bar.getMenuItem("采购单").isEnabled());
		assertFalse(bar.getMenuItem("批发单").isEnabled());
		assertEquals("", SystemJobsTest.switchUser("admin", "boss88", null));
	}

	/** The other machine's client: signs in as the admin (boss88) and saves 李四 (lisi, pw4) on 员工; exit status 0 once saved. */
	public static void main(String[] args) {
		// Stays 1 unless every step succeeds. Any Throwable is printed into client.log.
		int status = 1;
		try {
			// The client is pointed at the test's server on this machine through the port passed
			// in.
			TotalApplication.main(new String[] { "VERIFICATION_HOST=127.0.0.1:" + args[0], "TENANT_CODE=" + EditionLogin.TENANT });
			final LoginMainPanel login = EditionLogin.waitFor(LoginMainPanel.class, 60);
			JobScreens.onEdt(() -> { login.setUserNameTxt("admin"); login.setUserPwdTxtText("boss88"); JobScreens.click(login, "登录"); return null; });
			EditionLogin.waitFor(JXCMainNavigationPanel.class, 120);
			JobScreens.waitUntil("the first start's download is over", 120, () -> !GF.isDownloadingData);
			newEmployee(new String[][] { { "登录帐号", "lisi" }, { "密码", "pw4" }, { "密码确认", "pw4" }, { "姓名", "李四" } });
			status = 0;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// System.exit ends the process even with Swing's threads still running, so waitFor can
		// return.
		System.exit(status);
	}

	/** On 员工: 新增, the new row's cells typed and 保存, until the employee is saved; answers the employee. */
	private static PriorityUser newEmployee(String[][] typed) throws Exception {
		assertEquals("员工", JobScreens.open("员工"));
		final PriorityUserContainer employees = PriorityUserContainer.getTheInstance();
		JobScreens.laidOut(employees);
		final HistListTable<?> table = employees.getHistListTable();
		JobScreens.onEdt(() -> { JobScreens.clickStartingWith(employees.getToolBarPanel(), "新增"); return null; });
		int row = BaseDataJobsTest.newRow(table);
		for (String[] t : typed) {
			JobScreens.typeIntoCell(table, row, t[0], t[1]);
		}
		PriorityUser u = (PriorityUser) JobScreens.onEdt(() -> table.getDyDataAt(row));
		saved(employees, table, u);
		return u;
	}

	/** 保存 clicked on the screen, until the employee in that table is saved. */
	private static void saved(final PriorityUserContainer employees, final HistListTable<?> table, final PriorityUser u) throws Exception {
		JobScreens.onEdt(() -> { JobScreens.clickStartingWith(employees.getToolBarPanel(), "保存"); return null; });
		// The table must also be done saving before the next step.
		JobScreens.waitUntil("the employee is saved", 20, () -> u.getKey().getValue() > 0 && !u.getIsEdited() && !table.isBeingSaving());
	}

	/** 刷新 clicked on 员工, until the employees are read again. */
	private static void refresh(final PriorityUserContainer employees, final HistListTable<?> list) throws Exception {
		JobScreens.onEdt(() -> { JobScreens.clickStartingWith(employees.getToolBarPanel(), "刷新"); return null; });
		// Looks for seller's row, so this works only after d_ has saved him.
		JobScreens.waitUntil("员工 is read again", 20, () -> list.isShowingTable() && sellerRow(list) >= 0);
	}

	private static int sellerRow(HistListTable<?> t) {
		for (int i = 0; i < t.getRowCount(); i++) {
			if ("seller".equals(cell(t, i, "登录帐号"))) {
				return i;
			}
		}
		return -1;
	}

	private static String cell(HistListTable<?> t, int row, String column) {
		return String.valueOf(t.getValueAtColumnModelIndex(row, t.getColumnIndexByModel(column)));
	}

	/** The members cell double-clicked, its window's 刷新 if asked, the named box in it clicked, then 确定, until the window closes. */
	private static void pick(final HistListTable<?> table, final int row, final String column, final Component window, final String name,
			boolean refresh) throws Exception {
		// Editing the members cell opens its window.
		JobScreens.onEdt(() -> table.editCellAt(row, table.convertColumnIndexToView(table.getColumnIndexByModel(column))));
		if (refresh) {
			JobScreens.waitUntil(column + "'s window opens", 20, window::isShowing);
			JobScreens.onEdt(() -> { JobScreens.click(window, "刷新"); return null; });
		}
		final Component[] box = { null };
		JobScreens.waitUntil(column + " lists " + name, 20, () -> {
			SBTTableLayout grid = window.isShowing() ? JobScreens.find(window, SBTTableLayout.class, null) : null;
			// No grid yet, or no cells, counts as nothing listed.
			for (Component c : grid == null || grid.getCellComponents() == null ? new Component[0] : grid.getCellComponents()) {
				// A cell is matched by its component name, which holds the member's name.
				box[0] = name.equals(c.getName()) ? c : box[0];
			}
			return box[0] != null;
		});
		JobScreens.onEdt(() -> {
			SBTTableLayout grid = JobScreens.find(window, SBTTableLayout.class, null);
			Point p = grid.getCellLocationByTableModel(box[0]);
			// The Point holds the column in x and the row in y.
			grid.editCellAt(p.y, p.x);
			((AbstractButton) grid.getEditorComponent()).doClick();
			JobScreens.click(window, "确定");
			return null;
		});
		JobScreens.waitUntil(column + "'s window closes", 20, () -> !window.isShowing());
	}
}
