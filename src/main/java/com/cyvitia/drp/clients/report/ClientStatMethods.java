/*
 * Extends the parent's default stat-item button lists. The shown list gets one extra
 * shopping-guide item, built with a false flag and appended after the parent's entries. The
 * not-shown list is returned unchanged from the parent.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.transport.DTStatItemObject;

import java.util.ArrayList;

/**
 * 客户统计的实现方法,在默认显示的按钮中增加导购员
 */
public class ClientStatMethods extends StatMethods {

	private static final long serialVersionUID = 20100622L;

	/**
	 * 构造函数
	 * 
	 * @param distTitle_
	 */
	public ClientStatMethods(String distTitle_) {
		super(distTitle_);
	}

	@Override
	protected ArrayList<DTStatItemObject> getDefaultShowBtnName() {
		ArrayList<DTStatItemObject> dtsShowList = super.getDefaultShowBtnName();
		
		//增加：导购员按钮
		DTStatItemObject dtsBtnSalesman=new DTStatItemObject(false,"导购员");
		dtsShowList.add(dtsBtnSalesman);
		
		return dtsShowList;
	}

	@Override
	protected ArrayList<DTStatItemObject> getDefaultNoShowBtnName() {
		ArrayList<DTStatItemObject> dtsNoShowList = super.getDefaultNoShowBtnName();
		
		return dtsNoShowList;
	}
}
