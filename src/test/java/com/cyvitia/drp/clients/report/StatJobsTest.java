package com.cyvitia.drp.clients.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.JobScreens;

import org.junit.BeforeClass;
import org.junit.Test;

/** J24 business statistics and J25 the JXC summary report. */
public class StatJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
	}

	@Test
	public void businessStatisticsRun() throws Exception {
		for (String label : new String[] { "批发统计", "采购统计", "库存统计", "零售统计", "动销分析" }) {
			JobScreens.assertClean(JobScreens.openAndClick(label, "统计"));
		}
	}

	@Test
	public void statisticsByProductAskForTheProduct() throws Exception {
		assertTrue(JobScreens.openAndClick("按产品统计单据", "统计").contains("产品货号或者条形码不允许为空"));
	}

	@Test
	public void theSummaryReportOpens() throws Exception {
		int from = JobScreens.log().length();
		assertEquals("进销存总表", JobScreens.open("进销存总表"));
		Thread.sleep(3000);
		JobScreens.assertClean(JobScreens.log().substring(from));
	}
}
