package com.cyvitia.drp.clients.bo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.taobao.bo.TaobaoJXCClient;
import com.cyvitia.taobao.bo.TaobaoMenuBar;

import javax.swing.JOptionPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInServer;

/**
 * 生成/删除测试数据, offered under 基础数据 » 测试数据 by the online-store edition
 * (TaobaoMenuBar), started as the store platform launches it.
 */
public class TestDataJobsTest {

	private static StandInServer server;

	@BeforeClass
	public static void signIn() throws Exception {
		// The server is kept so it can be stopped after the class.
		server = EditionLogin.startPaidServer();
		// The launch parameters the store platform passes to this client.
		EditionLogin.start(TaobaoJXCClient.class, server, "userId=100200300", "nick=演示小店", "session=demo-session-0001",
				"app_key=12000001");
		// The edition's menu bar showing is the sign that the client is up and signed in.
		EditionLogin.waitFor(TaobaoMenuBar.class, 120);
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	/** Test data made (once: a second time is refused), its products found, deleted and gone. */
	@Test
	public void testDataIsMadeAndDeleted() throws Exception {
		assertTrue(JobScreens.menu("生成测试数据", JOptionPane.YES_OPTION, 6).contains("生成成功"));
		// Asked again while the test data exists, the second call is refused, so these two calls
		// must stay in this order.
		assertTrue(JobScreens.menu("生成测试数据", JOptionPane.YES_OPTION, 6).contains("请先删除测试数据"));
		// TEST001 is a product of the test data. It is found after making the data and gone after
		// deleting it.
		assertNotNull(ProductJxc.findProductBeanByNo("TEST001"));
		assertTrue(JobScreens.menu("删除测试数据", JOptionPane.YES_OPTION, 6).contains("删除成功"));
		assertNull(ProductJxc.findProductBeanByNo("TEST001"));
	}
}
