/*
 * Boot type constants; every one but FASHION is a distinct power of two from 1 to 32, so each has
 * its own bit and can be tested with &.
 */
package com.cyvitia.common.client.utils;

public interface SBTBootType {
	public final static int FASHION = 0;

	public final static int TOTAL = 1;

	public final static int EXE = 2;

	public final static int DESKTOP = 4;

	public final static int LIMIT = 8;

	public final static int COBRAND = 16;

	/** 是否为淘宝专版 */
	public final static int TAOBAO = 32;
}
