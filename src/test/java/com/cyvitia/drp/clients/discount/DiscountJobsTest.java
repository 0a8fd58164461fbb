package com.cyvitia.drp.clients.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.JobScreens;

import org.junit.BeforeClass;
import org.junit.Test;

/** J21 discount plans: the wholesale and retail discount screens search their plans. */
public class DiscountJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
	}

	@Test
	public void wholesaleDiscountPlansAreSearched() throws Exception {
		JobScreens.assertClean(JobScreens.openAndClick("批发折扣", "查询"));
	}

	@Test
	public void retailDiscountPlansAreSearched() throws Exception {
		JobScreens.assertClean(JobScreens.openAndClick("零售折扣", "查询"));
	}
}
