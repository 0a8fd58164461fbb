/*
 * Defines one shared table of check-inventory orders and opens the selected order in its own order
 * page. Columns come from CheckOrderColumnIdentifier; the "操作" column and the identifier's
 * not-visible columns start hidden. "操作" gets a button renderer, "盘点日期" gets a time renderer, and
 * "选择" gets a checkbox editor. A mouse or key action runs in three phases: check that a row is
 * selected, look up its order, then show that order.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.sbttable.JTableCellEditor;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.JTableObjectMouseAndKeyEventListener;
import com.cyvitia.common.sbttable.SBTButtonTableCellRender;
import com.cyvitia.common.sbttable.TimeCellRender;
import com.cyvitia.common.transport.CheckOrderColumnIdentifier;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.ListSelectionModel;

public class CheckInventoryOrderTable extends JTableObject
{
	/**
	 * Created eagerly; the constructor is private, so every user shares this instance.
	 */
	public static final CheckInventoryOrderTable THE_INSTANCE = new CheckInventoryOrderTable();
	private static final long serialVersionUID = 20070131L;

	private CheckInventoryOrderTable()
	{
		super("盘点单据表");
		init();
		getTableHeader().setReorderingAllowed(false);
	}

	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn col)
	{
		String columnName_ = col.getColumnName();
		if (columnName_.compareTo("操作") == 0)
			return false;
		if (CheckOrderColumnIdentifier.THEINSTANCE.getNotVisiableColumnIdentifiers().contains(columnName_))
			return false;
		else
			return true;
	}

	@Override
	protected List<String> getUserDefinedColumnTitles()
	{
		return CheckOrderColumnIdentifier.THEINSTANCE.getColumnTitles();
	}

	@Override
	public Container getTableContainer()
	{
		return CheckInventoryContainer.getTheInstance();
	}

	private void init()
	{
		setTitle(getAllColumns());
		// getKeyValueOfSelectedRow reads this column, which getOrderSelected relies on to find the
		// order.
		setKeyColumnName("KEY_COLUMN_NAME");
		resetTableProperty();
		getTableHeader().setReorderingAllowed(false);
	}

	protected void resetTableProperty()
	{
		setEditable(false);
		setEdited(true, -1, -1);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	@Override
	protected void setColumnRender(JTableColumn theColumn_)
	{
		String columnName_ = theColumn_.getColumnName();
		if (columnName_.compareTo("操作") == 0)
		{
			SBTButtonTableCellRender render = new SBTButtonTableCellRender("查看");
			theColumn_.setCellRenderer(render);
		} else if (columnName_.compareTo("盘点日期") == 0)
		{
			TimeCellRender render_ = new TimeCellRender();
			theColumn_.setCellRenderer(render_);
		} else
		{
			super.setColumnRender(theColumn_);
		}
	}

	@Override
	protected void setEditor(JTableColumn theColumn_)
	{
		String columnName_ = theColumn_.getColumnName();
		if (columnName_.compareTo("选择") == 0)
		{
			JCheckBox selBox = new JCheckBox();
			JTableCellEditor editor = new JTableCellEditor(this, selBox);
			theColumn_.setCellEditor(editor);
		} else
		{
			super.setEditor(theColumn_);
		}
	}

	/**
	 * Looks up the order whose key is the selected row's key-column value.
	 */
	public OrderFashion getOrderSelected()
	{
		return OrderFashion.findByKey((Key) getKeyValueOfSelectedRow());
	}

	/**
	 * Builds an order container for the order, loads the order into that container's page pane,
	 * then switches the top container to the container's action.
	 */
	protected void showOrder(OrderFashion theOrder_)
	{
		OrderContainer theOrderContainer_ = OrderContainer.makeContainer(theOrder_);
		JXCMainPagePane thePagePane_ = JXCMainPagePane.getJXCMainPagePane(theOrderContainer_);
		thePagePane_.loadOrderContainer(theOrder_);
		SBTUIManager.getTopContainer().actionChangePanel(theOrderContainer_.getActionName());
	}

	@Override
	public String getTableWelcomePrompt()
	{
		return "请先在步骤② 中选择盘点任务...";
	}

	@Override
	protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener()
	{
		return new CheckInventoryOrderTableMouseAndKeyEventListener(this);
	}

	protected class CheckInventoryOrderTableMouseAndKeyEventListener extends JTableObjectMouseAndKeyEventListener
	{
		private OrderFashion theOrder;

		public CheckInventoryOrderTableMouseAndKeyEventListener(CheckInventoryOrderTable table1)
		{
			super(table1);
		}

		/**
		 * Clears any order from the previous action and continues only when a row is selected.
		 */
		@Override
		public boolean prepareNonEditingAction(MouseEvent ee)
		{
			int row = CheckInventoryOrderTable.this.getSelectedRow();
			if (row >= 0)
			{
				theOrder = null;
				return true;
			}
			return false;
		}

		@Override
		public void doActionInBackground(MouseEvent e)
		{
			int row_ = CheckInventoryOrderTable.this.getSelectedRow();
			// Row count is checked again here because the table may have changed since the prepare
			// phase.
			boolean inTable = row_ < CheckInventoryOrderTable.this.getRowCount();
			boolean actionTable = (e.getSource() instanceof CheckInventoryOrderTable);
			if (row_ >= 0 && inTable && actionTable)
			{
				theOrder = CheckInventoryOrderTable.this.getOrderSelected();
			}
		}

		@Override
		public void doneBackgroundJob(MouseEvent e)
		{
			if (theOrder != null)
				CheckInventoryOrderTable.this.showOrder(theOrder);
		}
	}

}
