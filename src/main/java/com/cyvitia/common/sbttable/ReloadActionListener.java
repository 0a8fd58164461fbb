/*
 * Reloads a HistListTable's data as an asynchronous action. prepareAction asks for confirmation
 * when rows are unsaved and shows a loading prompt. doActionInBackground fetches fresh rows
 * through the abstract getDataFromServer and setTableDataVector, and saves each row to a file.
 * doneBackgroundJob installs the rows in the table and notifies the reload listeners. The
 * background step fills the tdv field and the done step reads it, and every step needs the table
 * to be set.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.ClientContextWrapper;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.HistListData;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.transport.CSTObject;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public abstract class ReloadActionListener<T extends DyData> extends
		AsynActionListener {

	public ReloadActionListener() {
		super();
	}

	public ReloadActionListener(HistListTable<T> histListTable_) {
		histListTable = histListTable_;
	}

	/**
	 * Counts the unsaved rows and, if there are any, asks the user whether to reload anyway; only
	 * a Yes answer lets the reload continue.
	 */
	public boolean prepareAction(ActionEvent e) {
		int editedRowCount = histListTable.getEditedRowCount();
		// Only Yes continues the reload; No, or closing the dialog, aborts it.
		if (editedRowCount > 0) {
			int rtn = FunctionWindow.showDialog("表中有" + editedRowCount
					+ "行的数据未保存，是否要继续刷新?");
			if (rtn != JOptionPane.YES_OPTION) {
				return false;
			}
		}
		histListTable.showLoadingPrompt("正在重载数据...");
		return true;
	}

	/**
	 * Each reloaded row has its mark info reset and is linked back to its DyData. The DyData is
	 * flagged as changed since the last save before saveToFile is called.
	 */
	public void doActionInBackground(ActionEvent e) {
		tdv = getDefaultTableDataVector();
		for (int i = 0; i < tdv.size(); i++) {
			DyDataInfo row = tdv.get(i);
			row.resetMarkInfo();
			T theDyData = (T) row.getDydata();
			theDyData.setRowDataVector(row);
			theDyData.setChangedSinceLastSaveToFile(true);
			theDyData.saveToFile();
		}
	}

	/**
	 * Reuses the table's existing vector. It is cleared only when the server returned an object,
	 * so a null reply leaves the old rows in place for setTableDataVector. The loading status is
	 * on only around that call.
	 */
	public HistTableDataVector<T> getDefaultTableDataVector() {
		HistListData<T> rtn = histListTable.getHistListData();

		CSTObject rtnObject = getDataFromServer(histListTable);

		tdv = rtn.getDataVector();
		if (rtnObject != null)
			tdv.clear();

		ClientContextWrapper.setLoadingContainerStatus(true);
		setTableDataVector(rtnObject, tdv, histListTable);
		ClientContextWrapper.setLoadingContainerStatus(false);
		return tdv;
	}
	
	protected abstract CSTObject getDataFromServer(
			HistListTable<T> histListTable);

	protected abstract void setTableDataVector(CSTObject rtnObject,
			HistTableDataVector<T> tdv, HistListTable<T> histListTable);

	/**
	 * Installs tdv as the table's data and redraws the table from it, then calls refresh on each
	 * listener in the order they were added.
	 */
	public void doneBackgroundJob(ActionEvent e) {
		HistListData<? extends DyData> rtn = histListTable.getHistListData();
		rtn.setDataVector(tdv);
		histListTable.modifyTable(tdv);
		
		if(reloadListeners != null){
			for(int i = 0; i < reloadListeners.size(); i++){
				ReloadListener rl = reloadListeners.get(i);
				rl.refresh();
			}
		}
	}

	protected HistTableDataVector<T> tdv;
	private HistListTable<T> histListTable;

	public HistListTable<T> getHistListTable() {
		return histListTable;
	}

	public void setHistListTable(HistListTable<T> histListTable) {
		this.histListTable = histListTable;
	}

	
	/**
	 * Transient, so listeners are not serialized with the action; the list stays null until the
	 * first listener is added.
	 */
	private transient ArrayList<ReloadListener> reloadListeners;
	
	public void addReloadListener(ReloadListener l) {
		if (reloadListeners == null)
			reloadListeners = new ArrayList<ReloadListener>();
		reloadListeners.add(l);
	}

	public interface ReloadListener{
		void refresh();
	}
}
