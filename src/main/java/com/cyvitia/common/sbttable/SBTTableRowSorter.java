/*
 * A TableRowSorter whose model wrapper hands each row's model index to the comparator as the
 * value, so SBTTableRowComparator compares whole rows through the JTableModel. Only one sort key
 * is kept. Columns flagged unsortable are refused. Toggling a column first stops cell editing,
 * then sorts, marks the table as sorted and, if enabled, reorders the data vector to match the
 * view.
 */
package com.cyvitia.common.sbttable;

import java.util.Comparator;
import java.util.List;

import javax.swing.SortOrder;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * JTableObject的行排序器。
 * 行之间用SBTTableRowComparator比较：空白行始终排在最后，锚定行（合计行等）位置固定，
 * 字符串按GB2312（拼音）顺序比较。
 * toSortDataVector为true时，排序后把数据本身也按显示的顺序重排，使模型顺序与显示顺序一致。
 */
public class SBTTableRowSorter extends TableRowSorter<TableModel> {
	protected final JTableObject jtableobject;
	private boolean toSortDataVector = false;

	public SBTTableRowSorter(JTableObject jtableobject_) {
		super(jtableobject_.getModel());
		this.jtableobject = jtableobject_;
		// With at most one key, getSortOrder below finds at most one matching key.
		setMaxSortKeys(1);
	}

	public boolean isToSortDataVector() {
		return toSortDataVector;
	}

	public void setToSortDataVector(boolean toSortDataVector_) {
		this.toSortDataVector = toSortDataVector_;
	}

	/**
	 * 模型中的行号作为排序的值，由SBTTableRowComparator按行比较。
	 */
	@Override
	public void setModel(TableModel model) {
		super.setModel(model);
		// Replaces the wrapper that super.setModel installs. The TableRowSorter constructor calls
		// setModel before jtableobject is assigned, so this method must not use that field.
		setModelWrapper(new RowIndexModelWrapper(model));
	}

	/**
	 * 列设置为不可排序(JTableColumn.setSortable(false))时不排序。
	 */
	@Override
	public boolean isSortable(int column) {
		// Models that are not a JTableModel, and columns outside the identifier list, fall back to
		// the inherited sortable setting.
		if (getModel() instanceof JTableModel) {
			List<JTableColumn> columns_ = ((JTableModel) getModel()).getColumnIdentifiersInTableModel();
			if (column >= 0 && column < columns_.size()) {
				JTableColumn col_ = columns_.get(column);
				if (col_ != null && !col_.isSortable()) {
					return false;
				}
			}
		}
		return super.isSortable(column);
	}

	@Override
	public Comparator<?> getComparator(final int column) {
		if (!(getModel() instanceof JTableModel)) {
			return super.getComparator(column);
		}
		// A new comparator is built on each call, holding this column and the sort order in effect
		// at that moment; it receives Integer row indices from RowIndexModelWrapper.
		final SBTTableRowComparator rowComparator_ = new SBTTableRowComparator((JTableModel) getModel());
		rowComparator_.addSortColumn(column);
		rowComparator_.setSortOrder(getSortOrder(column));
		return new Comparator<Object>() {
			public int compare(Object o1, Object o2) {
				return rowComparator_.compare(o1, o2);
			}
		};
	}

	@Override
	protected boolean useToString(int column) {
		if (getModel() instanceof JTableModel) {
			// Returning false makes the sorter pass the wrapper's getValueAt values, the row
			// indices, to the comparator instead of cell strings.
			return false;
		}
		return super.useToString(column);
	}

	private SortOrder getSortOrder(int column) {
		List<? extends SortKey> keys_ = getSortKeys();
		for (int i = 0; i < keys_.size(); i++) {
			SortKey key_ = keys_.get(i);
			if (key_.getColumn() == column) {
				return key_.getSortOrder();
			}
		}
		// UNSORTED is returned when the column has no sort key.
		return SortOrder.UNSORTED;
	}

	@Override
	public void toggleSortOrder(int column) {
		if (!isSortable(column)) {
			// An unsortable column ignores the click without touching the cell editor.
			return;
		}
		if (jtableobject != null) {
			// Editing is stopped before rows are reordered, so the open editor is not left on a
			// row that moves.
			jtableobject.stopCellEditing();
		}
		super.toggleSortOrder(column);
		if (jtableobject != null) {
			jtableobject.setIsSorted(true);
			if (toSortDataVector) {
				// Runs after the sort so the data vector follows the newly sorted view order.
				jtableobject.sortDataVectorToMatchModelIndex();
			}
		}
	}

	/**
	 * 排序的值是行在模型中的序号。
	 */
	private static class RowIndexModelWrapper extends ModelWrapper<TableModel, Integer> {
		private final TableModel model;

		RowIndexModelWrapper(TableModel model_) {
			this.model = model_;
		}

		public TableModel getModel() {
			return model;
		}

		public int getColumnCount() {
			return model == null ? 0 : model.getColumnCount();
		}

		public int getRowCount() {
			return model == null ? 0 : model.getRowCount();
		}

		public Object getValueAt(int row, int column) {
			// The value is the model row index for every column; the row comparator reads the
			// cells itself.
			return Integer.valueOf(row);
		}

		public String getStringValueAt(int row, int column) {
			// Reads the real cell and turns null into "", for use wherever the sorter compares or
			// filters by string.
			Object value_ = model.getValueAt(row, column);
			return value_ == null ? "" : value_.toString();
		}

		public Integer getIdentifier(int row) {
			return Integer.valueOf(row);
		}
	}

	/**
	 * 不排序的行排序器，用于不允许排序的表格。
	 */
	public static class SBTTableRowSorterNot extends SBTTableRowSorter {
		/**
		 * Never sortable, and toggling does nothing, so header clicks neither stop editing nor
		 * mark the table as sorted.
		 */
		public SBTTableRowSorterNot(JTableObject jtableobject_) {
			super(jtableobject_);
		}

		@Override
		public boolean isSortable(int column) {
			return false;
		}

		@Override
		public void toggleSortOrder(int column) {
		}
	}
}
