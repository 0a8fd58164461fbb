/*
 * Button action that closes rows of a LocalHistTable: it stops editing on the row header and the
 * table, closes either the clicked row or, after the user confirms, every selected row, and then
 * saves the table data to file, all inside prepareAction.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.SBTUIManager;

import java.awt.event.ActionEvent;

public class CloseHistListTableItemListener extends AsynActionListener {
	private final LocalHistTable<?> histListTable;

	public CloseHistListTableItemListener(LocalHistTable<?> histListTable_) {
		histListTable = histListTable_;
	}

	@Override
	public boolean prepareAction(ActionEvent e) {
		int rowToClose = SBTUIManager.getRowOfActionEvent(e);

		RowHeaderTable rowHeaderTable_ = histListTable.getRowHeaderTable();
		if (rowHeaderTable_ != null) {
			rowHeaderTable_.stopCellEditing();
		}

		histListTable.stopCellEditing();

		int[] rowSelected_ = histListTable.getSelectedRows();
		boolean toCloseAllSeected_ = false;
		// The dialog appears only when two or more rows are selected; any answer other than option
		// 0 closes only the clicked row.
		if (rowSelected_.length > 1) {
			int option_ = FunctionWindow.showDialog("是否要关闭选中的行？");
			if (option_ == 0) {
				toCloseAllSeected_ = true;
			}
		}

		if (toCloseAllSeected_) {
			// Goes from the last selected index down, so if closing removes a row, the indices
			// still to be closed are not shifted.
			for (int i = rowSelected_.length - 1; i >= 0; i--) {
				int row_ = rowSelected_[i];
				histListTable.doCloseListItem(row_);
			}
		} else {
			// alway remove at least 1 item
			histListTable.doCloseListItem(rowToClose);
		}

		// 存储文件
		histListTable.getAbstractTableData().saveToFile();
		return false;

	}
}
