/*
 * Starts a Taobao client variant: main builds a fresh instance, wraps the launch arguments in a
 * JNLPFile and passes it to the inherited runApp. It differs from TaobaoJXCClient only in the
 * desktop function set it builds and in the extra boot type flag it reports.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.JNLPFile;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;

/**
 * 淘宝用户(精简版)版主入口.
 * 
 * @see TaobaoJXCClient
 */
public class TaobaoJXCLimitClient extends TaobaoJXCClient {
	/**
	 * 单例实例.
	 */
	public static final TaobaoJXCLimitClient INSTANCE = new TaobaoJXCLimitClient();
	/**
	 * 构造方法.
	 */
	protected TaobaoJXCLimitClient() {
	}

	/**
	 * 程序入口.
	 * 
	 * @param args
	 *            启动参数.
	 */
	public static void main(String args[]) {
		TaobaoJXCLimitClient theApp_ = new TaobaoJXCLimitClient();
		JNLPFile jnlp = new JNLPFile(args);
		theApp_.runApp(jnlp);
	}

	/**
	 * 创建桌面功能.
	 * 
	 * @param theLoginInfo
	 *            登录信息
	 * @return TBJXCApplicationFunctions 淘宝精简版功能项
	 */
	protected ApplicationFunctions makeDeskTopApplicationFunctions(
			LoginInfo theLoginInfo) {
		ApplicationFunctions theApplicationFunctions_;
		// The login info is not consulted here; every login gets a TBJXCApplicationFunctions set,
		// with this client passed in as its owner.
		theApplicationFunctions_ = new TBJXCApplicationFunctions(this);
		return theApplicationFunctions_;
	}

	/**
	 * 取得启动类型.在父类的启动类型上追加标志位8.
	 */
	protected int getBootType() {
		// Bitwise OR keeps every parent flag and adds the bit of value 8; for example, a parent
		// value of 3 becomes 11, and a parent value that already has that bit stays unchanged.
		return super.getBootType() | 8;
	}
}
