/*
 * Base window that shows Taobao products in the history list table and runs batch actions on them:
 * saving, putting on shelf, batch edits, inventory edits, refreshing from Taobao and showing
 * photos. Every method casts that table to TbProductListTable, so a subclass must pass one in. Two
 * kinds of selection exist side by side: getAllSelectedProduct follows the table's highlighted
 * rows, while getAllSelectedIId and getNeedOnshelfProducts read the "选择" check column and key
 * products by num_iid. saveProducts runs checkAndSetDefaultProductNo before handing each product
 * to saveProduct. One static progress prompt is shared by every instance and reused for each
 * background download.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSplitPane;
import com.cyvitia.common.client.utils.SBTSwingWorker;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.AlertPromptPopup;
import com.cyvitia.common.component.AsynchProcessPrompt;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.MessagePopup;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.SaveTBProductQueue;
import com.cyvitia.common.dydata.TBCategory;
import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.common.sbttable.ColortableData;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.taobao.bo.TBToolBarDyDataContainer;
import com.cyvitia.taobao.ui.component.SearchResultInternalFrame;
import com.cyvitia.taobao.utils.AsynchProductSearchFromTaobao;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public abstract class ProductResultFrame extends	SearchResultInternalFrame<TBProduct> implements MouseListener {
	/**
	 * Error text set from outside; showTableError shows it once any table row carries an error
	 * message.
	 */
	private String strError;
	/**
	 * Static, so every frame of this class and its subclasses shares one prompt; each
	 * getAsynchProcessPrompt call may change its message for all of them.
	 */
	private static AsynchProcessPrompt searchProductPrompt;

	private SBTSplitPane splitPane;

	private static final long serialVersionUID = 20080701L;

	protected abstract int getSaveType();

	public ProductResultFrame(HistListTable<?> histListTable, String title) {
		super(histListTable, title);
	}

	protected TBToolBarDyDataContainer<TBProduct> makeNewToolBarContainer() {
		// Returns the shared ImportProductContainer instance instead of creating a new container
		// for each frame.
		ImportProductContainer rtn = ImportProductContainer.getTheInstance();
		return rtn;
	}

	protected void initComponents() {
		Container theContainer = getContentPane();
		theContainer.setLayout(new BorderLayout());
		theContainer.add(getSplitPane(), BorderLayout.CENTER);

		// 设置初始大小
		setPreferredSize(new Dimension(869, 600));
	}

	/**
	 * Created lazily on first call; the anonymous subclass puts the product table view in the top
	 * pane and leaves the bottom pane empty.
	 */
	public SBTSplitPane getSplitPane() {
		if (splitPane == null) {
			splitPane = new SBTSplitPane() {
				private static final long serialVersionUID = 20110520L;

				protected void initComponents() {
					setOrientation(SBTSplitPane.VERTICAL_SPLIT);
					TbProductListTable prdListTable = (TbProductListTable) getHistListTable();
					setTopComponent(prdListTable.getTableView());
					setBottomComponent(null);
				}
			};
		}
		return splitPane;
	}

	public TBProduct getNewDyData() {
		// The exception is only logged, not thrown, so a product is still created for the default
		// store nick.
		Exception e = new Exception("警告：不知道生成的TBProduct是哪个店的，暂时认为是登录店面的-- DEV@2012-02-25");
		GF.logMesg(e);
		
		TBProduct rtn = TBProduct.getNewInstance(TBCategory.getDefaultStoreNick());
		return rtn;
	}

	public void recycle() {
		// 检查选中的宝贝
		HashMap<String, TBProduct> selectedIIds = getAllSelectedIId();
		if (selectedIIds.size() == 0) {
			FunctionWindow.displayWarningMesg("没选中宝贝, 请重新选择！");
			return;
		}
	}

	/**
	 * 批量保存宝贝信息.
	 */
	public void saveProducts(ArrayList<TBProduct> selectedProducts) {
		// Shows a confirm dialog when any product lacks a number; a No there cancels the whole
		// batch, and nothing is saved.
		boolean toContinue = checkAndSetDefaultProductNo(selectedProducts);
		if( ! toContinue ) {
			return;
		}
		
		if(SBTCtapi.isTaobaoBasicSystem()) {
		}

		// Products are saved one at a time, in list order, by their key through the table.
		for (int i = 0; i < selectedProducts.size(); i++) {
			TBProduct product = selectedProducts.get(i);
			saveProduct(product);
		}
	}

	protected void saveProduct(TBProduct theProduct) {
		TbProductListTable table = (TbProductListTable) getHistListTable();
		SaveTBProductQueue theQueue = (SaveTBProductQueue)table.getSaveQueue();

		// The table saves by key, so the product must already be one of the table's rows.
		table.saveData(theProduct.getKey());
	}
	
	/**
	 * Returns false only when the user answers No; closing the dialog gives CLOSED_OPTION and is
	 * handled like Yes. Example: with blank numbers in list positions 0 and 2, emptyProductNosRows
	 * is [0, 2], and on Yes both of those products get their IID as user number.
	 */
	private boolean checkAndSetDefaultProductNo(ArrayList<TBProduct> selectedProducts) {
		boolean rtn = true;
		// Holds positions in the given list, not table row numbers.
		ArrayList<Integer> emptyProductNosRows = new ArrayList<Integer>();
		for(int i = 0 ; i < selectedProducts.size() ; i++) {
			TBProduct product = selectedProducts.get(i);
			if(GF.isBlank(product.getProductNo())) {
				emptyProductNosRows.add(i);
			}
		}

		if(emptyProductNosRows.size() > 0) {
			if(JOptionPane.showConfirmDialog(
					this, 
					"您要保存的宝贝有些没有货号， 是否继续？ 如果选择是，系统将采用默认方式设置这些空货号。", 
					"提示",
					JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION ) {
				rtn = false;
			} else {
				for(int i = 0 ; i < emptyProductNosRows.size() ; i++) {
					int row = emptyProductNosRows.get(i);
					TBProduct product = selectedProducts.get(row);
					
					// 空货号时用IID作为用户编号
					product.setUserNo(product.getIID());
				}
			}
		}
		return rtn;
	}

	/**
	 * 保存选中的宝贝.
	 */
	public void saveSelected() {
		TbProductListTable table = (TbProductListTable) getHistListTable();
		// Commits an open cell editor so the edited value is part of the product before it is
		// saved.
		table.stopCellEditing();

		ArrayList<TBProduct> selectedProducts = getSelectedProductsToSave();
		if (selectedProducts == null || selectedProducts.size() == 0) {
			FunctionWindow.displayWarningMesg("您没有选择宝贝，或您选择的宝贝没有编辑过！");
			// On an empty selection, the check marks in every row are also cleared.
			this.selectAll(false);
			return;
		}

		this.saveProducts(selectedProducts);
	}

	/**
	 * Uses the table's highlighted rows, not the check column.
	 */
	private ArrayList<TBProduct> getSelectedProductsToSave() {
		return getAllSelectedProduct();
	}
	
	public void onshelfBatch() {
		// A null result means a checked row already shows as on shelf and the user has been
		// warned, so nothing is done.
		HashMap<String, TBProduct> rtn_vs = getNeedOnshelfProducts();
		if (rtn_vs == null) {
			return;
		}
		
		if (rtn_vs.size() == 0) {
			FunctionWindow.displayWarningMesg("请选择要上架的宝贝！");
			return;
		}

		ArrayList<TBProduct> products = new ArrayList<TBProduct>();
		Iterator<String> it = rtn_vs.keySet().iterator();
		while (it.hasNext()) {
			String iid = it.next();
			TBProduct product = rtn_vs.get(iid);
			// Products already "onsale" are skipped; the others have their status set below,
			// before saving, so the in-memory status changes even if the save later fails.
			if ("onsale".equals(product.getApprove_status())) {
				continue;
			} else {
				products.add(product);
			}
		}
		
		if (products.isEmpty()) {
			FunctionWindow.displayWarningMesg("您选择的宝贝都已上架！");
			return;
		}
		
		// Asked before the status is set, so a No leaves the products as they were; on Yes the
		// blank numbers are filled, and saveProducts finds none left to ask about.
		if (!checkAndSetDefaultProductNo(products)) {
			return;
		}
		for (int i = 0; i < products.size(); i++) {
			products.get(i).setApprove_status("onsale");
		}
		this.saveProducts(products);
	}
	
	/**
	 * Reads the "选择" check column, not the row highlight. It stops at the first checked row whose
	 * "商品状态" cell reads "是", warns, and returns null instead of a partial map. Products are keyed
	 * by num_iid, so a repeated id keeps only the last row.
	 */
	private HashMap<String, TBProduct> getNeedOnshelfProducts() {
		HashMap<String, TBProduct> rtn = new HashMap<String, TBProduct>();

		TbProductListTable table = (TbProductListTable) getHistListTable();
		int count = table.getRowCount();
		int selIndex = table.getColumnIndexByModel("选择");
		int iidIndex = table.getColumnIndexByModel("num_iid");
		int onshelfIndex = table.getColumnIndexByModel("商品状态");

		for (int i = 0; i < count; i++) {
			boolean selected = (Boolean) table.getValueAtColumnModelIndex(i,
					selIndex);
			Key key = table.getKeyValue(i);

			// Blank rows are skipped even when checked.
			if (selected && !key.isTableRowEmpty()) {
				TBProduct product = table.getDyDataAt(i);
				String onshelfStatus = String.valueOf(table
						.getValueAtColumnModelIndex(i, onshelfIndex));
				if ("是".equals(onshelfStatus)) {
					FunctionWindow.displayWarningMesg("宝贝" + product.getTitle()
							+ "已经上架, 请重新选择!", this);
					return null;
				}
				String iid = table.getValueAtColumnModelIndex(i, iidIndex)
						.toString();
				rtn.put(iid, product);
			}
		}

		return rtn;
	}
	
		
	/**
	 * The batch dialog opens even when no row is checked. After setVisible returns, an empty
	 * selection gets a hint to download all products again so the new settings take effect.
	 */
	public void batchOperat(boolean isUserNo) {
		getHistListTable().stopCellEditing();
		HashMap<String, TBProduct> selectIIDs = getAllSelectedIId();

		// Shared dialog instance; setSelectedMap replaces whatever selection an earlier call gave
		// it.
		ProductBatchUpdateFrame pbuf = ProductBatchUpdateFrame
				.getTheInstance(this,true);
		pbuf.setSelectedMap(selectIIDs);
		pbuf.pack();
		// Picks which tab the dialog opens on: user number when true, rename otherwise.
		if (isUserNo) {
			pbuf.setUserNoTabSelected();
		} else {
			pbuf.setRenameTabSelected();
		}
		pbuf.setVisible(true);

		if (selectIIDs.size() == 0) {
			FunctionWindow
					.displayInfoMesg("需要点击\"重新下载全部宝贝\"，修改后的设置才能生效。");
			return;
		}
	}

	public void importTBCode() {
		Exception e = new Exception("导入淘宝网的颜色尺码要重现设计 -- DEV@2013-03-15");
		GF.logMesg(e);
	}
	

	/*
	 * 修改淘宝库存.
	 */
	public void modifyTaobaoInventory() {
		this.getHistListTable().stopCellEditing();
        HashMap<String, TBProduct> selectIIDs = getAllSelectedIId();
        
        if (selectIIDs.size() == 0) {
        	FunctionWindow.displayInfoMesg("请选择需要修改的宝贝！");
        	return;
        }
        
        // The top container is cast to JFrame, so the application's top window must be one.
        JFrame frame = ((JFrame)(SBTUIManager.getTopContainer()));
		ModifyTaobaoInventoryWindow mtiw = ModifyTaobaoInventoryWindow.getTheInstance(this, frame, true);
		mtiw.setSelectedMap(selectIIDs);
		mtiw.setSize(350,250);
		mtiw.setVisible(true);
	}	
	
	/**
	 * Passes the checked products to the shared batch dialog but does not show it.
	 */
	public void checkOperat() {
		this.getHistListTable().stopCellEditing();
        HashMap<String, TBProduct> selectIIDs = getAllSelectedIId();
        if (selectIIDs.size() == 0) {
        	FunctionWindow.displayInfoMesg("请选择需要修改的宝贝！");
        	return;
        }
        ProductBatchUpdateFrame pbuf = ProductBatchUpdateFrame.getTheInstance(this,true);
		pbuf.setSelectedMap(selectIIDs);
	}	

	/**
	 * Follows the table's highlighted rows; blank rows are left out, and order follows
	 * getSelectedRows.
	 */
	protected ArrayList<TBProduct> getAllSelectedProduct() {
		ArrayList<TBProduct> rtn = new ArrayList<TBProduct>();
		TbProductListTable table = (TbProductListTable) getHistListTable();

		int[] selectedRows = table.getSelectedRows();
		for (int i : selectedRows) {
			Integer rowIndex = Integer.valueOf(i);
			// 跳过空白行
			Key key = table.getKeyValue(rowIndex);
			if (!key.isTableRowEmpty()) {
				TBProduct product = table.getDyDataAt(rowIndex);
				rtn.add(product);
			}
		}

		return rtn;
	}
	
	/**
	 * A null check value skips the row; a ColortableData is unwrapped to its value first. Rows
	 * that are blank or have no num_iid are left out, and a repeated num_iid keeps the last row's
	 * product.
	 */
	protected HashMap<String, TBProduct> getAllSelectedIId() {
		HashMap<String, TBProduct> rtn = new HashMap<String, TBProduct>();
		TbProductListTable table = (TbProductListTable) getHistListTable();

		int count = table.getRowCount();
		int selIndex = table.getColumnIndexByModel("选择");
		int iidIndex = table.getColumnIndexByModel("num_iid");

		for (int i = 0; i < count; i++) {
			Object o = table.getValueAtColumnModelIndex(i, selIndex);
			if (o != null) {
				if (o instanceof ColortableData) {
					o = ((ColortableData) o).getValue();
				}
				boolean selected = (Boolean) o;
				Key key = table.getKeyValue(i);
				Object iidObjValue = table.getValueAtColumnModelIndex(i,
						iidIndex);
				if (selected && !key.isTableRowEmpty() && iidObjValue != null) {
					String iid = iidObjValue.toString();
					TBProduct product = table.getDyDataAt(i);
					rtn.put(iid, product);
				}
			}
		}

		return rtn;
	}
	
	/**
	 * Despite the name, every row's check value is inverted, not cleared; a row whose value is not
	 * a Boolean, such as a blank row, is left as it is.
	 */
	public void deselectAll() {
		TbProductListTable table = (TbProductListTable) getHistListTable();
		table.stopCellEditing();
		// Also drops the row highlight, so getAllSelectedProduct returns nothing right after this
		// call.
		table.clearSelection();
		
		// 反转每行的选择状态
		int selIndex = table.getColumnIndexByModel("选择");
		for (int i = 0; i < table.getRowCount(); i++) {
			Object oldValue = table.getRealValueAtModelIndex(i, selIndex);
			if (oldValue instanceof Boolean)
				table.setValueToDataVector(!(Boolean) oldValue, i, selIndex);
		}
	}
	/**
	 * 选中table表格中全部数据或全部不选中.
	 * @param selected true： 全部选中， false：全部不选中
	 */
	public void selectAll(boolean selected) {
		TbProductListTable table = (TbProductListTable) getHistListTable();
		table.stopCellEditing();
		
		int selIndex = table.getColumnIndexByModel("选择");
		for (int i = 0; i < table.getRowCount(); i++) {
			// Every row is written, blank rows included, unlike deselectAll, which touches only
			// Boolean values.
			table.setValueToDataVector(selected, i, selIndex);
		}
	}
	
	/**
	 * 刷新选中的产品.
	 */
	protected void refreshSelectProduct() {
		List<TBProduct> products = getAllSelectedProduct();
		if(products.isEmpty()) {
			FunctionWindow.displayWarningMesg("请选择要刷新的宝贝!");
			return;
		}
		refreshProduct(products);
	}
	/**
	 * Commits open edits, then runs a worker in three steps. prepareTask shows the shared prompt
	 * with a download message and sets the busy cursor. doActionInBackground refreshes each
	 * product from Taobao. doneBackgroundJob redraws each product's row and restores the cursor.
	 */
	private void refreshProduct(final List<TBProduct> products) {
		// 把table中正在编辑的数据全部更新一遍
		this.getHistListTable().stopCellEditing();
		
		SBTSwingWorker sw = new SBTSwingWorker("ProductResultFrame.refreshProduct") {
			@Override
			protected Runnable prepareTask() {
				Runnable r = new Runnable() {
					public void run() {
						getAsynchProcessPrompt(
						"<br>正在从淘宝网下载所选择的产品数据,下载数据可能需要一点时间...<br>关闭本提示窗口可继续执行其他的操作,不影响下载。<br>")
						.setVisible(true);
						
						TbProductListTable table = (TbProductListTable) getHistListTable();
						table.setCursor(true);
					}
				};
				return r;
			}

			@Override
			protected void doActionInBackground() {
	        	for (TBProduct tb : products) {
	        		tb.refreshFromTaobao(true);
	        	}
			}

			@Override
			protected void doneBackgroundJob() {
				TbProductListTable table = (TbProductListTable) getHistListTable();
				
				for(TBProduct tb : products) {
		            // Rows are found again by product after the download, because their view
		            // positions may differ from when the refresh started.
		            int rowViewIndex = table.getRowIndexInTableView(tb);
	            	table.fireTableRowsUpdated(rowViewIndex);
	            }
				
				table.setCursor(false);
			}
		};
		sw.start();
	}

	/**
	 * 实现MouseListener, 处理鼠标点击事件.
	 */
	public void mouseClicked(MouseEvent me) {
		// Only clicks on the product table itself are handled.
		Object source = me.getSource();
		TbProductListTable table = (TbProductListTable) getHistListTable();
		
		if (source == table) {
			// Uses the table's current selected cell, not the click point, to decide the row and
			// column.
			int row = table.getSelectedRow();
			int col = table.getSelectedColumn();
			
			// Compares against the column's view index; the detail column only logs, and the
			// picture column shows the photo at the click point.
			if (col == table.getColumnIndex("详细")) {
				showProductDetails(row);

			} else if (col == table.getColumnIndex("宝贝图片")) {
				showProductPhoto(me.getLocationOnScreen(), row);
			}
		}
	}

	/**
	 * 显示宝贝详情, 目前只记录日志.
	 * 
	 * @param selectedRow
	 *            当前选择的行号
	 */
	private void showProductDetails(int selectedRow) {
		Exception e = new Exception("showProductDetails(int selectedRow)要重写，用传统版的构架写");
		GF.logMesg(e);
	}

	/**
	 * 显示商品图片.
	 * @param pt 显示的起始位置
	 * @param selectedRow
	 */
	private void showProductPhoto(Point pt, int selectedRow) {
		TbProductListTable table = (TbProductListTable) getHistListTable();
		TBProduct tbProduct = table.getDyDataAt(selectedRow);
		// Wraps the product's picture path in an HTML img tag at 200 by 300, which the popup
		// renders as HTML.
		String showImg = "<html><img src=" + tbProduct.getPic_path() + " width=200 height=300 /></html>";

		MessagePopup.popup(pt, showImg, true);
	}
	
	/*
	 * 设置商品图片列是否显示.
	 */	
	public void setPhotoColVisible(boolean visible) {
		TbProductListTable table = (TbProductListTable) getHistListTable();
		// Both branches fire a structure change, so the table rebuilds its columns after the
		// picture column is shown or hidden.
		if (true == visible) {
			table.setVisible("宝贝图片", true);
			table.fireTableStructureChanged();
		} else {
			table.setVisible("宝贝图片", false);
			table.fireTableStructureChanged();
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}
	
	/**
	 * 取得正在搜索产品的提示框.
	 */
	protected AsynchProcessPrompt getAsynchProcessPrompt() {
		// Builds a new prompt with the generic download message when none exists or its current
		// message is empty; otherwise it keeps the last message, even one set by another frame.
		if(searchProductPrompt == null || searchProductPrompt.getMessage().equals("")) {
			searchProductPrompt = new AsynchProcessPrompt();
			searchProductPrompt.setMessage("<br>正在从淘宝网下载产品数据,下载数据可能需要一点时间...<br>关闭本提示窗口可继续执行其他的操作,不影响下载。<br>");
		}
		return searchProductPrompt;
	}

	@Override
	protected AsynchProcessPrompt getAsynchProcessPrompt(String message) {
		if(searchProductPrompt == null) {
			searchProductPrompt = new AsynchProcessPrompt();
		}
		// Replaces the message on the shared prompt, so the latest caller's text wins.
		searchProductPrompt.setMessage(message);
		return searchProductPrompt;
	}
	
	protected void addDataVector2Table(SBTVector<DyDataInfo> dataVector) {
		// 数据更新到table中来
		TbProductListTable table = (TbProductListTable) getHistListTable();
		// Hands the search result straight to the table, which fills its rows from it.
		table.setSearchResult(dataVector);
	}

	public void setStrError(String strError) {
		this.strError = strError;
	}
	
	public String getStrError(){
		return this.strError;
	}
	

	public void showTableError() {
		TbProductListTable table = (TbProductListTable) getHistListTable();
		int row = table.getRowCount();
		boolean hasErr = false;
		// Stops at the first row with a non-blank error; one such row is enough to show the popup.
		for (int i = 0; i < row; i++) {
			String err = table.getErrorMessage(i);
			if (false == GF.isBlank(err)) {
				hasErr = true;
				break;
			}
		}
		if (true == hasErr) {
			// Shows the stored error text, not the per-row messages.
			AlertPromptPopup.popup(null,  getStrError(), 1580000L, "", true);
		}
	}
	
	public void setTitle(String title) {
		super.setTitle(title);
	}
	

	/**
	 * Each click on a search menu bar button makes that button bold and starts a Taobao product
	 * search using the button's name as the condition.
	 */
	protected AsynActionListener makeSearchMenuBarActionListener() {
		return (new AsynActionListener() {
			public boolean prepareAction(ActionEvent e) {
				String htmlHead = "<html><B>";
				String htmlTail = "</B></html>";

				// 去掉其他按钮的加粗
				int k = searMenuBar.getComponentCount();
				// Removes the bold wrapper from every button. Example: "<html><B>全部</B></html>"
				// gives substring(9, indexOf("</B></html>")), which is "全部", since the head
				// "<html><B>" is 9 characters long.
				for (int i = 0; i <= k - 1; i++) {
					// Every component of the menu bar must be a CustomImageButton, or this cast
					// fails.
					CustomImageButton button1 = (CustomImageButton) searMenuBar
							.getComponent(i);

					String text1 = button1.getText();
					if (text1.indexOf(htmlHead) >= 0) {
						button1.setText(text1.substring(htmlHead.length(), text1
								.indexOf(htmlTail)));
					}
				}

				CustomImageButton button = (CustomImageButton) e.getSource();

				button.focusLost();
				button.setText(htmlHead + button.getText() + htmlTail);

				// The cast requires this frame to be an ImportProductFrame; other subclasses fail
				// here when a button is clicked.
				ImportProductFrame frame = (ImportProductFrame)ProductResultFrame.this;
				TbProductListTable listTable = (TbProductListTable) frame.getHistListTable();

				AsynchProductSearchFromTaobao theSearch = new AsynchProductSearchFromTaobao( listTable, true);
				theSearch.doSearchByCondition(button.getName());
				
				return false;			
			}
		});	
	}
}
