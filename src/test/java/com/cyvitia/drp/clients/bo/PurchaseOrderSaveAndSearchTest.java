package com.cyvitia.drp.clients.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.CodeStringFactory;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTOrderHeaderKeyInfo;
import com.cyvitia.drp.clients.TotalApplication;
import com.cyvitia.drp.clients.constants.JxcProductKey;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.Test;

import standin.StandInServer;

/**
 * Issue 12: a purchase order (OrderPurchase, the 采购单 screen's order) saved through the
 * client's own OrderBean.save (18009&mode=add) is found again by the purchase order list's search
 * (PurchaseListContainer's 查询, 18009&mode=search&type=senior).
 */
public class PurchaseOrderSaveAndSearchTest {

	private static final String PRODUCT_NO = "PO-TEST-01";

	@Test
	public void aSavedPurchaseOrderIsFoundByTheOrderList() throws Exception {
		StandInServer server = EditionLogin.startPaidServer();
		EditionLogin.start(TotalApplication.class, server);
		EditionLogin.waitFor(JXCMainWindow.class, 90);
		EditionLogin.waitFor(JXCMainNavigationPanel.class, 60);
		// the start-up job sets up the client's code and product sources behind the shown window
		for (int i = 0; i < 240 && (CodeStringFactory.getCodeStringSource() == null || ProductJxc.getDUMMY() == null); i++) {
			Thread.sleep(250);
		}

		// a product to buy, saved through the client's own product code (18035&mode=mngProduct)
		final AtomicReference<ProductJxc> product = new AtomicReference<ProductJxc>();
		DTObject savedProduct = onEdt(new Callable<DTObject>() {
			public DTObject call() {
				product.set(ProductJxc.getNewInstance());
				product.get().setProductNo(PRODUCT_NO);
				product.get().setProductName("测试采购产品");
				product.get().setPropertyValue("是否已停售", new SBTSelectionItem(0, "否"));
				product.get().setProductColors(Arrays.asList(Long.valueOf(ColorString.DEFAULT_COLOR_ID_INT)));
				product.get().setProductSizes(Arrays.asList(Long.valueOf(SizeString.DEFAULT_SIZE_ID_INT)));
				return product.get().save(null);
			}
		});
		assertFalse(describe(savedProduct), savedProduct instanceof DTErrorObject);

		// a new purchase order with three of that product (the total quantity goes to the default
		// colour and size, as the 采购单 screen of this edition does), saved through OrderBean.save
		final OrderPurchase order = onEdt(new Callable<OrderPurchase>() {
			public OrderPurchase call() {
				OrderPurchase o = OrderPurchase.getNewPurchaseOrder();
				JxcProductKey key = (JxcProductKey) product.get().getKey();
				HashMap<JxcProductKey, Integer> quantities = new HashMap<JxcProductKey, Integer>();
				quantities.put(key, 3);
				o.createItemDataByPrdMap(quantities);
				o.get2DTableManager(key).saveData(o.getNameTotalQty(), 3f);
				return o;
			}
		});
		DTObject saved = order.save(null);
		assertTrue(describe(saved), saved instanceof DTOrderHeaderKeyInfo);
		String orderNo = order.getOrderNoClean().trim();
		assertTrue(order.getKey().getValue() > 0);
		assertFalse(orderNo.isEmpty());

		// the purchase order list finds it through its own search
		openScreen("单据查询_采购单");
		final PurchaseListContainer list = EditionLogin.waitFor(PurchaseListContainer.class, 60);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				list.getHeadPanel().doClickSubmitButton();
			}
		});
		final JTableObject table = list.getDetailPanel().getJTableObject();
		final String wanted = orderNo;
		boolean found = false;
		for (int i = 0; i < 120 && !found; i++) {
			Thread.sleep(250);
			found = onEdt(new Callable<Boolean>() {
				public Boolean call() {
					for (int row = 0; row < table.getRowCount(); row++) {
						for (int col = 0; col < table.getColumnCount(); col++) {
							if (wanted.equals(String.valueOf(table.getValueAt(row, col)).trim())) {
								return true;
							}
						}
					}
					return false;
				}
			});
		}
		assertTrue("order " + orderNo + " not in the purchase order list", found);
		assertEquals(1, table.getRowCount());
	}

	private static String describe(DTObject o) {
		return o instanceof DTErrorObject ? ((DTErrorObject) o).getMessage() : String.valueOf(o);
	}

	private static void openScreen(final String label) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel()).actionChangePanel(label);
			}
		});
	}

	private static <T> T onEdt(Callable<T> task) throws Exception {
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					result.set(task.call());
				} catch (Exception e) {
					failure.set(e);
				}
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}
}
