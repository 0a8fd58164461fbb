/*
 * Maps a group id to its ProductBaseGroup. reset empties the map and then puts a fresh, empty
 * group for each id in ProductBaseGroupIDs, so afterwards every listed id maps to a non-null group
 * that callers can fill directly. Any other id is present only if put explicitly.
 */
package com.cyvitia.common.dydata;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductBaseGroupMap extends HashMap<Integer, ProductBaseGroup> {
	public ProductBaseGroupMap() {
		super();
	}
	public ProductBaseGroupMap(final int initSize) {
		super(initSize);
	}
	@Override
	public ProductBaseGroup put(final Integer code_type, final ProductBaseGroup value) {
		return super.put(code_type, value);
	}

	/**
	 * 置所有TCODE集合为空集合，而不是null，要主动创建以便随后用户操作时直接使用
	 * */
	public void reset() {
		this.clear();
		for (int i = 0; i < ProductBaseGroupIDs.size(); i++) {
			final Integer group_id_ = ProductBaseGroupIDs.get(i);
			this.put(group_id_, new ProductBaseGroup());
		}
	}
	/**
	 * Filled once by the static block below and then trimmed; reset walks it in this listed order.
	 */
	public static final ArrayList<Integer> ProductBaseGroupIDs = new ArrayList<Integer>();
	static {
		ProductBaseGroupIDs.add(105);
		ProductBaseGroupIDs.add(110);
		ProductBaseGroupIDs.add(120);
		ProductBaseGroupIDs.add(119);
		ProductBaseGroupIDs.add(107);
		ProductBaseGroupIDs.add(106);
		ProductBaseGroupIDs.add(118);
		ProductBaseGroupIDs.add(103);
		ProductBaseGroupIDs.add(111);
		ProductBaseGroupIDs.add(115);
		ProductBaseGroupIDs.add(116);
		ProductBaseGroupIDs.add(104);
		ProductBaseGroupIDs.add(121);
		ProductBaseGroupIDs.trimToSize();		//节省内存空间，因为这个数组是个不变的常数
	}
	private static final long serialVersionUID = 20100823L;
}
