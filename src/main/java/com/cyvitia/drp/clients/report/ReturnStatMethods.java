/*
 * Grouping methods for return statistics. The grouping column title is passed to StatMethods, and
 * the base default button list is kept unchanged.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.transport.DTStatItemObject;

import java.util.ArrayList;

public class ReturnStatMethods extends StatMethods { 
	/** 
	 * 统计方法集合
	 * @param distTitle_	分组的列标题
	 */
	public ReturnStatMethods(String distTitle_) {
		super(distTitle_);
	}

	@Override
	protected ArrayList<DTStatItemObject> getDefaultShowBtnName() {
		ArrayList<DTStatItemObject> dtsShowList = super.getDefaultShowBtnName();                                                      
		return dtsShowList;
	}

	private static final long serialVersionUID = 20090910L;
	
}
