/*
 * Refreshes every data row of a history list table from its source and clears the selection, or
 * tells the user when the table is empty. The work is done inside prepareAction, which returns
 * false on both paths.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class AsynActionRefreshHistListTable extends AsynActionListener {
	private HistListTable<?> histListTable;
	
	public AsynActionRefreshHistListTable(){
		
	}
	public AsynActionRefreshHistListTable(HistListTable<?> histListTable){
		this.histListTable= histListTable;
	}
	public HistListTable<?> getHistListTable() {
		return histListTable;
	}
	public void setHistListTable(HistListTable<?> histListTable) {
		this.histListTable = histListTable;
	}

	@Override
	public boolean prepareAction(ActionEvent e) {
		ArrayList<Integer> dataRows = histListTable.getDataRows();
		if (dataRows.size()==0){
			FunctionWindow.displayInfoMesg("空白表格，不需要刷新");
			return false;
		}
		histListTable.syncAllRows(dataRows);
		histListTable.clearSelection();
		return false;
	}
}
