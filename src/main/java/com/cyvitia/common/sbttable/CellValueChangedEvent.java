/*
 * Event from a table cell editor carrying the view row and column of the changed cell; the
 * constructor marks it as coming from a table cell editor.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.dydata.ValueChangedEvent;

/**
 * a event class that fired from table cell editor
 */

public class CellValueChangedEvent extends ValueChangedEvent {

	private int rowViewIndex_;
	private int columnViewIndex;
	private static final long serialVersionUID = 20100423L;

	public CellValueChangedEvent(Object source_) {
		super(source_);
		setSourceTableCellEditor(true);

	}

	public int getRow() {
		return rowViewIndex_;
	}

	public void setRow(int rowViewIndex_) {
		this.rowViewIndex_ = rowViewIndex_;
	}

	public int getColumn() {
		return columnViewIndex;
	}

	public void setColumn(int columnViewIndex_) {
		this.columnViewIndex = columnViewIndex_;
	}
}
