/*
 * Marker key for an anchored row, such as a total row, holding the row index the row is pinned to.
 */
package com.cyvitia.common.dydata;

import java.io.Serializable;

/**
 * 锚定行的键，记录该行固定显示的行号；Integer.MAX_VALUE表示放在最后。
 */
public class AnchoredRowKey implements AnchorableObject, Serializable {

	private int rowIndex;

	public AnchoredRowKey(int rowIndex_) {
		rowIndex = rowIndex_;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(int rowIndex_) {
		rowIndex = rowIndex_;
	}

	/**
	 * The blank text keeps the key out of sight in its cell.
	 */
	public String toString() {
		return "";
	}

	private static final long serialVersionUID = 20080807L;
}
