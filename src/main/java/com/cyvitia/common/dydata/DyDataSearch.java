/*
 * A DyData container that also reacts to a named filter-description button being clicked.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.component.DyDataContainerInterface;

public interface DyDataSearch<T extends DyData> extends DyDataContainerInterface<T>{

	/**
	 *
	 * 功能：点击相应筛选描述按钮后实现功能
	 *
	 */
	public void actionShiftBtn(String shiftBtnName);


}
