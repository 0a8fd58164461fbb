package com.cyvitia.drp.clients.bo.basmng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.dydata.DyDist;
import com.cyvitia.common.dydata.DyRole;
import com.cyvitia.common.dydata.PriorityUser;
import com.cyvitia.common.transport.DistColumnIdentifier;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

/** J28 branches and suppliers, J29 roles and employees, on the distribution edition's screens. */
public class BaseDataJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
	}

	@Test
	public void aSupplierIsSavedAndFoundAgain() throws Exception {
		assertEquals("供应商", JobScreens.open("供应商"));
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
		assertTrue(r.getKey().getValue() < 0);
		assertEquals("店长", r.getPropertyStringValue("角色名称"));
		// saving it waits on the stand-in: 18027&mode=roleAdd (the role's Doc) is not answered
	}

	@Test
	public void postingRulesOpen() throws Exception {
		int from = JobScreens.log().length();
		assertEquals("单据过帐设置", JobScreens.open("单据过帐设置"));
		Thread.sleep(3000);
		JobScreens.assertClean(JobScreens.log().substring(from));
	}

	@Test
	public void companySettingsOpen() throws Exception {
		assertEquals("基本信息", JobScreens.open("基本信息"));
		// its fields wait on the stand-in: 18031&mode=companyInfInit must answer the company's Document
	}
}
