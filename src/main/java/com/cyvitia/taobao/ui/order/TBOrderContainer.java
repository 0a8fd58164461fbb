/*
 * Manages imported Taobao orders: a history list table, a header panel and a read-only item table
 * laid out in split panes, plus batch actions on the rows ticked in the list's "选择" column.
 * getAllSelectedIId collects the ticked orders keyed by tid, and findNewOrder, batchOperat and
 * outInvBatch each start from that map. Shipping sends taobao.logistics.offline.send parameters
 * for each order, but it first opens the logistics dialog if any order lacks an express number.
 * The logistics dialog is filled from the highlighted rows instead, and orders sharing a receiving
 * address are merged into one row. Saving and posting mark each order as waiting and queue its key
 * on the list table's schedulers.
 */
package com.cyvitia.taobao.ui.order;

import com.pack.utils.scheduler.PostDataScheduler;
import com.pack.utils.scheduler.SaveDataScheduler;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTSplitPane;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.LeftNavigatable;
import com.cyvitia.common.component.ListInfoable;
import com.cyvitia.common.component.SBTDialog;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.MergeRelation;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.TBExpressInfoData;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.dydata.TBOrderKey;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.sbttable.ColortableData;
import com.cyvitia.constants.TaobaoFuncGrpIdDef;
import com.cyvitia.drp.clients.bo.JOrderItemTable;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.OrderListTable;
import com.cyvitia.drp.clients.rtl.RetailOrderContainer;
import com.cyvitia.taobao.ui.component.ImportOrderHistoryComboBox;
import com.cyvitia.taobao.ui.component.LeftNavigationPanel;
import com.cyvitia.taobao.ui.leadin.ImportLeftPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

public class TBOrderContainer extends RetailOrderContainer implements
		ToolBarContainer,  ListInfoable,LeftNavigatable {
	/**
	 * Initial divider position of the header/item split. It is read only when that pane's
	 * initComponents runs, so changing it later does not move a pane that is already built.
	 */
	private  int dividerLocationnum = 150;
	/**
	 * Fixed at construction; setName never replaces it, and getName returns it.
	 */
	private  final String name;
	/**
	 * Created on first use by showLogisticsDialog, then reused; hiding it disposes it.
	 */
	private LogisticsDialog logisticsDialog;
	/**
	 * Built lazily by getImportHistoryComboBox.
	 */
	private ImportOrderHistoryComboBox importHistoryComboBox;
	/**
	 * Built with this container and returned by getLeftNavigationer.
	 */
	private  final ImportLeftPanel  leftPanel = new ImportLeftPanel(this);
	
	private static final long serialVersionUID = 20081113L;
	

	public  TBOrderContainer(String name_) {
		super(null);
		this.name = name_;
	}

	public int getDividerLocationnum() {
		return dividerLocationnum;
	}
	public void setDividerLocationnum(int dividerLocationnum) {
		this.dividerLocationnum = dividerLocationnum;
	}

	@Override
	public void setOrder(OrderFashion theOrder_) {
		super.setOrder(theOrder_);
		// A null order skips the font change, but the item table below is still made non-editable.
		if (theOrder_ != null) {
			theOrder_.getRowDataVector().setShowFontBold(false);
		}
	    JOrderItemTable orderItemTable =  this.getItemTable();
	    if (orderItemTable !=null ){
	    	//导入的订单以数据为主,不能编辑item详细
	    	orderItemTable.setEditable(false);
	    }
	}

	/**
	 * 淘宝订单,只计算qty,而不计算suit
	 */
	@Override
	public void fireTotalChange(String triggingFieldName) {
		// Assumes the current order is a non-null TBOrder. The float total is truncated by the int
		// cast (3.9 becomes 3) and stored before super runs, so the base class sees the updated
		// total.
		TBOrder theOrder = (TBOrder) this.getOrder();
		float qty_ = theOrder.calculateTotalQty();
		theOrder.setTotalQty((int)qty_);
		super.fireTotalChange(triggingFieldName);
	}
	
	@Override
	public TBOrderHeadPanel getOrderHeaderPanel(){
		// The cast relies on the editing page being a TBOrderHeadPanel, like the one
		// makeOrderHeaderPanel creates.
		return (TBOrderHeadPanel) this.getDyDataEditingPage();
	}
	/**
	 * 订单刷新之后(真刷新)
	 */
	@Override
	public void fireDataChanged(boolean toInsertNewRowToHistListTable ,ValueChangedEvent e_){
		super.fireDataChanged(toInsertNewRowToHistListTable ,e_);
		// The header is refreshed only after super has processed the change, so it shows the
		// updated data.
		this.getOrderHeaderPanel().refresh();
	}

	/**
	 * return a new TBOrderContainer
	 */
	public static <T extends OrderContainer> OrderContainer makeNewInstance(
			String name) {

		// The type parameter T is not used; the result is a TBOrderContainer in every case.
		OrderContainer rtn = new TBOrderContainer(name);

		return rtn;
	}
	
	@Override
	public void setName(String name_) {
	    // The stored name never changes. A different name only logs an exception, and only when
	    // the stored name is non-blank; an equal name, or a blank stored name, is ignored
	    // silently.
	    if (!GF.isSameObject(name_, this.name) ){
	    	if (!GF.isBlank(this.name)){
				Exception e = new Exception("name是 final的，不能重新设置");
				GF.logMesg(e);
			}
	    }
		
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public TBOrderHeadPanel makeOrderHeaderPanel() {
		TBOrderHeadPanel orderHeadPanel = new TBOrderHeadPanel(this);
		return orderHeadPanel;
	}

	@Override
	protected ImageToolBarPanel makeToolBarPanel() {
		return new TBOrderContainerToolBar(this);
	}

	@Override
	protected float getHeaderCardDiscount() {
		// The header card discount is fixed at 1.0 for these orders, whatever the header holds.
		return 1.0f;
	}

	@Override
	public void setToolBarProperty() {

	}

	public ImportOrderHistoryComboBox getImportHistoryComboBox() {
		// On the first call the combo box is taken from the toolbar, whose cast relies on
		// makeToolBarPanel having created a TBOrderContainerToolBar. Later calls return the same
		// box.
		if (this.importHistoryComboBox == null) {
			TBOrderContainerToolBar toolBar = (TBOrderContainerToolBar) this
					.getToolBarPanel();
			importHistoryComboBox = ImportOrderHistoryComboBox
					.getComboBox(toolBar);
			importHistoryComboBox.setName("导入历史");

		}
		return this.importHistoryComboBox;
	}

	/**
	 * 派生
	 */
	public void findNewOrder(){
		// Stops cell editing first so a tick still being edited is committed before the selection
		// is read.
		TBOrderListTable listTable = (TBOrderListTable)this.getHistListTable();
		listTable.stopCellEditing();
		HashMap<String, TBOrder> selectIIDs = getAllSelectedIId();
		if ( selectIIDs.size()==0 ) {
			FunctionWindow
					.displayInfoMesg("请选择需要批量操作的淘宝订单！");
			return;
		}
		// Exactly one ticked order is allowed, so the loop below runs once.
		if (selectIIDs.size() > 1) {
			FunctionWindow.displayInfoMesg("一次只能操作一条订单，请重新选择！");
			return;
		}
		Collection<TBOrder> tbOrders = selectIIDs.values();
		Iterator<TBOrder> iter = tbOrders.iterator();
		while (iter.hasNext()) {
			TBOrder oldOrder = iter.next();
			String oldOrderNo = oldOrder.getOrder_No();
			// Looks up the orders whose original order number equals this order's order_No and
			// inserts or refreshes each of them in the list table.
			List<OrderBean> orders = TBOrder.getTBOrderDUMMY()
					.findOrderBeansByOrignalOrderNo(oldOrderNo);
			if (!GF.isBlank(orders)) {
				for (int i = 0; i < orders.size(); i++) {
					TBOrder newOrder = (TBOrder) orders.get(i);
					listTable.processData(newOrder, true);
				}
			}
		}
	}
	
	/**
	 * 返回所有选中的订单的IID，IID为KEY，order为value
	 */
	protected HashMap<String, TBOrder>  getAllSelectedIId (){
		// Walks every row of the list table, not only the visible selection, and keeps rows whose
		// "选择" cell is TRUE.
		HashMap<String, TBOrder> rtn  = new HashMap<String, TBOrder> ();
		TBOrderListTable table = (TBOrderListTable)this.getHistListTable();
		int count = table.getRowCount();
		int selIndex = table
				.getColumnIndexByModel("选择");
		for (int i = 0; i < count; i++) {
			Object o = table.getValueAtColumnModelIndex(i, selIndex);
			if ( o==null ) continue;
			// Cells may wrap their value in ColortableData. After unwrapping, the value must be a
			// Boolean or the cast fails.
			if (o instanceof ColortableData)
				o = ((ColortableData) o).getValue();
			boolean selected = ((Boolean) o).booleanValue();
			if (!selected) continue;
			TBOrder tbOrder = (TBOrder) table.getDyDataAt(i);
			String iid = tbOrder.getTid();
			// Keyed by tid, so two ticked rows with the same tid leave only the later row in the
			// map.
			rtn.put(iid, tbOrder);
		}
		return rtn;
	}
	@Override
	protected ArrayList<Object> getOtherButtonList() {

		return null;
	}

	@Override
	public TBOrder getNewDyData() {

		return TBOrder.getNewTBOrder();
	}

	@Override
	public void putInformationToData() {

	}
    
      
	//-----------------------initComponent,以下都与界面息息相关--------------------------------------------------------------
   
    @Override
    protected void initComponents() {
    	 // Without an item table, the list goes on the right and the header pane on the left, with
    	 // a zero-size divider at 0. Otherwise the list sits on top and the header/item pane
    	 // below, with the divider at the list's getTotalRowHeight(15).
    	 SBTSplitPane headerAndItemTablePane = this.getHeaderAndItemTablePane();
    	 JComponent toolBarAndListTablePanel = getToolBarAndListTablePanel();
        	
        
    	 if (getItemTable()==null){
    		 this.setOrientation(JSplitPane.HORIZONTAL_SPLIT);			
			 this.setDividerSize(0);
			 this.setDividerLocation(0);
			 this.setRightComponent(toolBarAndListTablePanel);
			 this.setLeftComponent(headerAndItemTablePane);
			this.setResizeWeight(0.0);
				
    	 }else{
		 this.setOrientation(JSplitPane.VERTICAL_SPLIT);
		 this.setTopComponent(toolBarAndListTablePanel);
		 this.setBottomComponent(headerAndItemTablePane);
		 int rowHeight = this.getHistListTable().getTotalRowHeight(15);
		 setDividerLocation(rowHeight);
    	}
    }

	/**
	 * The list table's own scroll view serves as the toolbar-and-list component.
	 */
	protected JComponent getToolBarAndListTablePanel() {
		return this.getHistListTable().getTableView();
	}
	
	public void batchOperat(){
		// Commits pending edits, requires at least one ticked order, and hands the tid-to-order
		// map to the shared OrderBatchUpdateFrame before showing it.
		this.getHistListTable().stopCellEditing();
		   HashMap<String, TBOrder> selectIIDs = getAllSelectedIId();
		    if (selectIIDs.size()==0) {
				//display warnings
				FunctionWindow.displayInfoMesg("请选择需要批量操作的淘宝订单！");
				return;
			}
        
		    OrderBatchUpdateFrame pbuf = OrderBatchUpdateFrame.getTheInstance(this,true);
		    pbuf.setSelectedMap(selectIIDs);
         
		    pbuf.setVisible(true);
	}
	
	
	public void outInvBatch(){
		HashMap<String, TBOrder> orderMapping = this.getAllSelectedIId();
		if ( !orderMapping.isEmpty() ){
			String defaultStoreNick= null; //由各订单提供
			Iterator<String> keys = orderMapping.keySet().iterator();
			StringBuffer errString = null;
			while(keys.hasNext() ){
				String iid = keys.next();
				TBOrder order = orderMapping.get(iid);
					// The store nick comes from the first order the HashMap yields, which need not
					// be the first ticked row. It is then used to fetch the company mapping for
					// every order.
					if ( defaultStoreNick == null){
						defaultStoreNick = order.getStoreNick();
					}		
			}
			
			
			if ( errString !=null  ){
				errString.append("<br></html>");
				FunctionWindow.displayErrorMesg(errString.toString());
				return;
			}
			Iterator<TBOrder> iter = orderMapping.values().iterator();
			while ( iter.hasNext() ){
				TBOrder order = iter.next();
				// A single ticked order without an express number stops the whole shipment, shows
				// a warning and opens the logistics dialog. That dialog is filled from the
				// highlighted rows, not from the ticks.
				Object expressNOObj = order.getPropertyValue("快递单号");
				if ( GF.isBlank(expressNOObj) ) {
					//提示输入 快递单号
					String mesg = "<html><font size = +1>选中的订单中,有些没有快递单号<br>请点击【确定】,录入快递单</font></html>";
					FunctionWindow
							.displayWarningMesg(mesg);
					showLogisticsDialog(true);
					return;
				}
			}
			// Shipping goes ahead only when the confirmation dialog returns 0.
			if ( FunctionWindow
							.showDialog("<html><font size=+1>发货会修改淘宝网上的订单状态。是否继续？</font></html>") == 0 ){
			// Maps express company names to Taobao codes. It is fetched once and shared by all
			// orders in the batch.
			HashMap<String, String> expressComanyMapping = TBExpressInfoData.getExpressCompanyFromTaoBao(defaultStoreNick);
			Iterator<String> keys_ = orderMapping.keySet().iterator();
			while(keys_.hasNext() ){
				String iid = keys_.next();
				TBOrder order = orderMapping.get(iid);
				String expressNo = order.getPropertyValue("快递单号").toString();
				Object expressCompanyObj = order.getPropertyValue("快递公司");
				String expressCompany = expressCompanyObj == null ? null : expressCompanyObj.toString();
				String expressCompanyCode = expressComanyMapping.get(expressCompany);
				// A null or unmapped company name falls back to "OTHER" and prints a note to
				// standard output.
				if ( expressCompanyCode==null ){
					System.out.print(expressCompany+"没对应,TBExpressInfoData.GetExpressCompanyNameToCode()");
					expressCompanyCode = "OTHER";
				}
				// Each order gets its own sorted parameter map (tid, company code, express
				// number), which is set on the order before doTaoBaoSend is called.
				TreeMap<String, String> apiParametersMap= new TreeMap<String, String>();
				apiParametersMap.put("method", "taobao.logistics.offline.send");
	            apiParametersMap.put("tid", iid);
	            apiParametersMap.put("company_code", expressCompanyCode);
	            apiParametersMap.put("out_sid", expressNo);
	            order.setApiParametersMap(apiParametersMap);
	            order.doTaoBaoSend();
			}
			}
		}else {// orderMapping.size()==0
			FunctionWindow
					.displayWarningMesg("请选择要发货的快递单的交易记录!", null);
		}		
	}
	/**
	 * 打印快递单
	 * @param isVisible
	 */
	public void showLogisticsDialog(boolean isVisible){
		// The dialog is created once and kept. Passing false disposes it and returns before any
		// data is filled.
		if (logisticsDialog == null) {
			logisticsDialog = new LogisticsDialog();
		}
		if (!isVisible) {
			logisticsDialog.dispose();
		    return;
		}
		TBOrderLogisticsPanel logisticsPanel = logisticsDialog
				.getLogisticsPanel();
		//设置打印参数
		
		isVisible = fillLogisticsTableDataVector(logisticsDialog);
		logisticsDialog.setVisible(isVisible);
		if (logisticsPanel != null) {
			
			TBOrderSendProcessTable theTable = logisticsPanel
					.getProcessTable();
			// After the dialog is shown, every row in its process table is pre-selected through
			// the row header table.
			theTable.getRowHeaderTable().selectAll(true);
		}
	}

	/**
	 * 打印快递单，填充数据
	 * 
	 */
	private boolean fillLogisticsTableDataVector(LogisticsDialog dialog) {
		// Reads the list's highlighted rows, not the ticks. One row is copied as is, while several
		// rows go through getMergeOrders. Returns true even when the dialog has no logistics
		// panel.
		TBOrderLogisticsPanel logisticsPanel = dialog.getLogisticsPanel();
		if (logisticsPanel != null) {
			TBOrderSendProcessTable theTable = logisticsPanel
					.getProcessTable();
			TBOrderListTable listTable = (TBOrderListTable)this.getHistListTable();
			
			listTable.stopCellEditing();
			int[] selectRow = listTable.getSelectedRows();
			ArrayList<Integer> rowList = new ArrayList<Integer>();
			for (int i : selectRow) {
				Integer rowObj = Integer.valueOf(i);
				rowList.add(rowObj);
			}
			if (rowList.size() < 1) {
				FunctionWindow
						.displayWarningMesg("请从淘宝订单的导入结果中选择淘宝订单~!");
				return false;
			}
			DefaultTableDataVector dv = null;
			if (selectRow.length == 1) {
				dv = getSelectedOrders(rowList);
			} else {
				dv = getMergeOrders(rowList);
			}
			// The new data vector replaces the table's rows, then the table is repopulated and its
			// structure-changed event fired so the view rebuilds.
			theTable.modifyTable(dv);
			theTable.populateTable(true);
			theTable.fireTableStructureChanged();			
		}
		return true;
	}
	/*---------------------------设置打印快递单，将收件信息相同的快递单归类-------------------------------------------------------------*/
	private DefaultTableDataVector getMergeOrders(ArrayList<Integer> rowList) {
		
		// Groups orders by receiving address; addr2IndexMap_ records the order in which each
		// address first appears.
		HashMap<String, ArrayList<TBOrder>> map = new HashMap<String, ArrayList<TBOrder>>();
		HashMap<String, Integer> addr2IndexMap_ = new HashMap<String, Integer>();
		TBOrderListTable listTable = (TBOrderListTable) this.getHistListTable();
		listTable.stopCellEditing();
		int uniq_addr_count_ = 0;
		for (Integer i : rowList) {
			TBOrder tbOrder = (TBOrder) listTable.getDyDataAt(i);
			String receive_addr_ = tbOrder.getReceiveAddr();
			ArrayList<TBOrder> order_list = map.get(receive_addr_);
			if (order_list == null) {
				order_list = new ArrayList<TBOrder>();
				map.put(receive_addr_, order_list);
				addr2IndexMap_.put(receive_addr_, uniq_addr_count_);
				uniq_addr_count_++;
			}
			// A row listed twice in rowList adds its order only once to the group.
			if (!order_list.contains(tbOrder)) {
				order_list.add(tbOrder);
			}
		}
		// Sized to the number of distinct addresses. For example, highlighted rows with addresses
		// A, B, A give two slots: A holds the merge of rows 0 and 2 at index 0, and B holds row 1
		// at index 1.
		DefaultTableDataVector dv = new DefaultTableDataVector(
				uniq_addr_count_);
		Set<String> addr_set_ = map.keySet();
		Iterator<String> iter_ = addr_set_.iterator();
		while (iter_.hasNext()) {
			String addr_ = iter_.next();
			ArrayList<TBOrder> order_list = map.get(addr_);
			TBOrder tbOrder[] = new TBOrder[order_list.size()];
			ArrayList<String> sourceList = new ArrayList<String>();
			for (int i = 0; i < order_list.size(); i++) {
				tbOrder[i] = order_list.get(i);
				TBOrderKey key = tbOrder[i].getKey();
				sourceList.add(key.toString());
			}
			TBOrder mergedOrder_;
			// Groups of two or more are merged through the dummy order, using the toolbar's merge
			// columns. A single-order group keeps the original order object.
			if (tbOrder.length > 1) {
				TBOrder dummy_ = TBOrder.getTBOrderDUMMY();
				int modified_columns_[] = ((TBOrderContainerToolBar) getToolBarPanel())
								.getTBOrderContainerMerge().getModifyingColumns();
				mergedOrder_ = (TBOrder) dummy_.mergeOrders(tbOrder,
						modified_columns_);
				mergedOrder_.setIsMergeOrder(true);
				//合并后订单号
				String newOrderNo = "【合并】" + mergedOrder_.getTid();
				mergedOrder_.setTid(newOrderNo);
				mergedOrder_.setOrder_No(newOrderNo);
				MergeRelation merge = MergeRelation
						.getInstance((int) mergedOrder_.getKey()
								.getValue());
				merge.setDestOrderID(mergedOrder_.getKey().toString());
				merge.setSourceList(sourceList);
			} else {
				mergedOrder_ = tbOrder[0];
			}
			// The approximate sync time is updated on every source order of the group, whether it
			// was merged or not.
			for (TBOrder tborder_ : tbOrder) {
				tborder_.updateSyncTiemApproximate();
			}
			DyDataInfo row = mergedOrder_.getRowDataVector();
			// HashMap iteration order is arbitrary, so rows are placed by first-appearance index
			// to keep the highlighted order.
			int index_ = addr2IndexMap_.get(addr_).intValue();
			dv.setElementAt(row, index_);
		}
		return dv;
	}
/*---------------------------------------------------------------------------------------------------------------------------*/
	
	/**
	 * 保存订单
	 * @param selectedOrders
	 */
	public void saveOrders(ArrayList<TBOrder> selectedOrders) {
		// Each order is queued separately; an empty list does nothing.
		for (int i = 0; i < selectedOrders.size(); i++) {
			TBOrder order = selectedOrders.get(i);
			saveOrder(order);
		}
	}
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void saveOrder(TBOrder theOrder) {
		TBOrderListTable table = (TBOrderListTable) this.getHistListTable();
		SaveDataScheduler<TBOrder> theQueue = (SaveDataScheduler<TBOrder>) (SaveDataScheduler) table
				.getSaveQueue();
		if (!theQueue.contains((GetDataByKeyable)theOrder.getKey())) {
			// mark as waiting and refresh its row before queuing
			theOrder.setWaitToSave();
			table.processData(theOrder);
		}
		// saveData is called even when the key is already queued; only the waiting mark and the
		// row refresh are skipped then.
		table.saveData((GetDataByKeyable<OrderFashion>) (GetDataByKeyable) theOrder.getKey());
	}
	/**
	 * 提交订单(审核)
	 */
	public void postOrders(ArrayList<TBOrder> selectedOrders) {
		for (int i = 0; i < selectedOrders.size(); i++) {
			TBOrder order = selectedOrders.get(i);
			postOrder(order);
		}
	}
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void postOrder(TBOrder theOrder) {
		TBOrderListTable table = (TBOrderListTable) this.getHistListTable();
		PostDataScheduler<TBOrder> theQueue = (PostDataScheduler<TBOrder>) (PostDataScheduler) table
				.getPostingQueue();
		if (!theQueue.contains((GetDataByKeyable)theOrder.getKey())) {
			// mark as waiting and refresh its row before queuing
			theOrder.setWaitToPost();
			table.processData(theOrder);	
		}
		// postData is called even when the key is already queued.
		table.postData((GetDataByKeyable<OrderFashion>) (GetDataByKeyable) theOrder.getKey());
	
	}

	/**
	 * 获取选中的订单数据
	 * 
	 */
	private DefaultTableDataVector getSelectedOrders(
			ArrayList<Integer> rowList) {
		// Copies each highlighted row's data vector into a new vector, without merging and without
		// updating sync times.
		TBOrderListTable listTable = (TBOrderListTable) this.getHistListTable();
		listTable.stopCellEditing();
		DefaultTableDataVector dv = new DefaultTableDataVector();
		for (Integer i : rowList) {
			TBOrder oldOrder = (TBOrder) listTable.getDyDataAt(i);
			oldOrder.getKey();
			DyDataInfo row = oldOrder.getRowDataVector();
			dv.add(row);
		}
		return dv;
	}
	protected SBTSplitPane getHeaderAndItemTablePane() {
		// A new anonymous split pane is built on every call. Its initComponents stacks the shaped
		// header panel above the item detail view, with the divider at dividerLocationnum.
		SBTSplitPane rtn = new SBTSplitPane() {			
			private static final long serialVersionUID = 20110901L;

			@Override
			public void initComponents() {
				this.setOpaque(false);
				JComponent detailPanel = getItemDetailPanel();
				ShapedPanel shapedPanel = getShapedHeaderPanel();
				this.setOrientation(JSplitPane.VERTICAL_SPLIT);
				setDividerLocation(TBOrderContainer.this.dividerLocationnum);
			
				    this.setTopComponent(shapedPanel);
			
					this.setBottomComponent(detailPanel);
			}
		};
		return rtn;
	
	}

	/**
	 * Returns null in this class, so the header pane's top component is null unless a subclass
	 * overrides this.
	 */
	protected ShapedPanel getShapedHeaderPanel() {
		return null; 
	}
	/**
	 * Uses the item table's scroll view, made transparent. Returns null when there is no item
	 * table.
	 */
	protected SBTScrollPane getItemDetailPanel() {
		JOrderItemTable itemTable = this.getItemTable();
		if (itemTable == null)
			return null;
		SBTScrollPane detailPanel = itemTable.getTableView();
		detailPanel.setOpaque(false);
		return detailPanel;
	}

	//-------------------------------implement ListInfoable ------------
	@Override
	public HashMap<String, Component> getListInfoPanels() {
		// No list-info panels are provided, and getListInfoPanelWidth reports a width of 0.
		return null;
	}

	@Override
	public String getActionName() {

		return "淘宝订单";
	}

	@Override
	public int getListInfoPanelWidth() {

		return 0;
	}

	//--------------------------------Implement Left Navigation-----------------------------
	@Override
	public LeftNavigationPanel getLeftNavigationer() {
		return leftPanel;
	}
	@Override
	public TBOrderItemTable makeNewOrderItemTable(){
		TBOrderItemTable itemTable = new TBOrderItemTable(this);
		return itemTable;
	}
   
	@Override
	public OrderListTable createHistListTable() {
		String name_ = this.getName();
		TBOrderListTable rtn = new TBOrderListTable(TBOrder.getTBOrderDUMMY(), this);
		rtn.setDefault_row_number(12);
		if ("今天新订单".equals(name_)){
			
		}
	
		return rtn;	
	}

	@Override
	public void showContainer() {

	}

	@Override
	public void doSplitAction(int action) {

	}
	
	@Override
	public boolean canShow() {

		return true;
	}

	@Override
	protected boolean isRetailPrint(String retailType) {
		return false;
	}

	@Override
	protected boolean canPrint(boolean printTempOrderNo) {
		return true;
	}

	@Override
	protected Integer getFunctionGroupID() {
		return TaobaoFuncGrpIdDef.TBImportOrder;
	}

	
	@Override
	public boolean  hasTargetZoomBoxPanel(){
		return false;
	}

	/**
	 * Dialog for batch printing express slips; it wraps this container's logistics panel in a
	 * default shaped panel, sized 800x600 and centered on the screen.
	 */
	class LogisticsDialog extends SBTDialog {
		private TBOrderLogisticsPanel logisticsPanel;

		private static final long serialVersionUID = 20110629L;

		@Override
		protected void initComponents() {
			Container c = this.getContentPane();
			c.setLayout(new BorderLayout());
			c.add(SBTUIManager
					.getDefaultContentShapedPanel(getLogisticsPanel()),
					BorderLayout.CENTER);
			this.setSize(new Dimension(800, 600));
			Point centerPoint = SBTUIManager.getScreenCenterLocation(this);
			this.setLocation(centerPoint);
			this.setTitle("批量打印快递单");
		}

		public TBOrderLogisticsPanel getLogisticsPanel() {
			// The panel is created and initialized once per dialog, then reused.
			if (logisticsPanel == null) {
				logisticsPanel = new TBOrderLogisticsPanel(TBOrderContainer.this);
				logisticsPanel.initComponents();
			}
			return logisticsPanel;
		}

		@Override
		public void setVisible(boolean b) {
			super.setVisible(b);
			// The row count shared by all TBOrderLogisticsPanel instances is reset to 0 each time
			// this dialog is shown or hidden, after super.setVisible returns.
			TBOrderLogisticsPanel.inputRowCount = 0;
		}
	}
	
}
