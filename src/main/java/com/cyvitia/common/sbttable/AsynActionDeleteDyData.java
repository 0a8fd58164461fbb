/*
 * Deletes the selected rows of a history list table in three phases. prepareAction stops cell
 * editing, remembers what the table's container shows, collects the rows, and checks permission,
 * subclass validation and a yes/no confirmation. doActionInBackground walks those rows, removing
 * keyless or unsaved rows locally and asking the server to delete the rest, and sorts each row
 * into parallel success lists or a failure list. doneBackgroundJob then refreshes failed rows,
 * reports errors, and removes deleted rows from the table, the container and related combo boxes.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.transport.CSTObject;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * @param <T>
 */

public abstract class AsynActionDeleteDyData<T extends DyData> extends AsynActionListener {


	protected HistListTable<T> theHistTable;
	protected CSTObject cstObject;
	protected int[] rowsSelected;
	/**
	 * This list and rowsSuccessfullyDeletedFromServer are filled together, so the same index gives
	 * a row and its data; the data is null for keyless rows.
	 */
	protected ArrayList<T> dataSuccessfullyDeletedFromServer;
	protected ArrayList<T> dataNotDeletedFromServer;
	protected ArrayList<Integer> rowsSuccessfullyDeletedFromServer;
	/**
	 * Snapshot of the container's data taken in prepareAction and compared by identity in
	 * doneBackgroundJob.
	 */
	private T dyDataInContainer;
	private DyDataContainer<T> dyDataContainer;
	private String fatalErrorMesgFromBackground;

	protected abstract HistListTable<T> getHistListTable();

	protected abstract boolean getDeletePermission();
	
	@Override
	public boolean prepareAction(final ActionEvent e) {
		fatalErrorMesgFromBackground = null;
		theHistTable = getHistListTable();
		// Stopping the editor first commits any pending edit before the rows are read.
		theHistTable.stopCellEditing();
		dyDataContainer=theHistTable.getTableContainer();
		if (dyDataContainer!=null){
			dyDataInContainer=dyDataContainer.getDyData();
		}else{
			dyDataInContainer=null;
		}

		rowsSelected = getRowsToDelete(e);
		
		// With no selection and no event row, nothing is deleted.
		if (rowsSelected==null || rowsSelected.length==0){
			FunctionWindow.displayErrorMesg("请选中要删除的行。");
			return false;
		}		
		String dataDescription= theHistTable.getRowDataTypeClass().getDataDescription();
		if (!getDeletePermission()){ 
			String err = "您没有删除" + 
					dataDescription + "的权限。";
			FunctionWindow.displayWarningMesg(err);
			return false;
		}
		String errMsg=validateDeletion(rowsSelected);
		if (errMsg!=null){
			FunctionWindow.displayWarningMesg(errMsg);
			return false;
		}
		
		
		// Only a YES answer lets the background step run; closing the dialog counts as no.
		if (JOptionPane.showConfirmDialog(null, "确定要删除选中的" + dataDescription + "吗?", "请选择一个选项",
				JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION){
			return true;
		}else{
			return false;
		}
	}


	/**
	 * 删除前的检查，返回错误信息，null表示可以删除。
	 * To override, but not to call it outself
	 * @param rowsToDelete
	 * @return
	 */
	protected String validateDeletion(int [] rowsToDelete) {
		return null;
	}
	
	
	private int[] getRowsToDelete(ActionEvent e) {
		// This also stores the result in the field rowsSelected, and falls back to the row of the
		// clicked button when nothing is selected.
		rowsSelected = theHistTable.getSelectedRows();
		if (rowsSelected == null || rowsSelected.length == 0) {
			rowsSelected = checkSingleRowDeletion(e);
		} 
		return rowsSelected;
	}



	/**
	 * 没有选中的行时，取触发事件所在的行
	 */
	protected int[] checkSingleRowDeletion(ActionEvent e){
		// A negative row means the event did not come from a table row, so null is returned.
		int rowOfActionEventFired = SBTUIManager.getRowOfActionEvent(e);
		
		int[] rtn;
		if (rowOfActionEventFired >= 0) {
			rtn = new int[1];
			rtn[0] = rowOfActionEventFired;
		}else{
			rtn=null;
		}
		return rtn;
	}

	@Override
	public void doActionInBackground(ActionEvent e) {

		dataSuccessfullyDeletedFromServer = new ArrayList<T>();
		dataNotDeletedFromServer = new ArrayList<T>();
		rowsSuccessfullyDeletedFromServer = new ArrayList<Integer>();

		Key theKey;
		T theData;
		int rowViewIndex_;
		theHistTable = getHistListTable();
		for (int i = 0; i < rowsSelected.length; i++) {

			boolean delete_status_;

			rowViewIndex_ = rowsSelected[i];

			theKey = theHistTable.getKeyValue(rowViewIndex_);
			if (theKey == null) { // 既可能是新增的，也可能是还没有从服务器获得数据，直接从表格中删除
				dataSuccessfullyDeletedFromServer.add(null);
				rowsSuccessfullyDeletedFromServer.add(rowViewIndex_);

			}else{
				theData = theHistTable.getTableRowDataAtFromLocalCached(rowViewIndex_);
				String errMsg;
				if (theData==null){
					errMsg=null;
				}else{
					errMsg = theData.isDeletable();
				}
				if (!GF.isBlank(errMsg)) {
					// With several rows, the error is attached to that row and the loop goes on;
					// with a single row, the message is shown as a dialog afterwards.
					if (rowsSelected.length != 1) {
						theHistTable.setErrorMessage(rowViewIndex_, errMsg);
						continue;
					}else{
						fatalErrorMesgFromBackground=errMsg;
						continue;
					}
				}
				if (theKey.getValue()<0L){ // 说明这个删除数据是新建的，直接从表格的新增数据中删除。
					dataSuccessfullyDeletedFromServer.add(theData);
					rowsSuccessfullyDeletedFromServer.add(rowViewIndex_);
				}else {
					if (theData != null && theData.getIsFinished()) {
						// Only the last finished row's message is kept, and it is shown in
						// doneBackgroundJob.
						fatalErrorMesgFromBackground = "第" + (i + 1) + "行数据已经结束，不可删除！";
					} else {
						delete_status_ = false;
						if (theData == null) { // 本地没有缓存该资料，按key新建一个用于删除
							theData = (T) theHistTable.makeNewDyData();
							theData.setKey(theKey);
						}
						// This is the server call. A status of 0 counts as success, and any other
						// status or a null reply counts as failure.
						cstObject = theData.deleteWrapper(null);
						if (cstObject != null) {
							byte status = cstObject.getStatus();
							if (status == 0) {
								delete_status_ = true;
							} else {
								delete_status_ = false;
							}
						} else {
							delete_status_ = false;
						}
						if (delete_status_) {
							dataSuccessfullyDeletedFromServer.add(theData);
							rowsSuccessfullyDeletedFromServer.add(rowsSelected[i]);
						} else {
							// The null branch also reaches here, so cstObject is checked first.
							if (cstObject != null) {
								errMsg = cstObject.getWarningMesgInHtml();
								if (GF.isBlank(errMsg)) {
									errMsg = cstObject.getMessage();
								}
							} else {
								errMsg = "删除失败。";
							}
							// The error is stored on the row itself so doneBackgroundJob can
							// redraw it after updateData.
							theData.getRowDataVector().setErrorMessage(errMsg);
							dataNotDeletedFromServer.add(theData);
						}
					}
				}
			}
		}
	}

	@Override
	public void doneBackgroundJob(final ActionEvent e) {
		for (int i = 0; i < dataNotDeletedFromServer.size(); i++) {
			T theDataNotDeleted = dataNotDeletedFromServer.get(i);
			theHistTable.updateData(theDataNotDeleted);

			int row_index = theHistTable
			.getRowIndexInTableView(theDataNotDeleted);
			if (row_index >= 0) { // -1 means no matter
				theHistTable.fireTableRowsUpdated(row_index);
			}

			// The summary dialog appears once, on the first failed row, and gives the total count.
			if (i == 0) {
				FunctionWindow.displayErrorMesg("有" + dataNotDeletedFromServer.size()+"行数据删除失败，详细原因见行序号位置的提示。");			}
		}
		
		if (fatalErrorMesgFromBackground != null) {
			FunctionWindow.displayErrorMesg(fatalErrorMesgFromBackground);
		}
		if (rowsSuccessfullyDeletedFromServer==null || rowsSuccessfullyDeletedFromServer.size() == 0) { //没有删除任何数据
		} else { //已经删除了一些数据
			Integer rowsToDelete;
			T theDataToDelete;
			// Rows are removed from last to first so that, when they were recorded in ascending
			// order, earlier indices stay valid after each removal.
			for (int i = rowsSuccessfullyDeletedFromServer.size() - 1; i >= 0; i--) {
				rowsToDelete = rowsSuccessfullyDeletedFromServer.get(i);
				theDataToDelete=dataSuccessfullyDeletedFromServer.get(i);
				if (dyDataInContainer!=null ){
					// If the container is showing the deleted data, it is cleared so it does not
					// keep a removed record.
					if (dyDataInContainer==theDataToDelete) {
						dyDataContainer.clearDyData();
					}
				}
				theHistTable.deleteRows(rowsToDelete);
				theHistTable.firePropertyChanged(theDataToDelete, LocalHistTableChangedEvent.RowChangedType.DELETE);
				if (theDataToDelete != null) {
					theDataToDelete.getDyDataToComboboxBeanManager().removeDataFromCloseRelatedComboboxBeans(theDataToDelete);
				}
			}
		}
	}

}
