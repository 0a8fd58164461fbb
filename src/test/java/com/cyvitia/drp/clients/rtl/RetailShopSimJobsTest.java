/*
 * Signs a shop user in through TotalSimApplication, checks that the retail menu item is enabled,
 * that the edition type is 2 and that the main panel is RetailSIMMainPanel, then opens that same
 * item's screen.
 */
package com.cyvitia.drp.clients.rtl;

import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.drp.clients.TotalSimApplication;
import com.cyvitia.drp.clients.bo.RetailSIMMainPanel;
import com.cyvitia.drp.clients.rtlsim.JXCRetailSimMenuBar;

import org.junit.Test;

/** The quick version (TotalSimApplication) signs a shop's user in to its own retail window. */
public class RetailShopSimJobsTest {

	@Test
	public void aShopsUserSignsInToTheQuickRetailWindow() throws Exception {
		RetailShop.signInAsShopUser(TotalSimApplication.class);
		// The menu item is checked only after the menu bar has appeared, within a bound of 120.
		assertTrue(EditionLogin.waitFor(JXCRetailSimMenuBar.class, 120).getMenuItem("\u96f6\u552e\u5355").isEnabled());
		RetailShop.assertAppType(2);
		assertTrue(SBTUIManager.getTopContainer().getMainPanel() instanceof RetailSIMMainPanel);
		RetailJobsTest.open("\u96f6\u552e\u5355", RetailOrderContainer.class);
	}
}
