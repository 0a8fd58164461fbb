/*
 * Saves the edited rows of a HistListTable in the three phases driven by AsynActionListener.
 * prepareAction freezes editing, shows a progress prompt and checks for blank rows.
 * doActionInBackground collects the edited rows and validates them. doneBackgroundJob restores
 * editability and either shows the first error or passes each row to listTable.saveData. errMsg,
 * dataToSave and hasTableChanged carry state between the phases, so the phases must run in that
 * order.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.component.AsynchProcessPrompt;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.Key;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class HistTableSaveActionListener<T extends DyData> extends AsynActionListener {
	
	protected HistListTable<T> listTable;
	protected String errMsg;
	protected ArrayList<T> dataToSave;
	protected boolean hasTableChanged;

	/**
	 * Editability captured before prepareAction disables it; doneBackgroundJob restores it even
	 * when validation fails.
	 */
	private boolean original_editable_status;
	
	public HistTableSaveActionListener(HistListTable<T> listTable_) {
		super();
		this.listTable=listTable_;
	}
	
	public boolean prepareAction(ActionEvent e) {
		this.original_editable_status=listTable.isEditable();
		errMsg=null;
		listTable.stopCellEditing();
		listTable.setEditable(false);//防止后台同时进行，这里再次禁止编辑
		this.getBackgroundRunHintOptionPane().setVisible(true);
		// The first row for which checkAndSetBlankRow returns true sets hasTableChanged and ends
		// the scan; that flag later triggers a save to file.
		for(int ind=0;ind<listTable.getRowCount();ind++) {
			boolean rtn = listTable.checkAndSetBlankRow(ind);
			//如果新增加了行
			if(rtn) {
			  this.hasTableChanged=true;
			  break;
			}
		}
		return true;
	}

	public void doActionInBackground(ActionEvent e) {
		// getDataToSave can itself set errMsg when a row is not savable; validate runs only while
		// errMsg is still null.
		dataToSave=this.getDataToSave();
		if(errMsg==null) errMsg = validate(dataToSave);
		// The save to file happens whether or not validation passed.
		if(this.hasTableChanged) {
			listTable.getHistListData().setChangedSinceLastSaveToFile(true);
			listTable.saveToFile();
		}
	}

	public void doneBackgroundJob(ActionEvent e) {
		listTable.setEditable(original_editable_status);
		// 处理 error 信息
		if(errMsg!=null) {
			this.getBackgroundRunHintOptionPane().setVisible(false);
			FunctionWindow.displayInfoMesg(errMsg,null);
			
		}
		// 处理保存行为
		else {
			if(dataToSave==null||dataToSave.size()==0) {
				   this.getBackgroundRunHintOptionPane().setVisible(false);
			} else {
				for (int i = 0; i < dataToSave.size(); i++) {
					T theData = dataToSave.get(i);
					this.listTable.saveData((GetDataByKeyable<T>) theData.getKey());				
				}
			}
			listTable.clearSelection();
		}
	}		
	
	/**
	 * Returns the first message from checks run in fixed order: each row's isSavable, then
	 * permissions, then blank values, then table duplicates. Null means all passed, and a null or
	 * empty list returns null with no checks.
	 */
	protected String validate(ArrayList<T> theDataList) {
		String rtn = null;
		if(theDataList==null||theDataList.size()==0) return rtn;
		for (int i = 0; i < theDataList.size(); i++) {
			T theData = theDataList.get(i);
			rtn = theData.isSavable();
			if (rtn != null)
				break;
		}
		if (rtn == null)
			rtn = this.checkPermission();
		if (rtn == null)
			rtn = this.checkBlankValues();
		if (rtn == null)
			rtn = listTable.validateDuplicate();
		return rtn;
	}
	
	/**
	 * A negative key value counts as a new row needing insert permission and a positive one as an
	 * existing row needing edit permission; a key of 0 passes both. Reads the dataToSave field,
	 * not the list given to validate.
	 */
	private String checkPermission() {
		String err = null;
		boolean insertPermission = listTable.getInsertPermission();
		boolean editPermission = listTable.getEditPermission();
		if (insertPermission && editPermission)
			return err;
        for (int j = 0; j < dataToSave.size(); j++) {
             T theData = dataToSave.get(j);
			if (theData.getKey().getValue() < 0 && !insertPermission) {
				err = "您没有权限新增" + theData.getDataDescription() + "！";
				break;
			} else if (theData.getKey().getValue() > 0 && !editPermission) {
				err = "您没有权限修改"+theData.getDataDescription()+"！";
				break;
			}
		}
		return err; 
	}
	
	/**
	 * Prefixes the message with the one-based view row: view index 2 gives 第3行.
	 */
	private String checkBlankValues() {
		String err = null;
		for (int j = 0; j < dataToSave.size(); j++) {
			DyData theData = dataToSave.get(j);
			DyDataInfo theDataInfo = theData.getRowDataVector();
			err = listTable.validateBlank(theDataInfo);
			if(err!=null) {
				int rowIndex_ = listTable.getRowIndexInTableView(theData);
				err = "第"+(rowIndex_+1) +"行："+err;
				break; 
			}	
		}
		return err; 
	}
	
	
	
	
		/**
		 * Keeps rows that have a key, are not empty table rows, are marked edited and pass
		 * isSavable, copying the table's current row info into each DyData. errMsg keeps the last
		 * isSavable message but is cleared once any row is collected. Example: rows A (unsavable)
		 * and B (savable) give [B] and a null errMsg; A alone gives an empty list with A's
		 * message.
		 */
		protected ArrayList<T> getDataToSave(){
			ArrayList<T> rtn = new ArrayList<T>();
			for (int rowViewIndex_ = 0; rowViewIndex_ < listTable.getRowCount(); rowViewIndex_++) {
				GetDataByKeyable<T> theGetDataByKeyableKey = (GetDataByKeyable<T>) listTable.getKeyValueByViewIndex(rowViewIndex_);
				if (theGetDataByKeyableKey==null) continue;
				RowIndicator rowIndicator;
				Key theKey = (Key) theGetDataByKeyableKey;
				rowIndicator = listTable.getRowIndicator(rowViewIndex_);

				//验证是edited，并且不是tableRowEmpty
				if (theKey.isTableRowEmpty()||rowIndicator==null||!rowIndicator.isEdited())
					continue;
				DyDataInfo theRowData = listTable.getItemInfo(rowViewIndex_);
				
				T data = theGetDataByKeyableKey.getDyData();
				
				errMsg=data.isSavable();
				if(errMsg!=null ) continue;
				
				data.setRowDataVector(theRowData);
				rtn.add(data);
			}
			if(rtn!=null&&rtn.size()>0) {
				// Marks the table as edited only when at least one row is to be saved.
				listTable.setEdited(true,-1,-1);
				errMsg=null;
			}
			return rtn;
		}
	
	private AsynchProcessPrompt theAsynchProcessPrompt=null;
	/**
	 * Created on first use and then reused by later save runs of this listener.
	 */
	private AsynchProcessPrompt getBackgroundRunHintOptionPane() {
	    	if(theAsynchProcessPrompt==null){
			theAsynchProcessPrompt = new AsynchProcessPrompt(null);
			theAsynchProcessPrompt.setMessage("<br>正在将数据保存到服务器..."
					+ "<br>您可以继续执行其他操作,不影响数据保存。");
	    	}
		return theAsynchProcessPrompt;
	}

	public void setListTable(HistListTable<T> listTable_) {
		this.listTable=listTable_;
	}

	/**
	 * Same checks as validate, but the duplicate check is limited by name.
	 */
	protected String validateByName(ArrayList<T> theDataList, String name ) {
		String rtn = null;
		if(theDataList==null||theDataList.size()==0) return rtn;
		for (int i = 0; i < theDataList.size(); i++) {
			T theData = theDataList.get(i);
			rtn = theData.isSavable();
			if (rtn != null)
				break;
		}
		if (rtn == null)
			rtn = this.checkPermission();
		if (rtn == null)
			rtn = this.checkBlankValues();
		if (rtn == null)
			rtn = listTable.validateDuplicate(name);
		return rtn;
	}
	
	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg_) {
		this.errMsg= errMsg_;
	}
}
