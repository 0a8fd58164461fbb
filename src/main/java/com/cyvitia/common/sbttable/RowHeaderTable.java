/*
 * Left-hand table shown beside a main table. It holds the row-number column plus copies of the
 * main table's visible locked columns. It shares the main table's model and row sorter, so rows
 * line up after sorting. Selection is mirrored both ways through changeSelection and the
 * add/remove interval methods. The toFireChangesInMainTable flag on this side, and the matching
 * flag on the main table, stop the two tables echoing each other. Select-column rules and actions
 * are delegated to the main table.
 */
package com.cyvitia.common.sbttable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * 主表左侧的行头表：显示行号（或行指示器）列以及主表锁定的列（例如“选择”列）。
 * 与主表共用TableModel和行排序器，行的顺序和选中状态与主表同步。
 */
public class RowHeaderTable extends JTableObject {
	private static final long serialVersionUID = 20091228L;

	private final JTableObject mainTable;
	/**
	 * When false, selection changes here are not passed on to the main table.
	 */
	private boolean toFireChangesInMainTable = true;

	public RowHeaderTable(JTableObject mainTable_) {
		// Sharing the main table's model means edits in the locked columns change the same rows
		// the main table shows.
		super(mainTable_.getModel(), makeColumnModel(mainTable_), mainTable_.getName() + "_RowHeader", false);
		this.mainTable = mainTable_;
		setEmbededMode(mainTable_.isEmbededMode());
		// 数据属于主表：行头表不自己populateTable，否则它会被放进自己的滚动框而离开主表的行头
		dataConstructionStage = DATA_STATUS.DATA_CONSTRUCTION_FINISHED;
	}

	private static RowHeaderColumnModel makeColumnModel(JTableObject mainTable_) {
		RowHeaderColumnModel rtn = new RowHeaderColumnModel();
		rtn.setMainTable(mainTable_);
		return rtn;
	}

	public JTableObject getMainTable() {
		return mainTable;
	}

	/**
	 * 行头表不登记到表格列表中，以免替换主表。
	 */
	@Override
	protected boolean toAddToTableHeap() {
		return false;
	}

	/**
	 * 列标题属于主表，行头表不重建TableModel的列。
	 */
	@Override
	public void makeDataVectorTitle() {
	}

	@Override
	protected List<? extends Serializable> getUserDefinedColumnTitles() {
		// mainTable is final and assigned only after the parent constructor, so calls made during
		// that constructor see null here.
		if (mainTable == null) {
			return new ArrayList<Serializable>(0);
		}
		return mainTable.getUserDefinedColumnTitles();
	}

	/**
	 * 行头表的列：行号列，加上主表锁定的可见列。
	 */
	@Override
	public void createDefaultColumnsFromModel() {
		TableColumnModel cm = getColumnModel();
		// Removes every existing column first, so rebuilding never duplicates columns.
		while (cm.getColumnCount() > 0) {
			cm.removeColumn(cm.getColumn(0));
		}
		if (mainTable == null) {
			return;
		}
		if (cm instanceof RowHeaderColumnModel) {
			// The row-number column always comes first.
			addColumn(((RowHeaderColumnModel) cm).getRowNoColumn());
		}
		ArrayList<JTableColumn> lockColumns_ = mainTable.getLockColumns();
		for (int i = 0; i < lockColumns_.size(); i++) {
			JTableColumn col_ = lockColumns_.get(i);
			if (col_.getModelIndex() < 0) {
				// 按名称加入的锁定列，用TableModel中同名的列的一份拷贝：主表也显示那一列，两个表共用一个列对象时每次布局都互改它的宽度，结束行头表的编辑，“选择”列就勾不上
				JTableColumn modelColumn_ = mainTable.getColumnFromTableModel(col_.getColumnName());
				if (modelColumn_ == null) {
					// A locked column name that is not in the model is skipped.
					continue;
				}
				col_ = new JTableColumn(modelColumn_.getModelIndex(), modelColumn_.getIdentifier(), isEmbededMode());
				col_.setPreferredWidth(modelColumn_.getPreferredWidth());
				col_.setCellRenderer(modelColumn_.getCellRenderer());
				col_.setCellEditor(modelColumn_.getCellEditor());
			}
			// Only locked columns the main table currently shows are added, each with its renderer
			// and editor set up.
			if (mainTable.isColumnVisible(col_)) {
				addColumn(col_);
				setColumnRender(col_);
				setEditor(col_);
			}
		}
	}

	/**
	 * 行头表与主表共用一个行排序器。
	 */
	@Override
	protected SBTTableRowSorter makeSBTTableRowSorter() {
		// Returning the main table's sorter keeps view rows identical in both tables; while
		// mainTable is still null, the parent builds its own.
		if (mainTable != null) {
			return mainTable.getSBTTableRowSorter();
		}
		return super.makeSBTTableRowSorter();
	}

	/**
	 * 行高、字体、网格等界面属性与主表一致。
	 */
	public void copyUIPropertiesFromMainTable() {
		setFont(mainTable.getFont());
		setRowHeight(mainTable.getRowHeight());
		setRowMargin(mainTable.getRowMargin());
		setGridColor(mainTable.getGridColor());
		setShowHorizontalLines(mainTable.getShowHorizontalLines());
		setShowVerticalLines(mainTable.getShowVerticalLines());
		setIntercellSpacing(mainTable.getIntercellSpacing());
		setSelectionBackground(mainTable.getSelectionBackground());
		setSelectionForeground(mainTable.getSelectionForeground());
		JTableHeader mainHeader_ = mainTable.getTableHeader();
		JTableHeader header_ = getTableHeader();
		if (mainHeader_ != null && header_ != null) {
			header_.setFont(mainHeader_.getFont());
			// A null preferred size lets the header compute its own height from the font just
			// copied.
			header_.setPreferredSize(null);
			header_.setReorderingAllowed(false);
		}
		// Installs the shared sorter on this table's view.
		setRowSorter(getSBTTableRowSorter());
	}

	/**
	 * 构造期间（mainTable尚未赋值）JTable.setModel发出的变化不转发，自身的监听器表此时还没建好。
	 */
	@Override
	protected boolean isFirstTimeLoadingData() {
		return mainTable == null || super.isFirstTimeLoadingData();
	}

	/**
	 * 行排序器与主表共用：增删改行时由主表通知排序器，行头表经排序器的事件跟着更新，
	 * 免得排序器对同一次变化收到两次通知。
	 */
	@Override
	public void tableChanged(TableModelEvent e) {
		// Row-level changes only repaint when the sorter is shared, because the sorter already
		// updates this view. Header-row (structure) events still go through the full handling.
		if (e.getFirstRow() != TableModelEvent.HEADER_ROW && mainTable != null
				&& getRowSorter() == mainTable.getRowSorter()) {
			repaint();
			return;
		}
		super.tableChanged(e);
	}

	public void setToFireChangesInMainTable(boolean b) {
		toFireChangesInMainTable = b;
	}

	public boolean isToFireChangesInMainTable() {
		return toFireChangesInMainTable;
	}

	/**
	 * 行头表上加选、取消的行（如全选）主表也跟着选中、取消。
	 */
	@Override
	public void addRowSelectionInterval(int index0, int index1) {
		super.addRowSelectionInterval(index0, index1);
		// Any selection added here is mirrored into the main table unless mirroring is switched
		// off.
		if (toFireChangesInMainTable && mainTable != null) {
			mainTable.addRowSelectionIntervalByRowHeader(index0, index1);
		}
	}

	@Override
	public void removeRowSelectionInterval(int index0, int index1) {
		super.removeRowSelectionInterval(index0, index1);
		if (toFireChangesInMainTable && mainTable != null) {
			// The main table's removal runs through a method other than the one used for adding.
			mainTable.removeRowSelectionIntervalBySuperClass(index0, index1);
		}
	}

	/**
	 * 在行头表上选行时，主表也选中同一行；同步时关掉主表的回传，以免两个表来回触发。
	 * 主表（如LocalHistTable）点行时不一定改变选中的行，行头表的选中行（“选择”列的勾）随后与主表一致。
	 * 点一行的勾只切换这一行，其它行的勾不变。
	 */
	@Override
	public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
		super.changeSelection(rowIndex, columnIndex, toggle, extend);
		if (toFireChangesInMainTable && mainTable != null) {
			int mainColumn_ = mainTable.getSelectedColumn();
			// When the main table has no selected column, column 0 is used, so changeSelection
			// still gets a valid column.
			if (mainColumn_ < 0) {
				mainColumn_ = 0;
			}
			mainTable.setToFireChangesInRowHeaderTable(false);
			// Toggle is forced to true, so a click on this table flips only that row in the main
			// table. The main table's echo back is turned off for the call and turned on again
			// after it.
			mainTable.changeSelection(rowIndex, mainColumn_, true, extend);
			mainTable.setToFireChangesInRowHeaderTable(true);
			ListSelectionModel rows_ = getSelectionModel();
			// The selection here is then rebuilt from the main table's selected rows, so the check
			// marks match what the main table really selected.
			rows_.clearSelection();
			for (int row_ : mainTable.getSelectedRows()) {
				rows_.addSelectionInterval(row_, row_);
			}
		}
	}

	/**
	 * “选择”列在行头表里：能否勾选、勾选和取消的处理都由主表决定。
	 */
	@Override
	public boolean isSelectColumnEnabled(int rowViewIndex) {
		// The select column lives here, but its rules and actions belong to the main table; the
		// action overrides below pass the editing row straight through.
		return mainTable.isSelectColumnEnabled(rowViewIndex);
	}

	@Override
	public void processRowSelectAction(int editingRow) {
		mainTable.processRowSelectAction(editingRow);
	}

	@Override
	public void processRowDeSelectAction(int editingRow) {
		mainTable.processRowDeSelectAction(editingRow);
	}
}
