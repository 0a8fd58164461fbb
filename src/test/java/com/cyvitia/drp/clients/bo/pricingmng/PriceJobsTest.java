package com.cyvitia.drp.clients.bo.pricingmng;

import static org.junit.Assert.assertEquals;

import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.dydata.SBTDate;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

/** Price plans: a product is priced on the product pricing screen; the series pricing screen opens. */
public class PriceJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
	}

	@Test
	public void aProductPriceIsSavedAndShownAgain() throws Exception {
		assertEquals("产品定价", JobScreens.open("产品定价"));
		final ProductPriceContainer screen = ProductPriceContainer.getInstance();
		final ProductPriceAddNewContainer form = (ProductPriceAddNewContainer) screen.getDyDataEditingPage();
		final long day = 24L * 3600 * 1000;
		// typed into the form and submitted with its 提交 button
		final DyProductPrice saved = JobScreens.onEdt(new Callable<DyProductPrice>() {
			public DyProductPrice call() {
				form.txtProductNo.setText("P100");
				form.txtProductPrice.setText("99.5");
				form.dfStartTime.setDate(new SBTDate(System.currentTimeMillis()));
				form.dfEndTime.setDate(new SBTDate(System.currentTimeMillis() + 30 * day));
				form.jtaDesc.setText("春季价");
				JobScreens.click(form, "提交");
				return screen.getDyData();
			}
		});
		JobScreens.waitUntil("the price has a server key", 20, new Callable<Boolean>() {
			public Boolean call() {
				return saved.getKey().getValue() > 0;
			}
		});
		// read again by 18039 getProductPrice and shown on the form, as a row of the price history is clicked
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				form.setProductPrice(form.getNewProductPrice());
				form.setProductPrice((DyProductPrice) DyProductPrice.dummy.getNewInstance(new ProductPriceKey(saved.getKey().getValue())));
				return null;
			}
		});
		assertEquals("P100", form.txtProductNo.getText());
		assertEquals(99.5f, Float.parseFloat(form.txtProductPrice.getText()), 0.001f);
		assertEquals("春季价", form.jtaDesc.getText());
		ProductHistoryTable history = form.getHistoryTable();
		assertEquals(1, history.getRowCount());
		assertEquals("99.50", history.getRealValueAtModelIndex(0, history.getColumnIndexByModel("价格")));
		// the validity period's start and end each in its own column, the dates the form shows
		assertEquals(form.dfStartTime.getDate() + " " + form.dfEndTime.getDate(),
				history.getRealValueAtModelIndex(0, history.getColumnIndexByModel("生效时间")) + " "
						+ history.getRealValueAtModelIndex(0, history.getColumnIndexByModel("结束时间")));
	}

	@Test
	public void seriesPricingOpens() throws Exception {
		assertEquals("系列定价", JobScreens.open("系列定价"));
	}
}
