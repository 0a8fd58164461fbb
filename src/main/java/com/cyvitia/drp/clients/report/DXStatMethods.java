/*
 * Stat methods for the sales-movement report: they take the superclass's default button list and
 * drop the document-number button from the buttons shown above the table.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.transport.DTStatItemObject;

import java.util.ArrayList;

public class DXStatMethods extends StatMethods{


	private static final long serialVersionUID = 20100206L;

	public DXStatMethods(String distTitle_) {
		super(distTitle_);
	}

	/** 表格上一行中默认显示的按钮，去掉单据号按钮 */
	protected ArrayList<DTStatItemObject> getDefaultShowBtnName(){
		ArrayList<DTStatItemObject> dtsShowList = super.getDefaultShowBtnName();
		DTStatItemObject dtsBtnOrderNo = new DTStatItemObject(false,"单据号");
		removeListBtn(dtsShowList,dtsBtnOrderNo);
		return dtsShowList;
	}
}
