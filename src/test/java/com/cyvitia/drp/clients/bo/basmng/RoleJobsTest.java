package com.cyvitia.drp.clients.bo.basmng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.FunctionGroupPermissions;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyRole;
import com.cyvitia.common.dydata.DyRolePerms;
import com.cyvitia.common.dydata.PriorityUser;
import com.cyvitia.common.sbttable.RolePermissionsContainer;
import com.cyvitia.drp.clients.bo.SystemJobsTest;
import com.cyvitia.drp.clients.components.JXCMenuBar;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * J31 roles and employees: a role made on 角色 with read and add on 采购单, an employee with that
 * role and a login saved on 员工, and the employee signed in by 切换用户 sees the role's menus.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoleJobsTest {

	private static int roleId;

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
	}

	@Test
	public void a_aRoleIsMadeWithItsPermissions() throws Exception {
		int from = JobScreens.log().length();
		assertEquals("角色", JobScreens.open("角色"));
		final PriorityContainer roles = PriorityContainer.getInstance();
		final DyRole role = JobScreens.save(roles, "角色名称", "采购员");
		JobScreens.waitUntil("the new role is saved", 20, new Callable<Boolean>() {
			public Boolean call() {
				return role.getDataStatus() != DyData.DataStatus.BEING_SAVED;
			}
		});
		roleId = role.getRoleID();
		assertTrue(roleId >= 100);
		// 角色权限: read and add ticked on 采购单 in the role's permission table, kept as its popup keeps them
		String msg = JobScreens.onEdt(new Callable<String>() {
			public String call() {
				DefaultTableDataVector rows = DyRolePerms.find(roleId).getRolePermVector();
				for (int i = 0; i < rows.size(); i++) {
					FunctionGroupPermissions row = (FunctionGroupPermissions) rows.get(i);
					if ("采购单".equals(row.getDesc())) {
						row.setInsertable(true);
						row.calculatePermissions("添加", true);
					}
				}
				RolePermissionsContainer.getTheInstance().setRoleID(roleId);
				RolePermissionsContainer.getTheInstance().getSaveDataToServerRunnable(0, 0).run();
				return roles.saveData(true);
			}
		});
		assertTrue(msg, msg == null || msg.trim().isEmpty());
		JobScreens.waitUntil("the role's permissions are saved", 20, new Callable<Boolean>() {
			public Boolean call() {
				return !role.getIsEdited();
			}
		});
		JobScreens.assertClean(JobScreens.log().substring(from));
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
				return clerk.getKey().getValue() > 0 && employees.getHistListTable().getRowIndexInTableView(clerk) >= 0;
			}
		});
		assertTrue(clerk.hasRole(roleId));
	}

	@Test
	public void c_theEmployeeSignsInWithTheRolesMenus() throws Exception {
		// the first switch sets the admin's own password
		SystemJobsTest.switchUser("admin", "boss88", "boss88");
		SystemJobsTest.switchUser("buyer", "pw1", null);
		assertEquals("buyer", SBTCtapi.getLoginUser().getTuser_alias());
		JXCMenuBar bar = EditionLogin.waitFor(JXCMenuBar.class, 20);
		assertTrue(bar.getMenuItem("采购单").isEnabled());
		assertFalse(bar.getMenuItem("批发单").isEnabled());
		assertFalse(bar.getMenuItem("员工").isEnabled());
		SystemJobsTest.switchUser("admin", "boss88", null);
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
}
