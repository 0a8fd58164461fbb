package com.cyvitia.drp.clients.rtl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.dydata.DyMember;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.drp.clients.bo.MemberContainer;
import com.cyvitia.drp.clients.bo.MemberJobsTest;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.RowHeaderTable;
import com.cyvitia.HelpGuide.ScreenPromptPopup;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;

import java.util.concurrent.Callable;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Member points: a member's points earned by a retail sale made on its card, found on 会员积分,
 * dealt with 积分处理 and listed on 积分处理明细.
 */
public class MemberPointJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
	}

	/**
	 * A member VIP0100 with the card type 金卡, and a sale on 零售单 of 2 of P100 (retail price 50,
	 * at full price) made on its card number and saved: 会员积分's 查询 finds the member with 100 points;
	 * 积分处理 of more points than remain is refused, of 30 leaves 70; 积分处理明细's 查询 lists the
	 * 30 points dealt.
	 */
	@Test
	public void pointsEarnedBySalesAreFoundDealtAndListed() throws Exception {
		// A retail price of 50, so 2 sold at full price comes to 100.
		product("P100", 50f);
		MemberJobsTest.goldCard();
		JobScreens.open("会员");
		DyMember member = MemberJobsTest.newMember(MemberContainer.getInstance(), "积分会员", "VIP0100");

		// Only log lines written from the sale onward are checked by assertClean at the end.
		int from = JobScreens.log().length();
		sell("VIP0100", "P100", 2f);

		final MemberCardContainer points = open("会员积分", MemberCardContainer.class);
		JobScreens.search(points);
		final JTableObject cards = points.getSearchResultTable();
		// Row 0 is read below, so the wait lasts until the search has put VIP0100 in that row.
		JobScreens.waitUntil("会员积分 finds VIP0100", 20, new Callable<Boolean>() {
			public Boolean call() {
				return cards.getModel().getRowCount() > 0 && "VIP0100".equals(String.valueOf(cards.getValueAtModelIndex(0, cards.getColumnIndexByModel("卡号"))).trim());
			}
		});
		// cells prints numbers as floats, so the values read "100.0" and not "100".
		assertEquals("100.0 100.0 0.0", cells(cards, "累计积分", "剩余积分", "已消费积分"));

		// the member chosen as a user does: a click on its 选择 box in the list's row header ticks it
		final Point box = JobScreens.onEdt(new Callable<Point>() {
			public Point call() {
				// Hint windows are hidden so that none of them lies over the box the robot clicks.
				for (Window w : Window.getWindows()) {
					if (w instanceof ScreenPromptPopup) {
						w.setVisible(false);
					}
				}
				RowHeaderTable header = cards.getRowHeaderTable();
				// The point is taken at the centre of row 0's selection cell and converted to
				// screen coordinates, because Robot moves the real mouse on the screen.
				Rectangle cell = header.getCellRect(0, header.getSelectionColumnViewIndex(), true);
				Point p = new Point((int) cell.getCenterX(), (int) cell.getCenterY());
				SwingUtilities.convertPointToScreen(p, header);
				return p;
			}
		});
		// Robot needs a real screen; it cannot click in a headless run.
		Robot robot = new Robot();
		robot.mouseMove(box.x, box.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		JobScreens.waitUntil("VIP0100's 选择 box ticked", 20, new Callable<Boolean>() {
			public Boolean call() {
				return cards.isRowSelected(0);
			}
		});
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(points.getToolBarPanel(), "积分处理");
				return null;
			}
		});
		final MemberPointDealWindow deal = EditionLogin.waitFor(MemberPointDealWindow.class, 20);
		// 150 is more than the 100 points remaining, so it is refused. The same window stays open
		// and is used for 30.
		assertTrue(dealPoints(deal, "150").contains("本次消费积分不能大于剩余积分"));
		dealPoints(deal, "30");
		// 100 earned, 100 − 30 = 70 remaining, and 30 used.
		JobScreens.waitUntil("积分处理 leaves 70", 20, new Callable<Boolean>() {
			public Boolean call() {
				return "100.0 70.0 30.0".equals(cells(cards, "累计积分", "剩余积分", "已消费积分"));
			}
		});

		final MemberPointDealDetailContainer detail = open("积分处理明细", MemberPointDealDetailContainer.class);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(detail.getToolBarPanel(), "查询");
				return null;
			}
		});
		final JTableObject dealt = detail.getResultPanel().getListTable();
		JobScreens.waitUntil("积分处理明细 lists the 30 points", 20, new Callable<Boolean>() {
			public Boolean call() {
				return dealt.getModel().getRowCount() > 0 && "VIP0100 30.0".equals(cells(dealt, "卡号", "处理积分"));
			}
		});
		// Everything logged since before the sale must be free of errors.
		JobScreens.assertClean(JobScreens.log().substring(from));
		// A key above zero means the member was saved.
		assertTrue(member.getKey().getValue() > 0);
	}

	/**
	 * 会员's 查询 lists each member's 折扣, its card type 金卡's 0.9, and its 会员积分: 60 for VIP0110,
	 * whose card bought 3 of P110 at 20 on 零售单, none for VIP0111.
	 */
	@Test
	public void membersAreListedWithTheirCardDiscountAndPoints() throws Exception {
		// 3 sold at 20 gives 3 × 20 = 60 points.
		product("P110", 20f);
		MemberJobsTest.goldCard();
		JobScreens.open("会员");
		final MemberContainer c = MemberContainer.getInstance();
		MemberJobsTest.newMember(c, "折扣会员", "VIP0110");
		MemberJobsTest.newMember(c, "无积分会员", "VIP0111");
		int from = JobScreens.log().length();
		sell("VIP0110", "P110", 3f);
		JobScreens.open("会员");
		JobScreens.search(c);
		final StringBuilder shown = new StringBuilder();
		// the rows 新增 made show no 会员积分 until 查询's rows come
		JobScreens.waitUntil("会员's 查询 lists VIP0110 and VIP0111 with their 会员积分", 20, new Callable<Boolean>() {
			public Boolean call() {
				JTableObject t = c.getSearchResultTable();
				// The builder is emptied on every poll, so only the last look at the table counts.
				shown.setLength(0);
				for (int r = 0; r < t.getModel().getRowCount(); r++) {
					String no = String.valueOf(t.getValueAtModelIndex(r, t.getColumnIndexByModel("卡号"))).trim();
					// Only this test's two members are kept; rows from other tests are skipped.
					if (no.matches("VIP011[01]")) {
						shown.append(no).append(' ').append(cells(t, r, "折扣", "会员积分")).append(' ');
					}
				}
				// The pattern requires both members to be present and each to end in a number,
				// meaning 查询 has filled their 会员积分.
				return shown.toString().matches("VIP011. .* [\\d.]+ VIP011. .* [\\d.]+ ");
			}
		});
		// Both members show 金卡's 0.9. VIP0111 bought nothing, so its points are 0.0.
		assertEquals("VIP0110 0.9 60.0 VIP0111 0.9 0.0", shown.toString().trim());
		JobScreens.assertClean(JobScreens.log().substring(from));
	}

	/** A product saved with that number and retail price, once it has its key. */
	private static void product(String no, float price) throws Exception {
		ProductJxc p = ProductJxc.getNewInstance();
		p.setPropertyValue("货号", no);
		p.setPropertyValue("名称", "积分产品" + no);
		p.setPropertyAmountValue("建议零售价", price);
		p.save();
		// The key stays negative until the save queue assigns one. This waits at most 80 × 250 ms
		// = 20 s.
		for (int i = 0; i < 80 && p.getKey().getValue() < 0; i++) {
			Thread.sleep(250);
		}
		assertTrue("the product was not saved", p.getKey().getValue() > 0);
	}

	/** A new sale on 零售单 (开新单) of qty of the product, made on the card number at full price and saved. */
	private static void sell(String cardNo, final String productNo, final float qty) throws Exception {
		final RetailOrderContainer sale = open("零售单", RetailOrderContainer.class);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				JobScreens.clickStartingWith(sale.getToolBarPanel(), "开新单");
				return null;
			}
		});
		JobScreens.waitUntil("a new sale with 会员卡号 on 零售单", 20, new Callable<Boolean>() {
			public Boolean call() {
				// The wait lasts until 开新单 has given an unsaved order and the 会员卡号 field is
				// showing.
				return !sale.getOrder().getIsSaved() && sale.getTheRetailOrderHeadPanel().getCardNoTxt().isShowing();
			}
		});
		JobScreens.typeInto(sale.getTheRetailOrderHeadPanel().getCardNoTxt(), cardNo);
		final OrderFashion order = JobScreens.onEdt(new Callable<OrderFashion>() {
			public OrderFashion call() {
				// The line uses the default colour and size.
				sale.insertOneItem(productNo, SBTCode.getTheInstance().getDefaultColorString(), SBTCode.getTheInstance().getDefaultSizeString(), qty);
				return sale.getOrder();
			}
		});
		// the line comes in without a discount: the cashier types 1 (full price) into its 折扣
		JobScreens.typeIntoCell(sale.getItemTable(), 0, "折扣", "1");
		RetailJobsTest.saved(order);
	}

	/** Types the points into 积分处理's 本次消费积分, clicks 确定 and answers the messages shown. */
	private static String dealPoints(final MemberPointDealWindow deal, final String points) throws Exception {
		// invokeLater frees the test thread to answer the messages 确定 brings up. A call that
		// waited on the event thread would block until those messages closed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				deal.getTxtCurrent().setText(points);
				JobScreens.click(deal.getContentPane(), "确定");
			}
		});
		return JobScreens.messagesUntil(null, JOptionPane.OK_OPTION, 12);
	}

	/** The first row's (or that row's) cells of those columns, numbers as floats, separated by blanks. */
	private static String cells(JTableObject t, String... columns) {
		return cells(t, 0, columns);
	}

	private static String cells(JTableObject t, int row, String... columns) {
		StringBuilder sb = new StringBuilder();
		for (String col : columns) {
			Object v = t.getValueAtModelIndex(row, t.getColumnIndexByModel(col));
			// A ColortableData cell is compared by the value it wraps.
			if (v instanceof com.cyvitia.common.sbttable.ColortableData) {
				v = ((com.cyvitia.common.sbttable.ColortableData) v).getValue();
			}
			// Numbers are printed as floats whatever number type the table holds, so 100 prints as
			// "100.0".
			sb.append(v instanceof Number ? String.valueOf(((Number) v).floatValue()) : String.valueOf(v).trim()).append(' ');
		}
		return sb.toString().trim();
	}

	static <T> T open(final String label, Class<T> type) throws Exception {
		final Object target = JobScreens.onEdt(new Callable<Object>() {
			public Object call() {
				JXCMainPanel main = (JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel();
				return ((JXCMainPagePane) main.actionChangePanel(label)).getTargetContainer();
			}
		});
		// The test fails at once if the menu label opened a different screen.
		assertTrue(label + " opened " + target, type.isInstance(target));
		EditionLogin.waitFor(target.getClass(), 30);
		return type.cast(target);
	}
}


