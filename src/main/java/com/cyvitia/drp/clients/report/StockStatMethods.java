/*
 * Button set for purchase-statistics methods. The hidden list from the superclass is extended in
 * place with a product-unit entry and returned, while the shown list is passed through unchanged.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.transport.DTStatItemObject;

import java.util.ArrayList;

/**
 * 	采购统计方式定义
 */
public class StockStatMethods extends StatMethods {
	private static final long serialVersionUID = 20100622L;

	public StockStatMethods(String distTitle_) {
		super(distTitle_);
	}

	@Override
	protected ArrayList<DTStatItemObject> getDefaultNoShowBtnName() {
		ArrayList<DTStatItemObject> dtsNoShowList = super.getDefaultNoShowBtnName();
		/** 产品单位按钮默认就不显示 */
		DTStatItemObject dtsBtnUnit = new DTStatItemObject(false, "产品单位");
		addListBtn(dtsNoShowList, dtsBtnUnit);
		return dtsNoShowList;
	}

	@Override
	protected ArrayList<DTStatItemObject> getDefaultShowBtnName() {
		ArrayList<DTStatItemObject> dtsShowList = super.getDefaultShowBtnName();
		return dtsShowList;
	}
	
}
