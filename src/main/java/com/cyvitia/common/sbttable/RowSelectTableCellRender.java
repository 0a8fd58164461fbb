/*
 * Renders the row-selection check box to match RowSelectEditor. The box is checked when the table
 * row is selected and enabled only where isSelectColumnEnabled allows it. A blank cell component
 * is painted with the uneditable background instead of the normal render colors.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.GF;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;

public class RowSelectTableCellRender extends JCheckBoxTableCellRender {
	public RowSelectTableCellRender() {
		super();
	}

	private static final long serialVersionUID = 20110228L;

	@Override
	protected JComponent getSBTDefinedComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The cell value is ignored, and the row's selection state is passed on instead.
		Boolean componentValue = table.isRowSelected(row);
		JComponent rtn = super.getSBTDefinedComponent(table, componentValue, isSelected, hasFocus, row, column);
		if (rtn instanceof JCheckBox) {
			JCheckBox c = (JCheckBox) rtn;
			c.setSelected(componentValue);
			boolean checkBoxEnabled = false;
			if (table instanceof JTableObject) {
				checkBoxEnabled = ((JTableObject) table).isSelectColumnEnabled(row);
			}
			c.setEnabled(checkBoxEnabled);
		}
		return rtn;
	}

	@Override
	protected void setRenderColor(JComponent rtn_, JTableObject table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Blank cells get the fixed uneditable color rather than the selection-dependent colors
		// from the superclass.
		if (rtn_.equals(BLANK_CELL_COMPONENT)) {
			rtn_.setBackground(GF.UI.COLOR_UNEDITABLE_BCK);
		}else {
			super.setRenderColor(rtn_, table, value, isSelected, hasFocus, row, column);
		}
	}
}
