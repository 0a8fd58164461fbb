/*
 * Table of customer prices in two named variants, a working list and a search result list, each
 * fetched from the tables registered for DyCustomerPrice.dummy and built only when none exists
 * under that name. A new table takes its titles from all columns and then sets its table
 * properties. By default the approved, refused and description columns are hidden, and the start
 * and end time columns cannot be edited; all other columns follow the superclass rules.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;

public class CustomerPriceListTable extends ShowSearchableHistListTable<DyCustomerPrice> {

	private static final String RecentListName = "客户价格工作表";
	private static final String SearchListName = "客户价格查询结果";
	private static final long serialVersionUID = 20071126L;
	
	public static CustomerPriceListTable getCustomerPriceListTable(DyDataContainer<DyCustomerPrice> l){
		// When a table is already registered under this name it is returned as is, so the
		// container argument only matters when a new table is built.
		CustomerPriceListTable rtn = (CustomerPriceListTable)HistListTable.getHistListTableByName(DyCustomerPrice.dummy, RecentListName);
		if ( rtn == null){
			rtn = new CustomerPriceListTable(RecentListName, l);
		}
		return rtn;
	}

	public static CustomerPriceListTable getCustomerPriceListSearchTable(DyDataContainer<DyCustomerPrice> l){
		CustomerPriceListTable rtn = (CustomerPriceListTable)HistListTable.getHistListTableByName(DyCustomerPrice.dummy, SearchListName);
		if ( rtn == null){
			rtn = new CustomerPriceListTable(SearchListName, l);
		}
		return rtn;
	}
	
	private CustomerPriceListTable(String title, DyDataContainer<DyCustomerPrice> l) {
		super(title, DyCustomerPrice.dummy, l, true);
		init();
	}	
	
	private void init(){
		setTitle(getAllColumns());
		setTablePropertys();
	}
	
    @Override
	protected boolean isColumnVisibleByDefault(JTableColumn theColumn){
    	String columnName_ = theColumn.getColumnName();
		// compareTo returning 0 means the titles are equal; the titles matched here are
		// DyClientPrice's column titles.
		if (columnName_.compareTo(DyClientPrice.InfoColumns.ISAGREE) == 0)
			return false;
		if (columnName_.compareTo(DyClientPrice.InfoColumns.ISREFUSE) == 0)
			return false;
		if (columnName_.compareTo(DyClientPrice.InfoColumns.DESC) == 0)
			return false;
		return super.isColumnVisibleByDefault(theColumn);
	}
    
    @Override
	protected boolean isColumnEditable(JTableColumn theColumn_){
		String columnName_ = theColumn_.getColumnName();
		if (columnName_.compareTo(DyClientPrice.InfoColumns.STARTTIME) == 0)
			return false;	
		if (columnName_.compareTo(DyClientPrice.InfoColumns.ENDTIME) == 0)
			return false;			
		return super.isColumnEditable(theColumn_);
	}
}
