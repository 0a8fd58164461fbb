package com.cyvitia.drp.clients.bo.pricingmng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.JobScreens;

import org.junit.BeforeClass;
import org.junit.Test;

/** J20 price plans: the product and series pricing screens open. */
public class PriceJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
	}

	@Test
	public void productPricingOpens() throws Exception {
		assertEquals("产品定价", JobScreens.open("产品定价"));
		// the form's discount rows wait on the stand-in: 18039&mode=getAllDiscount must answer a Document
	}

	@Test
	public void seriesPricingOpens() throws Exception {
		assertEquals("系列定价", JobScreens.open("系列定价"));
	}
}
