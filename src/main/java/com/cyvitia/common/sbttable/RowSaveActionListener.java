/*
 * Saves a single table row when an action fires. prepareAction ends any open edits, rejects blank
 * rows with a message, and ignores rows whose row-number cell is not marked. If the row's data is
 * in the local cache, it saves right away; otherwise it returns true and leaves loading to
 * doActionInBackground, whose result doneBackgroundJob then saves. performSaveAction runs the
 * blank check and then the duplicate check, and either flags the row with the error or copies the
 * row's values into the data and queues its key. rowToSave and theData are fields that each action
 * overwrites.
 */
package com.cyvitia.common.sbttable;

import com.pack.utils.scheduler.SaveDataScheduler;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.TableRowData;

import java.awt.event.ActionEvent;

public class RowSaveActionListener<T extends DyData> extends AsynActionListener {
	protected int rowToSave;
	protected T theData;
	protected HistListTable<T> listTable;

	public RowSaveActionListener(HistListTable<T> listTable) {
		this.listTable = listTable;
	}

	@Override
	public boolean prepareAction(ActionEvent e) {
		// A view index, used below with getKeyValueByViewIndex and the validation calls.
		rowToSave = SBTUIManager.getRowOfActionEvent(e);
		
		RowHeaderTable rowHeaderTable_=listTable.getRowHeaderTable();
		if(rowHeaderTable_!=null) {
			// Editing stops first so that values still in an open editor reach the model before
			// the blank and validation checks.
			rowHeaderTable_.stopCellEditing();
		}
		this.listTable.stopCellEditing();

		if(this.listTable.checkAndSetBlankRow(rowToSave)) {
			FunctionWindow.displayInfoMesg("该行是空白行，不需要保存");
			return false;
		}

		if (!this.listTable.isRowNumberCellMarked(rowToSave)) {
			return false;
		}

		Key theKey_ = (Key) this.listTable.getKeyValueByViewIndex(rowToSave);
		// A cache hit skips the background load entirely.
		TableRowData rtn = this.listTable.getRowDataTypeClass().findObjectFromLocalCache(theKey_);
		if (rtn != null) {
			theData = (T) rtn;
			performSaveAction(e);
			return false;
		}
		return true;
	}

	@Override
	public final void doActionInBackground(ActionEvent e) {
		theData = listTable.getDyDataAt(rowToSave);
	}

	@Override
	public final void doneBackgroundJob(ActionEvent e) {
		performSaveAction(e);
	}
	
	protected void performSaveAction(ActionEvent e) {
		String err=this.listTable.validateBlank(rowToSave);
		if(err!=null) {
			FunctionWindow.displayInfoMesg(err);
			setErrorMessage(theData, err, rowToSave);
			return;
		}
		
		err=this.listTable.validateDuplicate(rowToSave);
		if(err!=null) {
			FunctionWindow.displayInfoMesg(err);
			setErrorMessage(theData, err, rowToSave);
			return;
		}
		
		DyDataInfo theDyDataInfo = listTable.getItemInfo(rowToSave);
		// Values are copied into the data only after both validations pass, so a rejected row
		// leaves its data object unchanged apart from the error indicator.
		theData.populateValueByDyDataInfo(theDyDataInfo);
		SaveDataScheduler<T> saveQueue = listTable.getSaveQueue();
		this.listTable.addToQueue(saveQueue, (GetDataByKeyable) theData.getKey());
	}

	/**
	 * Records the error on theData and fires a row update so the row repaints with its error
	 * shown.
	 */
	private void setErrorMessage(DyData theDydata, String err, int row) {
		theData.setErrorIndicator(err);
		this.listTable.fireTableRowsUpdated(row);
	}
}
