/*
 * Swing table of orders (OrderFashion), shown as a searchable history list, with one table per
 * name reused through getOrdersListTable. Background-processing callbacks (finishProcessDyData,
 * doEventAfterPosting, doEventAfterSaving) push the changed order into every OrderContainer
 * listener that shows that same order instance. Those containers update their header, enabled
 * state, item quantity columns and 2D window. The bulk methods walk the rows from last to first,
 * check each order and add its key to the posting or saving queue, marking rows with fatal posting
 * errors. A nested listener handles arrow keys, right-click (a popup that reloads orders from the
 * server) and double-click (maximizing the panel). Column renderers are picked per column: time,
 * quantity, amount or the default.
 */
package com.cyvitia.drp.clients.bo;

import com.pack.utils.scheduler.DataProcessedEvent;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.sbttable.AbstractTableData;
import com.cyvitia.common.sbttable.ActionCellRender;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.HistListTableMouseAndKeyEventListener;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.QtyCellRender;
import com.cyvitia.common.sbttable.RowIndicator;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;
import com.cyvitia.common.sbttable.TimeCellRender;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.OrderColumnIdentifier;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * 订单表
 * 
 * 
 */
public class OrderListTable extends ShowSearchableHistListTable<OrderFashion> {

	/**
	 * Row limit reported by getLimitCount.
	 */
	public static final int ORDER_LIST_COUNT = 10;

	/**
	 * Returns the table already registered under this name for the data class; only when none
	 * exists is a new one built, so l is used only for a new table.
	 */
	public static OrderListTable getOrdersListTable(String name_, OrderFashion myDyDataClass, OrderContainer l) {
		OrderListTable rtn = (OrderListTable) HistListTable.getHistListTableByName(myDyDataClass, name_);

		if (rtn == null) {
			rtn = new OrderListTable(name_, myDyDataClass, l);
		}

		return rtn;
	}

	/**
	 * Protected so callers go through getOrdersListTable; the list is read-only.
	 */
	protected OrderListTable(String name, OrderFashion myDyDataClass, OrderContainer l) {
		super(name, myDyDataClass, l);

		setEditable(false);
	}

	public int getLimitCount() {
		return ORDER_LIST_COUNT;
	}

	public OrderBean findOrder(com.cyvitia.common.dydata.Key orderid_) {
		return (OrderFashion) OrderFashion.getORDER_BEAN_DUMMY().findObject(orderid_);
	}

	public OrderBean getTypeOrderBean() {
		return OrderFashion.getORDER_BEAN_DUMMY();
	}

	protected int getOrderType() {
		// Needs a selected row whose bean is an OrderFashion, since the result of
		// getTheOrderSelected is cast and used directly.
		return ((OrderFashion) getTheOrderSelected()).getOrderType();
	}

	protected OrderBean getTheOrderSelected() {
		// Resolves the selected row's key to its bean; getOrderNoSelected treats a null result as
		// "nothing selected".
		OrderBean theOrder_ = OrderFashion.findByKey((Key) getKeyValueOfSelectedRow());

		return theOrder_;
	}

	@Override
	protected void finishProcessDyData(DataProcessedEvent e_, OrderFashion theData_, boolean rtnStatus_) {
		// Superclass handling runs first; then the header of this table's own container shows the
		// processed order.
		super.finishProcessDyData(e_, theData_, rtnStatus_);

		OrderFashion orderBean = theData_;
		// 容器更新单据信息
		OrderContainer theOrderContainer_ = (OrderContainer) getTableContainer();
		theOrderContainer_.getHeaderPanel().setHeaderComponentValues(orderBean);

		// 存在备份单据时，刷新容器并处理备份单据
		OrderFashion backupOrder_ = (OrderFashion) orderBean.getBackupOrder();
		// A backup order makes the container refresh and is then handed to processData.
		if (backupOrder_ != null) {
			theOrderContainer_.refresh();

			processData(backupOrder_);
		}
	}

	@Override
	protected void setColumnRender(JTableColumn theColumn_) {
		String column_name = theColumn_.getColumnName();

		OrderFashion typeClass = getRowDataTypeClass();
		OrderColumnIdentifier oci = (OrderColumnIdentifier) typeClass.getDyDataInfoColumnNames();
		// The first two time-period titles name the time columns, so the column identifier must
		// define at least two.
		String timeColumn1 = oci.getTimePeriodNames()[0].getTitle();
		String timeColumn2 = oci.getTimePeriodNames()[1].getTitle();

		// Checks run in order time, quantity, amount; a column that matches more than one gets the
		// first match, and any other column uses the superclass renderer.
		if (column_name.equals(timeColumn2) || column_name.equals(timeColumn1)) {
			TimeCellRender render = new TimeCellRender();

			theColumn_.setCellRenderer(render);
		} else if (isQtyColumn(column_name)) {
			QtyCellRender qtyCellRender = new QtyCellRender();
			theColumn_.setCellRenderer(qtyCellRender);
		} else if (isAmountColumn(column_name)) {
			setAmountRender(theColumn_);
		} else
			super.setColumnRender(theColumn_);
	}

	/**
	 * 是否是数量列
	 * 
	 * @param column_name
	 * @return
	 */
	protected boolean isQtyColumn(String column_name) {
		return ((OrderColumnIdentifier) getRowDataTypeClass().getDyDataInfoColumnNames()).isQtyColumn(column_name);
	}

	protected boolean isAmountColumn(String column_name) {
		return ((OrderColumnIdentifier) getRowDataTypeClass().getDyDataInfoColumnNames()).isAmountColumn(column_name);
	}

	@Override
	public void changeViewport(int rowSelected_) {
		super.changeViewport(rowSelected_);
	}

	@Override
	protected void doEventAfterPosting(boolean rtnStatus_, OrderFashion theData_) {
		OrderFashion theOrder_ = theData_;

		// 将单据改变的状态通知各单据容器
		fireOrderChanged(rtnStatus_, theOrder_);

		// 对于正在显示该单据的容器，更新数量列和头部的显示
		if (rtnStatus_) {
			// On success, each OrderContainer showing this exact instance (compared with ==)
			// refreshes its quantity columns and header; a header failure is printed and skipped,
			// so the other containers still update.
			ArrayList<DyDataContainer<OrderFashion>> listeners = getListeners();
			if (listeners != null)
				for (int i = 0; i < listeners.size(); i++) {
					DyDataContainer<?> l = listeners.get(i);
					if (l instanceof OrderContainer) {
						OrderContainer orderContainer = (OrderContainer) l;
						if (orderContainer.getOrder() == theData_) {
							// 更新列表里数量相关的列
							JOrderItemTable theOrderItemTable_ = orderContainer.getItemTable();
							theOrderItemTable_.refreshQtyColumns();
							try {
								orderContainer.getHeaderPanel().setHeaderComponentValues(theData_);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			// Afterwards this table's own container redraws its 2D window; on failure the 2D
			// manager is set to null instead.
			OrderContainer orderContainer = (OrderContainer) getTableContainer();
			orderContainer.getItemTable().get2DWindowInstance().put2DDataToCurrentTables();
		} else {
			// 去掉2D的显示
			OrderContainer orderContainer = (OrderContainer) getTableContainer();
			orderContainer.getItemTable().get2DWindowInstance().setFashion2DManager(null, null);
		}

	}

	@Override
	protected void addButtonsToActionCellRender(ActionCellRender render) {
		// The only action button in the action cell is close.
		addCloseButtonToActionRender(render);
	}

	@Override
	protected void doEventAfterSaving(boolean rtnStatus_, OrderFashion theData_) {
		OrderFashion theOrder_ = theData_;

		// 将单据改变的状态通知各单据容器
		fireOrderChanged(rtnStatus_, theOrder_);

		// 只更新保存成功的单据的状态，其他不做任何操作
		if (rtnStatus_) {
			// Only a successful save marks the order as saved; a failed save changes nothing
			// beyond the notification above.
			theData_.setSucceedSaving();
		}
	}

	@Override
	protected void lastProcess(DataProcessedEvent e_, DyData theData_) {
		// The background hint is hidden before the superclass's final processing.
		setBackgroundRunHintVisible(false);

		super.lastProcess(e_, theData_);
	}

	@Override
	public boolean doCloseListItem(int rowToClose) {
		boolean rtn = super.doCloseListItem(rowToClose);
		if (rtn) {
			// The cursor is reset only when the row was actually closed.
			reSetCursorPosition();
		}
		return rtn;
	}

	/**
	 * Visits every OrderContainer listener and skips those with no current order; for the one
	 * showing this instance it selects the row. On success it enables the container according to
	 * the order's editability and, when the header supports it, shows the displayed order number;
	 * on failure it re-enables the container.
	 */
	private void fireOrderChanged(boolean rtnStatus_, OrderBean theOrder_) {
		ArrayList<DyDataContainer<OrderFashion>> listeners = getListeners();
		if (listeners == null)
			return;
		for (int i = 0; i < listeners.size(); i++) {
			DyDataContainer<OrderFashion> d = listeners.get(i);
			if (d instanceof OrderContainer) {
				OrderContainer theContainer_ = (OrderContainer) d;
				OrderFashion theCurrentOrder_ = theContainer_.getDyData();

				if (theCurrentOrder_ == null)
					continue;

				// The container's current order is locked while it is compared and the container
				// updated.
				synchronized (theCurrentOrder_) {
					if (theCurrentOrder_ == theOrder_) {
						// 选中行
						selectData(theOrder_);

						if (rtnStatus_) {
							theContainer_.setEnabled(theOrder_.isEditable());
							// 更新头部显示的订单号
							DyDataHeaderPanel<OrderFashion> headerPanel = theContainer_.getHeaderPanel();
							if (headerPanel instanceof DyDataWithUserNoHeaderPanel<?>) {
								DyDataWithUserNoHeaderPanel<?> headerPanelWithUserNo = (DyDataWithUserNoHeaderPanel<?>) headerPanel;
								headerPanelWithUserNo.setOrderNo(theOrder_.getOrderNoDisplay());
							}
						} else {
							theContainer_.setEnabled(true);
						}
					}
				}
			}
		}
	}

	/**
	 * Like getOrderKey, this needs a selected order.
	 */
	protected String getActionType() {
		return getTheOrderSelected().getOrderActionTypeString();
	}

	protected Key getOrderKey() {
		return getTheOrderSelected().getKey();
	}

	/**
	 * 返回选中单据去除特殊字符后的订单号，没有选中单据时返回null
	 */
	public String getOrderNoSelected() {
		OrderBean theOrderSelected_ = this.getTheOrderSelected();
		if (theOrderSelected_ == null) {
			return null;
		}
		return theOrderSelected_.getOrderNoClean();

	}

	@Override
	protected ArrayList<String> getColumnNamesInPopupMenu() {
		// Removes the columns the identifier lists as not visible, so they cannot be toggled from
		// the column popup menu.
		ArrayList<String> rtn = super.getColumnNamesInPopupMenu();

		// 删除不能隐藏的列
		OrderColumnIdentifier columnIdentifier = (OrderColumnIdentifier) getRowDataTypeClass().getTableRowDataColumnIdentifier();
		List<String> nonVisibleColumns = columnIdentifier.getNotVisiableColumnIdentifiers();
		for (int i = 0; i < nonVisibleColumns.size(); i++) {
			String nonVisibleColumn = nonVisibleColumns.get(i);
			rtn.remove(nonVisibleColumn);
		}
		return rtn;
	}

	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn column) {

		String columnName_ = column.getColumnName();
		// 单位名称 and 单据状态 are hidden by default (case-insensitive match); every other column follows
		// the superclass.
		if (columnName_.compareToIgnoreCase("单位名称") == 0) {
			return false;
		}
		if (columnName_.compareToIgnoreCase("单据状态") == 0) {
			return false;
		}

		return super.isColumnVisibleByDefault(column);
	}

	// Cache与显示相关的Field
	private String headLine;

	/**
	 * Returns the cached title when one was set; otherwise it returns the table name.
	 */
	public String getHeadLine() {
		if (headLine != null)
			return headLine;

		return getName();
	}

	public void setHeadLine(String headLine_) {
		headLine = headLine_;
	}

	private static final long serialVersionUID = 20081008L;

	/**
	 * <H3> 把订单列表中的订单传入到过帐队列中 </H3>
	 * 
	 * @return count_of_data_posted：有多少订单过了帐
	 */
	public int addOrdersInListToPostingQueue() {
		// Empty rows, rows without data and finished orders are skipped; a null result from
		// isPostable queues and counts the order, and other results are errors.
		int count_of_data_posted = 0;
		int error_count = 0;// 等待过帐的错误的单据数
		AbstractTableData theHistListData = getAbstractTableData();
		// The walk and the queuing happen under the list data's lock, with rows visited from the
		// last index down to 0.
		synchronized (theHistListData) {
			// 从列表的最后向前检查
			for (int i = (theHistListData.size() - 1); i >= 0; i--) {
				DyDataInfo theInfo_ = (DyDataInfo) theHistListData.get(i);
				GetDataByKeyable<OrderFashion> theKey_ = (GetDataByKeyable<OrderFashion>) theInfo_.getKey();

				if (!((Key) theKey_).isTableRowEmpty()) {
					DyData theData_ = theKey_.getDyData();
					if (theData_ == null) { // none such data in our db
						continue;
					} else {
						DTErrorObject validatePostable_;
						try {
							if (theData_.getIsFinished())
								// 单据的状态，已经完成。
								continue;
							// isPostable returns null when the order can be posted; otherwise it
							// returns the error describing why not.
							validatePostable_ = theData_.isPostable();
						} catch (Throwable e) {
							GF.logMesg(e);
							// A crash during checking becomes a FETAL error naming the 1-based
							// row, e.g. index 4 gives "第5行".
							validatePostable_ = new DTErrorObject("第" + (i + 1) + "行的单据数据崩溃，请删除该单据。");
							validatePostable_.setSevere(DTErrorObject.Severe.FETAL); // 在所有检查的过程中，有严重的错误
						}

						if (validatePostable_ == null) {
							addToQueue(getPostingQueue(), theKey_);

							count_of_data_posted++;
						} else {
							// Only FETAL errors mark the row and raise error_count; lesser errors
							// neither queue the order nor count.
							if (validatePostable_.getSevere() == DTErrorObject.Severe.FETAL) {// 严重的问题
								// 从而可以得到订单的行状态
								DyDataInfo theDyDataInfo = theData_.getRowDataVector();
								RowIndicator.RowIndicatorError rowIndicator = new RowIndicator.RowIndicatorError(validatePostable_.getMessage());
								theDyDataInfo.setRowIndicator(rowIndicator);
								// 由于第rowIndex行的数据已被更改，故引发TableChanged事件
								int viewRowIndex = convertRowIndexToView(i);
								fireTableRowsUpdated(viewRowIndex);
								error_count++;
							}
						}
					}

				}
			}
			// With nothing queued, the warning says either that nothing needs posting (no errors)
			// or that errors must be fixed first.
			if (count_of_data_posted == 0) {
				String prompt;
				if (error_count == 0)
					prompt = getTableSimpleName() + " 列表中，没有需要过帐的单据 ";
				else
					prompt = getTableSimpleName() + " 列表中，需要过帐的单据有错误，请先修改错误后在过帐！";
				FunctionWindow.displayWarningMesg(prompt);
			}
		}
		// Runs outside the lock and sets the changed flag even when no order was queued.
		getAbstractTableData().setChangedSinceLastSaveToFile(true);

		return count_of_data_posted;
	}

	/**
	 * <H3> 把订单列表中的订单传入到保存队列中 </H3>
	 * 
	 * @return count_of_data_saved：有多少订单传入了保存队列
	 */
	public int addOrdersInListToSavingQueue() {
		// Unlike posting, empty rows are not skipped and nothing is marked; an order is queued
		// when isSavable returns a blank result.
		int count_of_data_saved = 0;
		AbstractTableData theHistListData = getAbstractTableData();
		synchronized (theHistListData) {

			// 从列表的最后向前检查
			for (int i = (theHistListData.size() - 1); i >= 0; i--) {
				DyDataInfo theInfo_ = (DyDataInfo) theHistListData.get(i);
				GetDataByKeyable<OrderFashion> theKey_ = (GetDataByKeyable<OrderFashion>) theInfo_.getKey();

				DyData theData_ = theKey_.getDyData();
				if (theData_ == null) // none such data in our db
					continue;

				if (GF.isBlank(theData_.isSavable())) {
					addToQueue(getSaveQueue(), theKey_);

					count_of_data_saved++;
				}
			}
		}
		getAbstractTableData().setChangedSinceLastSaveToFile(true);

		return count_of_data_saved;
	}

	private JPopupMenu jPopupMenu = null;

	/**
	 * This method initializes jPopupMenu
	 * 
	 * @return javax.swing.JPopupMenu
	 */
	private JPopupMenu getPopupMenu() {
		// The menu is built once, on first use, with the single refresh item.
		if (jPopupMenu == null) {
			jPopupMenu = new JPopupMenu();
			jPopupMenu.add(getUpdateOrderMenuItem());
		}
		return jPopupMenu;
	}

	/**
	 * 弹出菜单控制的标识
	 */
	private boolean toShowMenu = false;

	/**
	 * This method initializes updateMenuItem
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getUpdateOrderMenuItem() {
		JMenuItem updateMenuItem = new JMenuItem();
		updateMenuItem.setText("刷新单据");
		updateMenuItem.addActionListener(getUpdateMenuItemActiionListener());
		return updateMenuItem;
	}

	public boolean getShowMenuStatus() {
		return toShowMenu;
	}

	public void setShowMenuStatus(boolean toShowMenu_) {
		toShowMenu = toShowMenu_;
	}

	@Override
	protected OrderListTableMouseAndKeyEventListner makeNewMouseAndKeyEventListener() {
		return new OrderListTableMouseAndKeyEventListner(this);
	}

	public static class OrderListTableMouseAndKeyEventListner extends HistListTableMouseAndKeyEventListener<OrderFashion> {
		public OrderListTableMouseAndKeyEventListner(OrderListTable olt) {
			super(olt);
		}

		/**
		 * 当键盘释放的时候使用
		 * 主要处理订单列表中列表上下按上箭头和下箭头的动作
		 * 
		 */
		@Override
		public void keyReleasedOnTable(java.awt.event.KeyEvent e) {
			// After an up or down arrow is released, the viewport moves to whatever row is now
			// selected.
			if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
				HistListTable<OrderFashion> theHistListTable = getTableObject();

				theHistListTable.changeViewport(theHistListTable.getSelectedRow());
			}
		}

		@Override
		public boolean prepareEditingAction(java.awt.event.MouseEvent e) {
			boolean rtn;
			// Right-click opens the popup, a multi-click toggles the panel size, and any other
			// click uses the default handling; the first two return false.
			if (SwingUtilities.isRightMouseButton(e)) {
				rtn = doRightClick(e);
			} else if (e.getClickCount() > 1) {
				rtn = maximizeListColumnPanel();
			} else {
				rtn = super.prepareEditingAction(e);
			}
			return rtn;
		}

		private boolean doRightClick(java.awt.event.MouseEvent e) {
			OrderListTable theHistListTable = (OrderListTable) getTableObject();
			int[] rowsSelect = theHistListTable.getSelectedRows();
			if (rowsSelect != null && rowsSelect.length > 0) {
				for (int i = 0; i < rowsSelect.length; i++) {
					int row_selected_ = rowsSelect[i];
					OrderFashion theOrder_ = theHistListTable.getDyDataAt(row_selected_);
					// The popup is shown at the click point, relative to the table container, once
					// for each selected row whose key value is non-negative; rows with negative
					// keys never trigger it.
					if (theOrder_.getKey().getValue() >= 0) {
						theHistListTable.getPopupMenu().show(theHistListTable.getTableContainer(), e.getX(), e.getY());
					}
				}
			}
			return false;
		}

		/**
		 * 当用户双击列表的时候，如果列表正处于一个正常的视图，则将其提升到较大的容器中，如果列表已经提升了容器，则复原
		 */
		private boolean maximizeListColumnPanel() {
			OrderListTable theHistListTable = (OrderListTable) getTableObject();
			OrderContainer theContainer = (OrderContainer) theHistListTable.getTableContainer();

			JXCMainPagePane theMainPagePane = (JXCMainPagePane) theContainer.getMainPagePane();
			if (theMainPagePane.getHorizontal_status() != 3) {
				theMainPagePane.maximizeNavigationPanel();
			} else {
				theMainPagePane.restoreTargetContainer();
			}
			return false;
		}
	}

	/**
	 * Listener for the refresh menu item: prepareAction always allows the action, and the
	 * background step reloads each selected order.
	 */
	private AsynActionListener getUpdateMenuItemActiionListener() {
		return new AsynActionListener() {
			@Override
			public boolean prepareAction(ActionEvent e) {
				return true;
			}

			@Override
			public void doActionInBackground(java.awt.event.ActionEvent e) {
				int[] rowsSelected_ = OrderListTable.this.getSelectedRows();
				if (rowsSelected_ != null) {
					for (int i = 0; i < rowsSelected_.length; i++) {
						int row_selected_ = rowsSelected_[i];
						OrderFashion theOrder_ = OrderListTable.this.getDyDataAt(row_selected_);
						// 设置为未加载的状态
						theOrder_.setOrderDetailPopulataedStatus(false);
						theOrder_.setOrderHeadPopulatedStatus(false);
						// With both loaded flags cleared, the order is read again from the server,
						// here with a null argument.
						theOrder_.readFromServer(null);
					}
				}
			}
		};

	}
}
