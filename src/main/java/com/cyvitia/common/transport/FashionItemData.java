package com.cyvitia.common.transport;

import java.io.Serializable;

/**
 * One product colour and size named in a post result, e.g. a cell whose inventory was not
 * changed because it was checked after the order time.
 */
public class FashionItemData implements Serializable {

	/**
	 * Ids here are ints, not the long ids of FshCodeStruct; all three are fixed at construction.
	 */
	public FashionItemData(int tproduct_id_, int color_, int size_) {
		tproduct_id = tproduct_id_;
		color = color_;
		size = size_;
	}

	public int getTproduct_id() {
		return tproduct_id;
	}

	public int getColor() {
		return color;
	}

	public int getSize() {
		return size;
	}

	@Override
	public String toString() {
		// e.g. product 12, colour 3, size 4 gives "12:3/4".
		return tproduct_id + ":" + color + "/" + size;
	}

	private final int tproduct_id;

	private final int color;

	private final int size;

	private static final long serialVersionUID = 20130503L;
}
