/*
 * Supplies the default grouping buttons for the purchase payable report: an empty hidden list, and
 * a shown list of five items built through addListBtn, where only the customer item is created
 * with true.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.transport.DTStatItemObject;

import java.util.ArrayList;

public class PurchasePayableStatMethods extends StatMethods{
	private static final long serialVersionUID = 20121220L;
	protected StatTableColumnIdentifiers tableColumnIdentifiers;

	public PurchasePayableStatMethods(String distTitle_)
	{
		super(distTitle_);
	}

	@Override
	protected ArrayList<DTStatItemObject> getDefaultNoShowBtnName()
	{
		// No item is hidden by default, and each call returns a new empty list.
		ArrayList<DTStatItemObject> dtsNoShowList = new ArrayList<DTStatItemObject>();

		return dtsNoShowList;
	}

	@Override
	protected ArrayList<DTStatItemObject> getDefaultShowBtnName()
	{
		ArrayList<DTStatItemObject> dtsShowList = new ArrayList<DTStatItemObject>();
		
		// Only this item gets true; the other four are built with false.
		DTStatItemObject dtsBtnDIST = new DTStatItemObject(true, "客户");
		DTStatItemObject Tickets = new DTStatItemObject(false, "票号");
		DTStatItemObject OrderNo = new DTStatItemObject( false, "单据号");
		DTStatItemObject paytpe = new DTStatItemObject(false,"收款类型" );
		DTStatItemObject Payway = new DTStatItemObject(false, "收款方式");
		

		// The order of the addListBtn calls, not the order of construction, sets the list order:
		// dtsBtnDIST, OrderNo, paytpe, Payway, then Tickets.
		addListBtn(dtsShowList, dtsBtnDIST);
		addListBtn(dtsShowList, OrderNo);
		addListBtn(dtsShowList, paytpe);
	    addListBtn(dtsShowList, Payway);
		addListBtn(dtsShowList, Tickets);
		

		return dtsShowList;
	}
}
