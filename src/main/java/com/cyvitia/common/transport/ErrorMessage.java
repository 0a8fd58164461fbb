/*
 * Pairs a message text with a flag telling whether the error is fatal; both fields are public.
 */
package com.cyvitia.common.transport;

import java.io.Serializable;

/**
 * 错误信息：message为提示的内容，isFatal表示是否为致命错误。
 */
public class ErrorMessage implements Serializable {
	public String message;

	public boolean isFatal;

	private static final long serialVersionUID = 20100926L;
}
