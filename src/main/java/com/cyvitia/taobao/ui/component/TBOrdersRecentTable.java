/*
 * A recent-orders list table tied to the current store. Tables are reused by a name that includes
 * the store id.
 */
package com.cyvitia.taobao.ui.component;

import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.OrderListTable;
import com.cyvitia.taobao.utils.SBTTBapi;

public class TBOrdersRecentTable extends OrderListTable {
	private static final long serialVersionUID = 20081016L;

	/**
	 * Appends "@" and the store id to name_, so each store gets its own table. An existing table
	 * registered under that name is returned, and a new one is created only when none is found.
	 */
	public static TBOrdersRecentTable getTBOrdersRecentTable(String name_, OrderFashion order, OrderContainer l) {
		String real_name = name_ + "@" + SBTTBapi.getTaobaoStoreID();
		TBOrdersRecentTable rtn = (TBOrdersRecentTable) getHistListTableByName(order, real_name);
		if (rtn == null) {
			rtn = new TBOrdersRecentTable(real_name, order, l);
		}
		return rtn;
	}

	private TBOrdersRecentTable(String name_, OrderFashion myDyDataClass, OrderContainer l) {
		super(name_, myDyDataClass, l);
	}
}
