package com.cyvitia.drp.clients.rtl;

import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.drp.clients.TotalApplication;
import com.cyvitia.drp.clients.bo.JXCMainNavigationPanel;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.JXCMainPanel;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInServer;

/**
 * The retail jobs of the distribution edition (JOBS.md J15 零售单, J16 零售查询), opened as their
 * menu items open them. Saving a retail order needs a shop (店面名称) from the stand-in's combo
 * lists, which it answers empty (server-requests.txt).
 */
public class RetailJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		StandInServer server = EditionLogin.startPaidServer();
		EditionLogin.start(TotalApplication.class, server);
		EditionLogin.waitFor(JXCMainNavigationPanel.class, 90);
	}

	private static <T> T open(final String label, Class<T> type) throws Exception {
		final AtomicReference<ToolBarContainer> target = new AtomicReference<ToolBarContainer>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JXCMainPanel main = (JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel();
				target.set(((JXCMainPagePane) main.actionChangePanel(label)).getTargetContainer());
			}
		});
		assertTrue(label + " opened " + target.get(), type.isInstance(target.get()));
		EditionLogin.waitFor(target.get().getClass(), 30);
		return type.cast(target.get());
	}

	@Test
	public void retailSaleOpensOnANewRetailOrder() throws Exception {
		RetailOrderContainer c = open("\u96f6\u552e\u5355", RetailOrderContainer.class);
		assertTrue(c.getOrder() instanceof OrderRetail);
		assertTrue(c.getItemTable().getRowCount() > 0);
	}

	@Test
	public void retailQueryOpens() throws Exception {
		open("\u96f6\u552e\u67e5\u8be2", RetailListContainer.class);
	}
}
