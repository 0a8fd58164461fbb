/*
 * Builds an inventory query grid whose column titles are copied from DTInventory.COLUMNS when the
 * table is constructed, because init runs right after the superclass constructor. It also offers
 * two summaries over the rows currently loaded: the sum of the "数量" column and the count of
 * distinct "货号" values.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.DTInventory;

import java.util.Vector;

@SuppressWarnings("serial")
public class JInventoryQueryTable extends JTableObject {
	private static final long serialVersionUID = 20070131L;

	public JInventoryQueryTable(String name) {
		super(name);
		init();
	}

	@Override
	protected SBTVector<String> getUserDefinedColumnTitles() {
		SBTVector<String> rtn = new SBTVector<String>(DTInventory.COLUMNS.size());
		for (int i = 0; i < DTInventory.COLUMNS.size(); i++) {
			rtn.add(DTInventory.COLUMNS.get(i));
		}
		return rtn;
	}

	@Override
	protected void setColumnProperty(JTableColumn theColumn_) {
		boolean visible_ = isColumnVisible(theColumn_);
		theColumn_.setVisible(visible_);
	}

	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn column) {
		String columnName_ = column.getColumnName();
		if (SBTCtapi.isDrpSystem()) {
			if ("颜色".equals(columnName_)) {
				return false;
			} else if ("尺寸".equals(columnName_)) {
				return false;
			}
		}
		return true;
	}

	public JInventoryQueryTable() {
		this("库存查询");
	}

	private void init() {
		setTitle(getAllColumns());
	}

	/**
	 * Sums the integer values of the "数量" column across all rows, so rows holding 3, 5 and 2 give
	 * 10. An empty table returns 0 before any column lookup is made.
	 */
	public int getInvTotal() {
		int total_ = 0;
		if (getRowCount() <= 0)
			return 0;

		int column_ = getColumnIndex("数量");
		int rowCount_ = getRowCount();
		for (int i = 0; i < rowCount_; i++) {
			total_ += getIntValue(i, column_);
		}
		return total_;
	}

	/**
	 * Counts distinct "货号" values using a linear contains check for each row, so the cost grows
	 * with the square of the row count. For example, rows with values A, B and A give 2.
	 */
	public int getPrdTotal() {
		Vector<String> prds_ = new Vector<String>();
		if (getRowCount() <= 0)
			return 0;

		int column_ = getColumnIndex("货号");
		int rowCount_ = getRowCount();
		for (int i = 0; i < rowCount_; i++) {
			String value_ = getStringValue(i, column_);
			if (!prds_.contains(value_)) {
				prds_.add(value_);
			}
		}
		return prds_.size();
	}
}
