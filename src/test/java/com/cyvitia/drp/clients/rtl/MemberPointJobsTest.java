package com.cyvitia.drp.clients.rtl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.JobScreens;

import org.junit.BeforeClass;
import org.junit.Test;

/** J19 member points: the points and the points-detail screens search. */
public class MemberPointJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
	}

	@Test
	public void memberPointsAreSearched() throws Exception {
		JobScreens.assertClean(JobScreens.openAndClick("会员积分", "查询"));
	}

	@Test
	public void pointDealingsAreSearched() throws Exception {
		JobScreens.assertClean(JobScreens.openAndClick("积分处理明细", "查询"));
	}
}
