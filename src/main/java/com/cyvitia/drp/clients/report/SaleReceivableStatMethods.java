/*
 * Supplies the statistic items for receivable statistics, split into items shown by default and
 * items hidden by default. The hidden list is always empty, and the shown list holds five items in
 * a fixed order.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.transport.DTStatItemObject;

import java.util.ArrayList;

public class SaleReceivableStatMethods extends StatMethods{

	private static final long serialVersionUID = 20090910L;

	protected StatTableColumnIdentifiers tableColumnIdentifiers;

	public SaleReceivableStatMethods(String distTitle_) {
		super(distTitle_);
	}
	@Override
	protected ArrayList<DTStatItemObject> getDefaultNoShowBtnName() {
		ArrayList<DTStatItemObject> dtsNoShowList = new ArrayList<DTStatItemObject>();
		return dtsNoShowList;
	}
	@Override
	protected ArrayList<DTStatItemObject> getDefaultShowBtnName() {
		// Items are added in a different order from the one they are declared in. Customer comes
		// first, then document number, payment type, payment method and ticket number, and that
		// order is what the list keeps. Only the customer item is built with true as its first
		// argument.
		ArrayList<DTStatItemObject> dtsShowList = new ArrayList<DTStatItemObject>();
		 //应收对象
        DTStatItemObject dtsBtnDIST = new DTStatItemObject(true, "客户");
   	    //票号
        DTStatItemObject Tickets = new DTStatItemObject(false, "票号");
        //单据号
        DTStatItemObject OrderNo = new DTStatItemObject(false, "单据号");
        //收款类型
        DTStatItemObject Paytpe = new DTStatItemObject(false, "收款类型");
        //收款方式
        DTStatItemObject Payway = new DTStatItemObject(false, "收款方式");

        addListBtn(dtsShowList,dtsBtnDIST);
        addListBtn(dtsShowList,OrderNo);
        addListBtn(dtsShowList,Paytpe);
        addListBtn(dtsShowList,Payway);
        addListBtn(dtsShowList,Tickets);
        return dtsShowList;
	}

}
