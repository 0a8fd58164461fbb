/*
 * Starts an order download for the container's list table, unless the import returned for it is
 * already running. If it is not running, prepareAction clears the table and the container's
 * current order, then passes the container name to AsynchOrderImport in silent mode. When
 * isDownloadNew is false, it first sets the import's last sync time.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.taobao.utils.AsynchOrderImport;

import java.awt.event.ActionEvent;
import java.sql.Timestamp;

public class TBOrderSearchListener extends AsynActionListener{
	private final boolean isToDownloadAll;
	private final boolean isDownloadNew;
	private final TBOrderContainer tbOrderContainer;
	public TBOrderSearchListener(TBOrderContainer tbOrderContainer_, boolean isToDownloadAll_, boolean isDownloadNew_){
		tbOrderContainer = tbOrderContainer_; 
		isToDownloadAll = isToDownloadAll_;
		isDownloadNew = isDownloadNew_;
	}
	@Override
	public boolean prepareAction(ActionEvent e) {
		TBOrderListTable tbOrderListTable_ = (TBOrderListTable)tbOrderContainer.getHistListTable();
		String name = tbOrderContainer.getName();
		AsynchOrderImport theSearch = AsynchOrderImport.getAsynchOrderImport(
				tbOrderListTable_, name, isToDownloadAll);
		// A second click while the import is still running shows the "download in progress, do not
		// repeat" error and leaves the table untouched.
		if(theSearch.isRunning())
		{
			FunctionWindow.displayErrorMesg("正在下载数据，请不要重复执行。");
			return false;
		}else{
			tbOrderListTable_.removeAllRows();
			tbOrderContainer.setOrder(null);
			if(!isDownloadNew){
				// Without isDownloadNew, the sync time is replaced by the value
				// CSF.formatDateToBeginTime gives for GF.NOW, so the previous sync point is not
				// used.
				Timestamp today_begin_time_ = CSF.formatDateToBeginTime(GF.NOW);
				theSearch.setLastSyncTime(today_begin_time_);
			}
			theSearch.setSilent(true);
			theSearch.doSearchByCondition(name);
		}
		return false;
	}

}
