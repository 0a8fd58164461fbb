package com.cyvitia.drp.clients.pr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.JobScreens;

import org.junit.BeforeClass;
import org.junit.Test;

/** J23 payables and receivables: the bills open, the statistics and account books run. */
public class PayReceiveJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
	}

	@Test
	public void payableAndReceivableBillsOpen() throws Exception {
		int from = JobScreens.log().length();
		assertEquals("采购应付单", JobScreens.open("采购应付单"));
		assertEquals("销售应收单", JobScreens.open("销售应收单"));
		Thread.sleep(3000);
		JobScreens.assertClean(JobScreens.log().substring(from));
	}

	@Test
	public void payableAndReceivableStatisticsRun() throws Exception {
		JobScreens.assertClean(JobScreens.openAndClick("应付统计", "统计"));
		JobScreens.assertClean(JobScreens.openAndClick("应收统计", "统计"));
	}

	@Test
	public void accountBooksAndGrossProfitRun() throws Exception {
		JobScreens.assertClean(JobScreens.openAndClick("应付款账簿", "查询"));
		JobScreens.assertClean(JobScreens.openAndClick("应收款账簿", "查询"));
		JobScreens.assertClean(JobScreens.openAndClick("毛利率统计", "查询"));
	}
}
