/*
 * Statistic item lists for wholesale statistics. It takes the parent's defaults and adds a
 * product-unit item to the hidden-by-default list.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.transport.DTStatItemObject;

import java.util.ArrayList;

public class SalesStatMethods extends StatMethods {
	private static final long serialVersionUID = 20090910L;

	public SalesStatMethods(String distTitle_) {
		super(distTitle_);
	}
	@Override
	protected ArrayList<DTStatItemObject> getDefaultNoShowBtnName() {
		// Adds to the list returned by the parent rather than building a new one.
		ArrayList<DTStatItemObject> dtsNoShowList = super.getDefaultNoShowBtnName();
		DTStatItemObject dtsBtnUnit = new DTStatItemObject(false, "产品单位");
		addListBtn(dtsNoShowList,dtsBtnUnit);
		return dtsNoShowList;
	}

	@Override
	protected ArrayList<DTStatItemObject> getDefaultShowBtnName() {
		ArrayList<DTStatItemObject> dtsShowList = super.getDefaultShowBtnName();
		return dtsShowList;
	}

}
