/*
 * Runs the print preview for the rows selected in the send-process table as a three-phase
 * asynchronous action. prepareAction reads the selected view rows and collects their order keys,
 * which act as express info handlers. doActionInBackground forces a server sync for any entry
 * whose data is not ready and stops at the first non-blank error message. doneBackgroundJob hands
 * the list to the shared print dialog and shows it centred, or shows a warning instead. errMsg is
 * shared by the three phases and cleared at the start of each run.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.dydata.ExpressInfoDataHandler;
import com.cyvitia.common.dydata.TBExpressInfoData;
import com.cyvitia.common.dydata.TBOrderKey;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.taobao.utils.SBTTBapi;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

public class TBExperssPrintPreviewListener extends AsynActionListener {
	
	private final TBOrderSendProcessTable expressListTable;
	private List<ExpressInfoDataHandler> selectedExpressInfoList ;
	private int[] selectedRows ;
	private TBExpressBillPrintDialog expressLetterDialog ;
	private String errMsg ; 
	
	public TBExperssPrintPreviewListener(
			final TBOrderSendProcessTable expressListTable_) {
		super();
		expressListTable = expressListTable_ ;
	}

	@Override
	public boolean prepareAction(ActionEvent e) {
		// The listener is reused across clicks, so an error left over from the previous run must
		// not block this one.
		errMsg = null ;
		selectedRows = expressListTable.getSelectedRows();
		expressLetterDialog = TBExpressBillPrintDialog.getExpressBillPrintDialog() ;

		int rowCount_ = selectedRows.length ;
		selectedExpressInfoList = new ArrayList<ExpressInfoDataHandler>(
				rowCount_) ;
		for (int i = 0; i < rowCount_; i++) {
			int rowViewIndex_ = selectedRows[i];
			TBOrderKey orderKey_ = (TBOrderKey) expressListTable
					.getKeyValueByViewIndex(rowViewIndex_);
			// Order keys are stored directly as express info handlers; their express data is
			// reached later through getExpressInfoData.
			selectedExpressInfoList.add(orderKey_);
		}

		return true;
	}

	@Override
	public void doActionInBackground(ActionEvent e) {
		SBTTBapi.initAllStoreNames() ;
		for (int i = 0; i < selectedExpressInfoList.size(); i++) {
			ExpressInfoDataHandler expressInfoDataHandler_ = selectedExpressInfoList.get(i);
			TBExpressInfoData tbExpressInfoData_ = (TBExpressInfoData) expressInfoDataHandler_.getExpressInfoData();
			// Entries whose data is already ready are skipped, so only missing data costs a server
			// round trip.
			if (!tbExpressInfoData_.isDataReady()) {
				CSTObject rtn_ = tbExpressInfoData_.synchronizeFromServerForcing() ;
				if (rtn_ != null) {
					errMsg = rtn_.getMessage() ;
					// A returned object with a blank message does not count as a failure; the loop
					// goes on to the next entry.
					if (!GF.isBlank(errMsg)) {
						return ;
					}
				}
			}
			
		}
	}

	@Override
	public void doneBackgroundJob(ActionEvent e) {
		if (GF.isBlank(errMsg)) {
			// setExpressInfoList can report its own error, which then falls through to the warning
			// below instead of showing the dialog.
			errMsg = expressLetterDialog.setExpressInfoList(selectedExpressInfoList) ;
			if (GF.isBlank(errMsg)) {
				expressLetterDialog.reset() ;
				expressLetterDialog.resetTBOrderListTable(expressListTable, 0) ;
				expressLetterDialog.setVisible(true) ;
				// The position is computed after the dialog is shown so the centring uses its
				// actual width and height.
				Point center_ = SBTUIManager.getScreenCenterLocation(expressLetterDialog) ;
				expressLetterDialog.setBounds(center_.x, center_.y,
						expressLetterDialog.getWidth(), expressLetterDialog.getHeight()) ;
			}
		}
		
		// Reached both for a background sync error and for an error from setExpressInfoList.
		if (!GF.isBlank(errMsg)) {
			FunctionWindow.displayWarningMesg(errMsg) ;
		}
	}

	
	

}
