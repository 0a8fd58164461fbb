package com.cyvitia.common.transport;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.Qty;

import java.io.Serializable;

/**
 * 二维表的一行：一个颜色（行标题）下各尺码的数量，最后一格为该行的合计。
 */
public class Fashion2DRowData extends SBTVector<Serializable> {

	public Fashion2DRowData() {
		super();
	}

	/**
	 * size_ is only the initial capacity; the row stays empty until cells are set.
	 */
	public Fashion2DRowData(int size_) {
		super(size_);
	}

	public ColorString getRowTitle() {
		return rowTitle;
	}

	public void setRowTitle(ColorString rowTitle_) {
		rowTitle = rowTitle_;
	}

	/**
	 * The cell as a Qty; an empty cell gives null.
	 */
	public Qty getValue(int col_) {
		// A cell holding anything other than a Qty throws ClassCastException here.
		return (Qty) get(col_);
	}

	/**
	 * 计算横合计值，放在最后一格。Cells that do not hold a Qty, or hold Qty.NULL, count as 0.
	 */
	public void setRowTotal() {
		// An empty row has no total cell. A one-cell row gets a total of 0, as the loop adds
		// nothing.
		if (size() < 1) {
			return;
		}
		float total_ = 0;
		for (int j = 0; j < size() - 1; j++) {
			total_ += getFloatValue(j);
		}
		Serializable old_total_ = get(size() - 1);
		// Only a plain Qty is updated in place; a subclass such as PdQty, or any other value, is
		// replaced by a new plain Qty. e.g. cells 2, NULL, 3 give a total of 5.
		if (old_total_ instanceof Qty && old_total_.getClass() == Qty.class) {
			((Qty) old_total_).setValue(total_);
		} else {
			setElementAt(new Qty(total_), size() - 1);
		}
	}

	/**
	 * 合计值不计入
	 */
	public float getAbsTotal() {
		float total_ = 0;
		// The bound size() - 1 leaves out the total cell, as do the two checks below.
		for (int j = 0; j < size() - 1; j++) {
			total_ += Math.abs(getFloatValue(j));
		}
		return total_;
	}

	public boolean hasNegativeValues() {
		for (int j = 0; j < size() - 1; j++) {
			if (getFloatValue(j) < 0) {
				return true;
			}
		}
		return false;
	}

	public boolean hasNonZeroData() {
		for (int j = 0; j < size() - 1; j++) {
			if (!Qty.isZero(getFloatValue(j))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same row title and the same quantity in every cell; an empty cell equals a zero one.
	 */
	public boolean isSame(Fashion2DRowData another_) {
		if (!hasSameStructure(another_)) {
			return false;
		}
		// Unlike the checks above, this also compares the total cell.
		for (int j = 0; j < size(); j++) {
			if (getFloatValue(j) != another_.getFloatValue(j)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same row title and the same number of cells.
	 */
	public boolean hasSameStructure(Fashion2DRowData another_) {
		if (another_ == null) {
			return false;
		}
		if (size() != another_.size()) {
			return false;
		}
		if (rowTitle == null) {
			return another_.rowTitle == null;
		}
		return rowTitle.equals(another_.rowTitle);
	}

	/**
	 * Plain Qty cells are copied, so changing the clone's quantities leaves this row unchanged;
	 * other cells are shared.
	 */
	@Override
	public Fashion2DRowData clone() {
		// newInstance keeps the row's class, so a total row clones as a total row.
		Fashion2DRowData rtn_ = newInstance();
		rtn_.rowTitle = rowTitle;
		for (int j = 0; j < size(); j++) {
			Serializable value_ = get(j);
			if (value_ != null && value_.getClass() == Qty.class) {
				value_ = new Qty(((Qty) value_).floatValue());
			}
			rtn_.add(value_);
		}
		// Read-only is set only after the cells are added.
		rtn_.setReadOnly(isReadOnly());
		return rtn_;
	}

	protected Fashion2DRowData newInstance() {
		return new Fashion2DRowData(size());
	}

	private float getFloatValue(int col_) {
		Object value_ = get(col_);
		if (value_ instanceof Qty) {
			Qty qty_ = (Qty) value_;
			if (qty_.isNULL()) {
				return 0;
			}
			return qty_.floatValue();
		}
		return 0;
	}

	private ColorString rowTitle;

	private static final long serialVersionUID = 20061218L;
}
