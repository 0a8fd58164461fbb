/*
 * Stat method settings for the order-show analysis: it adds an order-show code title to the
 * inherited Columns and trims the default button lists.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.transport.DTStatItemObject;

import java.util.ArrayList;

/**
 * 订货会分析方法
 */
public class OrderShowStatMethods extends StatMethods {
	private static final long serialVersionUID = 20090910L;

	public OrderShowStatMethods(String distTitle_) {
		super(distTitle_);
	}

	public static interface Columns extends StatMethods.Columns {
		public static final String btnOrderShowNo = "订货会代码";
	}

	/**
	 * 默认的不显示按键名
	 */
	@Override
	protected ArrayList<DTStatItemObject> getDefaultNoShowBtnName() {
		// Returns an empty list, so by default no button is hidden, and nothing from the parent is
		// kept.
		ArrayList<DTStatItemObject> dtsobjectList = new ArrayList<DTStatItemObject>();
		return dtsobjectList;
	}


	@Override
	protected ArrayList<DTStatItemObject> getDefaultShowBtnName() {
		// Starts from the inherited show list and removes the inventory and category buttons.
		// removeListBtn is given fresh objects built with the same titles.
		ArrayList<DTStatItemObject> dtsShowList = super.getDefaultShowBtnName();
		DTStatItemObject dtsBtnInvQty = new DTStatItemObject(false, "显示库存");
		DTStatItemObject dtsBtnProdType = new DTStatItemObject(false, "类别");
		removeListBtn(dtsShowList, dtsBtnProdType);
		removeListBtn(dtsShowList, dtsBtnInvQty);
		return dtsShowList;
	}
}
