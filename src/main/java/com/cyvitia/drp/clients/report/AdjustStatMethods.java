/*
 * Supplies the total-item lists for the adjustment report: the hidden list is inherited unchanged,
 * and the shown list is the inherited one minus the distributor item.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.transport.DTStatItemObject;

import java.util.ArrayList;

public class AdjustStatMethods extends StatMethods {
	private final static long serialVersionUID = 2009_0910L;

	public AdjustStatMethods(String distTitle_) {
		super(distTitle_);
	}

	/**
	 * 列表中，不需要前台显示的合计项
	 */
	protected ArrayList<DTStatItemObject> getDefaultNoShowBtnName() {
		ArrayList<DTStatItemObject> dtsNoShowList = super.getDefaultNoShowBtnName();
		return dtsNoShowList;
	}

	/**
	 * 列表中，默认前台显示的合计项
	 */
	protected ArrayList<DTStatItemObject> getDefaultShowBtnName() {
		ArrayList<DTStatItemObject> dtsShowList = super.getDefaultShowBtnName();

		/*
		 * 从显示列表中移除经销商列
		 */
		DTStatItemObject dtsBtnDist = new DTStatItemObject(true, getDistTitle());

		removeListBtn(dtsShowList, dtsBtnDist);

		return dtsShowList;
	}

}
