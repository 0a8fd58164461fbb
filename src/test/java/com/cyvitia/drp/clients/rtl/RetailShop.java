package com.cyvitia.drp.clients.rtl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.LoginMainPanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.DyCustomerCategory;
import com.cyvitia.common.dydata.DyCustomerCategoryKey;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDist;
import com.cyvitia.common.dydata.DyRole;
import com.cyvitia.common.dydata.PriorityUser;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTUserRole;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.pack.utils.cache.FileCacheWritingManager;

import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;

import standin.StandInServer;

/**
 * A retail shop as the head office sets it up before a shop's user signs in: the head office's
 * admin saves, through the data classes the 机构类别, 分支机构 and 员工 screens save
 * with, a 机构类别 whose 登陆系统 is 零售系统, a branch of it, a role reading 零售单 (角色), two
 * employees of the branch with a login and that role; then a shop's user signs in on the login
 * window.
 */
final class RetailShop {

	static final String CLERK = "clerk1";
	static final String NEXT_CLERK = "clerk2";
	static final String PASSWORD = "pw1";
	static final String SHOP = "\u5357\u4eac\u8def\u5e97";

	private RetailShop() {
	}

	/** Starts the edition against a paid stand-in, sets up the shop and signs in as CLERK. */
	static void signInAsShopUser(Class<?> mainClass) throws Exception {
		// The edition's main is called by reflection with the server's port and the tenant, as a
		// command line would pass them.
		StandInServer server = EditionLogin.startPaidServer();
		mainClass.getMethod("main", String[].class).invoke(null, (Object) new String[] {
				"VERIFICATION_HOST=127.0.0.1:" + server.getPort(), "TENANT_CODE=" + EditionLogin.TENANT });
		final LoginMainPanel panel = EditionLogin.waitFor(LoginMainPanel.class, 60);

		// the head office's admin sets the shop up
		LoginInfo.TheInstance.tenant_code = EditionLogin.TENANT;
		LoginInfo.TheInstance.setLoginInfo("admin", "admin", true);
		assertNull(LoginInfo.TheInstance.validate());
		DyCustomerCategory category = new DyCustomerCategory();
		category.setPropertyValue("\u540d\u79f0", "\u95e8\u5e97");
		category.setPropertyValue("\u767b\u9646\u7cfb\u7edf", "\u96f6\u552e\u7cfb\u7edf");
		category.setPropertyValue("\u5907\u6ce8", "\u76f4\u8425");
		saved(category);
		DyDist branch = DyDist.getNewInstance();
		branch.setCustomerName(SHOP);
		// The branch is tied to the category by the category's key, which exists only once the
		// category is saved.
		branch.setPropertyValue("\u673a\u6784\u7c7b\u522b", new DyCustomerCategoryKey((int) category.getKey().getValue()));
		saved(branch);
		// a role reading 零售单 (the retail window's 零售单 and 零售查询), posted as 角色 posts it
		// (DyRole, DyRolePerms; their save reads the head office window's menus, not up here)
		Element role = new Element("ROLE_ELEMENTS");
		role.addAttribute("\u89d2\u8272\u540d\u79f0", "\u5e97\u5458");
		// The role's id comes back in the answer and is needed for the permission post and for
		// both employees.
		CSTObject added = SbtHttpComm.getPostResult("18027&mode=roleAdd&trole_id=-1", new Document(new Element("root").addContent(role)));
		int roleId = Integer.parseInt(((DTUserRole) added.getReturnObject()).getID());
		Element retail = new Element("ALLFUNCTIONGROUP");
		retail.addAttribute("funcid", String.valueOf(FunctionGroup.RetailManager));
		// The shop's role gets read-only access to the retail group only.
		retail.addAttribute("readonly", "yes");
		SbtHttpComm.getPostResult("18027&mode=updateRolePriority&trole_id=" + roleId, new Document(new Element("root").addContent(retail)));
		// NEXT_CLERK is the clerk who later signs in on the handover window.
		for (String clerk : new String[] { CLERK, NEXT_CLERK }) {
			PriorityUser employee = PriorityUser.getNewInstance();
			// The role and the branch are set before the save, so both are saved with the
			// employee.
			employee.getMyRoles().addMember(DyRole.getKeyedValue(roleId));
			employee.setCompanyID((int) branch.getKey().getValue());
			employee.setPropertyValue("\u767b\u5f55\u5e10\u53f7", clerk);
			employee.setPwd(PASSWORD);
			employee.setPwd2(PASSWORD);
			saved(employee);
		}
		// the shop's user signs in at the shop, whose machine holds no copy the head office made of it
		// (made here without its parent company); a write of that copy still waiting or under way
		// would bring it back once deleted, so the writes are finished first
		FileCacheWritingManager.Instance.flush(new FileCacheWritingManager.FileWritingListener() {
			public void process(FileCacheWritingManager.WritingFileEvent e) {
			}
		});
		// Both the copy in memory and the file copy are dropped, so the shop's sign-in loads the
		// branch afresh.
		branch.removeFromCache();
		branch.deleteFileCache();
		// The login fields are filled and the button clicked on the event thread.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel.setUserNameTxt(CLERK);
				panel.setUserPwdTxtText(PASSWORD);
				panel.setTenantTxt(EditionLogin.TENANT);
				JobScreens.find(panel, AbstractButton.class, "\u767b\u5f55").doClick();
			}
		});
	}

	/** Two products with a retail price, saved as 产品管理 saves them once the main window is up. */
	static void saveProducts() throws Exception {
		// as a user, once the main window has started (its title names the shop) and its first start's
		// download of the shop's data, the products' numbers among them, is over
		JobScreens.waitUntil("the main window started and its data downloaded", 120, new Callable<Boolean>() {
			public Boolean call() {
				return SBTUIManager.getTopContainer().getTitle().contains(SHOP) && !GF.isDownloadingData;
			}
		});
		for (String[] p : new String[][] { { "A001", "\u886c\u886b", "50" }, { "B002", "\u957f\u88e4", "80" } }) {
			ProductJxc product = ProductJxc.getNewInstance();
			product.setPropertyValue("\u8d27\u53f7", p[0]);
			product.setPropertyValue("\u540d\u79f0", p[1]);
			// The retail prices, 50 and 80, are what the totals in RetailShopJobsTest are worked
			// from.
			product.setPropertyValue("\u5efa\u8bae\u96f6\u552e\u4ef7", new Amount(p[2]));
			product.save();
			// The key turns positive once the product's own queue has saved it, within 80 polls of
			// 250 ms.
			for (int i = 0; i < 80 && product.getKey().getValue() < 0; i++) {
				Thread.sleep(250);
			}
			assertTrue("product " + p[0] + " not saved", product.getKey().getValue() > 0);
		}
	}

	private static void saved(DyData data) {
		// A save counts only if it answered no error object and the key is positive.
		DTObject back = data.saveWrapper(null);
		assertTrue(data.getDataDescription() + " not saved: " + back, !(back instanceof DTErrorObject) && data.getKey().getValue() > 0);
	}

	static void assertAppType(int type) {
		assertEquals("app type", type, LoginInfo.TheInstance.getLoginUserAppType());
	}
}
