package com.cyvitia.drp.clients.pr;

import static org.junit.Assert.assertEquals;

import com.cyvitia.common.client.EditionLogin;
import com.cyvitia.common.client.JobScreens;
import com.cyvitia.common.client.utils.LoginMainPanel;
import com.cyvitia.drp.clients.TotalApplication;
import com.cyvitia.drp.clients.bo.JXCMainNavigationPanel;
import com.cyvitia.drp.clients.report.PostedOrders;
import com.cyvitia.taobao.TaobaoJXCClientTest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 采购应付单's 显示明细 lists a purchase with the day it was made on the client's clock,
 * the stand-in running in a process of its own whose machine zone has another day at this hour.
 */
public class PayReceiveDateJobsTest {

	private static Process standIn;

	@BeforeClass
	public static void signIn() throws Exception {
		// UTC-12 puts a Shanghai time from 05:00 on in the next day, UTC+14 one before 05:00 in the day before
		int hour = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).get(Calendar.HOUR_OF_DAY);
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java"));
		// The child JVM gets this JVM's arguments and class path, so it runs with the same
		// settings apart from the zone.
		cmd.addAll(java.lang.management.ManagementFactory.getRuntimeMXBean().getInputArguments());
		cmd.addAll(Arrays.asList("-Duser.timezone=" + (hour < 5 ? "Etc/GMT-14" : "Etc/GMT+12"), "-cp", System.getProperty("java.class.path"),
				TaobaoJXCClientTest.OwnStandIn.class.getName()));
		standIn = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// Blocks until the child prints its first line, the port. Its stderr goes to this
		// process's stderr.
		String port = new BufferedReader(new InputStreamReader(standIn.getInputStream())).readLine();
		// The client is pointed at the child's port on this machine.
		TotalApplication.main(new String[] { "VERIFICATION_HOST=127.0.0.1:" + port, "TENANT_CODE=" + EditionLogin.TENANT });
		final LoginMainPanel login = EditionLogin.waitFor(LoginMainPanel.class, 60);
		JobScreens.onEdt(new Callable<Void>() {
			public Void call() {
				login.setUserNameTxt("admin");
				login.setUserPwdTxtText("admin");
				login.setTenantTxt(EditionLogin.TENANT);
				JobScreens.click(login, "登录");
				return null;
			}
		});
		EditionLogin.waitFor(JXCMainNavigationPanel.class, 120);
	}

	@AfterClass
	public static void stop() {
		// Stops the child process so it does not outlive the tests.
		standIn.destroy();
	}

	@Test
	public void showDetailsListsAPurchaseWithTheDayItWasMade() throws Exception {
		final String bought = PostedOrders.post("采购单", "供应商", PostedOrders.SUPPLIER, "6", "80");
		// the client's clock: the client set this JVM's zone to its own at its start
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		final PurchasePayableContainer c = PurchasePayableContainer.getTheInstance();
		PayReceiveJobsTest.showDetails("采购应付单", c, PostedOrders.SUPPLIER, bought);
		final ReceivableItemTable items = c.getItemTable();
		final OrderReceivable bill = (OrderReceivable) c.getDyData();
		assertEquals(today, JobScreens.onEdt(new Callable<String>() {
			public String call() {
				return String.valueOf(items.getValueAtColumnModelIndex(0, items.getColumnIndexByModel(bill.getExpirationTitleName())));
			}
		}));
	}
}
