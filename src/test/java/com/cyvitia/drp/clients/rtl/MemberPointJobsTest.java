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
 * J19 member points: a member's points earned by a retail sale made on its card, found on 会员积分,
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
		ProductJxc p = ProductJxc.getNewInstance();
		p.setPropertyValue("货号", "P100");
		p.setPropertyValue("名称", "积分产品");
		p.setPropertyAmountValue("建议零售价", 50f);
		p.save();
		for (int i = 0; i < 80 && p.getKey().getValue() < 0; i++) {
			Thread.sleep(250);
		}
		assertTrue("the product was not saved", p.getKey().getValue() > 0);
		MemberJobsTest.goldCard();
		JobScreens.open("会员");
		DyMember member = MemberJobsTest.newMember(MemberContainer.getInstance(), "积分会员", "VIP0100");

		int from = JobScreens.log().length();
		final RetailOrderContainer sale = open("零售单", RetailOrderContainer.class);
		JobScreens.waitUntil("会员卡号 on 零售单", 20, new Callable<Boolean>() {
			public Boolean call() {
				return sale.getTheRetailOrderHeadPanel().getCardNoTxt().isShowing();
			}
		});
		JobScreens.typeInto(sale.getTheRetailOrderHeadPanel().getCardNoTxt(), "VIP0100");
		final OrderFashion order = JobScreens.onEdt(new Callable<OrderFashion>() {
			public OrderFashion call() {
				sale.insertOneItem("P100", SBTCode.getTheInstance().getDefaultColorString(), SBTCode.getTheInstance().getDefaultSizeString(), 2f);
				return sale.getOrder();
			}
		});
		// the line comes in without a discount: the cashier types 1 (full price) into its 折扣
		JobScreens.typeIntoCell(sale.getItemTable(), 0, "折扣", "1");
		RetailJobsTest.saved(order);

		final MemberCardContainer points = open("会员积分", MemberCardContainer.class);
		JobScreens.search(points);
		final JTableObject cards = points.getSearchResultTable();
		JobScreens.waitUntil("会员积分 finds VIP0100", 20, new Callable<Boolean>() {
			public Boolean call() {
				return cards.getModel().getRowCount() > 0 && "VIP0100".equals(String.valueOf(cards.getValueAtModelIndex(0, cards.getColumnIndexByModel("卡号"))).trim());
			}
		});
		assertEquals("100.0 100.0 0.0", cells(cards, "累计积分", "剩余积分", "已消费积分"));

		// the member chosen as a user does: a click on its 选择 box in the list's row header ticks it
		final Point box = JobScreens.onEdt(new Callable<Point>() {
			public Point call() {
				for (Window w : Window.getWindows()) {
					if (w instanceof ScreenPromptPopup) {
						w.setVisible(false);
					}
				}
				RowHeaderTable header = cards.getRowHeaderTable();
				Rectangle cell = header.getCellRect(0, header.getSelectionColumnViewIndex(), true);
				Point p = new Point((int) cell.getCenterX(), (int) cell.getCenterY());
				SwingUtilities.convertPointToScreen(p, header);
				return p;
			}
		});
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
		assertTrue(dealPoints(deal, "150").contains("本次消费积分不能大于剩余积分"));
		dealPoints(deal, "30");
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
		JobScreens.assertClean(JobScreens.log().substring(from));
		assertTrue(member.getKey().getValue() > 0);
	}

	/** Types the points into 积分处理's 本次消费积分, clicks 确定 and answers the messages shown. */
	private static String dealPoints(final MemberPointDealWindow deal, final String points) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				deal.getTxtCurrent().setText(points);
				JobScreens.click(deal.getContentPane(), "确定");
			}
		});
		StringBuilder said = new StringBuilder();
		for (int i = 0; i < 12; i++) {
			Thread.sleep(250);
			said.append(JobScreens.closeMessages(JOptionPane.OK_OPTION));
		}
		return said.toString();
	}

	/** The first row's cells of those columns, numbers as floats, separated by blanks. */
	private static String cells(JTableObject t, String... columns) {
		StringBuilder sb = new StringBuilder();
		for (String col : columns) {
			Object v = t.getValueAtModelIndex(0, t.getColumnIndexByModel(col));
			if (v instanceof com.cyvitia.common.sbttable.ColortableData) {
				v = ((com.cyvitia.common.sbttable.ColortableData) v).getValue();
			}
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
		assertTrue(label + " opened " + target, type.isInstance(target));
		EditionLogin.waitFor(target.getClass(), 30);
		return type.cast(target);
	}
}


