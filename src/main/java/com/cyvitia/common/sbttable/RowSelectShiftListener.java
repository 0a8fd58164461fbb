/*
 * Steps the table selection one row back or forward for actions whose command is PRE_ITEM or
 * NEXT_ITEM, tracking the current view row in row4View. The first action starts from the table's
 * selected row, and later actions continue from row4View until reSetRow4View removes the highlight
 * and clears it. Movement stops at the first and last rows, and the row reached is highlighted
 * exclusively after every action.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.AsynActionListener;

import java.awt.event.ActionEvent;

public class RowSelectShiftListener extends AsynActionListener {

	public static final String PRE_ITEM = "上一条";
	public static final String NEXT_ITEM = "下一条";

	private int row4View = -1;
	private final HistListTable<?> listTable;

	public RowSelectShiftListener(HistListTable<?> listTable) {
		this.listTable = listTable;
	}

	@Override
	public boolean prepareAction(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		this.listTable.stopCellEditing();

		// A value of -1 means no row is tracked yet; with no selection it stays -1, so NEXT_ITEM
		// moves to row 0 whenever the table has a row.
		if (row4View < 0) {
			row4View = this.listTable.getSelectedRow();
		}
		int rowCount_ = this.listTable.getRowCount();
		this.listTable.setCursor_position_row(-1);
		if (actionCommand.equals(PRE_ITEM) && row4View > 0) {
			row4View--;
			this.listTable.changeSelection(row4View, 0, false, false);
		} else if (actionCommand.equals(NEXT_ITEM) && row4View < (rowCount_ - 1)) {
			row4View++;
			this.listTable.changeSelection(row4View, 0, false, false);
		}
		// Runs even when no move happened, e.g. PRE_ITEM on row 0 re-highlights row 0.
		this.listTable.highLightRowExclusively(row4View);
		return false;
	}

	public void setRow4View(int row) {
		row4View = row;
	}

	public void reSetRow4View() {
		this.listTable.deHighLightRow(row4View);
		row4View = -1;
	}

}
