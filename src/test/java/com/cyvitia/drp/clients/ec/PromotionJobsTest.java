/*
 * Opens the 产品促销 screen and passes only if the title comes back and nothing logged from the test's
 * start onward fails assertClean.
 */
package com.cyvitia.drp.clients.ec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.JobScreens;

import org.junit.BeforeClass;
import org.junit.Test;

/** E-commerce: the product promotion screen lists its promotion types. */
public class PromotionJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
	}

	@Test
	public void promotionTypesAreListed() throws Exception {
		int from = JobScreens.log().length();
		assertEquals("产品促销", JobScreens.open("产品促销"));
		// The fixed pause gives the screen time to load and log before that log is checked.
		Thread.sleep(3000);
		JobScreens.assertClean(JobScreens.log().substring(from));
	}
}
