/*
 * Column titles for the adjustment report: the inherited defaults minus the shipper, receiver,
 * salesperson, supplier and time columns.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTVector;

public class AdjustStatTableColumnIdentifiers extends StatTableColumnIdentifiers {
	private final static long serialVersionUID = 2009_0618L;

	protected void addDefaultColumnTitles(SBTVector<String> columnTitles) {
		super.addDefaultColumnTitles(columnTitles);

		// Removal follows the super call because the inherited titles must be present before they
		// can be removed.
		columnTitles.remove("发货方");
		columnTitles.remove("收货方");
		columnTitles.remove("业务员");
		columnTitles.remove("供应商");
		columnTitles.remove("时间");
	}

}
