package com.cyvitia.drp.clients.rtl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.QtyInputLine;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.drp.clients.bo.JOrderItemTable;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.drp.clients.bo.MemberContainer;
import com.cyvitia.drp.clients.bo.MemberJobsTest;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.components.ProductNOComboBox;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The retail jobs of the distribution edition (零售单, 零售查询), opened as their
 * menu items open them; one product (P001) saved through ProductJxc's own save queue.
 */
public class RetailJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
		ProductJxc product = ProductJxc.getNewInstance();
		product.setPropertyValue("\u8d27\u53f7", "P001");
		product.setPropertyValue("\u540d\u79f0", "\u6d4b\u8bd5\u4ea7\u54c1");
		product.save();
		// The key stays negative until ProductJxc's save queue assigns one. This polls at most 80
		// × 250 ms = 20 s.
		for (int i = 0; i < 80 && product.getKey().getValue() < 0; i++) {
			Thread.sleep(250);
		}
		// The check is > 0, so a key of 0 also counts as not saved.
		assertTrue("the product was not saved", product.getKey().getValue() > 0);
	}

	static <T> T open(final String label, Class<T> type) throws Exception {
		// The AtomicReference carries the opened container out of the Runnable.
		final AtomicReference<ToolBarContainer> target = new AtomicReference<ToolBarContainer>();
		// The screen is switched on the event thread, just as a menu click would switch it.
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

	/** Presses 保存 on the screen shown and waits until the sale is saved (its id, then its number), closing what the program says. */
	static void saved(OrderFashion order) throws Exception {
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JXCMainPanel panel = (JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel();
				// 保存 is clicked on whatever screen is showing, so the caller must have the sale's
				// screen in front.
				JobScreens.click((Component) panel.getScreen(), "\u4fdd\u5b58");
				return null;
			}
		});
		StringBuilder said = new StringBuilder();
		// Messages are closed on every poll so that none can hold up the save. Their text is kept
		// for the failure message.
		for (int i = 0; i < 80 && !order.getIsSaved(); i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages());
		}
		assertTrue("the sale was not saved: " + said, order.getIsSaved());
	}

	/** The 货号 input of the sale's head once it shows, 货号 chosen as the input as a cashier clicks it. */
	public static Component productNoInput(final RetailOrderHeadPanel head) throws Exception {
		final AtomicReference<Component> productNo = new AtomicReference<Component>();
		JobScreens.waitUntil("the 货号 input on 零售单", 20, new Callable<Boolean>() {
			public Boolean call() {
				AbstractButton b = JobScreens.find(head, AbstractButton.class, "\u8d27\u53f7");
				// The button is clicked only while it is not selected, so later polls leave 货号
				// chosen.
				if (b != null && b.isShowing() && !b.isSelected()) {
					b.doClick();
				}
				productNo.set(JobScreens.find(head, ProductNOComboBox.class, null));
				return productNo.get() != null && productNo.get().isShowing();
			}
		});
		return productNo.get();
	}

	/** Types the text key by key into whatever has the keyboard focus, ending with Enter. */
	static void typeIntoFocusOwner(String text) throws Exception {
		// An Enter is always appended. An empty text therefore sends only Enter.
		for (final char ch : (text + "\n").toCharArray()) {
			JobScreens.onEdt(new Callable<Void>() {
				public Void call() {
					KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
					Component c = kfm.getFocusOwner();
					// '\n' becomes Enter and '\b' becomes Backspace; every other character uses
					// its own extended key code.
					int code = ch == '\n' ? KeyEvent.VK_ENTER : ch == '\b' ? KeyEvent.VK_BACK_SPACE : KeyEvent.getExtendedKeyCodeForChar(ch);
					long now = System.currentTimeMillis();
					// Each key is sent in its own event-thread call, so a focus move caused by one
					// key, such as Enter, is done before the next key arrives.
					kfm.redispatchEvent(c, new KeyEvent(c, KeyEvent.KEY_PRESSED, now, 0, code, ch));
					// A KEY_TYPED event must carry VK_UNDEFINED; KeyEvent rejects any other key
					// code for it.
					kfm.redispatchEvent(c, new KeyEvent(c, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, ch));
					kfm.redispatchEvent(c, new KeyEvent(c, KeyEvent.KEY_RELEASED, now, 0, code, ch));
					return null;
				}
			});
		}
	}

	/**
	 * A retail sale made on the 零售单 screen as a cashier makes it: 货号 chosen as the
	 * input, the product number typed and Enter (the head fills the discount and quantity, its
	 * 库存数量 shows the stand-in's stock of P001, and the keyboard moves on to 折扣), Enter (on to
	 * 数量), the quantity typed there and Enter (the line goes into the table), 保存 clicked;
	 * 零售查询 then finds the sale by its number.
	 */
	@Test
	public void retailSaleIsEnteredSavedAndFound() throws Exception {
		final RetailOrderContainer c = open("\u96f6\u552e\u5355", RetailOrderContainer.class);
		assertTrue(c.getOrder() instanceof OrderRetail);
		int from = JobScreens.log().length();
		final RetailOrderHeadPanel head = c.getTheRetailOrderHeadPanel();
		JobScreens.typeInto(productNoInput(head), "P001");
		final QtyInputLine qty = JobScreens.onEdt(new Callable<QtyInputLine>() {
			public QtyInputLine call() {
				return JobScreens.find(head, QtyInputLine.class, null);
			}
		});
		JobScreens.waitUntil("the quantity for P001", 20, new Callable<Boolean>() {
			public Boolean call() {
				// The head fills the quantity with 1 once it has found the product.
				return "1".equals(qty.getText());
			}
		});
		final String stock = JobScreens.onEdt(new Callable<String>() {
			public String call() {
				// The server's stock for P001 at the head's colour and size, formatted the way the
				// 库存数量 field shows it.
				return Qty.getDisplay(Float.parseFloat(SbtHttpComm.getQueryResult("18004&mode=getPrdQty&productID="
						+ ProductJxc.findProductBeanByNo("P001").getKey() + "&companyID=" + SBTCtapi.getLoginCompanyUserID()
						+ "&color=" + head.getColorTxt().getSelectedItemKey() + "&size=" + head.getSizeTxt().getSelectedItemKey()).getMessage()));
			}
		});
		JobScreens.waitUntil("P001's stock \"" + stock + "\" in 库存数量", 20, new Callable<Boolean>() {
			public Boolean call() {
				return stock.equals(head.getInvQtyTxt().getText());
			}
		});
		JobScreens.waitUntil("the keyboard focus in 折扣 after 货号", 10, new Callable<Boolean>() {
			public Boolean call() {
				return head.getDiscountSetTxt().getTextField().isFocusOwner();
			}
		});
		// An empty text sends only Enter, which moves the keyboard from 折扣 to 数量.
		typeIntoFocusOwner("");
		JobScreens.waitUntil("the keyboard focus in 数量 after 折扣", 10, new Callable<Boolean>() {
			public Boolean call() {
				return qty.getTextField().isFocusOwner();
			}
		});
		// Backspace removes the 1 the head filled in before 2 is typed.
		typeIntoFocusOwner("\b2");
		final JOrderItemTable items = c.getItemTable();
		JobScreens.waitUntil("the line of P001", 20, new Callable<Boolean>() {
			public Boolean call() {
				// getValueAt takes a view index, so the model column is converted first.
				return "P001".equals(String.valueOf(items.getValueAt(0, items.convertColumnIndexToView(items.getColumnIndexByModel("\u8d27\u53f7")))));
			}
		});
		assertEquals("2", JobScreens.onEdt(new Callable<String>() {
			public String call() {
				return String.valueOf(items.getValueAt(0, items.convertColumnIndexToView(items.getColumnIndexByModel("\u6570\u91cf"))));
			}
		}).replaceAll("\\.0+$", ""));

		final OrderFashion order = c.getOrder();
		saved(order);
		// The order number is read only after the save, once the order has one.
		final String orderNo = order.getOrderNoClean().trim();
		JobScreens.assertClean(JobScreens.log().substring(from));

		final RetailListContainer list = open("\u96f6\u552e\u67e5\u8be2", RetailListContainer.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				list.getHeadPanel().doClickSubmitButton();
			}
		});
		final JTableObject table = list.getDetailPanel().getJTableObject();
		JobScreens.waitUntil("sale " + orderNo + " in 零售查询", 30, new Callable<Boolean>() {
			public Boolean call() {
				for (int row = 0; row < table.getRowCount(); row++) {
					for (int col = 0; col < table.getColumnCount(); col++) {
						// The number may sit in any column, so every cell is compared.
						if (orderNo.equals(String.valueOf(table.getValueAt(row, col)).trim())) {
							return true;
						}
					}
				}
				return false;
			}
		});
	}

	/**
	 * A member VIP0120 on the card type 四折卡 (折扣 0.4): its card number typed into 零售单's
	 * 会员卡号 and P001 into 货号, no message says the card does not exist, 会员卡号 keeps VIP0120 and
	 * 折扣 shows 0.40; an unknown card number VIP0129 typed there instead is said not to exist.
	 */
	@Test
	public void memberCardOfALowDiscountIsTakenOnASale() throws Exception {
		MemberJobsTest.cardType("\u56db\u6298\u5361", "0.4");
		JobScreens.open("\u4f1a\u5458");
		MemberJobsTest.newMember(MemberContainer.getInstance(), "\u56db\u6298\u4f1a\u5458", "VIP0120", "\u56db\u6298\u5361");

		final RetailOrderContainer c = open("\u96f6\u552e\u5355", RetailOrderContainer.class);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(c.getToolBarPanel(), "\u5f00\u65b0\u5355");
				return null;
			}
		});
		final RetailOrderHeadPanel head = c.getTheRetailOrderHeadPanel();
		JobScreens.waitUntil("a new sale with 会员卡号 on 零售单", 20, new Callable<Boolean>() {
			public Boolean call() {
				return !c.getOrder().getIsSaved() && head.getCardNoTxt().isShowing();
			}
		});
		// The log from here covers only the card and product entry.
		int from = JobScreens.log().length();
		JobScreens.typeInto(head.getCardNoTxt(), "VIP0120");
		JobScreens.typeInto(productNoInput(head), "P001");
		JobScreens.waitUntil("P001's 折扣 filled", 20, new Callable<Boolean>() {
			public Boolean call() {
				// A filled 折扣 shows that both the card and the product were taken.
				return head.getDiscountSetTxt().getText().trim().length() > 0;
			}
		});
		// a message box the keys brought up was closed and logged by typeInto
		JobScreens.assertClean(JobScreens.log().substring(from) + JobScreens.closeMessages());
		assertEquals("VIP0120 0.40", JobScreens.onEdt(new Callable<String>() {
			public String call() {
				return head.getCardNoTxt().getText().trim() + " " + head.getDiscountSetTxt().getText().trim();
			}
		}));

		// an unknown card number is still said not to exist, and 会员卡号 is cleared
		from = JobScreens.log().length();
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				head.getCardNoTxt().setText(""); // the cashier empties 会员卡号 first
				return null;
			}
		});
		JobScreens.typeInto(head.getCardNoTxt(), "VIP0129");
		JobScreens.typeInto(productNoInput(head), "P001");
		// This covers what was logged and also any message still open.
		String said = JobScreens.log().substring(from) + JobScreens.closeMessages();
		assertTrue(said, said.contains("\u4f1a\u5458\u5361\u53f7: VIP0129 \u4e0d\u5b58\u5728"));
		assertEquals("", JobScreens.onEdt(new Callable<String>() {
			public String call() {
				return head.getCardNoTxt().getText().trim();
			}
		}));
	}
}
