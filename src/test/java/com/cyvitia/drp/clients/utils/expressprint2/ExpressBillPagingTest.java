package com.cyvitia.drp.clients.utils.expressprint2;

import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.taobao.bo.TaobaoJXCClient;
import com.cyvitia.taobao.bo.TaobaoMenuBar;
import com.cyvitia.taobao.ui.order.ImportOrderContainer;
import com.cyvitia.taobao.ui.order.OrderResultFrame;
import com.cyvitia.taobao.ui.order.TBExpressBillPrintDialog;
import com.cyvitia.taobao.ui.order.TBOrderListTable;
import com.cyvitia.taobao.ui.order.TBOrderLogisticsPanel;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInServer;

/**
 * 快递单打印 in the online-store edition (TaobaoJXCClient launched as the store platform does, the
 * seed shop's two trades of today): the express-bill preview of two orders pages with 下页 and 上页.
 */
public class ExpressBillPagingTest {

	private static StandInServer server;

	@BeforeClass
	public static void signIn() throws Exception {
		server = EditionLogin.startPaidServer();
		// These are the launch parameters the store platform passes; the nick is the seed shop's.
		EditionLogin.start(TaobaoJXCClient.class, server, "userId=100200300", "nick=\u6f14\u793a\u5c0f\u5e97",
				"session=demo-session-0001", "app_key=12000001");
		// Sign-in counts as done only once the edition's menu bar shows, within 120 s.
		EditionLogin.waitFor(TaobaoMenuBar.class, 120);
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	/**
	 * 淘宝订单's 今天新订单 lists the two trades; both chosen, 快递单打印 and 打印预览 with both chosen
	 * show 第1/2页 for the first buyer, 下页 the second (第2/2页), 上页 the first again.
	 */
	@Test
	public void twoOrdersArePagedInTheBillPreview() throws Exception {
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				((JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel()).actionChangePanel("淘宝订单");
				return null;
			}
		});
		final OrderResultFrame today = ImportOrderContainer.getTheInstance().getFrame("今天新订单");
		final TBOrderListTable list = today.getHistListTable();
		// The trades load after the screen opens. Both buyers must be listed, within 60 s, before
		// rows 0 and 1 can be chosen.
		JobScreens.waitUntil("today's two trades listed", 60, new Callable<Boolean>() {
			public Boolean call() {
				return shows(list, "买家小王") && shows(list, "买家阿丽");
			}
		});
		// Selection and click run in one EDT task, so the tool bar's action sees both rows chosen.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// both ticked, as the row header's boxes tick them
				list.setRowSelectionInterval(0, 1);
				list.getRowHeaderTable().setRowSelectionInterval(0, 1);
				JobScreens.clickStartingWith(today.getToolsMenuBar(), "快递单打印");
			}
		});
		final TBOrderLogisticsPanel logistics = EditionLogin.waitFor(TBOrderLogisticsPanel.class, 30);
		// setRowSelectionInterval(0, 1) throws on a table of fewer than two rows, so this waits
		// for both.
		JobScreens.waitUntil("both orders to ship", 30, new Callable<Boolean>() {
			public Boolean call() {
				return logistics.getProcessTable().getRowCount() >= 2;
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				logistics.getProcessTable().setRowSelectionInterval(0, 1);
				JobScreens.click(logistics, "打印预览");
			}
		});
		final TBExpressBillPrintDialog dialog = EditionLogin.waitFor(TBExpressBillPrintDialog.class, 30);
		page(dialog, "第1/2页", "买家小王");
		// click returns once the button's handlers have run; page() then waits for the new page.
		click(dialog, "下页");
		page(dialog, "第2/2页", "买家阿丽");
		click(dialog, "上页");
		// Back on the first page: 上页 undoes 下页 instead of leaving the preview on the last page.
		page(dialog, "第1/2页", "买家小王");
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				dialog.setVisible(false);
				return null;
			}
		});
	}

	private static void click(final Component root, final String text) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JobScreens.click(root, text);
			}
		});
	}

	/** Waits until the dialog shows the page number and the buyer of that page. */
	private static void page(final Component dialog, final String number, final String buyer) throws Exception {
		JobScreens.waitUntil(number + " with " + buyer, 20, new Callable<Boolean>() {
			public Boolean call() {
				return hasText(dialog, number) && hasText(dialog, buyer);
			}
		});
		// Any message shown meanwhile is closed. An empty result means none appeared.
		String said = JobScreens.closeMessages();
		assertTrue(said, said.isEmpty());
	}

	private static boolean shows(JTable table, String text) {
		for (int r = 0; r < table.getRowCount(); r++) {
			for (int c = 0; c < table.getColumnCount(); c++) {
				// String.valueOf turns a null cell into "null", which matches no buyer.
				if (String.valueOf(table.getValueAt(r, c)).contains(text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** A showing label, text component (an SBTLabel is one) or button inside the component shows the text. */
	private static boolean hasText(Component c, String text) {
		String t = c instanceof JTextComponent ? ((JTextComponent) c).getText()
				: c instanceof JLabel ? ((JLabel) c).getText() : c instanceof AbstractButton ? ((AbstractButton) c).getText() : null;
		// Text of a hidden component, such as another page's, does not count.
		if (c.isShowing() && t != null && t.contains(text)) {
			return true;
		}
		// A plain component has no children; the empty array ends the recursion.
		for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
			if (hasText(child, text)) {
				return true;
			}
		}
		return false;
	}
}
