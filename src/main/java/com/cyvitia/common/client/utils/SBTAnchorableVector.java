package com.cyvitia.common.client.utils;

import com.cyvitia.common.dydata.AnchoredRowKey;
import com.cyvitia.common.sbttable.RowIndicator;

import java.io.Serializable;

public class SBTAnchorableVector<E extends Serializable> extends SBTVector<E>
		implements IndexAnchorable {

	private RowIndicator rowIndicator;

	private AnchoredRowKey key;

	private static final long serialVersionUID = 20080807L;

	/**
	 * @param keyColumnIndex
	 *            : if we have the row key stored in the 1st column
	 * @param anchorRowIndex
	 *            : the row index of the anchor key
	 * @param capacity
	 */
	public SBTAnchorableVector(int keyColumnIndex, int anchorRowIndex,
			int capacity) {
		key = new AnchoredRowKey(anchorRowIndex);
		// The vector is filled with getNULLObjectForFill() up to capacity so the key column exists
		// before setElementAt.
		for (int i = 0; i < capacity; i++) {
			add(getNULLObjectForFill());
		}
		// A negative keyColumnIndex stores no key. A keyColumnIndex at or beyond capacity throws.
		if (keyColumnIndex >= 0)
			setElementAt((E) key, keyColumnIndex);
	}

	/**
	 * anchorRowIndex is fixed as max value
	 * 
	 * @param keyColumnIndex
	 *            : if we have the row key stored in the 1st column
	 * @param capacity
	 */
	public SBTAnchorableVector(int keyColumnIndex, int capacity) {
		// Integer.MAX_VALUE is used as the anchor row when there is none.
		this(keyColumnIndex, Integer.MAX_VALUE, capacity);
	}

	public SBTAnchorableVector(int capacity) {
		this(-1, Integer.MAX_VALUE, capacity);
	}

	@Override
	public int getAnchorIndex() {
		// The constructors always set key, so this null branch only matters if key is cleared
		// elsewhere.
		if (key == null)
			return Integer.MAX_VALUE;
		return key.getRowIndex();
	}

	@Override
	public void setAnchorIndex(int anchorIndex) {
		key.setRowIndex(anchorIndex);
	}

	/**
	 * @param rowIndicator_
	 *            the this.rowIndicator to set
	 */
	public void setRowIndicator(RowIndicator rowIndicator_) {
		this.rowIndicator = rowIndicator_;
	}

	/**
	 * @return the this.rowIndicator
	 */
	public RowIndicator getRowIndicator() {
		return rowIndicator;
	}

}
