package com.cyvitia.common.transport;

import java.io.Serializable;

/**
 * One colour/size quantity of an item; see DTItemObject.
 */
public class ItemStruct implements Serializable {
	public long color_id;

	public long size_id;

	/**
	 * Public fields with no constructor: both ids and qty start at 0.
	 */
	public float qty;

	private static final long serialVersionUID = 20070130L;
}
