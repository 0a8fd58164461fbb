/*
 * Creates a desktop shortcut named after the running application, using one lazily built creator
 * instance.
 */
package com.cyvitia.taobao.utils;

import com.cyvitia.common.client.DeskTopApplication;
import com.cyvitia.common.client.utils.ShortCutCreator;

/**
 * 淘宝版的桌面快捷方式：以当前淘宝版本的名称生成。
 */
public class TBShortCutCreator extends ShortCutCreator {

	private static TBShortCutCreator TheInstance;

	public static TBShortCutCreator getTheInstance() {
		if (TheInstance == null) {
			TheInstance = new TBShortCutCreator();
		}
		return TheInstance;
	}

	protected TBShortCutCreator() {
		super();
	}

	/**
	 * 以启动的淘宝版本的名称生成桌面快捷方式，结果以对话框提示。
	 * @return 是否生成成功
	 */
	public static boolean createShortCut() {
		String app_name = DeskTopApplication.getFirstInstance().getApplicationName();
		TBShortCutCreator creator_ = getTheInstance();
		boolean rtn = creator_.create(app_name);
		// The shortcut option is recorded only after a successful create, so a failed attempt
		// leaves it unchanged.
		if (rtn) {
			creator_.setCreateShortCutOption(true);
		}
		return rtn;
	}
}
