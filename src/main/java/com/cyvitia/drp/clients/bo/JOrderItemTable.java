/*
 * Provides an abstract Swing table for editing the line items of one order, with each row holding
 * a product, its quantities, prices and inventory. Each subclass supplies a prototype order
 * through getDUMMYOrder, whose name getters supply column titles; the current order is found again
 * on each getOrder call from theOrderKey, the prototype's cache or the container. A product-number
 * edit goes through processCellValueChangedEvent, fireProductChangedEvent, addProductToOrder and
 * fillProductOtherValue. Other edits go through processEditFinished, fireValueChangedAt and
 * triggerValueChanges, which recompute prices, totals and the header panel. Outside the total
 * system, per-colour and per-size quantities are kept in a shared Fashion2DWindow and its
 * Fashion2DTableManager data. Inventory cells are repainted from events that init subscribes to on
 * InventoryBean's reading queue.
 */
package com.cyvitia.drp.clients.bo;

import com.pack.utils.scheduler.AsyncInterface;
import com.pack.utils.scheduler.DataProcessedEvent;
import com.pack.utils.scheduler.DataProcessedListener;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.BackgroundListener;
import com.cyvitia.common.client.utils.ErrorMesgCarrier;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.HttpComm;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.AmountTextField;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.MessagePopup;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.AmountPositive;
import com.cyvitia.common.dydata.CodeStringFactory;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.DyDataUserNo;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.InvKey;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.dydata.TableDataInterface;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.sbttable.ActionCellEditor;
import com.cyvitia.common.sbttable.ActionCellRender;
import com.cyvitia.common.sbttable.CellValueChangedEvent;
import com.cyvitia.common.sbttable.ColortableData;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JImageTableCellRender;
import com.cyvitia.common.sbttable.JTableCellComboBoxEditor;
import com.cyvitia.common.sbttable.JTableCellEditor;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableModel;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.JTableObjectMouseAndKeyEventListener;
import com.cyvitia.common.sbttable.SBTTextFieldWrapper;
import com.cyvitia.common.transport.DTProductInfo;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.NoDuplicationList;
import com.cyvitia.common.transport.OrderColumnIdentifier;
import com.cyvitia.drp.clients.components.ProductNOComboBox;
import com.cyvitia.drp.clients.constants.JxcProductKey;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * 
 * 订单表格   
 *  
 */

public abstract class JOrderItemTable extends JTableObject implements
		DataProcessedListener, JSearchProductTable.TableWithProduct,
		Fashion2DQtyCellRender.TableWithOrderFashion, BackgroundListener.CursorListener  {
	
	/**
	 * Prototype order supplied by the subclass. It supplies column titles (location, warehouse,
	 * prices, totals) and is used by getOrder to find or create the real order, so it must be
	 * usable before any order is set.
	 */
	protected abstract OrderFashion getDUMMYOrder();
	
	public String getBatchItemText() {
		return "批量添加";
	}
	
	/**
	 * The table name joins the running application class name and the given name with "@". Callers
	 * must then call initProperty, because the order, container and columns are only set up there.
	 */
	protected JOrderItemTable(String name) {
		super(GF.getCurrentApplicationClass().getName() + "@" + name);
		setRowSortMode(true); 
		setColumnDefinable(true);
	}
	
	public boolean editCellAt(int i, int j, EventObject eventobject) {
		boolean rtn = super.editCellAt(i, j, eventobject);
		return rtn;
	}
	
	/**
	 * The container is stored before init runs, because init calls setDefault_row_number, and that
	 * calls getOrder, which can fall back to orderContainer.getDyData(). A null order leaves the
	 * table without an order until setOrder is called.
	 */
	public void initProperty(OrderFashion theOrder_, DyDataContainer<OrderFashion> orderContainer){
		this.orderContainer = orderContainer;
		init();
		if(theOrder_ != null)
			setOrder(theOrder_);
	}
	
	/**
	 * Only in embedded mode does the row count come from the superclass; otherwise the table can
	 * grow as rows are appended.
	 */
	public boolean isFixedRowNumber(){
		if(isEmbededMode()) return super.isFixedRowNumber();
		return false;
	}
	
	/**
	 * Saving writes the current order to file and returns that call's result; getOrder must
	 * resolve a non-null order here.
	 */
	protected boolean doSaveContents(){
		OrderFashion theOrder_ = getOrder();
		return theOrder_.saveToFile();		
	}
	
	protected final void setNoDataPrompt(){
		setNoDataPrompt(null);
	}
	
	public DyDataContainer<OrderFashion> getTableContainer(){
		return this.orderContainer;
	}
	
	/**
	 * With no order resolved, nothing in the table is editable; otherwise the order's own editable
	 * flag decides.
	 */
	public boolean isEditable(){
		
		OrderFashion theOrder_ = getOrder();
		
		if(theOrder_ == null) return false;
		
		boolean rtn_ = theOrder_.isEditable();
		
		return rtn_;
	}
	
	/**
	 * The superclass answer is only narrowed or extended. Cells the superclass forbids stay
	 * closed, except the action column, which opens so its buttons get clicks, but not while a 2D
	 * quantity column is selected. Among allowed cells, every cell opens when products may be
	 * created on the fly. Otherwise a row without a valid product accepts only the product-number
	 * column. For example, a freshly added blank row lets the user type only the product number.
	 */
	public boolean isCellEditable(int row, int column) {
		boolean rtn_ = super.isCellEditable(row, column);
		
		if(!rtn_){
			
			if(toShow2DTable())
				return false;
			
			if(column == getColumnIndex(getActionTitle()))
				return true;
			
			return rtn_;
		}
		
		if(GF.addNewProductIfNotFound()) return true;
		
		if(!hasValidProductNo(row)){
			if(isPRODUCT_NO_Column(column)){
				return true;
			}
			
			return false;
		}
		
		return true;
	}


	/**
	 * Call before reading or saving the items. Stopping the edit commits a value still in the
	 * editor. Outside the total system, the 2D window's grid is pushed into its manager. If the
	 * rows are sorted, the data vector is reordered to match model indexes.
	 */
	public void putDataToOrder(){
		
		stopCellEditing();
		
		if(!SBTCtapi.isTotalSystem())
			this.get2DWindowInstance().saveTableContentsToCurrentManager();
		
		if(getIsSorted())
			sortDataVectorToMatchModelIndex();
	}
	
	/**
	 * A row counts as having a product only when its product-ID key is non-blank and its value is
	 * positive. For example, a key of 0 or -3 marks a placeholder row.
	 */
	protected boolean hasValidProductNo(int row){
		
		Key product_id_ = getProductKey(row);
		if(GF.isBlank(product_id_)) return false;
		if(product_id_.getValue() <= 0) return false;
		
		return true;
	}
	
	/**
	 * The name getters below read from the prototype, not from the current order, so column
	 * lookups work before any order is loaded.
	 */
	public final String getTheLocation(){
		return getDUMMYOrder().getNameLocation();
	}
	
	public final String getWarehouse(){
		return getDUMMYOrder().getNameWarehouse();
	}
	
	public String getLabPriceName(){
		return getDUMMYOrder().getNameLabPrice();
	}	
	
	final public String getWholeSalePrice(){
		return getDUMMYOrder().getWholeSalePrice();
	}
	
	final public String getQtyTotalName(){
		return getDUMMYOrder().getNameTotalQty();
	}
	
	final public String getDiscountName(){
		return getDUMMYOrder().getNameDiscount();
	}
	
	final public String getTotalAmountName(){
		return getDUMMYOrder().getNameTotalAmount();
	}
	
	final public String getInventoryName(){
		return getDUMMYOrder().getNameInventory();
	}
	
	final public String getPriceSalesName(){
		return getDUMMYOrder().getNamePriceSales();
	}
	
	/**
	 * Only the change to non-empty reaches the order: the order key is then flagged as having a
	 * filled row. Marking a row empty leaves the order's flag as it is.
	 */
	public void setRowEmptyStatus(int row, boolean status){
		super.setRowEmptyStatus(row, status);
		if(status == false){
			OrderFashion theOrder_ = getOrder();
			theOrder_.getKey().setTableRowEmpty(status);
		}
	}
	
	/**
	 * The prototype's identifiers are cloned and unlocked, so adding titles never changes the
	 * shared prototype list. The key column "明细编号" is inserted at ItemBean.getKeyColumnIndex if
	 * absent. The action column is added only when the renderer has at least one button.
	 */
	protected SBTVector<String> getUserDefinedColumnTitles(){
		SBTVector<String> itemIdentifiers_ = getDUMMYOrder().getItemColumnIdentifiers().clone();
		itemIdentifiers_.setReadOnly(false);
		
		if(!itemIdentifiers_.contains("明细编号"))  
			itemIdentifiers_.add(ItemBean.getKeyColumnIndex(), "明细编号");
		
		ArrayList<AbstractButton> buttonList = getActionRender().getRenderButtonList();
		
		if((buttonList != null) && buttonList.size() > 0)
			itemIdentifiers_.addUnique(getActionTitle());
		
		itemIdentifiers_.trimToSize();
		return itemIdentifiers_;
	}
	
	/**
	 * Created lazily on first use. The subclass hook addButtonsToActionCellRender runs only at
	 * that moment, so it must add all its buttons then.
	 */
	final protected ActionCellRender getActionRender(){
		if(actionCellRender == null){ 
			actionCellRender = new ActionCellRender(this.getActionTitle());
			addButtonsToActionCellRender(actionCellRender);		
		}
		return actionCellRender;
	} 
	
	protected String getActionTitle(){
		return "操作";
	}
	
	/**
	 * 用户可以添加扩展功能按钮。
	 * 
	 */
	protected void addButtonsToActionCellRender(ActionCellRender render){
		
	}
	
	/**
	 * Subclasses may call this from addButtonsToActionCellRender to put a close button on each
	 * row, wired to the shared close listener.
	 */
	protected void addCloseButtonToActionRender(ActionCellRender render){
		String closeButtonTip = "从表格删除这一行。"; 
	    String imgUrl = "/com/cyvitia/common/images/newUI/table/close.gif";
	    render.addRenderButton("关闭", getSimpleName(),
	    		getCloseActionListener(), closeButtonTip, imgUrl);		
	}
	
	/**
	 * One listener instance serves every row; the row comes from the action event's source.
	 * Deletion goes through the OrderContainer when there is one, so its own handling of deletions
	 * runs; otherwise the table deletes the row itself. The order is saved to file after each
	 * close.
	 */
	final protected AsynActionListener getCloseActionListener(){
		
		if(closeActionListener == null){
			
			closeActionListener = new AsynActionListener(){

				@Override
				public boolean prepareAction(ActionEvent e) {

					// An open editor is closed before the row goes away, so its pending value is
					// not written into a row that has shifted into the deleted position.
					JOrderItemTable.this.stopCellEditing();
					
					int rowToClose = SBTUIManager.getRowOfActionEvent(e);
					
					int[] rowsToClose = new int[1];
					rowsToClose[0] = rowToClose;
					
					if(orderContainer instanceof OrderContainer){
						OrderContainer oc = (OrderContainer) orderContainer;
						oc.deleteRows(rowsToClose);
					}
					else
						JOrderItemTable.this.deleteRows(rowsToClose);
					
					JOrderItemTable.this.getOrder().saveToFile();
					return false;
				}
				
			};
		}
		return closeActionListener;
	}
	
	/**
	 * Visibility, hiding permission and width are set first; the superclass then applies its own
	 * properties. A null column goes straight to the superclass.
	 */
	protected void setColumnProperty(JTableColumn theColumn_){
		
		if(theColumn_ != null){
			boolean visible_ = isColumnVisible(theColumn_);
			theColumn_.setVisible(visible_);
			
			boolean hidable_ = isColumnHidable(theColumn_);
			theColumn_.setHidable(hidable_);
			
			setColumnWidth(theColumn_);
		}
		
		super.setColumnProperty(theColumn_);
	}
	
	/**
	 * Only the product-number column "货号" gets a fixed width of 90; other columns keep their
	 * default widths.
	 */
	protected void setColumnWidth(JTableColumn theColumn_){
		String columnName_ = theColumn_.getColumnName();
		
		if(columnName_.compareTo("货号") == 0)
			theColumn_.setWidth(90);	
	}
	
	/**
	 * The product-number column can never be hidden, because rows are identified and edited
	 * through it.
	 */
	protected boolean isColumnHidable(Object title_){
		String columnName_ = title_.toString();
		
		if(columnName_.compareTo("货号") == 0)
			return false;

		return true;
	}
	
	/**
	 * These columns start hidden: the key column, ID, the prototype's location and warehouse
	 * columns, and the "实收数量", "销售次数" and "图片" columns. Every other column starts visible.
	 */
	protected boolean isColumnVisibleByDefault(JTableColumn column){
		String columnName_ = column.getColumnName();
		
		if(columnName_.compareTo("明细编号") == 0)
			return false;		
		
		if(columnName_.compareTo("ID") == 0)
			return false;
		
		if(columnName_.compareTo(getTheLocation()) == 0)
			return false;
		
		if(columnName_.compareTo(getWarehouse()) == 0)
			return false;
		
		if(columnName_.compareTo("实收数量") == 0)
			return false;
		
		if(columnName_.compareTo("销售次数") == 0)
			return false;

		if(columnName_.compareTo("图片") == 0)
			return false;

		return true;
	}
	
	/**
	 * The key column name is set again before the superclass fires, so the rebuilt model still
	 * keys rows by "明细编号". The cursor position is restored after the refresh.
	 */
	final public void fireTableModelChangedInEDT(TableDataVector<?> tdv){
		setKeyColumnName(getKeyColumnName());
		super.fireTableModelChangedInEDT(tdv);
		
		reSetCursorPosition();
	}
	
	final public String getKeyColumnName() {
		return "明细编号";
	}

	/**
	 * If the order has neither its header nor its details loaded and its key parses to more than
	 * 1, the order is read from the server before its item vector is returned. Orders with keys of
	 * 1 or less use only what is in memory. With no order, null is returned.
	 */
	protected OrderDataVector getDefaultInitDataVector() {
		
		OrderFashion theOrder = getOrder();
		
		if(theOrder == null) return null;
		
		if((!theOrder.getOrderHeadPopulatedStatus()) && (!theOrder.getOrderDetailPopulataedStatus())){
			if(GF.parseInt(theOrder.getKey()) > 1)
				theOrder.readFromServer(null);
		}
		
		OrderDataVector rtn = theOrder.getItemDataVector();
		
		return rtn;
	}

	/**
	 * 
	 * This method is a place holder for book keeping. 
	 * 
	 */
	
	public final void populateOrder(){
		
	}

	/**
	 * The ID column is hidden from the user's column chooser; other columns follow the superclass
	 * rule.
	 */
	protected boolean isUserSelectableColumn(JTableColumn col) {
		if("ID".equalsIgnoreCase(col.getColumnName())) return false;
		
		return super.isUserSelectableColumn(col);
	}

	/**
	 * In the product-number column, a value that fails isValideAndNoRepeat (blank, unknown or
	 * duplicated) is replaced by "". A null carrier is passed, so unknown and duplicate numbers
	 * show a warning popup. Values here must be Strings because of the cast. The write is skipped
	 * when the new object is the same reference as the stored one.
	 */
	public void setValueToDataVector(Object o, int row_, int columnModelIndex_){
		
		Object original_value_ = super.getValueAtColumnModelIndex(row_, columnModelIndex_);
		
		if(columnModelIndex_ == getColumnIndexByModel("货号")){
			
			if(isValideAndNoRepeat(row_, (String) o, null) < 0)
				o = "";
		}
		
		if(o != original_value_)
			super.setValueToDataVector(o, row_, columnModelIndex_);
	}
	
	/**
	 * Quantities are compared numerically with Qty.isSame, so a text "2" and a Qty of 2.0 count as
	 * unchanged. Other types are compared through their GF.encodeToStr string forms.
	 */
	protected boolean compareUpdateValue(Object theNewValue_, Object theOldValue_){
		
		if(theOldValue_ instanceof Qty){
			float f1 = GF.parseFloat(theNewValue_);
			float f2 = GF.parseFloat(theOldValue_);
			
			return Qty.isSame(f1, f2); 
		}
		
		return GF.encodeToStr(theOldValue_).equals(GF.encodeToStr(theNewValue_));
	}
	
	/**
	 * A row with no valid product is reset by processWrongProductUsrno, which keeps the typed text
	 * for correction, and -1 is returned without recalculating anything.
	 */
	protected int triggerValueChanges(int row_, int column_){
		if(!hasValidProductNo(row_)){
			processWrongProductUsrno(row_, column_, getProductNo(row_));
			return -1;
		}
			
		Object value_ = getValueAt(row_, column_);
		return triggerValueChanges(value_, row_, column_);
	}
	
	/**
	 * Main dispatcher for a changed cell; it returns the row, or -1 when the change is rejected.
	 * Price, discount, sales-price and total-amount columns derive each other through
	 * firePricingChanging. The received column recomputes remaining quantities for the selected
	 * row. The total-quantity column updates totals through fireTotalQtyChanging. In every
	 * accepted case, the row's inventory key is refreshed and the row repainted.
	 */
	protected int triggerValueChanges(Object theValue_, int rowViewIndex_, int column_){
		
		// Rows without a key value hold no item yet, so their changes are ignored.
		if(getKeyValueByViewIndex(rowViewIndex_) == null) return -1;
		
		int invColIndex_ = getInventoryColumnIndex();
		
		int insertRow_ = rowViewIndex_;
		
		OrderFashion theOrder_ = getOrder();
		
		int index_price_sales_ = getColumnIndex(theOrder_.getNamePriceSales());
		int index_total_amount_ = getColumnIndex(theOrder_.getNameTotalAmount());
		int index_discount_ = getColumnIndex(getDiscountName());
		
		if(column_ == getColumnIndex(getLabPriceName()) || column_ == index_discount_ || 
				column_ == index_price_sales_ || column_ == index_total_amount_){
			
			boolean rtn_ = firePricingChanging(theValue_, rowViewIndex_, column_);
			if(!rtn_) return -1;
			
		}
		else if(isColumnReceived(column_)){
			// The selected row is used here, not rowViewIndex_. The two agree for an edit made in
			// place, but not for a call that targets another row.
			int rowSelect_ = getSelectedRow();
			processQtyReceivedChanged(rowSelect_);
		}
		else if((column_ != getColumnIndex("货号") || isSearchingProductNo) && column_ == getTotalQtyColumnIndex()){	
			boolean rtn_ = fireTotalQtyChanging((Qty) theValue_, rowViewIndex_, column_);
			
			if(!rtn_) return -1;
		}
		
		// An edit in the inventory column does not mark the order as edited; every other accepted
		// change does.
		if(column_ != invColIndex_)
			theOrder_.setIsEdited();
		
		resetInventory(rowViewIndex_);
		
		fireTableRowsUpdated(rowViewIndex_);
		
		return insertRow_;
	}
	
	/**
	 * Synchronized on the table, so two sources, such as the 2D window and direct editing, do not
	 * recompute the same row at once. An out-of-range row or column returns -1. The table
	 * container must be an OrderContainer or null, because it is cast before its listeners are
	 * notified.
	 */
	private int fireValueChangedAt(Object theValue_, int row_, int column_) {
		synchronized (this) {
			if(row_ < 0 || column_ < 0 || row_ >= getRowCount())
				return -1;

			int insertRow_ = triggerValueChanges(theValue_, row_, column_);
			
			OrderContainer container =
						(OrderContainer) getTableContainer();
			
			if(container != null)
				container.fireDataChanged();			
				
			fireTableRowsUpdated(insertRow_);
			
			return insertRow_;
		}
	}
	
	/**
	 * In the total system the typed total is also stored in the 2D data under the default colour
	 * and size, so getQtyTotal, which reads that data, returns the new number. The row and header
	 * totals are then recomputed; this method returns true on every path.
	 */
	private boolean fireTotalQtyChanging(Qty theTotalQty_, int rowViewIndex_, int column_){
		if(SBTCtapi.isTotalSystem()){
			float qty = theTotalQty_.floatValue();
			ColorString ds = SBTCode.getTheInstance().getDefaultColorString();
			SizeString ss = SBTCode.getTheInstance().getDefaultSizeString();
			updateQtyFor2DData(rowViewIndex_, ds, ss, qty, false);
		}
		
		processQtyTotalChanged(rowViewIndex_);
		return true;
	}
	
	/**
	 * Keeps label price, discount, sales price and total amount consistent, whichever one was
	 * edited, by working in model column indexes. Example: label 100 and discount 0.8 give sales
	 * 80. Sales 60 with label 100 gives discount 0.6. A total of 300 over quantity 5 gives sales
	 * 60 and, with label 100, discount 0.6. It returns false when the input is rejected, so the
	 * caller skips the edited flag and the repaint.
	 */
	protected boolean firePricingChanging(Object theValue_, int rowViewIndex_, int columnViewIndex_){

		int columnModelIndex_ = convertColumnIndexToModel(columnViewIndex_);
		
		OrderFashion theOrder_ = getOrder();
		
		int model_index_lab_price_ = getColumnIndexByModel(getLabPriceName());
		int model_index_discount_ = getColumnIndexByModel(getDiscountName());
		int model_index_price_sales_ = getColumnIndexByModel(theOrder_.getNamePriceSales());
		int model_index_total_amount_= getColumnIndexByModel(theOrder_.getNameTotalAmount());
		
		float price_published_= getFloatValueByModelIndex(rowViewIndex_, model_index_lab_price_);
		
		if(columnModelIndex_ == model_index_discount_){
			float discount_ = getFloatValueByModelIndex(rowViewIndex_, model_index_discount_);
			
			// A discount that does not parse is reported. The value is written back and the change
			// is abandoned with no prices recomputed.
			if(Float.isNaN(discount_)){
				FunctionWindow.displayWarningMesg("格式错误!");
				setValueAt(theValue_, rowViewIndex_, columnViewIndex_);
				return false;
			}
			
			// The sales price is stored only if the row already has an Amount there; this branch
			// does not create one.
			float price_sales_ = price_published_ * discount_;
			
			Amount amount_ = (Amount) getValueAtModelIndex(rowViewIndex_, model_index_price_sales_);
			if(amount_ != null)
				amount_.setValue(price_sales_);
		}
		else if(columnModelIndex_ == model_index_lab_price_){
			float discount_ = getFloatValueByModelIndex(rowViewIndex_, model_index_discount_);
			
			// Changing the label price keeps the discount and moves the sales price. Example:
			// label 120 with discount 0.5 gives sales 60. A missing sales Amount is created here.
			float price_sales_ = price_published_ * discount_;
			
			Amount amount_ = (Amount) getValueAtModelIndex(rowViewIndex_, model_index_price_sales_);
			
			if(amount_ == null){
				amount_ = new Amount(price_sales_);
				setValueAtModelIndex(amount_, rowViewIndex_, model_index_price_sales_);
			}
			else
				amount_.setValue(price_sales_);
		}
		else if(columnModelIndex_ == model_index_price_sales_){
			float price_sales_ = getFloatValueByModelIndex(rowViewIndex_, model_index_price_sales_);
			
			// A discount of 1 is the fallback when there is no positive label price to divide by.
			// Example: sales 45 with label 0 stores discount 1.
			float discount_ = 1f;
			
			if(price_published_ > 0){
				discount_ = price_sales_ / price_published_;
				Amount amount_ = (Amount) getValueAtModelIndex(rowViewIndex_, model_index_discount_);
				amount_.setValue(discount_);
			}
			else{
				Amount amount_ = (Amount) getValueAtModelIndex(rowViewIndex_, model_index_discount_);
				amount_.setValue(discount_);
			}

		}
		else if(columnModelIndex_ == model_index_total_amount_){
			Object theQty_ = getValueAt(rowViewIndex_, getTotalQtyColumnIndex());
			float qty_total_ = ((Qty) theQty_).floatValue();
			
			Amount theAmount = (Amount) getValueAtModelIndex(rowViewIndex_, model_index_total_amount_);
			
			// An amount cannot be spread over zero quantity, so a non-zero amount on a
			// zero-quantity row is reset to 0 and the edit is refused with a warning.
			if(qty_total_ == 0 && !theAmount.isZero()){
				theAmount.setValue(0f);
				FunctionWindow.displayWarningMesg("请先输入单据数量！");
				return false;
			}
			
			float amount_total_ = theAmount.floatValue();
			
			price_published_ = getFloatValueByModelIndex(rowViewIndex_, model_index_lab_price_);
			
			float price_sales_ = 0;
			float discount_ = 1f;
			
			// -2.1474836E9f marks an empty quantity
			if((qty_total_ != 0) && (qty_total_ != -2.1474836E9f)){
				price_sales_ = amount_total_ /  qty_total_;
				
				// A label price of 0.01 or less would give a huge or undefined ratio, so the
				// discount then stays at 1.
				if(price_published_ > 0.01f)
					discount_ = price_sales_ / price_published_;
			}
			
			// The discount and sales columns are updated only when they exist in the model, since
			// an order type may not define them.
			if(model_index_discount_ >= 0){
				Amount amount_ = (Amount) getValueAtModelIndex(rowViewIndex_, model_index_discount_);
				amount_.setValue(discount_);
			}
			
			if(model_index_price_sales_ >= 0){
				Amount amount_ = (Amount) getValueAtModelIndex(rowViewIndex_, model_index_price_sales_);
				amount_.setValue(price_sales_);
			}
		}
		
		// Every accepted branch ends by recomputing the row's total amount and the header total
		// from the new sales price.
		processPriceChanged(rowViewIndex_);
		
		return true;
	}
	
	protected int getInventoryColumnIndex() {
		return getColumnIndex("库存数量");
	}
	
	protected int getTotalQtyColumnIndex(){
		return getColumnIndex(getQtyTotalName());
	}
	
	protected boolean isColumnReceived(int column_){
		return column_ == getColumnIndex("已过帐数量");
	}
	
	/**
	 * Recomputes the row's remaining quantity, then sets the header's received quantity and
	 * received amount from column totals. The table must sit in an OrderContainer, because the
	 * header panel is used without a null check.
	 */
	public void processQtyReceivedChanged(int rowSelect_){
		calculateQtyRemained(rowSelect_);
		int qty_received_column_ = getColumnIndex("已过帐数量");
		
		OrderHeaderPanel theHeaderPanel_ = getOrderHeaderPanel();
		theHeaderPanel_.setQtyReceived(calculateColumnTotalAt(qty_received_column_, "0"));
		theHeaderPanel_.setAmountReceived(calculateAmountReceivedTotal().toString());
	}
	
	public void processPriceChanged(int rowViewIndex_){
		
		calculateTotalAmount(rowViewIndex_);
	}
	
	/**
	 * A row index of -1 recomputes only the header amount and skips the per-row remaining
	 * quantity. The header's total quantity always comes from the order, not from summing the
	 * table.
	 */
	public void processQtyTotalChanged(int rowViewIndex_){
		
		calculateTotalAmount(rowViewIndex_);
		
		if(rowViewIndex_ >= 0) calculateQtyRemained(rowViewIndex_);

		OrderHeaderPanel theHeaderPanel_ = getOrderHeaderPanel();
		OrderFashion theOrder_ = getOrder();
		theHeaderPanel_.setTotalQty(theOrder_.getTotalQty());
	}	
	
	/**
	 * The total comes from the row's 2D data for the total-quantity column, so it sums every
	 * colour/size cell. For example, 2 red M plus 3 blue L gives 5, whatever the table cell shows.
	 */
	public float getQtyTotal(int rowViewIndex_){
		int rowModelIndex_ = convertRowIndexToModel(rowViewIndex_);
		OrderFashion order_ = getOrder();
		Fashion2DData f2dData_ = order_.getFashion2DData(getQtyTotalName(), rowModelIndex_);
		float qty_total_ = f2dData_.getTotal();
		return qty_total_;		
	}

	/**
	 * Same approach as getQtyTotal, but it reads the 2D data of the "已过帐数量" column.
	 */
	public float getQtyReceivevd(int rowViewIndex_){
		int rowModelIndex_ = convertRowIndexToModel(rowViewIndex_);
		OrderFashion order_ = getOrder();
		Fashion2DData f2dData_ = order_.getFashion2DData("已过帐数量", rowModelIndex_);
		float qty_total_ = f2dData_.getTotal();
		return qty_total_;		
	}
	
	/**
	 * The row's product key is cast to JxcProductKey, and the product is the data object attached
	 * to it. A row with no key gives null.
	 */
	public ProductJxc getProduct(int rowModelIndex_) {

		JxcProductKey product_key_ = (JxcProductKey) getProductKey(rowModelIndex_);
		if(product_key_ == null)
			return null;
		return (ProductJxc) product_key_.getDyData();
	}

	/**
	 * Reads the product-ID cell of the item bean at the given model row. A negative row gives null
	 * instead of an index error.
	 */
	public Key getProductKey(int rowModelIndex_) {
		if(rowModelIndex_ < 0){
			return null;
		}
		
		int product_id_index = getOrder().getProductIDColumnIndex();
		ItemBean theItemBean_ = getOrder().getItemBean(rowModelIndex_);
		
		Object product_id_ = theItemBean_.get(product_id_index);
		return (Key) product_id_;
	}
	
	/**
	 * A negative row gives "", while a row with no product-number value gives null, so callers
	 * must handle both.
	 */
	public String getProductNo(int row_){
		if(row_ < 0)
			return "";
		
		int product_no_index = getOrder().getProductNoColumnIndex();
		ItemBean theItemBean_ = getOrder().getItemBean(row_);
		
		Object product_no_ = theItemBean_.get(product_no_index);
		if(product_no_ == null)
			return null;
		
		return product_no_.toString();
	}
	
	/**
	 * Total amount = 2D total quantity × sales price. Example: 5 × 60 = 300, written straight into
	 * the data vector. Then the header total is rebuilt from the whole column. A negative row
	 * skips the row update. A blank sales price returns before the header is touched. Without a
	 * sales-price column nothing happens.
	 */
	protected void calculateTotalAmount(int rowViewIndex_){
		int price_sales_model_index_ = getColumnIndexByModel(getOrder().getNamePriceSales());
		if(price_sales_model_index_ < 0) return;
		
		int total_amount_column_index_ = getOrder().getColumnIndexTotalAmount();
		
		try{
			if(rowViewIndex_ >= 0){
				Object price_sale_= getValueAtColumnModelIndex(rowViewIndex_, price_sales_model_index_);
				
				if(GF.isBlank(price_sale_)) return;
				
				Number price_sales_value_= (Number) price_sale_;
				float qty_total_ = getQtyTotal(rowViewIndex_);
				Amount total_amount_ = new Amount(qty_total_ * price_sales_value_.floatValue());
				// The superclass setter is used so this class's product-number check and
				// same-reference shortcut do not apply to computed amounts.
				super.setValueToDataVector(total_amount_, rowViewIndex_, total_amount_column_index_);
		    }
		}
		catch(NumberFormatException e){
			GF.logMesg(e);
		}
		
		OrderHeaderPanel theHeaderPanel_ = getOrderHeaderPanel();
		theHeaderPanel_.setTotalAmount(calculateColumnTotalAt(total_amount_column_index_, "0.00"));
	}
	
	/**
	 * Asks the order for the column total and formats it with the given pattern, e.g. "0.00" for
	 * money or "0" for quantities.
	 */
	protected String calculateColumnTotalAt(int column_, String format_){
		return GF.convertFloat2String(getOrder().getTotal(column_, -1), format_);
	}

	/**
	 * Sums received quantity × sales price over all table rows. Example: 2 × 60 + 1 × 40 = 160.
	 * The received count is read as an int, so fractional quantities are cut down.
	 */
	private Amount calculateAmountReceivedTotal(){
		float  total_ = 0f;
		int qty_received_index_ = getColumnIndex("已过帐数量");
		int price_sales_index_ = getColumnIndex(getOrder().getNamePriceSales());

		for(int row_ = 0; row_ < getRowCount(); row_++){
			int qty_received_ = getIntValue(row_, qty_received_index_);
			float price_sales_ = getFloatValue(row_, price_sales_index_);
			total_ += (price_sales_ * qty_received_);
		}
		
		return new Amount(total_);
	}
	
	/**
	 * Only an OrderContainer has a header panel; with any other container this returns null, and
	 * callers here use the result without checking.
	 */
	protected OrderHeaderPanel getOrderHeaderPanel(){
		
		if(this.orderContainer instanceof OrderContainer)
			return ((OrderContainer) this.orderContainer).getHeaderPanel();
		
		return null;
	}
	
	/**
	 * Remaining = total − received, both from 2D data. Example: 5 − 2 = 3. It is written only when
	 * the "剩余数量" column exists at that location. The existing Qty is updated in place, or a new
	 * one is stored in the order.
	 */
	private void calculateQtyRemained(int rowViewIndex_){
		float qty_received_ =  getQtyReceivevd(rowViewIndex_);
		float qty_total_ = getQtyTotal(rowViewIndex_);
		float qty_remained_ = qty_total_ - qty_received_;
		int qty_remained_column_index_ = getColumnIndexByModel("剩余数量");

		if(isLocationValid(rowViewIndex_, qty_remained_column_index_)){

			Qty remained_qty_ = (Qty) getOrder().getValueAt(convertRowIndexToModel(rowViewIndex_), qty_remained_column_index_);
			
			if(remained_qty_ != null)
				remained_qty_.setValue(qty_remained_);
			else{
				remained_qty_ = new Qty(qty_remained_);
				getOrder().setValueAt(remained_qty_,
						convertRowIndexToModel(rowViewIndex_),
						qty_remained_column_index_);				
			}			
		}
	}
	
	/**
	 * The blank-row count, a fresh HTTP channel and the column settings are set up before the
	 * table registers as a listener. From then on, every inventory reading event reaches
	 * dataProcessed.
	 */
	private void init() {
		
		setDefault_row_number();
		theComm = new SbtHttpComm();
		
		resetTableProperty();
		setPermissionPolicy();
		
		// Listen for inventory reading events
		InventoryBean.getInventoryReadingQueue().addListener(this);
	}
	
	/**
	 * The number of blank rows comes from the order, so getOrder must resolve a non-null order
	 * here.
	 */
	protected final void setDefault_row_number(){
		default_row_number = getOrder().getInitialBlankItemNumber();
	}
	
	/**
	 * The inventory column is always read-only here; subclasses can override to apply further
	 * column permissions.
	 */
	public void setPermissionPolicy() {
		setColumnEditable(this.getInventoryName(), false);
	}
	
	/**
	 * The unit column is kept narrow, between 20 and 50 pixels wide with 45 preferred, when the
	 * column exists.
	 */
	protected void resetTableProperty(){
		JTableColumn theUnitColumn_ = getColumnFromTableModel("单位");
		if(theUnitColumn_ != null){
			theUnitColumn_.setMinWidth(20);
			theUnitColumn_.setPreferredWidth(45);
			theUnitColumn_.setMaxWidth(50);
		}
		
		setColumnDefaultProperties();
	}
	
	
	protected String getTableLoadingPrompt() {
		return null;
	}
	
	/**
	 * The "选择" column is checked first and keeps the superclass renderer. The action, inventory,
	 * total-quantity and amount columns get their own renderers. The total-quantity renderer reads
	 * the row's 2D data.
	 */
	protected void setColumnRender(JTableColumn theColumn_) {
		
		String columnName_ = theColumn_.getColumnName();
		
		OrderFashion order_ = getOrder();

		if("选择".compareTo(columnName_) == 0){
			super.setColumnRender(theColumn_);
			return;
		}
		
		if(columnName_.compareTo(getActionTitle()) == 0){
			theColumn_.setCellRenderer(getActionRender());
		}
		else if(columnName_.compareTo("库存数量") == 0){
			setInventoryRender(theColumn_);
		}
		else if(columnName_.compareTo(order_.getNameTotalQty()) == 0){
			Fashion2DQtyCellRender f2dQtyRender_ = new Fashion2DQtyCellRender(order_.getNameTotalQty());
			theColumn_.setCellRenderer(f2dQtyRender_);
		}
		else if(isAmountColumn(columnName_)){
			setAmountRender(theColumn_);
		}
		else{
			super.setColumnRender(theColumn_);
		}

	}
	
	/**
	 * The editor is chosen by column title. The action column's editor shares the renderer's
	 * buttons. The item-back column uses the shared combo box. Amount editors for "折扣", "实际售价" and
	 * "折后金额" accept only positive amounts. The product-number column uses the product combo. The
	 * image column gets an image renderer and is locked here, not in setColumnRender.
	 */
	protected void setEditor(JTableColumn theColumn_) {
		
		String columnName_ = theColumn_.getColumnName();
		
		if(columnName_.compareTo(getActionTitle()) == 0){
			JTableCellEditor editor_ = new ActionCellEditor(this, getActionRender());
			theColumn_.setCellEditor(editor_);
		}
		else if(columnName_.compareTo(getItemBackColumnName()) == 0){
			JTableCellEditor editor_ = getItemBackColumnEditor();
			theColumn_.setCellEditor(editor_);
		}
		else if(isAmountColumn(columnName_)){

			JTableCellEditor editor_ = setAmountEditor(theColumn_);
			JComponent editorComponent_ = editor_.getEditorComponent();
			
			if((editorComponent_ instanceof AmountTextField) &&
				(columnName_.equals("折扣") ||
				columnName_.equals("实际售价") 		||
				columnName_.equals("折后金额")))
				((AmountTextField)editorComponent_).setPositieAmount(true);
		}
		else if(columnName_.compareTo(this.getQtyTotalName()) == 0){
			setQtyEditor(theColumn_);
		}
		else if(columnName_.compareTo("货号") == 0){
			setPdtNOComBoxEditor(theColumn_);
		}
		else if(columnName_.compareTo("图片") == 0){
			
			  JImageTableCellRender render = new JImageTableCellRender(50,50);  
			  theColumn_.setCellRenderer(render);  
			  theColumn_.setEditable(false);  
		}
		else{
			super.setEditor(theColumn_);
		}
	}

	/**
	 * Only the first call installs an editor; once productNoColumnEditor exists, later calls leave
	 * the given column as it is.
	 */
	protected final void setPdtNOComBoxEditor(JTableColumn theColumn_)
	{
		if(productNoColumnEditor == null){

			productNoEditor = getProductNoEditor();
			productNoColumnEditor = new JTableCellComboBoxEditor(this, productNoEditor);
			theColumn_.setCellEditor(productNoColumnEditor);
		}
	}

	/**
	 * Creates the product combo box lazily and binds it to this table. fireProductChangedEvent
	 * also fetches it, to add newly found product numbers to its list.
	 */
	protected ProductNOComboBox getProductNoEditor(){
		
		if(productNoEditor == null)
			productNoEditor = ProductNOComboBox.MakeProductNoCellEditor(this);
		
		return productNoEditor;
	}
	
	
	/**
	 * A column counts as an amount column when its title matches the prototype's label-price,
	 * discount, total-amount, sales-price or wholesale-price name.
	 */
	protected boolean isAmountColumn(String columnName_){
		OrderFashion theOrder_ = getDUMMYOrder();
		String nameLabPrice_ = theOrder_.getNameLabPrice();
		String wholeSalePrice_ = theOrder_.getWholeSalePrice();
		String nameDiscount_ = theOrder_.getNameDiscount();
		String nameTotalAmount_ = theOrder_.getNameTotalAmount();
		String namePriceSales_ = theOrder_.getNamePriceSales();
		
		if(	(columnName_.compareTo(nameLabPrice_) != 0) && 
			(columnName_.compareTo(nameDiscount_) != 0) &&
			columnName_.compareTo(nameTotalAmount_) != 0 &&
			columnName_.compareTo(namePriceSales_) != 0 &&
			columnName_.compareTo(wholeSalePrice_) != 0){
			
			return false;
		}
		
		return true;
	}
	
	/**
	 * Static, so every order table in the process wraps the same combo component in its item-back
	 * editors.
	 */
	static private SBTComboBox itemBackComboBox = null;
	
	protected String getItemBackColumnName(){
		return getDUMMYOrder().getNameItemback();
	}
	
	/**
	 * A new editor wrapper is created on each call, but the combo box inside it is shared; it is
	 * created on first use from SelectConfig.
	 */
	private JTableCellEditor getItemBackColumnEditor(){
		
		if(itemBackComboBox == null)
			itemBackComboBox = SelectConfig.getItembackComboBox();
		
		JTableCellEditor backEditor = new JTableCellComboBoxEditor(this, itemBackComboBox);
		
		return backEditor;
	}	
	
	/**
	 * Inventory user key last applied by resetInventory. A different user ID on the order causes
	 * every inventory key to be rebuilt.
	 */
	private DyUsersKey tinventory_user_key = null;
	
	/**
	 * Only the key of the current order is held; getOrder looks the order up again on each call.
	 */
	private OrderKey theOrderKey;
	 
	/**
	 * The order key is forgotten, so the next setOrder treats any order as new and reloads its
	 * rows.
	 */
	public void clearTable()
	{
		theOrderKey = null;
		super.clearTable();
	}
	
	private DyDataContainer<OrderFashion> orderContainer;
	
	/**
	 * Cases: both null does nothing. A first order adopts its key. Null with a held key clears it
	 * and empties the table. The same key reloads rows only when the key is negative, as for an
	 * unsaved order whose vector may have been replaced; otherwise it returns. A different key
	 * adopts the new key. The data vector is then set and the table repopulated.
	 */
	final public void setOrder(OrderFashion theOrder_) {
		if (theOrder_ == null && theOrderKey == null) {
			return;
		}

		if(theOrder_ != null && theOrderKey == null)
			theOrderKey = theOrder_.getKey();
		else if(theOrder_ == null && theOrderKey != null)
			theOrderKey = null;
		else if(theOrder_ != null){
			if(theOrderKey.equals(theOrder_.getKey())){
				long keyValue_ = theOrderKey.getValue();
				if(keyValue_ < 0) {
					setDataVector(theOrder_.getItemDataVector());
				}
				return;
			}
			else
				theOrderKey = theOrder_.getKey();
		}
		
		if (theOrder_ != null && theOrder_.getChangedSinceLastSaveToFile())
			populateOrder();

		if (theOrder_ != null)
			setDataVector(theOrder_.getItemDataVector());
		else
			setDataVector(null);

		populateTable(false);
	}
	
	/**
	 * The table data counts as in memory when the model holds a data vector.
	 */
	protected boolean isTableDataResideInMemory(){
		JTableModel theModel_ = (JTableModel) this.getModel();
		if(theModel_.getDataVector() == null)
			return false;
		
		return true;
	}
	
	/**
	 * The order is first looked up in the prototype's cache by key. If it is missing and there is
	 * a container, the container's order is taken. If that is also missing, a new order is created
	 * from the key. Keys of 0 or less stay in the memory cache only, while positive keys are
	 * loaded from the server and cached. The result is then bound with setOrder.
	 */
	public OrderFashion getOrder(){
		OrderFashion rtn;
		
		if(theOrderKey == null) 
			rtn = null;
		else 
			rtn = (OrderFashion) getDUMMYOrder().findExistingObject(theOrderKey);
		
		if(rtn == null && orderContainer != null){
			rtn = orderContainer.getDyData();
			if(rtn == null){
		 		rtn = (OrderFashion) getDUMMYOrder().createNewDyData(theOrderKey);
		 		if(theOrderKey.getValue() <= 0){
		 			rtn.addToMemoryCache();
		 		}
		 		else{
		 			rtn.synchronizeFromServerForcing();
			 		rtn.addToCache();
		 		}
			}

			setOrder(rtn);
		}
		
		return rtn;
	} 
	
	/**
	 * Starts from the selected row, so a selection of -1 scans from row 0.
	 */
	public void addNewItem(){
		insertCursorAtNextBlankRow(getSelectedRow());
	}

	/**
	 * Scans the rows after rowViewIndex_ for one with no key or an empty-row flag, and puts the
	 * cursor in its product-number cell. For example, starting at row 1 with row 3 empty puts the
	 * cursor at row 3. If no row qualifies, a row is appended. Nothing happens when the order is
	 * not editable.
	 */
	public void insertCursorAtNextBlankRow(int rowViewIndex_) {

		if(!isEditable()) return;
		
		for(int index_ = rowViewIndex_ + 1; index_ < this.getRowCount(); index_++)
		{
			Key rowKey = (Key) getKeyValueByViewIndex(index_);
			
			if(rowKey == null || rowKey.isTableRowEmpty()){
				int col_ = getColumnIndex("货号");
				putInputCursorAt(index_, col_);
				return;
			}
		}
		
		addNewRowWithFocus();	
	}

	/**
	 * In the product-number column, the superclass's cursor move is skipped and false returned,
	 * because product lookups place the cursor themselves.
	 */
	public boolean moveCursorUponStopEditing(KeyEvent e, int editingRow, int editingColumn, boolean shouldStopCellEditing){
		boolean rtn;		
		if(editingColumn == getColumnIndex("货号"))
			rtn = false;
		else
			rtn = super.moveCursorUponStopEditing(e, editingRow, editingColumn, shouldStopCellEditing);
		
		return rtn; 
	}
	
	/**
	 * Synchronized on the table, so the appended row index cannot change before the cursor is
	 * placed on it.
	 */
	public void addNewRowWithFocus() {
		synchronized (this) {
			int newRow = addNewRow();
			putInputCursorAt(newRow, getColumnIndex("货号"));
		}
	}	
	
	final public TableDataInterface getTableData(){
		return null;
	}
	
	final public int addNewRow() {
		return addNewRow(true);
	}
	
	/**
	 * The new row's index is the current row count, so it is appended at the end. For example, 7
	 * rows give index 7.
	 */
	final public int addNewRow(boolean toAutoEditCell) {

		int rowCount = getRowCount();
		setRowBlank(rowCount, toAutoEditCell);
		return rowCount;
	}
	
	/**
	 * The new item bean is sized to all columns, hidden ones included, so every model index has a
	 * slot.
	 */
	final protected ItemBean makeNewRow(){

		OrderDataVector dataVector = getOrder().getItemDataVector();
		
		ItemBean theNewItemBean_ = dataVector.makeNewItemBean(getAllColumns().size());
		return theNewItemBean_;
	}
	
	/**
	 * The row is blanked and announced as inserted, scrolled into view and selected, and its
	 * product combo cleared. With autoEditing, any other edit is stopped first and the product
	 * editor opened on this row.
	 */
	public void setRowBlank(int row, boolean autoEditing) {
		
		setRowBlank(row);
		fireTableRowsInserted(row);
		
		int product_no_index_ = getColumnIndex("货号");
		
		showCell(row, product_no_index_);
		setRowSelectionInterval(row, row);		
		
		ProductNOComboBox pdtCombobox_ = getProductNoEditorComponent(row);
		
		pdtCombobox_.reset("");
		
		if(autoEditing){
			stopCellEditing();
			putInputCursorAt(row, product_no_index_);
		}
	}
	
	/**
	 * The product-number column is found through the order's column identifier. Its editor must be
	 * a JTableCellEditor whose component is a ProductNOComboBox.
	 */
	protected ProductNOComboBox getProductNoEditorComponent(int row){
		OrderFashion theOrder = getOrder();

		OrderColumnIdentifier theOrderColumnIdentifier =
			(OrderColumnIdentifier) theOrder.getDyDataInfoColumnNames();
		String product_no_title = theOrderColumnIdentifier.getProductNoTitle();
		
		int product_no_index_ = getColumnIndex(product_no_title);
		
		Component rtn_ = ((JTableCellEditor) this.getCellEditor(row, product_no_index_)).getComponent();
		return (ProductNOComboBox) rtn_;
	}
	
	public void deleteRows(){
		int[] rows = getSelectedRows();
		deleteRows(rows);
	}
	
	/**
	 * The shared 2D window is hidden first, because it may show a row being deleted. Indices of
	 * -1, or past the model's row count, are skipped.
	 */
	public void deleteRows(int rowsSelected[]) {
		stopCellEditing();
		this.get2DWindowInstance().setVisible(false);

		if (rowsSelected.length > 0) {
			for (int i = rowsSelected.length - 1; i > -1; i--) { // 从后往前删除，避免行号错位。
				if (rowsSelected[i] != -1 && rowsSelected[i] < getModel().getRowCount())
					removeRow(rowsSelected[i]);
			}
		}
	}
	
	/**
	 * Only the product-number column is checked; a blank or valid entry returns null, otherwise
	 * the error text is returned.
	 */
	public String validateInputValue(String inputvalue, int editingRow, int editingColumn) {
		if(GF.isBlank(inputvalue)) return null;
		
		ErrorMesgCarrier errorMesgCarrier_ = new ErrorMesgCarrier();
		
		OrderBean theOrder_ = getOrder();
		
		int columnModelIndex_ = convertColumnIndexToModel(editingColumn);
		
		if(theOrder_.getProductNoColumnIndex() == columnModelIndex_){
			isValideAndNoRepeat(editingRow, inputvalue, errorMesgCarrier_);
			
			if(errorMesgCarrier_.length() > 0)
				return errorMesgCarrier_.toString();
			
			return null;
		}
		
		return null;
	}
	
	/**
	 * Negative results of isValideAndNoRepeat and insertItemByProductNo; callers compare against
	 * these to choose the recovery.
	 */
	final public static int ERROR_CODE_PRODUCT_NOT_FOUND = -1;
	final public static int ERROR_CODE_DUPLICATE_PRODUCT = -2;
	
	/**
	 * Returns 0 when valid, -1 for blank or unknown, and -2 when the number already appears in
	 * another row. Messages go to the carrier when one is given, otherwise to a warning popup. A
	 * blank number with no carrier returns -1 silently. Example: a duplicate of the item at index
	 * 3 is reported as row 4, since row numbers in messages are 1-based.
	 */
	public int isValideAndNoRepeat(int row_, String productNo_, ErrorMesgCarrier errorMesgCarrier_){
		
		if(GF.isBlank(productNo_)){
			if(errorMesgCarrier_ == null){
				return -1;
			} else {
				errorMesgCarrier_.append("第").append(row_ + 1).append("行的货号为空！");
				return -1;
			}
		}
		
		String errMsg;
		
		int rtn;
		// Check if product no is in the product table
		ProductBean theProduct_ = ProductJxc.findProductBeanByNo(productNo_);
		
		if(theProduct_ == null){
			errMsg = "产品货号：" + productNo_ +"不存在！";
			rtn = -1;
		} else {
			if(isDuplicateProductNoAllowed()){
				errMsg = null;
				rtn = 0;
			} else {
				// Check if product exist already in the table
				int product_row_no_ = getProductRowNo(productNo_, row_);
				
				if(product_row_no_ >= 0){
					errMsg = "该产品货号：" + productNo_ + "与第 " + (product_row_no_ + 1) + " 行产品货号重复！";
					rtn = -2;
				} else {
					errMsg = null;			
					rtn = 0;
				}
			}
		}
		
		if(errMsg != null){
			if(errorMesgCarrier_ == null)
				FunctionWindow.displayWarningMesg(errMsg);
			else
				errorMesgCarrier_.append(errMsg);
		}
		
		return rtn;
	}
	
	/**
	 * Subclasses return true to allow the same product on several rows, which disables the
	 * duplicate check.
	 */
	protected boolean isDuplicateProductNoAllowed(){
		return false;
	}
	
	protected String getColumnNameOfProductNo(){
		return "货号";
	}
	
	/**
	 * Returns the first row whose product number matches, ignoring case, and skips rowToBeExcluded
	 * so the row being edited does not match itself. For example, "ab12" matches "AB12". Returns
	 * -1 when there is no match.
	 */
	public int getProductRowNo(String productNo_, int rowToBeExcluded) {
		int indexProductNo_ = getColumnIndexByModel(getColumnNameOfProductNo());
 
		for (int i = 0; i < this.getRowCount(); i++) {
			
			if(i != rowToBeExcluded){
				Object valueIndex = getValueAtColumnModelIndex(i, indexProductNo_);
				if(valueIndex == null)
					continue;
				String product_no_at_i_ = valueIndex.toString();
				if(product_no_at_i_ == null)
					continue;
				if (productNo_.compareToIgnoreCase(product_no_at_i_) == 0) 
				{
					return i;
				}
			}
		}
		return -1;
	}
	
	public int getProductRowNo(String productNo_) {
		return getProductRowNo(productNo_, -1);
	}

	/**
	 * The default discount is 1.0, i.e. none. Subclasses override it per product, and it feeds
	 * fireDiscountChange, setPrice_Discount_AmountColumns and resetItemAmount.
	 */
	public float getDiscount(ProductBean product_){
		return 1.0f;
	}
	
	/**
	 * Only for orders not yet saved (key value 0 or less). Each filled row gets the product's
	 * discount again, and pricing is rerun so sales price and amount follow. Empty or keyless rows
	 * are skipped.
	 */
	public void fireDiscountChange() {

		if(getOrder().getKey().getValue() > 0)
			return;

		int indexDiscount_ = getColumnIndex(getDiscountName());
		if(indexDiscount_ < 0) return;
		
		for(int i = 0; i < getRowCount(); i++){
			
			Key titem_id = (Key) getKeyValueByViewIndex(i);
			if(GF.isBlank(titem_id) || titem_id.isTableRowEmpty())
				continue;
			
			ProductJxc product_ = getProduct(i);
			
			float discount_ = getDiscount(product_);
			setValueAt(discount_, i, indexDiscount_);
			triggerValueChanges(Float.valueOf(discount_), i, indexDiscount_);
		}
	}

	/**
	 * Returns the product's standard cost; subclasses can override to price differently.
	 */
	protected float getStandPrice(ProductBean product){
		return product.getStandCost();
	}
	
	/**
	 * The product is validated before anything is written, so unknown or duplicate products leave
	 * the row untouched and the negative code is returned. A negative row also returns -1. On
	 * success the row index is returned.
	 */
	public int addProductToOrder(int rowViewIndex_, ProductBean product_, Qty qty_, ErrorMesgCarrier errorMesgCarrier_) {
		
		String prd_no_ = product_.getProductNo();
		
		int rtn = isValideAndNoRepeat(rowViewIndex_, prd_no_, errorMesgCarrier_);
		if(rtn < 0) return rtn;
		
		if (rowViewIndex_ < 0) {
			return -1;
		} 

		rtn = rowViewIndex_;		
		fillProductOtherValue(rowViewIndex_, product_, qty_);
		
		return rtn;
	}	
	
	/**
	 * Fills one row from a product: ID, first colour and size, formatted product number, name,
	 * unit, quantity, inventory key, image, and zeroed sales count and received quantity. The
	 * product must have at least one colour and one size, since the first of each is taken. A null
	 * quantity counts as 0. Both the order and the row are then flagged non-empty and the order
	 * marked edited.
	 */
	public void fillProductOtherValue(int rowViewIndex_, ProductBean product_, Qty qty_){
		
		float total_qty_;
		
		if(qty_ == null)
			total_qty_ = 0f;
		else
			total_qty_ = qty_.floatValue();
		
		OrderFashion theOrder_ = getOrder();
		theOrder_.getKey().setTableRowEmpty(false);
		int indexProductID_ = getColumnIndexByModel("ID");
		int indexProductNo_ = getColumnIndexByModel("货号");
		int indexProductName_ = getColumnIndexByModel("名称");
		int indexUnit_ = getColumnIndexByModel("单位");
		int indexTotal_ = getColumnIndexByModel(theOrder_.getNameTotalQty());
		int indexQtyInv_ = getColumnIndexByModel("库存数量");
		int indexPdtPic_ = getColumnIndexByModel("图片");
		int product_sales_count_ = getColumnIndexByModel("销售次数");
		int indexQtyReceived_ = getColumnIndexByModel("已过帐数量");
		int indexColor_ = getColumnIndexByModel("颜色");
		int indexSize_ = getColumnIndexByModel("尺寸");
		
		int rowModelIndex_ = convertRowIndexToModel(rowViewIndex_);
    	ItemBean theNewItemBean_ = theOrder_.getItemBean(rowModelIndex_);

	    theNewItemBean_.setElementAt(product_.getKey(), indexProductID_);

		String product_no_ = product_.getProductNo();
		String product_no2_ = ProductBean.formatProductNo(product_no_);
	    
		Vector<KeyAccessed.KeyAccessedInterface> colorModel = product_.getColorItemVector();
		Vector<KeyAccessed.KeyAccessedInterface> sizeModel = product_.getSizeItemVector();
		
		theNewItemBean_.setElementAt(colorModel.get(0), indexColor_);
		theNewItemBean_.setElementAt(sizeModel.get(0), indexSize_);

	    theNewItemBean_.setElementAt(product_no2_, indexProductNo_);

	    theNewItemBean_.setElementAt(product_.getProductName(), indexProductName_); 	    
	    StringAccessedInterface unit = product_.getProductUnit();

		String unitvalue = "";
		if(unit != null){
		    	unitvalue = unit.toString();
		}
	    theNewItemBean_.setElementAt(unitvalue, indexUnit_); 
	    
	    theNewItemBean_.setElementAt(new Qty(total_qty_), indexTotal_);

		// The inventory key pairs the product with the order's inventory user, so the cell shows
		// stock for that user.
		InvKey invkey_ =
			new InvKey(product_.getKey(), new DyUsersKey(theOrder_.getInventoryUserID()));
		theNewItemBean_.setElementAt(invkey_, indexQtyInv_);

		// The first image URL is stored as the product's picture path before the image object is
		// fetched, so the image is taken from that URL.
		String firstImageUrl = product_.getFirstImageUrl();
		product_.setPic_path(firstImageUrl);
		theNewItemBean_.setElementAt(product_.getAsychImage(),
				indexPdtPic_);
	
		theNewItemBean_.setElementAt(new Qty(0f),
				product_sales_count_);
	    
	    theNewItemBean_.setElementAt(new Qty(0f), indexQtyReceived_);

		theNewItemBean_.getKey().setTableRowEmpty(false);

		setPrice_Discount_AmountColumns(product_, theOrder_, theNewItemBean_, total_qty_);

		theOrder_.setIsEdited();
	}
	
	/**
	 * Sales price = "建议零售价" property × |discount|, and amount = quantity × sales price. Example:
	 * 200 × 0.7 = 140, and 3 × 140 = 420. The label-price column receives the "最后成本" property, and
	 * the wholesale price is stored as a Float.
	 */
	protected void setPrice_Discount_AmountColumns(ProductBean product_, OrderBean theOrder_, ItemBean theNewItemBean_, float total_qty_){
		int indexWholeSalePrice_ = getColumnIndexByModel(theOrder_.getWholeSalePrice());
		int indexStandPrice_ = getColumnIndexByModel("吊牌零售价");
		int indexLastPrice_ = getColumnIndexByModel(getLabPriceName());
		int indexDiscount_ = getColumnIndexByModel(getDiscountName());
		int indexSalesPrice_ = getColumnIndexByModel(theOrder_.getNamePriceSales());
		int meney  = getColumnIndexByModel(theOrder_.getNameTotalAmount());
		int indexQty_ = getColumnIndexByModel("数量");
		float discount_ = getDiscount(product_);
		float standPrice = product_.getPropertyFloatValue("建议零售价");
		float lastPrice = product_.getPropertyFloatValue("最后成本");
		float discount = Math.abs(discount_);
		float sales = standPrice * discount;
		Amount amount_ = new Amount(total_qty_ * sales);
		theNewItemBean_.setElementAt(amount_, meney); 
		theNewItemBean_.setElementAt(new Qty(total_qty_), indexQty_);
		theNewItemBean_.setElementAt(new AmountPositive(standPrice), indexStandPrice_);
		theNewItemBean_.setElementAt(new AmountPositive(lastPrice), indexLastPrice_);
		theNewItemBean_.setElementAt(new AmountPositive(discount), indexDiscount_);
		theNewItemBean_.setElementAt(new AmountPositive(sales), indexSalesPrice_);
		theNewItemBean_.setElementAt(Float.valueOf(product_.getWholesalesPrice()), indexWholeSalePrice_);
			
	}
	
	/**
	 * Outside the total system, the product's 2D data is reset, so a product entered again starts
	 * from an empty colour/size grid. The order then processes its change events.
	 */
	protected void process2DData(ProductBean productSelected_) {
		 
		OrderFashion theOrder_ = getOrder();
		
		if (!SBTCtapi.isTotalSystem()) {
			// Clear our records for the newly inserted product
			ProductKey<?> productKey = productSelected_.getKey();
			
			Fashion2DTableManager theMng_ = theOrder_.get2DTableManager(productKey);
			theMng_.reset2DData();
		}		
		
		theOrder_.processOrderChangeEvents(false);
	}
	
	/**
	 * The default price is the product's ask price; subclasses may use the sale and customer IDs.
	 */
	public float getPrice(ProductBean product_, int saleID, int customerID){
		return product_.getProductPriceAsk();
	}
	
	/**
	 * A row of -1 means every row. Inventory keys are rebuilt for all rows when the order's
	 * inventory user differs from the one last applied, and for any row without a key. If the
	 * shared 2D window is showing a row's product, its inventory grid is rebuilt. Rows with no
	 * product or a negative product key are skipped.
	 */
	public void resetInventory(int rowViewIndex_) {
		int rowCount = getRowCount();
		OrderFashion theOrder_ = getOrder();
		if(theOrder_ == null)
			return;
		int invColumn_ = theOrder_.getItemColumnIndex("库存数量");
		if(invColumn_ < 0)
			return;
		
		int rowBegin_ = rowViewIndex_;
		int rowEnd_ = rowViewIndex_;
		if(rowViewIndex_ == -1){
			rowBegin_ = 0;
			rowEnd_ = rowCount - 1;
		}
		
		boolean isInventoryUserIDChanged = false; 
		
		if(tinventory_user_key == null || tinventory_user_key.getValue() != theOrder_.getInventoryUserID()){
			tinventory_user_key = new DyUsersKey(theOrder_.getInventoryUserID());
			isInventoryUserIDChanged = true;
		}
			
		for (int i = rowBegin_; i <= rowEnd_; i++) {  

			int rowModelIndex_ = convertRowIndexToModel(i);
			ProductKey<?> product_key_ = theOrder_.getProductIDByModelIndex(rowModelIndex_);
			
			if(product_key_ == null || product_key_.getValue() < 0)
				continue;
			
			InvKey invkey_ = (InvKey) theOrder_.getValueAt(i, invColumn_);
			if(invkey_ == null || isInventoryUserIDChanged){ 
				invkey_ = new InvKey(product_key_, tinventory_user_key);
				theOrder_.setValueAt(invkey_, i, invColumn_);
			}

			if(!SBTCtapi.isTotalSystem()) {

				Fashion2DWindow the2DWindow_ = get2DWindowInstance();
				Fashion2DTableManager f2DTableMng_ = the2DWindow_.get2DMaqnager();
				
				if(f2DTableMng_ != null){
					ProductKey<?> prdKeyInFashion2DWindow_ = f2DTableMng_.getProductKey();
					
					if(prdKeyInFashion2DWindow_ != null && prdKeyInFashion2DWindow_.equals(product_key_)){
						Fashion2DInventory theInvTbl_ = the2DWindow_.get2DInventory();
						theInvTbl_.setInventoryKey(invkey_);
						theInvTbl_.construct2DTable();
					}
				}
			}

			fireTableCellUpdated(i, invColumn_);
		}
	}
	
	/**
	 * Returns the view index of the first row whose product key equals the product's key, or -1.
	 */
	public int getRowNumberByProduct(ProductBean theProduct_){
		
		if(theProduct_ == null)
			return -1;
		
		for(int i = 0; i < getRowCount(); i++){
			
			int indexRowModel = convertRowIndexToModel(i);
			
			Key theProductKey_ = getProductKey(indexRowModel);
			
			if(theProductKey_ != null && theProductKey_.equals(theProduct_.getKey()))
				return i;
		}	
		
		return -1;
	}
	
	/**
	 * The column must exist. The function group is recorded for hasViewPermission. An editable
	 * column keeps editing only with the edit permission; a column without view permission is left
	 * as it is.
	 */
	public void setColumnPermissionPolicy(String column_, Integer fg_) {

		// 1: view permission, 2: edit permission
		boolean permission_ = SBTCtapi.getFuncPermission(fg_, 1);
		JTableColumn theCol_ = getColumnFromTableModel(column_);
		theCol_.setFuctionGroup_id(fg_);
		if(permission_ && theCol_.isEditable()){
			permission_ = SBTCtapi.getFuncPermission(fg_, 2);
		    theCol_.setEditable(permission_);
		}
	}

	/**
	 * Handles a new product number. Special selection items return -1, and a blank entry blanks
	 * the row. A product found locally is added through addProductToOrder. Otherwise the number is
	 * searched on the server, and a found number is added to the combo list. On failure, a
	 * not-found number is left for correction and a duplicate blanks the row. After success, the
	 * container is notified. Outside the total system, the 2D window opens and -1 is returned; in
	 * the total system, processProductNo4GeneralVersion moves on.
	 */
	private int fireProductChangedEvent(int row, int column, ErrorMesgCarrier errorMesgCarrier_){
		Object theData = getRealValueAt(row, column);
		
		if(SBTSelectionItem.isObjectSpecialItem(theData))
			return -1;
		
		String product_usrno_ = theData.toString();
		
		int rtn_ = row;
		if(GF.isBlank(product_usrno_)) 
			setRowBlank(row, true);
		else{
			
			ProductJxc product = ProductJxc.findProductBeanByNo(product_usrno_);
			
			if(product != null){
				
				int rowActuallyInserted_ = addProductToOrder(row, product, null, errorMesgCarrier_);
				if(rowActuallyInserted_ < 0){
					errorMesgCarrier_.setMessage("货号[" + product_usrno_ + "]不存在");	
					return rowActuallyInserted_;
				}
				
				fireTableRowsUpdated(rowActuallyInserted_);
				process2DData(product);
				
				row = rtn_ - 1;
			}
			else{
				// The flag lets the total-quantity branch of triggerValueChanges run during the
				// search, and is cleared after the try whether the search worked or threw.
				isSearchingProductNo = true;
				
				try {
					rtn_ = insertItemByProductNo(row, column, errorMesgCarrier_);
					
					if(rtn_ >= 0){
						
						productNoEditor = getProductNoEditor();
						productNoEditor.addNewItem(product_usrno_);
					}
				} catch (Exception e) {
					e.printStackTrace();
					rtn_ = -1;
				}

				isSearchingProductNo = false;
				
				if(rtn_ < 0){
					if(rtn_ == ERROR_CODE_PRODUCT_NOT_FOUND)
						processWrongProductUsrno(row, column, product_usrno_);
					else
					{
						if(rtn_ == ERROR_CODE_DUPLICATE_PRODUCT)
							setRowBlank(row, false);
					}
					
					return rtn_;
				}
			}
		}	
		
		((OrderContainer) getTableContainer()).fireDataChanged();
		
		if(!SBTCtapi.isTotalSystem()){
			showFashion2DTable(rtn_, getColumnIndex(getOrder().getNameTotalQty()));	
			return -1;
		}
		
		processProductNo4GeneralVersion(rtn_, row, column);
		
		return rtn_;
	}

	/**
	 * If the product landed in the edited row, its total quantity is set to 1, the change is
	 * applied and the cursor moves on. If it landed elsewhere, the cursor moves to that row.
	 * Negative results do nothing.
	 */
	private void processProductNo4GeneralVersion(int rtn_, int row, int column){
		if(rtn_ >= 0){
			
			if(rtn_== row){
				int qty_col_ = getTotalQtyColumnIndex();
				
				Qty totalqty_ = (Qty) getValueAt(row, qty_col_);
				if(totalqty_ != null){
					totalqty_.setValue(1f);
					triggerValueChanges(row, qty_col_);
					moveCursor(row, column);
				}
			}
			else{		
				moveCursor(rtn_, column);
			}
		}
	}
	
	/**
	 * The row is blanked but the typed text is kept, both as a blank-key selection item and in the
	 * combo. The row is reselected and the cursor put back so the user can correct it. Blank text
	 * does nothing.
	 */
	private void processWrongProductUsrno(int row, int col, String product_usrno){
		if(!GF.isBlank(product_usrno)){
			
			setRowBlank(row, false);
			setValueAt(new SBTSelectionItem(SBTSelectionItem.SELECT_BLANK_KEY, product_usrno), row, col);
			
			getProductNoEditorComponent(row).reset(product_usrno);					
			
			setRowSelectionInterval(row, row);
		
			putInputCursorAt(row, col);
		}
	}
	
	/**
	 * Header titles are trimmed before comparison with the order's product-number name; the same
	 * holds for the name check below.
	 */
	public boolean isPRODUCT_NO_Column(int index_){
		if(getColumnName(index_).toString().trim().equals(getOrder().getNameProductNo()))
			return true;
		
		return false;
	}

	public boolean isPRODUCT_NAME_Column(int index_){
		if(getColumnName(index_).toString().trim().equals(getOrder().getNameProductName()))
			return true;
		
		return false;
	}

	/**
	 * Only outside the total system. The decision uses the selected column, not a given one: total
	 * quantity, received and inventory columns qualify, and so does "本次数量" except in a
	 * JOrderItemShowTable. No selected column gives false.
	 */
	protected boolean toShow2DTable(){
		
		if(SBTCtapi.isTotalSystem())
			return false;		
		
		boolean status_ = false;
		int column_ = this.getSelectedColumn();
		if(column_ < 0) return false;
		
		String value_ = this.getModel().getColumnName(convertColumnIndexToModel(column_));
		
		OrderFashion theOrder_ = getOrder();
		
		if(value_.trim().equals(theOrder_.getNameTotalQty()) 
				|| value_.trim().equals("已过帐数量")
				|| value_.trim().equals("库存数量")
				|| (value_.trim().equals("本次数量") && !(this instanceof JOrderItemShowTable))){
			status_ = true;
		}
		
		return status_;
	}
	
	/**
	 * Returns the single window from Fashion2DWindow.getWindow, so all tables share it.
	 */
	protected Fashion2DWindow get2DWindowInstance(){
		return Fashion2DWindow.getWindow();	
	}

	/**
	 * A row with no product gives false. In the total system, only the cursor is placed and true
	 * returned. Otherwise the shared window gets the product's manager, this table, the view type
	 * and the attached cell, shows the tab for the clicked column, opens and takes focus, and
	 * false is returned.
	 */
	protected boolean showFashion2DTable(int rowSelected_, int colSelected_){
		ProductKey<?> product_key_= getProductIDKey(rowSelected_);
		if(product_key_ == null) return false;
		
		if(SBTCtapi.isTotalSystem()){
			this.putInputCursorAt(rowSelected_, colSelected_);
			return true;
		}
		
		OrderFashion theOrder_ = getOrder();
		Fashion2DTableManager theManager_ = theOrder_.get2DTableManager(product_key_);
		Fashion2DWindow twoDTableWin_= get2DWindowInstance();
		twoDTableWin_.setFashion2DManager(theManager_, this);
		twoDTableWin_.setViewType(this.get2DTableViewType()); 
		twoDTableWin_.setAttachedTableAndCell(rowSelected_, colSelected_);
		twoDTableWin_.reConfigWindow();
		twoDTableWin_.showTabByAttachedColumnName(this.getColumnName(colSelected_));
		twoDTableWin_.openWindow();
		twoDTableWin_.gainFocus();
		
		return false;
	}

	public ProductKey<?> getProductIDKey(int rowViewIndex_){
		
		int rowModelIndex_ = convertRowIndexToModel(rowViewIndex_);
		OrderFashion theOrder_ = getOrder();

		ProductKey<?> productKey = theOrder_.getProductIDByModelIndex(rowModelIndex_);
		return productKey; 
	}
	
	public void setProductIDKey(Key ProductKey, int targetRow_){
		OrderFashion theOrder_ = getOrder();
		theOrder_.setProductID(ProductKey, targetRow_);
	}
	
	/**
	 * -1 means the view type has not been chosen; the first get uses total, received and inventory
	 * views together unless setTable_view_type set another.
	 */
	private int table_view_type = -1;
	protected int get2DTableViewType(){
		
		if (table_view_type < 0)
			table_view_type = Fashion2DWindow.TOTAL_VIEW + Fashion2DWindow.RECEIVED_VIEW + Fashion2DWindow.INVENTORY_VIEW;
			
		return table_view_type;
	}
	
	public void setTable_view_type(int table_view_type) {
		this.table_view_type = table_view_type;
	}
	
	/**
	 * Only a visible window is closed, through its confirm action.
	 */
	public void hideFashion2DTable() {

		Fashion2DWindow the2DWin = get2DWindowInstance();
		
		if(the2DWin != null && the2DWin.isVisible())
			the2DWin.action_confirm();
		
		return;
	}
	
	/**
	 * The cell must hold a ColortableData that wraps a DyDataUserNo. An empty cell or an empty
	 * wrapper gives null.
	 */
	protected String getProductNo(int selectedRow_, int selectedCol_){
		
		String rtn = null;
		
		ColortableData value_ = (ColortableData) getValueAt(selectedRow_, selectedCol_);

		if(value_ != null){
			DyDataUserNo theUsrNo = (DyDataUserNo) value_.getValue();
			if(theUsrNo != null)
				rtn = theUsrNo.getValue();
		}
		
		return rtn;
	}
	
	/**
	 * A blank product cell opens the product search window and returns -1 instead of searching.
	 * Otherwise the text is encoded with GF.encodeToStr and searched.
	 */
	private int insertItemByProductNo(int selectedRow_,
			int selectedCol_, ErrorMesgCarrier errorMesgCarrier_) {

		boolean isProductNoBlank = false;
		String product_no_ = null;
		ColortableData value_ = (ColortableData) getValueAt(selectedRow_,
				selectedCol_);

		if (value_ == null) {
			isProductNoBlank = true;
		} else {
			product_no_ = value_.getValue().toString();

			if (GF.isBlank(product_no_)) {
				isProductNoBlank = true;
			}else{
				product_no_ = GF.encodeToStr(product_no_);
			}
		}

		if (isProductNoBlank) {
			showProductSearchWindow();
			return -1;
		}

		return insertItemByProductNo(product_no_, selectedRow_, errorMesgCarrier_);
	}
	
	/**
	 * The HTTP channel is bound to this thread first, so the search runs as a foreground job with
	 * hint popups. When products may be created on the fly, an unknown number becomes a new cached
	 * product: its name equals the number, its price is 0, and it has the tenant's default size
	 * and colour. Otherwise the server is searched by pattern, and the carrier must not be null.
	 * The first product found is added; the row or a negative code is returned.
	 */
	private int insertItemByProductNo(String product_no_, int selectedRow_, ErrorMesgCarrier errorMesgCarrier_) {
		
		setHttpComm();

		Vector<ProductBean> products_ = null;
		
		if(GF.addNewProductIfNotFound()){
			products_ = ProductJxc.getDUMMY().findBySecondaryCacheKey(product_no_);
			
			if(products_ == null || products_.isEmpty()){
				
				ProductBean prd = ProductJxc.getNewInstance();
				
				DTProductInfo info = new DTProductInfo(prd, prd.getKey().toString());
				
				info.setProductNo(product_no_);
				info.setProductName(product_no_);
				info.setAskPrice(0f);
				
				int defaultSize = CodeStringFactory.getDefaultSize_id(SBTCtapi.getTenant_id());
				int defaultColor = CodeStringFactory.getDefaultColor_id(SBTCtapi.getTenant_id());
				
				NoDuplicationList<Long> sizes = new NoDuplicationList<Long>();
				sizes.add(new Long(defaultSize));
				info.setSizes(sizes);
				NoDuplicationList<Long> colors = new NoDuplicationList<Long>();
				colors.add(new Long(defaultColor));		
				info.setColors(colors);
				
				prd.populateServerData(info);
				prd.addToCache();
				
				if(products_ == null)
					products_ = new Vector<ProductBean>();
				products_.add(prd);		
			}
		}
		else{
			products_ = ProductJxc.getDUMMY().searchProductsByProductNoPattern(
					product_no_, true, 1, errorMesgCarrier_);
			
			if (errorMesgCarrier_.length() > 0) {
				errorMesgCarrier_.append("(可能原因：货号" + product_no_ + "不存在。");
			}
		}
		
		if (products_ == null || products_.isEmpty()) {
			return ERROR_CODE_PRODUCT_NOT_FOUND;
		}
		
		if (products_ != null && products_.size() > 0) {

			ProductJxc productSelected_ = (ProductJxc) products_.get(0);
			
			if (productSelected_ == null)
				return ERROR_CODE_PRODUCT_NOT_FOUND;

			selectedRow_ = addProductToOrder(selectedRow_, productSelected_, null, errorMesgCarrier_);
			fireTableRowsUpdated(selectedRow_);
			process2DData(productSelected_);
		}

		// The row the product was added to, or addProductToOrder's negative error code.
		return selectedRow_;
	}	
	
	/**
	 * Shared product combo box. It is created by getProductNoEditor, and newly found product
	 * numbers are added to its list.
	 */
	private ProductNOComboBox productNoEditor;

	/**
	 * Set once by setPdtNOComBoxEditor; non-null means the product column already has its editor.
	 */
	private JTableCellComboBoxEditor productNoColumnEditor;
	private static final long serialVersionUID = 20070123L;
	
	

	public boolean isOrderStock() {
		// order type 5: stocktaking
		return 5 == GF.parseInt(getOrder().getOrderType());
	}

	/**
	 * Created lazily by getActionRender; subclasses add buttons to it through
	 * addButtonsToActionCellRender.
	 */
	protected ActionCellRender actionCellRender;

	protected AsynActionListener closeActionListener;
	
	/**
	 * Only repaints: the quantity columns and the inventory column are redrawn for every item in
	 * the order, and no values are changed. Missing columns are skipped.
	 */
	public void refreshQtyColumns(){
		OrderFashion theOrder_ = getOrder();
		
		OrderDataVector itemDataVector_ = theOrder_.getItemDataVector();
		
		if(itemDataVector_ == null || itemDataVector_.size() == 0)
			return;
		
		int inv_index_ = getColumnIndexByModel("库存数量");
		
		for(int row_ = 0; row_ < itemDataVector_.size(); row_++){
			resetValueByItemData(theOrder_, row_, "本次数量");
			resetValueByItemData(theOrder_, row_, "实收数量");
			resetValueByItemData(theOrder_, row_, "已过帐数量");
			resetValueByItemData(theOrder_, row_, "剩余数量");
			resetValueByItemData(theOrder_, row_, theOrder_.getNameTotalQty());
			
			if(inv_index_ >= 0)
				this.fireTableCellUpdated(row_, inv_index_);
		}
	}
	
	/**
	 * Hidden tables ignore the queue; only events whose source is an InvKey are handled.
	 */
	public void dataProcessed(DataProcessedEvent e_){

		if(!this.isVisible()) return;	

		Object source_ = e_.getSource();
		
		if(source_ instanceof InvKey)
			processInventoryEvent(e_);
	}
	
	/**
	 * Events for another inventory user are ignored. The event's product is matched to its first
	 * row in the order. Stage 0 marks the key as being processed and repaints the cell; stage 2
	 * marks it finished and rebuilds that row's inventory. Other stages are ignored.
	 */
	private void processInventoryEvent(DataProcessedEvent e_) {

		Object source_ = e_.getSource();
		
		InvKey theInvKey_ = (InvKey) source_;
		
		OrderFashion theOrder_ = getOrder();
		
		if(!theOrder_.isSameInventoryUserID(theInvKey_))
			return;

		int prod_ind_ = theOrder_.getFirstRow((int) theInvKey_.getTproductID());
		if(prod_ind_ < 0) return;
		
		// stage 0: processing started
		if(e_.getProcessingStage() == 0){
			theInvKey_.setAsynStatus(AsyncInterface.AsynStatus.BEING_PROCESSED);
			fireTableCellUpdated(prod_ind_, theOrder_.getItemColumnIndex("库存数量"));
		}
		// stage 2: processing finished
		else if(e_.getProcessingStage() == 2){
			theInvKey_.setAsynStatus(AsyncInterface.AsynStatus.FINISHED_PROCESSED);
			resetInventory(prod_ind_);
		}
	}
	
	/**
	 * Returns model indexes of every row holding the product; more than one is possible when
	 * duplicates are allowed.
	 */
	public ArrayList<Integer> getRows(Key productKey_){
		ArrayList<Integer> rtn_ = new ArrayList<Integer>();
		OrderFashion theOrder_ = getOrder();
		
		for(int i = 0; i < theOrder_.getRowCount(); i++){
			Key theProdKey_ = (Key) theOrder_.getProductIDByModelIndex(i);
			if(theProdKey_ != null && theProdKey_.equals(productKey_))
				rtn_.add(i);
		}
		
		return rtn_;		
	}
	
	/**
	 * Repaints one cell by column title; a title missing from the model is skipped.
	 */
	private void resetValueByItemData(OrderBean theOrder_, int row_, String columnName_){
		
		int col_index_in_model_ = getColumnIndexByModel(columnName_);
		
		if(col_index_in_model_ >= 0)
			JOrderItemTable.this.fireTableCellUpdated(row_, col_index_in_model_);
	}
	
	/**
	 * Receives a quantity typed in the 2D window. Only visible columns are updated, and a missing
	 * Qty is created as 0. The value is stored and propagated through fireValueChangedAt only when
	 * it differs by Qty.isSame, so amounts and totals follow the grid.
	 */
	public void setValueFromFashion2DTable(String column_name_, float theValue_, int rowSelected_){
		
		if(isColumnVisible(column_name_)){
			int colSelectedByModel_ = getColumnIndexByModel(column_name_);
			Qty theQty_ = (Qty) this.getValueAtColumnModelIndex(rowSelected_, colSelectedByModel_);
			
			if(theQty_ == null){
				theQty_ = new Qty(0f);
				setValueAtModelIndex(theQty_, rowSelected_, colSelectedByModel_);
			}
			
			if(!Qty.isSame(theQty_.floatValue(), theValue_)){
				theQty_.setValue(theValue_);
				setValueAtModelIndex(theQty_, rowSelected_, colSelectedByModel_);
				fireValueChangedAt(theQty_, rowSelected_, convertColumnIndexToView(colSelectedByModel_));
			}
		}
	}
	
	/**
	 * Received and remaining quantities, inventory and sales count are read-only. The total
	 * quantity is editable only in the total system, since otherwise it is entered in the 2D grid.
	 * Unit, label price, wholesale price and name are editable only when products can be created
	 * on the fly.
	 */
	protected void setColumnDefaultProperties(){
		setColumnEditable("销售次数", false);
		setColumnEditable(getQtyTotalName(), SBTCtapi.isTotalSystem());
		setColumnEditable("实收数量", false); 
		setColumnEditable("已过帐数量", false);
		setColumnEditable("剩余数量", false);
		setColumnEditable("本次数量", false);
		setColumnEditable("库存数量", false);

		boolean cell_state = GF.addNewProductIfNotFound();

		setColumnEditable("单位", cell_state);		
		setColumnEditable(getLabPriceName(), cell_state);
		setColumnEditable(getWholeSalePrice(), cell_state);
		setColumnEditable("名称", cell_state);		
	}

	public void refresh() {
		doLayout();
	}
	
	/**
	 * If the product already has a row: a row whose key is null or negative is filled in, while a
	 * filled row gets the quantity added to the colour/size cell. Otherwise the first blank row is
	 * used, or a row appended, and filled. In the DRP system the row's amount is then recomputed.
	 * Returns the view row, or -1 when the carrier, which must not be null, holds errors.
	 */
	public int addItem(ProductJxc product_, ColorString color_, SizeString size_, float qty_, ErrorMesgCarrier errorMesgCarrier_, boolean toAutoEditCell) {

		int rowModelIndex_ = getOrder().findSelectedRowModelIndex(product_.getKey());
		
		int rowViewIndex_;
		
		if(rowModelIndex_ != -1){
			Key rowKey = (Key) getKeyValue(rowModelIndex_);
			rowViewIndex_ = convertRowIndexToView(rowModelIndex_);
			
			if(rowKey == null || rowKey.getValue() < 0){
				insertOneProductRow(rowViewIndex_, product_, color_, size_, qty_, errorMesgCarrier_);
				if(errorMesgCarrier_.length() > 0)
					return -1;
			}
			else
				updateProductRowQty(rowViewIndex_, color_, size_, qty_, true);
		}
		else{
			rowViewIndex_ = getFirstBlankRowNumber();
			if(rowViewIndex_ < 0)
				rowViewIndex_ = addNewRow(toAutoEditCell);
			
			insertOneProductRow(rowViewIndex_, product_, color_, size_, qty_, errorMesgCarrier_);			
			if(errorMesgCarrier_.length() > 0)
				return -1;
			
			rowModelIndex_ = getOrder().findSelectedRowModelIndex(product_.getKey());
		}
		
		if(SBTCtapi.isDrpSystem()){
			int indexQty = getColumnIndexByModel(getOrder().getNameTotalQty());
			ItemBean theItemBean_ = getOrder().getItemBean(rowModelIndex_);
			Qty q = (Qty) theItemBean_.get(indexQty);
			if(q == null){
				q = new Qty(0f);
				theItemBean_.setElementAt(q, indexQty);
			}

			// In the DRP system the amount is recomputed from the total column, which
			// updateProductRowQty has already set to the row's quantity.
			resetItemAmount(product_, theItemBean_, q);
			
			this.fireTableRowsUpdated(rowViewIndex_);
		}
		
		return rowViewIndex_;
	}

	/**
	 * Amount = quantity × the product property named by getLabPriceName × |discount|. Example: 4 ×
	 * 50 × 0.9 = 180.
	 */
	private void resetItemAmount(ProductJxc product_, ItemBean theItemBean_, Qty q) {
		
		int  meney  = getColumnIndexByModel(getOrder().getNameTotalAmount());
		
		float standPrice = product_.getPropertyFloatValue(getLabPriceName());
		float discount = Math.abs(getDiscount(product_));
		float sales = standPrice * discount;
		Amount amount_ = new Amount(q.floatValue()* sales);
		theItemBean_.setElementAt(amount_, meney);
	}

	/**
	 * Adds qty_ to the colour/size cell of the row's 2D data, or replaces it when addUpdate_ is
	 * false. The total-quantity cell is then set from the grid total. Example: red M holds 2 and 3
	 * is added, so the cell becomes 5 and the row total rises by 3. The row is selected first, and
	 * a row without an item bean is skipped.
	 */
	private void updateProductRowQty(int rowViewIndex_, ColorString color, SizeString size, float qty_, boolean addUpdate_) {
		setRowSelectionInterval(rowViewIndex_, rowViewIndex_);
		OrderFashion theOrder = getOrder();
		int rowModelView_ = convertRowIndexToModel(rowViewIndex_);
		FashionItemBean itemBean_ = (FashionItemBean) theOrder.getItemBean(rowModelView_);
		if (itemBean_ == null) return;
		Fashion2DTableManager f2DManager_ = itemBean_.getFashion2DManager();
		if (f2DManager_ == null) // a line just added to a new order (补货确认's 生成销售单) has no table yet
			f2DManager_ = theOrder.get2DTableManager((ProductKey<?>) theOrder.getItemValueAt(rowModelView_, theOrder.getProductIDColumnIndex()));
		String total_qty_name_ = this.getOrder().getNameTotalQty();
		Fashion2DData total_fsh2d_data_ = f2DManager_.getFashion2DData(total_qty_name_);
		Fashion2DData.FshCodeStruct fsh2DStruct_ = getOrder().makeFshCodeStruct(color, size);
		if (addUpdate_)
			total_fsh2d_data_.addQty(fsh2DStruct_, qty_);
		else
			total_fsh2d_data_.setQty(fsh2DStruct_, qty_);
		int qty_column_index_jorderitemtable = getColumnIndexByModel(total_qty_name_);
		Qty total_qty_ = new Qty(total_fsh2d_data_.getTotal());
    	setValueAtModelIndex(total_qty_, rowViewIndex_, qty_column_index_jorderitemtable);
    	fireTableRowsUpdated(rowViewIndex_);
    	((OrderContainer) getTableContainer()).fireDataChanged();
	}			
	
	/**
	 * A null colour or size becomes the default one. The quantity replaces what the cell held, and
	 * makeAndGet creates the total-quantity data when the product has none yet.
	 */
	private void updateQtyFor2DData(int rowViewIndex_, ColorString color, SizeString size, float qty_, boolean addUpdate_) {
		
		if(color == null)
			color = ColorString.DEFAULT_COLOR_STRING;
		if(size == null)
			size = SizeString.DEFAULT_SIZE_STRING;
		
		OrderFashion theOrder = getOrder();
		
		ProductKey<?> product_key_ = (ProductKey<?>) theOrder.getItemValueAt(convertRowIndexToModel(rowViewIndex_), theOrder.getProductIDColumnIndex());
		
		Fashion2DTableManager the2DManager_ = theOrder.get2DTableManager(product_key_);
		
		Fashion2DData twoDData_ = the2DManager_.makeAndGet(theOrder.getNameTotalQty());
		
		Fashion2DData.FshCodeStruct fshCodeStruct_ = twoDData_.makeFshCodeStructInstance(
				color.getCodeid(), size.getCodeid());
		
		twoDData_.setQty(fshCodeStruct_, qty_);
	}
	
	/**
	 * The key and the product number are written first; insertItemByProductNo then fills the rest
	 * of the row. The quantity is added only when the shared carrier holds no errors, including
	 * errors from earlier steps.
	 */
	private void insertOneProductRow(int row, ProductBean product, ColorString color, SizeString size, float qty, ErrorMesgCarrier errorMesgCarrier_) {
		setKeyValue(row, product.getKey());
		
    	String prod_no_ = product.getProductNo();
    	setValueAt(prod_no_, row, this.getColumnIndex("货号"));		
    	insertItemByProductNo(prod_no_, row, errorMesgCarrier_);
    	if (errorMesgCarrier_.length() == 0)
    		updateProductRowQty(row, color, size, qty, true);
	}
	
	@Override
	public Component getNextFocusableComponent() {
		return null;
	}
	
	/**
	 * Moves the input cursor onward from the given cell through the superclass's next-cell logic.
	 */
	protected boolean moveCursor(int row, int column){
		return insertCursorToNextCell(row, column, 1, true, true);
	}
	
	/**
	 * The superclass must allow it first. A product-number combo editor is selectable, any other
	 * SBTComboBox is not, and other editors keep the superclass answer. A column with no editor
	 * component is not selectable.
	 */
	protected boolean isCellAutoSelectable(int row, int col){
		boolean rtn_ = super.isCellAutoSelectable(row, col);
		
		if(!rtn_) return false;
		
		JTableColumn theColumn_ = this.getColumn(col);
	
		JTableCellEditor editor_ = (JTableCellEditor) theColumn_.getCellEditor();
		if(editor_ != null && editor_.getComponent() != null){
			if(editor_.getComponent() instanceof ProductNOComboBox){
				rtn_ = true;
			}
			else if(editor_.getComponent() instanceof SBTComboBox)
				rtn_ = false;
		}
		else
			rtn_ = false;
		
		return rtn_;
	}
	
	/**
	 * Edits that span several rows or columns are ignored. A blank product cell gets the cursor
	 * back. A product number goes to fireProductChangedEvent, and any other value to
	 * fireValueChangedAt.
	 */
	private void processEditFinished(int row, int column, ErrorMesgCarrier errorMesgCarrier_){
		int[] rowsSelect =  getSelectedRows();
		int[] columnsSelect = getSelectedColumns();

		if(rowsSelect.length > 1 || columnsSelect.length > 1)
			return;
		
		Object theValue_ = getValueAt(row, column);
		
		if(isPRODUCT_NO_Column(column)){
			if(GF.isBlank(theValue_)){
				putInputCursorAt(row, column);
				row = -1;
			}
			else
				row = fireProductChangedEvent(row, column, errorMesgCarrier_);
		}
		else
			row = fireValueChangedAt(theValue_, row, column);    	
        
		System.err.println("JOrderItemTable$processEditFinishedI(),  这里为什么不移动光标？");
	}
	
	/**
	 * Checks the selected column, not the clicked one, so the selection must already have moved.
	 */
	protected boolean isAtProductColumn(){
		int column = getSelectedColumn();
		
		return isPRODUCT_NO_Column(column);
	}
	
	/**
	 * The modifiers must equal BUTTON3_MASK exactly, so a right click with a modifier key held
	 * does not open the search.
	 */
	private void processProductColumnRightClickMouseEvent(MouseEvent e_){
		if(e_.getModifiers() == InputEvent.BUTTON3_MASK){
			showProductSearchWindow();
		}
	}

	/**
	 * The shared search window is told which table opened it and shows the full product list.
	 */
	private void showProductSearchWindow() {
		SearchProductWindow theProductSearchWindow = SearchProductWindow.getSearchProductWindow();
		theProductSearchWindow.setOpenerTable(this);
		theProductSearchWindow.showAllProducts();
	}
	
	/**
	 * On a non-right click in a blank product cell, the combo's range is reset to its blank item,
	 * so the full choice list is offered.
	 */
	private void processProductColumnLeftClickMouseEvent(MouseEvent e_){
		if(e_.getModifiers() != InputEvent.BUTTON3_MASK){
			int row = getSelectedRow();
			int column = getSelectedColumn();
			Object value_ = getValueAt(row, column);
			if(GF.isBlank(value_)){
				JTableCellEditor theEditor_ = (JTableCellEditor) this.getCellEditor();
				if(theEditor_ != null){
					Component theEditorComp_ = theEditor_.getComponent();
					if(theEditorComp_ instanceof SBTComboBox){
						SBTComboBox theBox_ = (SBTComboBox) theEditorComp_;
						theBox_.resetRange(theBox_.getBlankItem());
					}
				}
			}
		}
	}

	/**
	 * Moving up from row 0 targets row -1, which fails isLocationValid, so the cursor stays.
	 */
	protected void moveCursorUp(){
        int row = getSelectedRow();
        int col = getSelectedColumn();
        
        row = row - 1;
        if (isLocationValid(row, col)){
        	putInputCursorAt(row, col);
        }
	}
	
	/**
	 * Past the last row, a new row is appended. If the next row has no product, the scan for a
	 * blank row starts at that row. Otherwise the cursor keeps its column. For example, from row 2
	 * with row 3 empty, the cursor goes to row 3's product cell.
	 */
	protected void moveCursorDown(){
        int row = getSelectedRow();
        int col = getSelectedColumn();
        
        row= row + 1;

        if(row >= getRowCount())
        	addNewRowWithFocus();
        else if(getProduct(row) == null){
    		insertCursorAtNextBlankRow(row - 1);
    	} else {
        	putInputCursorAt(row, col);
        }
	}
	
	/**
	 * Resets the channel and binds it to the current thread, so server calls made on this thread
	 * use it.
	 */
	protected void setHttpComm(){	
		resetHttpCommProperty();
		theComm.setToThreadLocal();
	}
	
	protected void resetHttpCommProperty(){
		
		theComm.reset();
		theComm.setForegroundJob();
		theComm.setPopup4Warning(HttpComm.MESSAGE_TYPE.ONMESSAGE_HINT);
	}
	
	/**
	 * True only while fireProductChangedEvent is searching the server for a product number.
	 */
	private boolean isSearchingProductNo = false;
	
	private HttpComm theComm;

	/**
	 * Entry point for committed edits. Product-number cells go to the product path and other cells
	 * to processEditFinished. Messages collected in the carrier are shown once at the end.
	 */
	public void processCellValueChangedEvent(CellValueChangedEvent e_){
		
         super.processCellValueChangedEvent(e_);

		 int row = e_.getRow();
		 int column = e_.getColumn();
		 
		 ErrorMesgCarrier errorMesgCarrier_ = new ErrorMesgCarrier();
			
		 if(isPRODUCT_NO_Column(column)) {
			fireProductChangedEvent(row, column, errorMesgCarrier_);
		 } else {
        	processEditFinished(row, column, errorMesgCarrier_);  
		 }
		 
        	
        errorMesgCarrier_.showMessage();
	}
	
	/**
	 * In the product column, the cursor moves on only once the row has a valid product, so an
	 * unknown number keeps the focus. Elsewhere, the edit is committed before moving.
	 */
	public void moveCursorToNextEditCell(){
		
		int row = getSelectedRow();
		int column = getSelectedColumn();	
		
		if(this.isPRODUCT_NO_Column(column)){	
			if(this.hasValidProductNo(row))
				moveCursor(row, column);	
		}
		else{
			stopCellEditing();
			moveCursor(row, column);
		}			
	}
	
	/**
	 * Products already in the table are refused. The target is the selected row, or the first
	 * blank row. It is blanked, then filled; on error the message is shown and false returned. On
	 * success, the 2D data is reset, the cursor passes through the quantity cell to the next blank
	 * row after the product's row, and the container is notified.
	 */
	public boolean insertProductToTable(ProductJxc product_){
		int row;

		if (this.getProductRowNo(product_.getProductNo()) >= 0){
			return false;
		}
		
		//  Get the potential editing row
		row = getInsertedRow();
		
		setRowBlank(row, false);
		
		ErrorMesgCarrier errorMesgCarrier_ = new ErrorMesgCarrier();
		int actuallyInsertedRow_= addProductToOrder(row, product_, null, errorMesgCarrier_);
		
		if(errorMesgCarrier_.hasError()){
			errorMesgCarrier_.showMessage();
			return false;
		}
		
		fireTableRowsUpdated(actuallyInsertedRow_);
		process2DData(product_);

		OrderFashion theOrder = getOrder();

		String qty_column_name = theOrder.getNameTotalQty();
		int qty_col_ = this.getColumnIndex(qty_column_name);
    	moveCursor(row, qty_col_);
        
    	insertCursorAtNextBlankRow(getProductRowNo(product_.getProductNo()));
	
    	((OrderContainer) this.getTableContainer()).fireDataChanged();
    	
    	return true;    	
    }
	
	/**
	 * Prefers the selected row and falls back to the first blank row when nothing is selected.
	 */
	protected int getInsertedRow(){
		int rtn = getSelectedRow();
		
		if(rtn < 0) rtn = getFirstBlankRowNumber();
		
		return rtn;
	}
	

	/**
	 * After a batch insert the whole table structure is rebuilt. Inside an OrderContainer, the
	 * history list is updated with the container's current order.
	 */
	public void actOnFinishedBatchInsert(){
		this.fireTableStructureChanged();
		
		Container container_ = this.getTableContainer();
		if(container_ instanceof OrderContainer){
			OrderContainer oc_ = (OrderContainer) container_;
			OrderFashion currentOrder_ = oc_.getDyData();
			HistListTable<OrderFashion> listTable_ = oc_.getHistListTable();
			listTable_.processData(currentOrder_);
		}
	}

    protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener(){
	  
    	// Handles mouse and key input on the table; the mouse handler for editing returns false on
    	// every path because it acts on the click itself.
    	return new JTableObjectMouseAndKeyEventListener(this){

    		public final boolean prepareEditingAction(MouseEvent e_) {
    			
    			// The returned Point holds the row in x and the column in y.
    			Point cellLocation_ = SBTUIManager.getCellLocation(e_, JOrderItemTable.this);
    	        int row = cellLocation_.x;
    	        int column = cellLocation_.y;
    	        
    	        if(!JOrderItemTable.this.isLocationValid(row, column))
    	        	return false;
    	        
    	        // A click on another product cell moves the cursor there and, for a blank cell,
    	        // resets the combo. A right click then opens the product search.
    	        if(JOrderItemTable.this.isAtProductColumn()){
    	        	if(column != JOrderItemTable.this.getCursor_position_col() || row != JOrderItemTable.this.getCursor_position_row()){
	    	        	JOrderItemTable.this.putInputCursorAt(row, column);
	    	        	processProductColumnLeftClickMouseEvent(e_);
    	        	}
    	        	
    	        	processProductColumnRightClickMouseEvent(e_);
    	        }  
    	        else if(GF.isBlank(JOrderItemTable.this.getProductNo(row))){
    	        	if(e_.getClickCount() > 1 && JOrderItemTable.this.isLocationValid(row, column) && (!JOrderItemTable.this.isCellEditable(row, column))){
    	        		MessagePopup.popup(JOrderItemTable.this.getCellPoint(row, JOrderItemTable.this.getColumnIndex(
    	        				JOrderItemTable.this.getOrder().getNameProductNo())), "请先输入产品货号!");
    	        	}
    	        }
    	        else if(JOrderItemTable.this.toShow2DTable())
    	        	JOrderItemTable.this.showFashion2DTable(row, column);
    	        
    	        return false;
    		}
    		
            // A single click on a 2D quantity column opens the 2D window and stops further
            // handling; other clicks go to the superclass.
            protected boolean prepareNonEditingAction(MouseEvent e) {
    			
            	int row = JOrderItemTable.this.getSelectedRow();		
            	int column = JOrderItemTable.this.getSelectedColumn();
            	
    	        if(JOrderItemTable.this.toShow2DTable()){
    	    		int clickCount = e.getClickCount();
    	    		
    	    		if(clickCount == 1)
    	    			JOrderItemTable.this.showFashion2DTable(row, column);
    	        	
    	        	return false;
    	        }
    	        
	        	return super.prepareNonEditingAction(e);
    		}
    		
    		public final void doActionInBackground(MouseEvent e_){
    		}
    		
            public void doneBackgroundJob(MouseEvent e){}
			
			// Enter or Tab on the total-quantity column, in the total system, moves down only when
			// the key came from the active editor, a text field wrapper being unwrapped first. On
			// other columns the edit is committed and the cursor moved, except in the product
			// column, whose lookup places the cursor. Up and Down move rows unless a combo box is
			// editing, leaving the arrows to its list.
			public void keyPressedOnTable(KeyEvent e_){
				
				super.keyPressedOnTable(e_);
						
				if(!JOrderItemTable.this.isEditable()) return;
				
				int keyCode_ = e_.getKeyCode();
				
				int row = JOrderItemTable.this.getSelectedRow();
				int column = JOrderItemTable.this.getSelectedColumn();
				
		        if (!JOrderItemTable.this.isLocationValid(row, column))
		            return;
		        
		        if (keyCode_ == KeyEvent.VK_ENTER || keyCode_ == KeyEvent.VK_TAB) {	
		        	
	            	String columnName = JOrderItemTable.this.getColumnName(column).toString();
	            	
	            	if(columnName.equals(JOrderItemTable.this.getOrder().getNameTotalQty())){
	            		if(SBTCtapi.isTotalSystem()){
    	            		Component editorComponent = JOrderItemTable.this.getEditorComponent(); 
    	            		
    	            		if(editorComponent instanceof SBTTextFieldWrapper)
    	            			editorComponent = ((SBTTextFieldWrapper) editorComponent).getTextField();
    	            		
    	            		if(editorComponent != e_.getSource())
    	            			return;
    	            		
	            			JOrderItemTable.this.moveCursorDown();
	            		}
	            	}
		        	else{
		        		JOrderItemTable.this.stopCellEditing();
	        			if(JOrderItemTable.this.isPRODUCT_NO_Column(column))
	        				return;
		        		
	        			JOrderItemTable.this.moveCursor(row, column);
		        	}
	                	
	            }
		        else if (keyCode_ == KeyEvent.VK_UP){
		        	
		        	Component editor = JOrderItemTable.this.getEditorComponent();
		        	
		        	if(editor == null || !(editor instanceof JComboBox)){
		        		JOrderItemTable.this.moveCursorUp();
		        		e_.consume();
		        	}
		        }
		        else if (keyCode_ == KeyEvent.VK_DOWN){
		        	
		        	Component editor = JOrderItemTable.this.getEditorComponent();
		        	
		        	if(editor == null || !(editor instanceof JComboBox)){
		        		JOrderItemTable.this.moveCursorDown();
		        		e_.consume();
		        	}

		        }
			}
    	}; 
    }
    
	/**
	 * Columns with no function group are always viewable; otherwise getColumnPermissionPolicy
	 * decides for that column's group.
	 */
	protected boolean hasViewPermission(JTableColumn col){
		
		String column_name = col.getColumnName();
		Integer fgid = col.getFuctionGroup_id();
		
		boolean permission;
		
		if(fgid != null){
			permission = getColumnPermissionPolicy(column_name, fgid);
		}
		else
			permission = true;
		
		return permission;
	}
	
}
