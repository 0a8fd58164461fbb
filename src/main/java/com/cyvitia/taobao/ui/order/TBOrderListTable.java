/*
 * Swing table listing Taobao orders inside an order container, built on the retail recent-order
 * table and keyed by the container's name. When it is handed empty data, any frame other than
 * "已下载订单查询" runs that frame's named search through a lazily built AsynchOrderImport instead of
 * filling the table. The action column's "改单" button opens an editor panel under the clicked row,
 * and the "相关" listener opens a dialog of related orders. A nested mouse and key listener loads
 * the clicked order off the UI thread and hands it to the container. Column renderers, editors and
 * editability are chosen by column name. Store nicks, the parent frame, the search object and the
 * scheduler are all created on first use and then reused.
 */
package com.cyvitia.taobao.ui.order;

import com.pack.utils.scheduler.AsyncDataScheduler;
import com.pack.utils.scheduler.AsyncInterface;
import com.pack.utils.scheduler.PostDataScheduler;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.ExpColButton;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.NewDivider;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.Searchable;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTDialog;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.HistListData;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.dydata.TBOrderFunc;
import com.cyvitia.common.dydata.TBOrderKey;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.dydata.TableKey;
import com.cyvitia.common.sbttable.ActionCellRender;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.HistListTableWithPostQueue;
import com.cyvitia.common.sbttable.JTableCellComboBoxEditor;
import com.cyvitia.common.sbttable.JTableCellEditor;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObjectSetting;
import com.cyvitia.common.sbttable.RowReplaceableJTableObjectRowEditorPanel;
import com.cyvitia.common.sbttable.RowSaveActionListener;
import com.cyvitia.common.sbttable.TimeCellRender;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTOrderHeaderKeyInfo;
import com.cyvitia.common.transport.SimpleDateFormatTS;
import com.cyvitia.constants.TBOrderColumnIdentifiers;
import com.cyvitia.drp.clients.bo.JOrderItemTable;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.OrderListTable;
import com.cyvitia.drp.clients.rtl.RetailOrderRecentTable;
import com.cyvitia.taobao.ui.component.SearchResultInternalFrame;
import com.cyvitia.taobao.utils.AsynchOrderImport;
import com.cyvitia.taobao.utils.TaobaoStoreData;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

public class TBOrderListTable extends RetailOrderRecentTable 
	implements Searchable, SearchResultInternalFrame.JInternalFrameChildren<TBOrder>{

	/**
	 * Created on first call to getAsnycDataScheduler and named after the table container, so each
	 * table keeps its own scheduler.
	 */
	private AsyncDataScheduler<AsyncInterface> searchOrderQueueThread;

	private static final long serialVersionUID = 20080722L;

	/**
	 * Uses the dummy TBOrder as the row prototype for the superclass.
	 */
	protected TBOrderListTable(TBOrderContainer tbOrderContainer){
		this(TBOrder.getTBOrderDUMMY(), tbOrderContainer);
	}

    protected TBOrderListTable(TBOrder tbOrder, OrderContainer tbOrderContainer){
    	super(tbOrderContainer.getName(), tbOrder, tbOrderContainer);
    	// Keys the table by the container name, so the key's compareTo orders tables by that name.
    	setTableKey(new TbOrderListTableKey(tbOrderContainer.getName()));
    	setEditable(true);
	}
	
    public void setParentInternalFrame(OrderResultFrame orf){
    	myParentInternalFrame = orf;
    }
	
    /**
     * Store nicks, filled from TaobaoStoreData on first getNicks call; init() refills them
     * whenever it runs.
     */
    private String[] nicks;
    
	public String[] getNicks() {
		if (nicks == null){
			nicks = TaobaoStoreData.getTheInstance().getTaobaoStores();
		}
		return nicks;
	}

	public void setNicks(String[] nicks) {
		this.nicks = nicks;
	}
	

    /**
     * Either injected through setParentInternalFrame or looked up on first use from the
     * ImportOrderContainer singleton by the container's name.
     */
    private OrderResultFrame myParentInternalFrame;
	public OrderResultFrame getParentInternalFrame(){
		if (myParentInternalFrame == null){
            TBOrderContainer orderContainer = getTBOrderContainer();
            ImportOrderContainer importOrderContainer = ImportOrderContainer.getTheInstance();
            String frameName = orderContainer.getName();
            myParentInternalFrame = importOrderContainer.getFrame(frameName);
		}
		return myParentInternalFrame;
	}
	
	public TBOrderHeadPanel getTBOrderHeadPanel(){
        TBOrderContainer tbOrderContainer =  getTBOrderContainer();
        TBOrderHeadPanel rtn = tbOrderContainer.getOrderHeaderPanel();
        return rtn;
	}
	
	public TBOrderContainer getTBOrderContainer(){
		// Throws ClassCastException if the table sits in any container other than a
		// TBOrderContainer.
		return (TBOrderContainer)getTableContainer();
	}
	
	/**
	 * Left empty because the constructor already sets the table key.
	 */
	protected void initTableKey() { }

    public void initUIPropertyNormal() {
    	// Runs the column editability and width setup before the superclass UI setup runs.
    	init();
        super.initUIPropertyNormal();
    }
    
    private void init() {
		// Makes every visible column read-only, then reopens only "选择" and "总数量".
		setAllVisibleColumnsEditable(false);
		setColumnEditable("选择", true);
		setColumnEditable("总数量", true);
		resetTableProperty();
	 	// Default visible row count for this table.
	 	default_row_number = 14;
		nicks = TaobaoStoreData.getTheInstance().getTaobaoStores();
    }
    
    protected boolean isColumnVisibleByDefault(JTableColumn column){
    	String columnName_ = column.getColumnName();
        if (columnName_.compareToIgnoreCase("单据状态") == 0){
        	return true;
        }else{
        	return super.isColumnVisibleByDefault(column);
        }
    }
   
	public void populateTableDataInEDT(TableDataVector<?> tdv) {
        TBOrderContainer orderContainer = getTBOrderContainer();
        String frameName = orderContainer.getName();
		
        // Example: a frame named differently from "已下载订单查询" gets empty data, so the frame's stored
        // search conditions go into the search and doSearch starts; the method returns without
        // calling super either way, so the table is left as it was. The "已下载订单查询" frame and any
        // non-empty data fall through to the normal fill.
        if (tdv == null || tdv.size() == 0){
			if (!"已下载订单查询".equals(frameName)){
				AsynchOrderImport theSearch = getAsynSearch();
				theSearch.setName(frameName);
				NamedTBOrderSearchConditions.TBOrderConditionProperty property = NamedTBOrderSearchConditions.getSearchConditionProperty(frameName);
				HashMap<String, String> initDownloadCond = property.search_conditions;
				
				// With no stored conditions for the frame nothing is searched, and the early
				// return still skips the superclass fill.
				if (initDownloadCond != null){
					theSearch.setSearchCondition(initDownloadCond);
	        		theSearch.doSearch();
				}
				return;
	        	
			}
		}
		
		super.populateTableDataInEDT(tdv);
	}
	
	/**
	 * Returns the history vector cached locally under this table's key, or null when nothing is
	 * cached.
	 */
	public TableDataVector<?> getDefaultInitDataVector() {
		TableKey theOrderListTableKey = getKey();
		TableDataVector tdv = null;
		HistListData<TBOrder> theHistListData = null;
		theHistListData = HistListData.getInstanceFromLocalCache(theOrderListTableKey);
		if (theHistListData != null){
			tdv = (TableDataVector)theHistListData.getDataVector();
		}
		return tdv;
	}
	
	private void resetTableProperty(){
		// Pins the "选择" column at 45 pixels by setting its min, preferred and max width alike;
		// skipped if the model has no such column.
		JTableColumn theNoColumn_ = getColumnFromTableModel("选择");
        if (theNoColumn_ != null){
          theNoColumn_.setMinWidth(45);
          theNoColumn_.setPreferredWidth(45);
          theNoColumn_.setMaxWidth(45);
        }
	}

    protected void addButtonsToActionCellRender(ActionCellRender render){
        addModifyOrderButtonToActionRender(render);
    }
    
    /**
     * 在动作列上添加修改单据按钮
     */
    protected void addModifyOrderButtonToActionRender(ActionCellRender render){
        String tip = "打开、关闭单据详细窗口!";
        String imgUrl = "/com/cyvitia/common/images/newUI/table/alter.png";
        AsynActionListener listener = getModifyTBOrderActionListener();
        // ExpColButton gives the render button its expand/collapse look for toggling the detail
        // window.
        ExpColButton button = new ExpColButton();
        render.addRenderButton("改单", listener, tip, button);
    }
    /**
     * Each returned listener owns a single editor panel and ModifyTBOrderWindow, and reuses them
     * for every row it opens.
     */
    public AsynActionListener getModifyTBOrderActionListener(){
    	return new AsynActionListener(){
       		private RowReplaceableJTableObjectRowEditorPanel parentPanel = new RowReplaceableJTableObjectRowEditorPanel();
			private final ModifyTBOrderWindow content = new ModifyTBOrderWindow(TBOrderListTable.this, parentPanel);
       		{
       			// Ties the reused panel to this table and to the modify window before any row is
       			// shown.
       			parentPanel.setTable(TBOrderListTable.this);
       			parentPanel.setUserContainer(content);
       			previousRowIndex = -1;
       		}

			// Row whose editor was opened last; -1 means none is open, so the next click on any
			// row opens it.
			private int previousRowIndex;
			private int rowSelected;
			private TBOrder selectedTBOrder;
    		
			public boolean prepareAction(ActionEvent e) {
              // Hides any open editor first, so at most one row shows the panel at a time.
              parentPanel.hideFromJTableObject();

              rowSelected = SBTUIManager.getRowOfActionEvent(e);
            	// Toggle: clicking row 3 opens it and stores 3; clicking row 3 again resets to -1
            	// and returns false, leaving the panel closed; a third click opens it again.
            	if (previousRowIndex != rowSelected){
            		previousRowIndex = rowSelected;
            	}else{
            		previousRowIndex = -1;
            		return false;
            	}
              // The panel is placed by model index, because the view row can differ from the model
              // row once the table is sorted or filtered.
              parentPanel.setRowModelIndex(convertRowIndexToModel(rowSelected));
                	
            	TBOrderKey orderKey_ = (TBOrderKey)getKeyValueByViewIndex(rowSelected);
            	selectedTBOrder = (TBOrder)TBOrder.getTBOrderDUMMY().findObjectFromLocalCache(orderKey_);
            	// An order already in the local cache is shown at once by calling
            	// doneBackgroundJob here, and false is returned so no background fetch runs.
            	if (selectedTBOrder != null){
            		doneBackgroundJob(e);
            		return false;
            	}
          	  ((JComponent)e.getSource()).setCursor(FunctionWindow.BUSY_CURSOR);
				return true;
			}
			
			public void doActionInBackground(ActionEvent e){
            	// Fetches the full order for the row when the local cache did not have it.
            	selectedTBOrder = (TBOrder)getDyDataAt(rowSelected);
			}
			
			public void doneBackgroundJob(ActionEvent e){
        	    
        	    // Puts the loaded order into the row before the editor shows it, so the row and
        	    // the panel show the same data.
        	    replaceRowDataWithDyData(rowSelected, selectedTBOrder);
        	    
        	    content.showModifyOrderContainer(selectedTBOrder);

        	    // Widens the editor to the screen width minus 250 pixels and keeps its own
        	    // preferred height.
        	    content.setPreferredSize(new Dimension(
        	    		SBTUIManager.getScreenWidth()-250,
        	    		content.getPreferredSize().height));

        	    parentPanel.setUI(new NewDivider.NewDividerUI());
        	    parentPanel.showWithJTableObject();
        	    ((JComponent)e.getSource()).setCursor(FunctionWindow.DEFAULT_CURSOR);
			}
        };
    }
    
    /**
     * 在动作列上添加关联单据按钮
     */
    protected void addRelationOrderButtonToActionRender(ActionCellRender render){
        String tip = "打开相关联订单!";
        String imgUrl = "/com/cyvitia/common/images/newUI/table/more.gif";
        AsynActionListener listener = getRelationTBOrderActionListener();
        render.addRenderButton("相关", getSimpleName(), listener, tip, imgUrl);
    }
    /**
     * All the work happens in prepareAction, which returns false every time, so the listener never
     * uses a background step.
     */
    public AsynActionListener getRelationTBOrderActionListener(){
    	return new AsynActionListener(){
    		private RelativeOrdersDialog relationDialog;
			public boolean prepareAction(ActionEvent e) {
				// The dialog is built once per listener and reused for later clicks.
				RelativeOrdersDialog dialog = getRelativeOrdersDialog();
				
				TBOrderContainer queryContainer = dialog.getQueryContainer();
				TBOrderListTable queryTable = (TBOrderListTable)queryContainer.getHistListTable();
				int rowSelected = SBTUIManager.getRowOfActionEvent(e);
     			TBOrder theOrder = (TBOrder)getDyDataAt(rowSelected);
     			int relationFlag = theOrder.getRelationFlag();
     			// The order's relation flag picks the lookup; with no matching action the table
     			// keeps its previous contents and the dialog still opens.
     			RelationBtnAction action = RelationBtnAction.checkOutSpecilAction(relationFlag);
    			if (action != null){
    				HistTableDataVector<TBOrder> dv = action.getRelativeDataVector(theOrder);
    				// The message is shown when the related-orders lookup returns no rows.
    				queryTable.modifyTable(dv, "没有查到相关数据~!");
    			}
    			
    			dialog.setAlwaysOnTop(true);
    			dialog.setVisible(true);
				
				return false;
			}

			private RelativeOrdersDialog getRelativeOrdersDialog() {
				if (relationDialog == null){
					relationDialog = new RelativeOrdersDialog();
				}
				return relationDialog;
			}
        };
    }
    
	/**
	 * A 600 by 400 dialog that holds a separate TBOrderContainer showing only the toolbar and list
	 * table.
	 */
	class RelativeOrdersDialog extends SBTDialog{
		
		private static final long serialVersionUID = 20110924;

		public RelativeOrdersDialog(){
			setSize(600, 400);
		}
		protected void initComponents() {
			add(SBTUIManager.getDefaultContentShapedPanel(getQueryContainer()));
		}
		
		private TBOrderContainer newContaner;
		/**
		 * Built on first call; initComponents and the relation listener both go through this
		 * getter, so they share one container.
		 */
		public TBOrderContainer getQueryContainer(){
			if (newContaner==null){
				newContaner = new TBOrderContainer(null){
					private static final long serialVersionUID = 20110923;
					protected void initComponents() {
						setOrientation(JSplitPane.VERTICAL_SPLIT);
						// A divider location far beyond any real height pushes the divider to the
						// bottom, and the bottom component is null, so only the list shows.
						setDividerLocation(100000);
						setTopComponent(getToolBarAndListTablePanel());
						setBottomComponent(null);
					}
				};
			}
			return newContaner;
		}
		
	}

	protected void setColumnRender(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		// The five time columns are matched by exact, case-sensitive names and render as date
		// only, with zero values shown blank.
		if (columnName_.compareTo("出库时间") == 0
			|| columnName_.compareTo("付款时间") == 0
			|| columnName_.compareTo("交易结束时间") == 0
			|| columnName_.compareTo("卖家发货时间") == 0
			|| columnName_.equals("交易时间")){
            TimeCellRender render = new TimeCellRender();
            SimpleDateFormatTS simpleDateFormatTS_ = new SimpleDateFormatTS("yyyy-MM-dd");
            // 23 * 60 * 60 * 1000 gives 82,800,000 ms, the zero-time threshold passed to the date
            // format.
            simpleDateFormatTS_.setZeroTimeThreadHold(23*60*60*1000L);
            render.setDateFormat(simpleDateFormatTS_);
            render.setZeroBlank(true);
            theColumn_.setCellRenderer(render);
		}else{
			super.setColumnRender(theColumn_);
			// Narrows the action column to a 44 pixel preferred width and a 20 pixel minimum.
			if (columnName_.compareTo(getActionTitle()) == 0){
				theColumn_.setMinWidth(20);
                theColumn_.setPreferredWidth(44);
			}
		}
	}

	/**
	 * Picks the cell editor by column name; columns not listed here use the superclass editor.
	 */
	protected void setEditor(JTableColumn theColumn_) {
    	String columnName_ = theColumn_.getColumnName();
    	if (columnName_.equals("总金额")){
    		setAmountEditor(theColumn_);
    		theColumn_.setEditable(false);
    	}else if (columnName_.equals("价格")){
    		setAmountEditor(theColumn_);
    		theColumn_.setEditable(false);
		}else if (columnName_.equals("邮费")){
    		// "邮费" gets the amount editor but keeps whatever editability it already had, unlike
    		// "总金额" and "价格".
    		setAmountEditor(theColumn_);
		}else if (columnName_.equals("淘宝状态")){
    		setTradeStatusComboxEditor(theColumn_);
    		theColumn_.setEditable(false);
		}else if (columnName_.equals("类型")){
    		theColumn_.setEditable(false);
		}else if (columnName_.equals("交易时间")){
    		theColumn_.setEditable(false);
		}else if (columnName_.equals("出库时间")){
    		theColumn_.setEditable(false);
		}else if (columnName_.equals("付款时间")){
    		theColumn_.setEditable(false);
		}else if (columnName_.equals("交易结束时间")){
    		theColumn_.setEditable(false);
		}else if (columnName_.equals("卖家发货时间")){
    		theColumn_.setEditable(false);
		}else if (columnName_.equals("买家昵称")){
    		// 买家昵称列保持原有编辑设置
		}else if (columnName_.equals("商品名称")){
    		theColumn_.setEditable(false);
		}else if (columnName_.equals("总数量")){
    		theColumn_.setEditable(false);
		}else if (columnName_.equals("单位成本")){
    		theColumn_.setEditable(false);
		}else if (columnName_.equals("单据状态")){
    		setOrderStatusComboxEditor(theColumn_);
    		theColumn_.setEditable(false);
		}else{
    		super.setEditor(theColumn_);
		}
 	}
    
    /**
     * After the superclass setup, only the action column and the express-info columns stay
     * editable.
     */
    protected void setColumnProperty(JTableColumn theColumn_){
    	super.setColumnProperty(theColumn_);
    	if (theColumn_.getColumnName().equals(getActionTitle()) ){
    		theColumn_.setEditable(true);
    	}else if (isExpressInfo(theColumn_)){
    		theColumn_.setEditable(true);
    	}else{
    		theColumn_.setEditable(false);
    	}
    }

    private boolean isExpressInfo(JTableColumn theColumn_){
    	String column_name_ = theColumn_.getColumnName();
        // Membership is checked by exact column name against the list from
        // TBOrderColumnIdentifiers.
        ArrayList<String> expressInfoColumns_ = TBOrderColumnIdentifiers.getExpressInfoColumns();
        boolean rtn_ = expressInfoColumns_.contains(column_name_);
        return rtn_;
    }

    private void setTradeStatusComboxEditor(JTableColumn theColumn_){
        // HashMap.clone gives a shallow copy, so the combo box gets its own map instead of the
        // static trade-status map.
        HashMap<String, String> map = (HashMap<String, String>)TBOrderFunc.tbTradeStatusMap.clone();
        SBTComboBox comboBox = new SBTComboBox(map);
        JTableCellEditor comboxEditor = new JTableCellComboBoxEditor(this, comboBox);
        theColumn_.setCellEditor(comboxEditor);
    }
    private void setOrderStatusComboxEditor(JTableColumn theColumn_){
        // Same copy-then-wrap pattern as the trade-status editor, applied to the order-status map.
        HashMap<String, String> map = (HashMap<String, String>)TBOrderFunc.orderStatusMap.clone();
        SBTComboBox comboBox = new SBTComboBox(map);
        JTableCellEditor comboxEditor = new JTableCellComboBoxEditor(this, comboBox);
        theColumn_.setCellEditor(comboxEditor);
    }
    
	public void setSearchResult(SBTVector<DyDataInfo> searchResult_) {
		// A null or empty result leaves the table unchanged; otherwise the results are appended to
		// the current data vector.
		if (searchResult_ == null || searchResult_.size() == 0){
			return;
		}

		HistTableDataVector<?> dataVector= getDataVector();
		dataVector.addAll(searchResult_);
	}
	
	protected AsyncDataScheduler<AsyncInterface> getAsnycDataScheduler(){
		if (searchOrderQueueThread == null){
			DyDataContainer<?> container = getTableContainer();
			searchOrderQueueThread = new AsyncDataScheduler<AsyncInterface>(container.getName());
		}
		return searchOrderQueueThread;
	}

	/**
	 * Looks up the order for the selected row's key.
	 */
	public OrderFashion getOrderSelected() {
		return OrderFashion.findByKey((Key)getKeyValueOfSelectedRow());
	}	

	
	/**
	 * Queues every data row's order for posting: each order is marked as newly created, and orders
	 * not yet in the posting queue are also marked as waiting and processed; every row is then
	 * posted by key.
	 */
	public void saveAllOrderToQueue(){
		ArrayList<Integer> rows = getDataRows();
		for (int row:rows){
			Key key = getKeyValue(row);
			TBOrder theOrder = (TBOrder)TBOrder.getTBOrderDUMMY().findObject((TBOrderKey)key);
			theOrder.setNewCreated(true);
			PostDataScheduler<TBOrder> theQueue = (PostDataScheduler<TBOrder>)(PostDataScheduler)getPostingQueue();
			// The contains check stops an order already in the queue from being marked and
			// processed a second time; postData still runs for it.
			if (!theQueue.contains((GetDataByKeyable)theOrder.getKey())){
				theOrder.setWaitToPost();
				processData(theOrder);
		        
			}
			postData((GetDataByKeyable)theOrder.getKey());
		}
		
	}
	
	/**
	 * Inserting and editing are always allowed for this table.
	 */
	public boolean getInsertPermission() {return true;}
	public boolean getEditPermission() {return true;}
	

    
    /**
     * Loads the order at the given view row, points the container's item table at it if there is
     * one, and writes it back into the row; if no order is found, nothing changes.
     */
    public void changeViewport(int rowSelected){
    	TBOrder theOrder = (TBOrder)getDyDataAt(rowSelected);
		OrderContainer container = (OrderContainer)getTableContainer();
		if (theOrder != null){
			JOrderItemTable itemTable = container.getItemTable();
            if (itemTable != null){
            	itemTable.setOrder(theOrder);
            }
            updateRowData(theOrder, rowSelected);
		}
    }
    
    /**
     * Adds region, trade-end-time and temporary-number columns to the superclass's popup column
     * list.
     */
    protected ArrayList<String> getColumnNamesInPopupMenu(){
    	ArrayList<String> rtn = super.getColumnNamesInPopupMenu();
    	
    	rtn.add("省份");
    	rtn.add("城市");
    	rtn.add("区");
    	rtn.add("交易结束时间");
    	rtn.add("临时单据号");
    	
    	return rtn;
    }
    
    public JTableObjectSetting findTableSetting(){
    	return super.findTableSetting();
    }

    protected TBOrderListTableMouseAndKeyListener makeNewMouseAndKeyEventListener(){
    	return new TBOrderListTableMouseAndKeyListener(this);
    }
    
	/**
	 * Splits handling of a click into three steps: capture the row, key and store nick; fetch the
	 * order in the background; then hand it to the container.
	 */
	public static class TBOrderListTableMouseAndKeyListener extends OrderListTable.OrderListTableMouseAndKeyEventListner{
            private OrderFashion theOrder;
    		private Key selectedOrderKeyValue;
    		private String taobaoStoreNick_;
    		private int selectedRow;
    		
    		public TBOrderListTableMouseAndKeyListener(TBOrderListTable jtableobject) {
    			super(jtableobject);
			}
        	
        	public boolean prepareEditingAction(MouseEvent e_) {
        		TBOrderListTable listTable = (TBOrderListTable)getTableObject();
                int column = listTable.getSelectedColumn();
                // With no selected row, the row under the mouse is used instead.
                selectedRow = listTable.getSelectedRow();
                if (selectedRow < 0){
                	selectedRow = SBTUIManager.getRowOfMouseEvent(e_, listTable);
                }
                selectedOrderKeyValue = (Key)listTable.getKeyValueByViewIndex(selectedRow);

                DyDataInfo theDyInfo_ = listTable.getItemInfo(selectedRow);
    		    // The store nick from the row's info picks the store-specific dummy that the
    		    // background fetch uses.
    		    taobaoStoreNick_ = TBOrder.getStoreNick(theDyInfo_);
                
                // Both paths return true, so every click goes on to the background fetch.
                if (column == listTable.getColumnIndex("总数量")){
                	return true;
                }
        		return true;
			}

            protected boolean prepareNonEditingAction(MouseEvent e){
            	return prepareEditingAction(e);
            }
            
        	public void doActionInBackground(MouseEvent e) {
        		// Empty table rows and null keys are looked up only in the local cache; other rows
        		// are fetched through the store's dummy.
        		if (selectedOrderKeyValue == null || selectedOrderKeyValue.isTableRowEmpty()){
    			    theOrder = (TBOrder)TBOrder.getTBOrderDUMMY().findObjectFromLocalCache(selectedOrderKeyValue);
        		}else{
        			theOrder = (TBOrder)TBOrder.getTBOrderDUMMY(taobaoStoreNick_).findObject(selectedOrderKeyValue);
        		}
        	}
        		
        	public void doneBackgroundJob(MouseEvent e) {
        		TBOrderListTable listTable = (TBOrderListTable)getTableObject();
	    		OrderContainer container = (OrderContainer)listTable.getTableContainer();
	    		// Passes the loaded order, which can be null, to the container.
	    		container.setOrder(theOrder);
			}
	  }
    
	/**
	 * Adds no behaviour of its own; performSaveAction just calls the superclass.
	 */
	public static class TaobaoRowSaveActionListener<T extends DyData> extends RowSaveActionListener<T>{
		public TaobaoRowSaveActionListener(HistListTable<T> listTable){
			super(listTable);
		}

		protected void performSaveAction(ActionEvent e){
			super.performSaveAction(e);
		}
	}
	
	/**
	 * Builds the save listener on the container's list table, which need not be this instance.
	 */
	public RowSaveActionListener<OrderFashion> getRowSaveActionListener() {
		OrderContainer orderContainer = (OrderContainer)getTableContainer();
    	HistListTableWithPostQueue<OrderFashion> theListTable = (HistListTableWithPostQueue)orderContainer.getHistListTable();
		return new TaobaoRowSaveActionListener<OrderFashion>(theListTable){};
	}
	
	private AsynchOrderImport taobaoOrderSearch;
	/**
	 * Created once and named after the parent frame, so getParentInternalFrame must resolve a
	 * frame before the first call.
	 */
	public AsynchOrderImport getAsynSearch() {
		if (taobaoOrderSearch == null){
			String name = getParentInternalFrame().getName();
			taobaoOrderSearch = AsynchOrderImport.getAsynchOrderImport(this, name, true);    		
			taobaoOrderSearch.setName(name);
		}
		return taobaoOrderSearch;
	}
	
    /**
     * 更新行数据
     * @param rowData DyDataInfo
     * @param dt DTObject
     */
	public void updateRowData(DyDataInfo rowData, DTObject dt){
    	if (dt instanceof DTOrderHeaderKeyInfo){
    		DTOrderHeaderKeyInfo dtTBOrder = (DTOrderHeaderKeyInfo)dt;
    		String orderUsrNo = dtTBOrder.getOrderNo();
    		rowData.set(TBOrder.ORDER_NO_INDEX_, orderUsrNo);
    	}
	}
	
    /**
     * Table key that carries the container name as its usage value and orders keys by that string.
     */
    public static class TbOrderListTableKey extends TableKey{

		private final String usageValue;

		private static final long serialVersionUID = 20110305;

		public TbOrderListTableKey(String tableKey_){
			super(tableKey_);
			usageValue = tableKey_;
		}
		
		/**
		 * Leaves the usage value null and logs a fresh exception through GF.logMesg on every call.
		 */
		private TbOrderListTableKey(long keyValue_) {
			super(keyValue_);
			usageValue = null;
			Exception e = new Exception("这个构造是为了满足Key.doClassWiseTask()的要求，外部不要用它 -- DEV@2012-09-03");
			GF.logMesg(e);
		}
		
		public String getUsageValue() {
			return usageValue;
		}
		
		/**
		 * Compares usage strings only, and throws ClassCastException when given any other key
		 * type.
		 */
		public int compareTo(Serializable o) {
			TbOrderListTableKey to = (TbOrderListTableKey)o;
			return usageValue.compareTo(to.usageValue);
		}
    }

}
