/*
 * Check-box editor for a row-selection column. The box shows whether the table row is selected
 * rather than showing the cell value, and it is enabled only where the table allows selecting that
 * row. When the edit stops, the box state is written back as a selection change, followed by the
 * table's select or deselect hook.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.component.SBTCheckBox;

import java.awt.Component;

import javax.swing.JTable;

public class RowSelectEditor extends JCheckBoxTableCellEditor {
	public RowSelectEditor(JTableObject jtable, SBTCheckBox checkBox) {
		super(jtable, checkBox);
	}

	private static final long serialVersionUID = 20110228L;

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// The incoming value is replaced by the row's selection state, so the box always mirrors
		// the selection.
		Boolean componentValue = table.isRowSelected(row);
		Component rtn = super.getTableCellEditorComponent(table, componentValue, isSelected, row, column);

		boolean checkBoxEnabled = false;
		// Tables that are not a JTableObject get a disabled box.
		if (table instanceof JTableObject) {
			checkBoxEnabled = ((JTableObject) table).isSelectColumnEnabled(row);
		}

		if (table instanceof RowHeaderTable) {
			((RowHeaderTable) table).getMainTable().stopCellEditing();
		}

		rtn.setEnabled(checkBoxEnabled);
		return rtn;
	}

	/**
	 * Left empty, so editing one selection box never spreads to other rows.
	 */
	@Override
	protected void batchUpdate(int column) {
	}

	@Override
	public synchronized boolean stopCellEditing() {
		// sync the table's row selection with the check box state
		int editingRow = this.jtableobject.getEditingRow();
		boolean rtn = super.stopCellEditing();

		SBTCheckBox selectBox = (SBTCheckBox) editorComponent;
		if (selectBox.isSelected()) {
			this.jtableobject.addRowSelectionInterval(editingRow, editingRow);
			this.jtableobject.processRowSelectAction(editingRow);
		} else {
			this.jtableobject.removeRowSelectionInterval(editingRow, editingRow);
			this.jtableobject.processRowDeSelectAction(editingRow);
		}
		return rtn;
	}
}
