package com.cyvitia.drp.clients.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.CodeStringFactory;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.drp.clients.bo.basmng.SpprListContainer;
import com.cyvitia.drp.clients.report.PostedOrders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/**
 * Purchase orders (OrderPurchase) entered and saved on 采购单 (18009&mode=add) are found
 * again by the purchase order list's search (PurchaseListContainer's 查询, 18009&mode=search&type=senior).
 * The list ends with a 合计 row totalling them, and its last order row opens as the others do.
 */
public class PurchaseOrderSaveAndSearchTest {

	private static final String PRODUCT_NO = "PO-TEST-01";

	@Test
	public void aSavedPurchaseOrderIsFoundByTheOrderList() throws Exception {
		JobScreens.signIn();
		// the start-up job sets up the client's code and product sources behind the shown window
		for (int i = 0; i < 240 && (CodeStringFactory.getCodeStringSource() == null || ProductJxc.getDUMMY() == null); i++) {
			Thread.sleep(250);
		}

		// a product to buy, saved through the client's own product code (18035&mode=mngProduct)
		final AtomicReference<ProductJxc> product = new AtomicReference<ProductJxc>();
		DTObject savedProduct = JobScreens.onEdt(new Callable<DTObject>() {
			public DTObject call() {
				product.set(ProductJxc.getNewInstance());
				product.get().setProductNo(PRODUCT_NO);
				product.get().setProductName("测试采购产品");
				product.get().setPropertyValue("是否已停售", new SBTSelectionItem(0, "否"));
				// Only the default colour and size, so an order row needs just 货号, 数量 and price.
				product.get().setProductColors(Arrays.asList(Long.valueOf(ColorString.DEFAULT_COLOR_ID_INT)));
				product.get().setProductSizes(Arrays.asList(Long.valueOf(SizeString.DEFAULT_SIZE_ID_INT)));
				return product.get().save(null);
			}
		});
		// The save returns a DTErrorObject on failure, and its message becomes the assertion text.
		assertFalse(describe(savedProduct), savedProduct instanceof DTErrorObject);
		// Only log text written from here on is checked, so the product save does not count.
		int from = JobScreens.log().length();

		// three purchase orders of 2, 5 and 7 at 10 entered and saved on 采购单 (新增, the supplier picked,
		// a row typed, 保存), as a user enters them
		JobScreens.open("供应商");
		JobScreens.save(SpprListContainer.getTheInstance(), "供应商名称", PostedOrders.SUPPLIER);
		final List<String> orderNos = new ArrayList<String>();
		for (String qty : new String[] { "2", "5", "7" }) {
			final OrderContainer c = PostedOrders.openNewOrder("采购单", "供应商", PostedOrders.SUPPLIER);
			JobScreens.typeIntoCell(c.getItemTable(), 0, "货号", PRODUCT_NO);
			JobScreens.typeIntoCell(c.getItemTable(), 0, "数量", qty);
			// The price column's name comes from the order itself.
			JobScreens.typeIntoCell(c.getItemTable(), 0, c.getOrder().getNamePriceSales(), "10");
			orderNos.add(PostedOrders.save(c).getOrderNoClean().trim());
		}

		// the purchase order list's 查询 lists the three and ends with their 合计
		JobScreens.open("单据查询_采购单");
		final PurchaseListContainer list = EditionLogin.waitFor(PurchaseListContainer.class, 60);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				list.getHeadPanel().doClickSubmitButton();
				return null;
			}
		});
		final JTableObject table = list.getDetailPanel().getJTableObject();
		JobScreens.waitUntil("the three orders and 合计 listed", 30, new Callable<Boolean>() {
			public Boolean call() {
				// Exactly 4 rows: the three orders plus 合计. The search must therefore list no
				// other purchase orders.
				return table.getRowCount() == 4;
			}
		});
		for (int row = 0; row < 3; row++) {
			// Rows are expected in the order the orders were saved.
			assertEquals(orderNos.get(row), cell(table, row, "单据号"));
		}
		// 2 + 5 + 7 = 14 items; 14 × 10 = 140.00.
		assertEquals("合计 row", "14", cell(table, 3, "总数量"));
		assertEquals("合计 row", "140.00", cell(table, 3, "总金额"));

		// a double-click on the last order row opens that order on its screen
		JobScreens.clickCell(table, 2, "单据号", 2);
		final NewPurchaseContainer screen = NewPurchaseContainer.getTheInstance();
		JobScreens.waitUntil("order " + orderNos.get(2) + " open on 采购单", 30, new Callable<Boolean>() {
			public Boolean call() {
				return screen.isShowing() && screen.getOrder() != null && orderNos.get(2).equals(screen.getOrder().getOrderNoClean().trim());
			}
		});
		// Any message box still open counts against the test too.
		JobScreens.assertClean(JobScreens.log().substring(from) + JobScreens.closeMessages());
	}

	/** The cell of the table's row in that column, as a string. */
	private static String cell(final JTableObject table, final int row, final String column) throws Exception {
		return JobScreens.onEdt(new Callable<String>() {
			public String call() {
				return String.valueOf(table.getValueAtColumnModelIndex(row, table.getColumnIndexByModel(column))).trim();
			}
		});
	}

	private static String describe(DTObject o) {
		return o instanceof DTErrorObject ? ((DTErrorObject) o).getMessage() : String.valueOf(o);
	}
}
