/*
 * History list of product prices registered under the title "产品定价". The factory returns the table
 * already registered for DyProductPrice.dummy under that name, or builds a new one bound to the
 * given container. The static getters fix the column positions: product number 1, price 2, start
 * 3, end 4, modified 5, close 6.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;

public class ProductPriceListTable extends ShowSearchableHistListTable<DyProductPrice>{
	private static final long serialVersionUID = 20071126L;

	public static ProductPriceListTable getProductPriceListTable( 
			DyDataContainer<DyProductPrice> l )
	{
		ProductPriceListTable rtn = (ProductPriceListTable)
				HistListTable.getHistListTableByName( 
						DyProductPrice.dummy, "产品定价" );
		if( rtn == null )
			rtn = new ProductPriceListTable( "产品定价", l );
		return rtn;
	}
	
	/**
	 * Private, so instances are made only through getProductPriceListTable.
	 */
	private ProductPriceListTable(
			String title, DyDataContainer<DyProductPrice> l) {
		super( title, DyProductPrice.dummy, l );
		init();
	}

	private void init(){
		setTitle( getAllColumns() );
		setTablePropertys();
	}

	/**
	 * The key sits in column 0, before the columns listed by the static getters.
	 */
	public int getKeyIndex( ) {
		return 0;
	}
	public static int getProductNOIndex() {
		return 1;
	}
	public static int getProductPriceIndex() {
		return 2;
	}
	public static int getStartTimeIndex() {
		return 3;
	}
	public static int getEndTimeIndex() {
		return 4;
	}
	public static int getTimeModifiedIndex() {
		return 5;
	}
	public static int getCloseIndex() {
		return 6;
	}
	
}
