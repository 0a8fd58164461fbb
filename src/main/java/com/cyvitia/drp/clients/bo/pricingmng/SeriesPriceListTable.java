/*
 * Provides the history list table for series prices under the title 系列定价. getProductPriceListTable
 * returns the table already registered under that name for DySeriesPrice.dummy, or builds a new
 * one for the given container; when a table already exists, the container argument is not used.
 * Columns come from getAllColumns, and the 修改时间 column starts hidden.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;

public class SeriesPriceListTable extends
		ShowSearchableHistListTable<DySeriesPrice> {

	private static final long serialVersionUID = 20071126L;

	public static SeriesPriceListTable getProductPriceListTable(
			DyDataContainer<DySeriesPrice> l) {
		SeriesPriceListTable rtn = (SeriesPriceListTable) HistListTable.getHistListTableByName(
				DySeriesPrice.dummy, "系列定价");
		if (rtn == null) {
			rtn = new SeriesPriceListTable("系列定价", l);
		}
		return rtn;
	}

	private SeriesPriceListTable(String title,
			DyDataContainer<DySeriesPrice> l) {
		super(title, DySeriesPrice.dummy, l);
		init();
	}

	private void init() {
		setTitle(getAllColumns());
		setTablePropertys();
	}

	protected boolean isColumnVisibleByDefault(JTableColumn theColumn) {
		String columnName_ = theColumn.getColumnName();
		if (columnName_.compareTo("修改时间") == 0) {
			return false;
		}
		return super.isColumnVisibleByDefault(theColumn);
	}
}
