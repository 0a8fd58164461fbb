package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.ErrorMesgCarrier;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.sbttable.JTableObject;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 查询表批量添加产品监听器基类
 */
public class BatchAddProductListener extends AsynActionListener {

	// 查询表 / Search Table
	private final JTableObject productSearchTable;

	// 选中的行列表 / A list stored selected rows
	private ArrayList<Integer> rowViewSelected;

	// 错误消息传递 / Error message carrier
	private ErrorMesgCarrier errorMesgCarrier;

	// 查询产品窗口
	private final SearchProductWindow myWindow;

	// belongs to RetailOrder or any order
	private JSearchProductTable.TableWithProduct itemTable;
	
	private int editingRow;

	/**
	 * 
	 * 批量添加监听器基类构造函数
	 * 
	 * @param productSearchTable_
	 *            查询表
	 */
	public BatchAddProductListener(JSearchProductTable productSearchTable_) {
		productSearchTable = productSearchTable_;
		// This constructor expects the table's container to be a SearchProductWindow; any other
		// container makes the cast fail.
		myWindow=(SearchProductWindow)productSearchTable.getTableContainer();
		errorMesgCarrier = new ErrorMesgCarrier();
	}// end 01 constructor
	
	public BatchAddProductListener(JTableObject productSelectedTable_) {
		productSearchTable = productSelectedTable_;
		errorMesgCarrier = new ErrorMesgCarrier();
		// Without a search window, the hide, clear and refresh steps further down are skipped.
		myWindow = null;
	}
//	end 02 constructor

	/**
	 * 
	 * 返回本查询表的父窗口
	 * 
	 * @return 查询表的父窗口
	 * 
	 */
	protected SBTFrame getItemTableParentWindow() {
		return SearchProductWindow.getSearchProductWindow();
	}// end getItemTableParentWindow

	/**
	 * 
	 * 任务运行前的准备工作。本基类只是计算界面插入数据的起始行
	 * 
	 * @param e_
	 *            激活本监听器的行为事件
	 * @return 针对不同情况，本任务是否需要继续运行
	 */
	@Override
	public boolean prepareAction(ActionEvent e_) {
		// Insertion starts at the row being edited in the item table, or at row 0 when no row is
		// being edited.
		editingRow = 0;
		errorMesgCarrier = new ErrorMesgCarrier();
		// Initiate things
		itemTable = (JSearchProductTable.TableWithProduct) this.productSearchTable.getOpenerTable();
		// 接着添加，不要冲掉原数据
		// Get Selected rows
		rowViewSelected = new ArrayList<Integer>();

		// These are view indices into the search table and are resolved to products later in the
		// background job.
		int[] selectedRows = productSearchTable.getSelectedRows();
		for (int row : selectedRows) {
			rowViewSelected.add(row);
		}
		// Turn off insertion edit feature
		// (1) Record edited row
		if (itemTable instanceof JTableObject) {
			JTableObject itemTableObject = (JTableObject)itemTable;
			// Editing is stopped first so that the pending cell value is not lost while rows are
			// added.
			editingRow = itemTableObject.getEditingRow();
			if (editingRow < 0) {
				editingRow = 0;
			}
			// (2) Stop the edit
			itemTableObject.stopCellEditing();
			// (3) Set Cursor to wait
			itemTableObject.setCursor(true);
			// One row per selected product plus one blank row after them. For example, editing row
			// 3 with 5 selected rows gives 9 rows.
			int total_row_count_ = editingRow + rowViewSelected.size() + 1;
			// must contain 1 extra blank row, or you have to manually add blank row before expandToRows()
			itemTableObject.expandToRows(total_row_count_);
		}
		return true;
	}

	/**
	 * 
	 * 被添加商品的行索引开始值
	 * 
	 * @return 本行为对应的正被编辑的行索引值
	 */
	protected int getInsertionRowBeginIndex() {
		return editingRow;
	}

	/**
	 * 
	 * 本监听器的主要工作都在此方法中实现
	 * 
	 * @param e_
	 *            激活本监听器的行为事件
	 */
	@Override
	public void doActionInBackground(ActionEvent e_) {
		Qty qty;
		String user_no_string;
		try {
			ProductBean theProductBean_;
			int rowInsertionBeginIndex_ = getInsertionRowBeginIndex();
			for (int i = 0; i < rowViewSelected.size(); i++) {
				int rowViewIndex = (rowViewSelected.get(i));
				if (rowViewIndex != -1) {
					theProductBean_ = getProductBean(rowViewIndex);
					qty = getInsertedQty(rowViewIndex);
					user_no_string = theProductBean_.getUserNo().getValue();
					// A product that has a positive key but no user number is only partly loaded,
					// so it is fetched from the server before insertion.
					if (GF.isBlank(user_no_string) && theProductBean_.getKey().getValue() > 0) {
						theProductBean_.synchronizeFromServerForcing();
					}
					addProductToOrder(rowInsertionBeginIndex_, theProductBean_, qty, errorMesgCarrier);
					rowInsertionBeginIndex_++;
					// The first error stops the batch; rows already added stay in the order.
					if (errorMesgCarrier.hasError()) {
						return; // end for-loop when exception happens
					}
				}//end if valid rowViewIndex
			} //end for
		} catch (Exception e) {
			errorMesgCarrier.append(e);
			GF.logMesg(e);
		}
	}

	protected OrderFashion getOrder() {
		if (itemTable instanceof JOrderItemTable) {
			return ((JOrderItemTable) itemTable).getOrder();
		} else {
			return null;
		}
	}

	/**
	 * 
	 * 与表内具体的一行数据相关，返回相关于本行对应的数量值。常规的查询表进行了简化，只是返回null，
	 * 子类可重写此方法
	 * 
	 * @param rowViewIndex_
	 *            查询表中选中的行，行索引
	 * @return 相关于对应行的数据，在表中定义是数量
	 */
	protected Qty getInsertedQty(int rowViewIndex_) {
		return null;
	}

	/**
	 * 
	 * 与表内具体的一行数据相关，返回业务用户产品数据的接口。
	 * 
	 * @param rowViewIndex_
	 *            查询表中选中的行，行索引
	 * @return 相关于对应行的产品数据
	 */
	protected ProductBean getProductBean(int rowViewIndex_) {
		ProductKey<?> key = (ProductKey<?>) this.productSearchTable
				.getKeyValueByViewIndex(rowViewIndex_);
		ProductBean theProductBean_ = (ProductBean) key.getDyData();
		return theProductBean_;
	}// returns the ProductBean on the table row

	/**
	 * 
	 * 任务后台运行完成之后的默认处理。若有不同或额外的处理，则由子类重写。
	 * 
	 * @param e_
	 *            激活本监听器的行为事件
	 */
	@Override
	public void doneBackgroundJob(ActionEvent e_) {
		// Runs after the background job. The search selection and listeners are always cleared and
		// the window hidden; the item table is refreshed only when there was no error.
		boolean status = true;
		if (errorMesgCarrier.hasError()) {
			status = false;
		}
		// Reset selection
		productSearchTable.clearSelection();
		setProductProperties(rowViewSelected);
		// Reset Listener
		resetProductSelection();
		if (myWindow!=null) {
			
		myWindow.setVisible(false);
		}
		if (itemTable instanceof JTableObject) {
			JTableObject itemTableObject = (JTableObject)itemTable;
			// Set Cursor back to default!
			itemTableObject.setCursor(false);
			if (!status) {
				FunctionWindow.displayErrorMesg(errorMesgCarrier.toString());
			} else {
				itemTableObject.clearSelection();
				itemTableObject.showDataTable();
				itemTable.actOnFinishedBatchInsert();
				
		 }
		} 
	}// end doneBackgroundJob_

	/**
	 * Method resetProductSelection.
	 * 
	 * <p>
	 * The markers of the product selections i.e. checkboxes should be
	 * extinguished(the red checks be restored to the black ones)
	 * </p>
	 * 
	 */
	protected void resetProductSelection() {

		if (myWindow != null) {
			myWindow.clearListeners();

		}
	}// end resetProductSelection

	/**
	 * Method setProductProperties.
	 * 
	 * @param rowViewIndice
	 *            查询表中待填充行的索引值队列
	 */
	protected void setProductProperties(List<Integer> rowViewIndice) {
		if (myWindow != null) {

			myWindow.fireRowSelectedEvent(rowViewIndice);
		}
	}// end setProductProperties_

	/**
	 * 
	 * 隐藏产品查询主界面
	 * 
	 */
	protected void mainWindowHiden() {
		// Assumes the listener was built from a JSearchProductTable; with the other constructor
		// the window is null.
		myWindow.setVisible(false);
	}// end mainWindowHiden()

	/**
	 * 
	 * 在主框体中添加产品或批量添加的逻辑
	 * 
	 * @param rowViewIndex_
	 *            查询表中选中的行，行索引
	 * @param product_
	 *            与行相关的产品
	 * @param qty
	 *            相应的数量
	 * @param errorMesgCarrier_
	 *            错误信息传递
	 */
	protected final void addProductToOrder(int rowViewIndex_,
			ProductBean product_, Qty qty,
			ErrorMesgCarrier errorMesgCarrier_) {
		// belongs to RetailOrder or any order
		JSearchProductTable.TableWithProduct itemTable_ = 
			(JSearchProductTable.TableWithProduct) productSearchTable
				.getOpenerTable();
		// With no opener table there is nowhere to add the product, so the call is silently
		// skipped.
		if (itemTable_ == null) {
			return;
		}
		try {
			
				// belongs to RetailOrder or any order
				itemTable_.addProductToOrder(
						rowViewIndex_,
						product_, qty,
						errorMesgCarrier_);
			
		} catch (Exception e) {
			// Exceptions are recorded in the shared carrier rather than the one passed in, and
			// either way they stop the batch loop.
			errorMesgCarrier.append(e);
			GF.logMesg(e);
		}

	}// end addProductToOrder_

	/**
	 * 
	 * 返回订单表对象
	 * 
	 * @return 订单表对象
	 */
	protected JSearchProductTable.TableWithProduct getItemTable() {
		return itemTable;
	}

	/**
	 * 
	 * 返回选中的产品查询表行列表
	 * 
	 * @return 选中的产品查询表行列表
	 */
	protected ArrayList<Integer> getRowViewSelected() {
		return rowViewSelected;
	}

	/**
	 * 
	 * 设置选中的产品查询表行列表，供子类重写使用
	 * 
	 * @param rowViewSelected_
	 *            需要设置成的选中的产品查询表行列表
	 */
	protected void setRowViewSelected(ArrayList<Integer> rowViewSelected_) {
		rowViewSelected = rowViewSelected_;
	}

	/**
	 * 
	 * 得到监听器所针对的表
	 * 
	 * @return 监听器所针对的表
	 */
	public JTableObject getProductSearchTable() {
		return productSearchTable;
	}
}
