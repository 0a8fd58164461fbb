/*
 * Accumulates error text: setMessage replaces it, append adds to it and returns this for chaining,
 * and any non-empty content counts as an error.
 */
package com.cyvitia.common.client.utils;

/**
 * 表单提交时，产生的错误信息载体
 */
public class ErrorMesgCarrier {
	private final StringBuilder mesg = new StringBuilder(); // 错误消息

	public void setMessage(Object o) {
		mesg.delete(0, mesg.length());
		mesg.append(o);
	}

	public ErrorMesgCarrier append(Object o) {
		mesg.append(o);
		return this;
	}
	/**
	 * 是否有错误消息
	 */
	public boolean hasError() {
		if (mesg.length() > 0)
			return true;
		return false;
	}
	/**
	 * 消息长度
	 */
	public int length() {
		return mesg.length();
	}
	/**
	 *取得消息展现的字串
	 */
	public String toString() {
		return mesg.toString();
	}
	/**
	 * 直接显示消息
	 */
	public void showMessage() {
		// Nothing is shown when the text is empty.
		if (mesg.length() > 0)
			FunctionWindow.displayErrorMesg(mesg.toString());
	}
}
