/*
 * Contract for a container that holds one record and moves it between that record and an editing
 * page. It combines listeners for processing results, value changes, cell edits and local history
 * table changes with record access; DyDataContainer implements it.
 */
package com.cyvitia.common.component;

import com.pack.utils.scheduler.DataProcessedListener;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataAccessable;
import com.cyvitia.common.dydata.ValueChangedEDTListener;
import com.cyvitia.common.sbttable.CellValueChangedListener;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.LocalHistTablePropertyChangedListener;

/**
 * 保有数据并在数据与编辑界面间转换的容器
 */
public interface DyDataContainerInterface<T extends DyData> extends
		DataProcessedListener, ValueChangedEDTListener, CellValueChangedListener, DyDataAccessable<T>,
		LocalHistTablePropertyChangedListener {

	/**
	 * 获取此界面上的历史列表
	 */
	HistListTable<?> getHistListTable();

	/**
	 * 获取编辑界面
	 * @return
	 */
	DyDataEditingPage<T> getDyDataEditingPage();

	/**
	 * 把编辑界面上的信息更新到数据中
	 */
	void putInformationToData();

	/**
	 * Returns a message; in DyDataContainer this is the table's save result or a notice that the
	 * record is already being saved.
	 */
	String saveData(boolean showStatus);

	/**
	 * 显示数据
	 * 
	 * @param dyData_
	 */
	int showDyData(T dyData_);

	void deleteCurrentData();

	boolean getActionNewPermission();

	int showNewData();

	T getNewDyData();

	boolean getActionDelPermission();

	void setEnabled(boolean status);

}
