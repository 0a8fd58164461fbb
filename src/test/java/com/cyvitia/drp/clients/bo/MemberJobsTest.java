package com.cyvitia.drp.clients.bo;

import static org.junit.Assert.assertEquals;

import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.dydata.DyCardType;
import com.cyvitia.common.dydata.DyMember;
import com.cyvitia.common.sbttable.HistListTable;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

/** J17 members and J18 member card types, on the distribution edition's screens. */
public class MemberJobsTest {

	@BeforeClass
	public static void signIn() throws Exception {
		JobScreens.signIn();
	}

	@Test
	public void aMemberIsSavedAndFoundAgain() throws Exception {
		assertEquals("会员", JobScreens.open("会员"));
		DyMember m = JobScreens.saveAndFind(MemberContainer.getInstance(), "姓名", "张三", "卡号", "VIP0001");
		assertEquals("张三", m.getPropertyStringValue("姓名"));
	}

	@Test
	public void aCardTypeIsSavedAndFoundAgain() throws Exception {
		assertEquals("会员卡类型", JobScreens.open("会员卡类型"));
		JobScreens.laidOut(CardTypeContainer.getInstance());
		// card types are edited in the rows of the screen's table, each row saved by the table
		final DyCardType t = JobScreens.onEdt(new Callable<DyCardType>() {
			public DyCardType call() {
				HistListTable<DyCardType> table = CardTypeContainer.getInstance().getHistListTable();
				DyCardType d = table.getDyDataAt(table.showNewData(false));
				d.setTypeName("金卡");
				d.setTypeDesc("0.9");
				assertEquals("", String.valueOf(table.saveData(d)).replace("null", ""));
				return d;
			}
		});
		assertEquals("金卡", t.getTypeName());
	}
}
