package com.cyvitia.common.component;

import java.io.Serializable;

/**
 * 有键值与显示串的对象，可按键值比较，可序列化。
 */
public interface StringAccessedInterface extends Serializable, Comparable<Serializable> {

	/**
	 * 键值
	 */
	public Serializable getKeyValue();

	/**
	 * 显示串
	 */
	public String getDisplay();
}
