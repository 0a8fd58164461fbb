package com.cyvitia.drp.clients;

import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginWindow;
import com.cyvitia.drp.clients.bo.JXCApplication;

/**********************
 * This is the main application class. The application starts and ends by using
 * an instance of <CODE>TotalApplication</CODE>.
 *************************************************/

public class TotalApplication extends JXCApplication {

	/**
	 * Singleton instance of <CODE>TotalApplication</CODE>.
	 */
	public static final TotalApplication INSTANCE = new TotalApplication();

	/**
	 * Default constructor.
	 */
	protected TotalApplication() {
		super();
	}

	/**
	 * Creates a new instance of <CODE>TotalApplication</CODE> and runs it.
	 * 
	 * @param args
	 *            String[]
	 */
	public static void main(String args[]) {
		// main builds its own instance rather than using INSTANCE, so a second TotalApplication
		// object exists while the app runs.
		TotalApplication theApp_ = new TotalApplication();
		JNLPFile jnlp = new JNLPFile(args);
		theApp_.runApp(jnlp);
	}

	@Override
	protected int getBootType() {
		// Boot type 0x01 is the bit that TotalBootApp.isTotalBoot tests.
		return 0x01;
	}

	/**
	 * 子类通过重写此方法返回自的自定义登录窗口
	 * 
	 * @return LoginWindow
	 */
	@Override
	public LoginWindow initNewLoginWindow() {
		// Supplies the TotalLoginWindow subclass as this application's login window.
		return new TotalLoginWindow();
	}
}
