/*
 * Narrows the default set of shown grouping buttons for the inventory report by taking the list
 * from super.getDefaultShowBtnName and removing the order-number button from it.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.transport.DTStatItemObject;

import java.util.ArrayList;

public class InvStatMethods extends StatMethods {
	private static final long serialVersionUID = 20100206L;

	public InvStatMethods(String distTitle_) {
		super(distTitle_);
	}

	protected ArrayList<DTStatItemObject> getDefaultShowBtnName() {
		ArrayList<DTStatItemObject> dtsShowList = super
				.getDefaultShowBtnName();
		DTStatItemObject dtsBtnOrderNo = new DTStatItemObject(false, "单据号");
		removeListBtn(dtsShowList, dtsBtnOrderNo);
		return dtsShowList;
	}
}
