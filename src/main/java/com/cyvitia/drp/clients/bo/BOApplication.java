/*
 * Entry class of this client: main builds a fresh application object, wraps the command-line
 * arguments in a JNLPFile and runs it, while the overrides supply a BOLoginWindow and report boot
 * type 4 to JXCApplication.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginWindow;

public class BOApplication extends JXCApplication
{
	
	/**
	 * 本应用程序的主类单态对象实例.
	 */
	public static final BOApplication INSTANCE = new BOApplication();
	
	/**
	 * 程序入口
	 * @param args 命令行参数
	 */
	public static void main(String[] args)
	{
		final BOApplication theApp_ = new BOApplication();
		//根据Args域命令行参数,获得JNLP入参文件对象.
		JNLPFile jnlp = new JNLPFile(args);
		theApp_.runApp(jnlp);
	}	
	protected BOApplication()
	{
		super();
	}
	
	/** 初始化并返回新的登录窗体 */
	@Override
	public LoginWindow initNewLoginWindow()
	{
		return new BOLoginWindow();
	}
	/** 返回本系统客户端应用程序启动类型 */
	@Override
	protected int getBootType()
	{
		return 4;
	}
}
