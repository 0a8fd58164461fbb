/*
 * Deletes rows in the background for a DyDataContainerInterface. The table, the delete permission
 * and the current data item all come from the container. A single-row delete targets the
 * container's current data by finding its row in the table view. After a successful delete of that
 * item the container is asked to show new data.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.sbttable.AsynActionDeleteDyData;
import com.cyvitia.common.sbttable.HistListTable;

import java.awt.event.ActionEvent;

public class DeleteDataInContainer<T extends DyData> extends AsynActionDeleteDyData<T> {

	private final DyDataContainerInterface<T> dataContainerInterface;

	public DeleteDataInContainer(DyDataContainerInterface<T> dataContainerInterface) {
		this.dataContainerInterface = dataContainerInterface;
	}
	
	@Override
	protected HistListTable<T> getHistListTable() {
		// Unchecked cast of the container's table to this element type.
		return (HistListTable<T>)dataContainerInterface.getHistListTable();
	}
	
	@Override
	protected boolean getDeletePermission() {
		return dataContainerInterface.getActionDelPermission();
	}

	@Override
	protected int[] checkSingleRowDeletion(ActionEvent e) {
		// Without an editing page no row is offered for deletion.
		if (dataContainerInterface.getDyDataEditingPage() == null)
			return null;
		T dataToBeDeleted = dataContainerInterface.getDyData();
		HistListTable<T> theListTable = getHistListTable();
		// A negative index means the current data is not in the table's current view, so null is
		// returned.
		int rowIndexOfDyData = theListTable.getRowIndexInTableView(dataToBeDeleted);
		if (rowIndexOfDyData >= 0) {
			int[] rtn = new int[1];
			rtn[0] = rowIndexOfDyData;
			return rtn;
		}
		return null;
	}
	

	@Override
	public void doneBackgroundJob(ActionEvent e) {
		// The base completion runs first; dataSuccessfullyDeletedFromServer is read only after it
		// returns.
		super.doneBackgroundJob(e);
		
		T dataToBeDeleted = dataContainerInterface.getDyData();
		if(dataSuccessfullyDeletedFromServer == null )
			return;

		if (dataContainerInterface.getDyDataEditingPage() != null
				&& dataSuccessfullyDeletedFromServer.contains(dataToBeDeleted) ) {			
			dataContainerInterface.showNewData();
		}
		
	}

	@Override
	public String getWaitingPrompt(ActionEvent e) {
		HistListTable<T> theListTable = getHistListTable();
		T theDataTypeClass = theListTable.getRowDataTypeClass();
		// The prompt is built from the description of the table's row type.
		return "正在删除" + theDataTypeClass.getDataDescription() + "数据。。。";
	}

	
}
