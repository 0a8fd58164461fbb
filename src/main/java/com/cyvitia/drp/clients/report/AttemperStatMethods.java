/*
 * Adjusts the default stat buttons for the transfer report: it takes the base lists and, through
 * addListBtn, adds a product category button to the hidden defaults and a sender button to the
 * shown defaults.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.transport.DTStatItemObject;

import java.util.ArrayList;

public class AttemperStatMethods extends StatMethods {

	public AttemperStatMethods(String distTitle_) {
		super(distTitle_);
	}
	
	protected ArrayList<DTStatItemObject> getDefaultNoShowBtnName(){
		ArrayList<DTStatItemObject> dtsNoShowList = super.getDefaultNoShowBtnName();
		DTStatItemObject dtsBtnPrdType = new DTStatItemObject(false,"类别");
		addListBtn(dtsNoShowList,dtsBtnPrdType);
		return dtsNoShowList;
	}
	
	protected ArrayList<DTStatItemObject> getDefaultShowBtnName(){
		ArrayList<DTStatItemObject> dtsShowList = super.getDefaultShowBtnName();
		// The boolean passed to DTStatItemObject matches the list, false for the hidden list and
		// true for the shown list.
		DTStatItemObject dtsBtnSender = new DTStatItemObject(true,"发货方");
		addListBtn(dtsShowList,dtsBtnSender);
		return dtsShowList;
	}

	private static final long serialVersionUID = 20090910L;

}
