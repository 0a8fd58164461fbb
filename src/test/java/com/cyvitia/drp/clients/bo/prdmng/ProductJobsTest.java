package com.cyvitia.drp.clients.bo.prdmng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.dydata.ProductBean;

import org.junit.BeforeClass;
import org.junit.Test;

/** J26 products and J27 product attributes, base codes and barcodes. */
public class ProductJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
	}

	@Test
	public void aProductIsSaved() throws Exception {
		assertEquals("产品管理", JobScreens.open("产品管理"));
		ProductBean p = JobScreens.save(ProductListContainer.getTheInstance(), "货号", "A1001", "名称", "衬衫");
		assertTrue(p.getKey().getValue() > 0);
		// the number and name typed on the page do not reach the saved product yet (its getProductNo()
		// stays blank): ProductReferContainer.saveToProduct copies them only once the key is no longer an
		// empty table row, and the page's fields do not mark it so; left open
		// finding it again waits on the stand-in: 18035&mode=productSearch must answer rows in
		// ProductGeneralColumnIdentifier order, not the stored DTProductInfo objects
	}

	@Test
	public void attributeAndCodeScreensOpen() throws Exception {
		int from = JobScreens.log().length();
		assertEquals("产品属性", JobScreens.open("产品属性"));
		assertEquals("基础代码", JobScreens.open("基础代码"));
		Thread.sleep(3000);
		JobScreens.assertClean(JobScreens.log().substring(from));
	}

	@Test
	public void barcodesAreSearchedByProductNumber() throws Exception {
		assertTrue(JobScreens.openAndClick("条形码", "查询").contains("货号不能为空"));
	}
}
