/*
 * Panel that shows a RowHeaderTable built for a main table. It forwards row heights, selection and
 * change notifications to that table. The header table is created lazily by getRowHeaderTable.
 * Building its columns happens in initHeadTable, on first layout, or in resetRowHeaderTable.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.SBTClientPanel;

import java.awt.BorderLayout;

@SuppressWarnings("serial")
public class JTableRowHeader extends SBTClientPanel {
	private final JTableObject mainTable;

	/**
	 * Null until the first call to getRowHeaderTable or initHeadTable.
	 */
	private RowHeaderTable theHeaderTable;

	private static final long serialVersionUID = 20091228L;

	public JTableRowHeader(JTableObject mainTable, String row_number_header_) {
		this.mainTable = mainTable;
	}

	@Override
	public void doLayout() {
		// Runs before the superclass layout, so the header table exists when the panel is laid
		// out.
		initHeadTable();
		super.doLayout();
	}

	/**
	 * Columns are built here only if the header table was not yet created. If layoutComponent or
	 * any forwarding method created it first, this returns false and builds no columns.
	 */
	public boolean initHeadTable() {
		if (theHeaderTable == null) {
			theHeaderTable = getRowHeaderTable();
			theHeaderTable.createDefaultColumnsFromModel();
			return true;
		}
		return false;
	}

	public RowHeaderTable getRowHeaderTable() {
		if (theHeaderTable == null) {
			theHeaderTable = new RowHeaderTable(mainTable);
		}

		return theHeaderTable;
	}

	/**
	 * This keeps any existing header table and always rebuilds its columns from the model.
	 */
	public void resetRowHeaderTable() {
		theHeaderTable = getRowHeaderTable();
		theHeaderTable.createDefaultColumnsFromModel();
	}

	@Override
	protected void initComponents() {
		layoutComponent();
	}

	/**
	 * Unlike the other forwarding methods, this does not create the header table if it is missing.
	 */
	public void clearSelection() {
		if (theHeaderTable != null) {
			theHeaderTable.clearSelection();
		}
	}

	public void removeRowSelectionInterval(int index0, int index1) {
		RowHeaderTable rowHeaderTable = getRowHeaderTable();
		if (rowHeaderTable != null) {
			rowHeaderTable.removeRowSelectionInterval(index0, index1);
		}
	}

	public void setRowHeight(int row, int rowHeight) {
		RowHeaderTable rowHeaderTable = getRowHeaderTable();
		rowHeaderTable.setRowHeight(row, rowHeight);
	}

	public void setRowHeight(int rowHeight) {
		RowHeaderTable rowHeaderTable = getRowHeaderTable();
		rowHeaderTable.setRowHeight(rowHeight);
	}

	public void setRowSelectionInterval(int i, int j) {
		RowHeaderTable rowHeaderTable = getRowHeaderTable();
		// A start row outside 0 to rowCount-1 is logged with a stack trace and ignored rather than
		// thrown. The end row j is not checked.
		if (i < 0 || i >= rowHeaderTable.getRowCount()) {
			Exception e = new Exception("i=" + i + " rowcount=" + rowHeaderTable.getRowCount());
			e.printStackTrace();
		} else {
			getRowHeaderTable().setRowSelectionInterval(i, j);
		}
	}

	/**
	 * This assumes the header table's model is a JTableModel. Only the given row is reported as
	 * updated.
	 */
	public void fireRowChanged(int row) {
		((JTableModel) getRowHeaderTable().getModel()).fireTableRowsUpdated(row, row);
	}

	public void fireTableDataChanged() {
		((JTableModel) getRowHeaderTable().getModel()).fireTableDataChanged();
	}

	private void layoutComponent() {
		setLayout(new BorderLayout());
		add(getRowHeaderTable(), BorderLayout.CENTER);

		// The panel is non-opaque, so the area around the header table shows what lies behind it.
		setOpaque(false);
	}

	public void setToFireChangesInMainTable(boolean b) {
		getRowHeaderTable().setToFireChangesInMainTable(b);
	}

	public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
		getRowHeaderTable().changeSelection(rowIndex, columnIndex, toggle, extend);
	}
}
