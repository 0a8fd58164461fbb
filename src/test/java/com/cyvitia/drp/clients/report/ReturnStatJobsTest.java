package com.cyvitia.drp.clients.report;

import static org.junit.Assert.assertEquals;

import com.cyvitia.common.client.JobScreens;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.prdmng.ProductBaseBean;
import com.cyvitia.drp.clients.bo.prdmng.ProductBaseTabProperties;

import java.awt.Component;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;

import org.junit.BeforeClass;
import org.junit.Test;

/** The 统计 menu's 采购退货统计, 批发退货统计 and 库存调整统计, from returns and an adjustment posted on their screens. */
public class ReturnStatJobsTest {

	@BeforeClass
	public static void signInAndBuy() throws Exception {
		JobScreens.signIn();
		// The purchase is stocked in before any test, because the 调整单 test relies on the confirmed
		// 入库单 of this purchase.
		PostedOrders.stockIn(PostedOrders.post("采购单", "供应商", PostedOrders.SUPPLIER, "6", "80"));
	}

	@Test
	public void returnStatisticsListTheReturnsWithTheirTotal() throws Exception {
		PostedOrders.post("采购退货单", "收货方", PostedOrders.SUPPLIER, "3", "80");
		// 3 returned at 80 each gives 3 × 80 = 240.00.
		assertEquals("240.00", PostedOrders.total(goodReturns("采购退货统计"), "实际金额"));
		PostedOrders.post("批发退货单", "退货方", PostedOrders.BRANCH, "4", "120");
		// 4 returned at 120 each gives 4 × 120 = 480.00.
		assertEquals("480.00", PostedOrders.total(goodReturns("批发退货统计"), "实际金额"));
	}

	/**
	 * The statistic run with 退货类型 正品退货: the returns were made without their 次品退货 box ticked.
	 * It is picked once the screen has loaded its statistic, which keeps the conditions picked.
	 */
	private static StatTable goodReturns(String label) throws Exception {
		JobScreens.open(label);
		final Component screen = PostedOrders.screen();
		// This one-element array lets the anonymous Callable hand the found box back out to this
		// method.
		final JComboBox<?>[] type = new JComboBox<?>[1];
		// The box and the loaded statistic must both be present before picking, so that the pick
		// is the condition the statistic keeps.
		JobScreens.waitUntil("the 退货类型 of " + label, 20, new Callable<Boolean>() {
			public Boolean call() {
				type[0] = PostedOrders.named(screen, JComboBox.class, "退货类型");
				return type[0] != null && ((StatContainer) ((JXCMainPagePane) screen).getTargetContainer()).getStatObject() != null;
			}
		});
		JobScreens.pick(type[0], "正品退货");
		return PostedOrders.stat(label);
	}

	@Test
	public void theAdjustmentStatisticListsTheAdjustmentWithItsTotal() throws Exception {
		// 调整单 opens after the purchase's 入库单 was confirmed, whose order is an adjustment's kind
		ProductBaseBean.getCodeIdByNameWithAdd(ProductBaseTabProperties.ADJUST.type, "盘盈调整");
		PostedOrders.post("调整单", "业务类型", "盘盈调整", "5", "30");
		StatTable adjustments = PostedOrders.stat("库存调整统计");
		assertEquals("5", PostedOrders.total(adjustments, StatTableColumnIdentifiers.QTY));
		// 5 adjusted at 30 each gives 5 × 30 = 150.00.
		assertEquals("150.00", PostedOrders.total(adjustments, "实际金额"));
	}
}
