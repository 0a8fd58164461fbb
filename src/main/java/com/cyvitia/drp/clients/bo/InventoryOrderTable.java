/*
 * Lists orders in a single-selection table whose only editable column is the 选择 checkbox column,
 * and gives an amount renderer to every column whose title contains 金额. Selecting a row ticks its
 * 选择 cell and clears the others in the data vector. A double-click loads the order with the
 * selected row's key into the shared OrderContainer and repopulates that container's page. Column
 * titles and the hidden-column list come from the OrderColumnIdentifier of OrderInvIn.getDUMMY().
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.sbttable.JCheckBoxTableCellRender;
import com.cyvitia.common.sbttable.JTableCellEditor;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.JTableObjectMouseAndKeyEventListener;
import com.cyvitia.common.transport.OrderColumnIdentifier;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.ListSelectionModel;

public class InventoryOrderTable extends JTableObject {
	public static boolean isNeedUpdateDetailTable = false;

	public InventoryOrderTable(String name_, OrderContainer myOrderContainer_) {
		super(name_);
		myOrderContainer = myOrderContainer_;
		init();
		this.getTableHeader().setReorderingAllowed(false);
	}

	public OrderContainer getTableContainer() {
		return myOrderContainer;
	}

	private OrderContainer myOrderContainer;

	protected final List<String> getUserDefinedColumnTitles() {
		List<String> rtn = getTableColumnIdentifiers().getColumnTitles();
		return rtn;
	}

	public OrderColumnIdentifier getTableColumnIdentifiers() {
		// The identifiers come from the shared DUMMY instance rather than from this table's rows,
		// so every instance uses the same titles and hidden-column list.
		return OrderInvIn.getDUMMY().getOrderColumnIdentifier();
	}

	protected void setColumnRender(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();

		// 选择 must match exactly, while 金额 only has to appear somewhere in the title, so a title
		// such as 订单金额 also gets the amount renderer.
		if (columnName_.compareTo("选择") == 0) {
			JCheckBoxTableCellRender render = new JCheckBoxTableCellRender();
			theColumn_.setCellRenderer(render);
		} else if (theColumn_.getColumnName().indexOf("金额") >= 0) {
			setAmountRender(theColumn_);
		} else {
			super.setColumnRender(theColumn_);
		}
	}

	protected String getCompanyCodeName() {
		return "供应商代码";
	}

	protected String getCompanyTitle() {
		return "供应商名称";
	}

	protected void init() {
		setTitle(getAllColumns());
		resetTableProperty();
		getTableHeader().setReorderingAllowed(false);
	}

	protected void resetTableProperty() {
		// All visible columns are locked before 选择 is reopened; doing it in the other order would
		// lock 选择 as well.
		setAllVisibleColumnsEditable(false);
		setColumnEditable("选择", true);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	protected void setEditor(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		if (columnName_.compareTo("选择") == 0) {
			// 增加多选框的功能
			JCheckBox selBox = new JCheckBox();
			JTableCellEditor editor = new JTableCellEditor(this, selBox);
			theColumn_.setCellEditor(editor);
		} else {
			super.setEditor(theColumn_);
		}
	}

	protected boolean isColumnVisibleByDefault(JTableColumn col) {
		String title_ = col.getColumnName();
		boolean rtn;

		if (title_.compareToIgnoreCase("运输方式") == 0) {
			rtn = false;
		} else if (title_.compareToIgnoreCase("操作") == 0) {
			rtn = false;
		} else if (title_.compareToIgnoreCase(getKeyColumnName()) == 0) {
			rtn = false;
		} else {
			OrderColumnIdentifier columnIdentifier = getTableColumnIdentifiers();
			List<String> notVisibleTitles = columnIdentifier.getNotVisiableColumnIdentifiers();
			// A null list hides nothing beyond those three fixed titles.
			if (notVisibleTitles != null && notVisibleTitles.contains(title_))
				rtn = false;
			else
				rtn = true;

		}
		return rtn;
	}

	static final private long serialVersionUID = 20040124;

	@Override
	protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener() {
		return new JTableObjectMouseAndKeyEventListener(this) {
			public boolean prepareEditingAction(MouseEvent e) {
				int row_ = getSelectedRow();
				// getSelectedRow gives -1 when no row is selected, and then only the base action
				// runs.
				if (row_ != -1) {
					Key orderID = (Key) getKeyValueOfSelectedRow();

					// A negative key, such as -1, returns false at once and skips the base action
					// as well.
					if (orderID.getValue() < 0) {
						return false;
					}

					// The busy cursor stays on until populatePage finishes, and the cast requires
					// the container to be an InventoryContainer.
					FunctionWindow.setBusyCursor();
					((InventoryContainer) myOrderContainer).setIsConditionPanel(true);
					((InventoryContainer) myOrderContainer).changePanel();
					OrderFashion theOrder_ = OrderFashion.findByKey(orderID);
					myOrderContainer.setOrder(theOrder_);
					myOrderContainer.populatePage();

					FunctionWindow.setDefaultCursor();
					myOrderContainer.getHistListTable().clearSelection();

					// 结束编辑后将选择列的当前值写回数据
					InventoryOrderTable theOrderTable = InventoryOrderTable.this;
					// Stopping the edit first commits a pending checkbox click, so the cell read
					// below holds the new value.
					theOrderTable.stopCellEditing();
					int colIndex = theOrderTable.getColumnIndexByModel("选择");
					Object object = ((SBTVector) theOrderTable.getDataVector().get(row_)).get(colIndex);
					// The cell is read through toString, so only the text "true" (in any case)
					// counts as ticked and everything else becomes false before it is written back
					// as a Boolean.
					boolean isSelected = Boolean.parseBoolean(object.toString());
					theOrderTable.setValueToDataVector(new Boolean(isSelected), row_, colIndex);
				}
				super.prepareEditingAction(e);
				// Returns false even after a successful load, so the double-click action also
				// reports false.
				return false;
			}

			/** A double-click on a listed document shows it, with its lines, on the page below the list. */
			@Override
			protected boolean doDoubleClickAction(MouseEvent e) {
				return prepareEditingAction(e);
			}
		};

	}

	/** The 选择 cells say what the row selection shows: a click on a row ticks it and unticks the others. */
	@Override
	public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
		super.changeSelection(rowIndex, columnIndex, toggle, extend);
		// Under single selection at most one row ends up true; each row's 选择 cell is rewritten on
		// every selection change.
		for (int i = 0; i < getRowCount(); i++) {
			setValueToDataVector(Boolean.valueOf(isRowSelected(i)), i, getColumnIndexByModel("选择"));
		}
	}
}
