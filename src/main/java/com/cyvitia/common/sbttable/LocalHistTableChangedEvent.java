/*
 * Event that reports a row change in a LocalHistTable, always with the ACTION_PERFORMED id. The
 * row data and the change type are set after construction and stay null until then.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.dydata.TableRowData;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;

public class LocalHistTableChangedEvent extends AWTEvent {
	private TableRowData tableRowData;
	private RowChangedType type;

	private static final long serialVersionUID = 20100312L;

	public LocalHistTableChangedEvent(LocalHistTable<?> source_) {
		super(source_, ActionEvent.ACTION_PERFORMED);
	}

	public TableRowData getTableRowData() {
		return tableRowData;
	}

	public void setTableRowData(TableRowData tableRowData) {
		this.tableRowData = tableRowData;
	}

	/**
	 * @return the type
	 */
	public RowChangedType getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(RowChangedType type) {
		this.type = type;
	}

	/**
	 * Tells listeners whether the row was closed, deleted or added.
	 */
	public enum RowChangedType {
		CLOSE, // 关闭
		DELETE, // 删除
		ADD // 添加
	}
}
