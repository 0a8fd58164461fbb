/*
 * Builds one merged order out of several original orders on a split-pane screen; THE_INSTANCE is
 * the only instance, since the constructor is private. Each row selected or deselected in the
 * result table is folded into, or taken out of, the running order in the right-hand container
 * through mergeOrder or deductOrder on the quantity and total-amount columns. createMergeOrder
 * instead builds the merged order in one step from every selected row of the process table, then
 * shows it and saves it. saveRelationOrders links the process table's selected source keys to the
 * new order, but only once that order's key is non-negative; delOrderMergeRelation removes the
 * links for rows selected in the result table.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.MergeRelation;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.dydata.TBOrderKey;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.drp.clients.bo.OrderFashion;

import java.awt.BorderLayout;
import java.util.ArrayList;


public class TBOrderContainerMerge extends TBOrderContainerSM {
	public static final TBOrderContainerMerge THE_INSTANCE = new TBOrderContainerMerge();
	private static final long serialVersionUID = 20081112L;

	private TBOrderContainerMerge() {
		super("淘宝订单合并管理");
		setOpaque(false);
	}

	@Override
	protected SBTSimplePanel getResultTopPanel() {
		SBTSimplePanel topPanel = new SBTSimplePanel();
		topPanel.setLayout(new BorderLayout());
		topPanel.setOpaque(false);
		TBOrderContainer thisOrderContainer = getResultOrderContainer();
		ImageToolBarPanel toolBar= thisOrderContainer.getToolBarPanel();
		topPanel.add(toolBar, BorderLayout.NORTH);
		return topPanel;
	}
	@Override
	protected SBTSimplePanel getOriginalTopPanel() {
		SBTSimplePanel topPanel = new SBTSimplePanel();
		topPanel.setLayout(new BorderLayout());
		topPanel.setOpaque(false);
		HistListTable<OrderFashion> listTable = getOriginalOrderContainer().getHistListTable();
		topPanel.add(listTable.getTableView(), BorderLayout.CENTER);
		return topPanel;
	}
	public void createMergeOrder(){
		// The result container is cleared first so the new merge does not mix with an earlier
		// result. Entry i of selectedOrders is the order found by key for selected row i.
		resetOrderContainer(this.getResultOrderContainer());
		TBOrderProcessTable processTable =this.getProcessTable(); 
		int[] selectRows=processTable.getSelectedRows();
		TBOrder[] selectedOrders = new TBOrder[selectRows.length];
		for(int i=0; i<selectRows.length; ++i){ 
			int selectedRow = selectRows[i];
			TBOrderKey key=(TBOrderKey) processTable.getKeyValue(selectedRow);
			TBOrder origOrder=(TBOrder)TBOrder.getTBOrderDUMMY().findObject(key);
			selectedOrders[i] = origOrder;
		}
		TBOrder newTBOrder = (TBOrder)TBOrder.getTBOrderDUMMY().mergeOrders(selectedOrders, getModifyingColumns());
		// The merged order keeps the first tid with a fixed suffix added. For example, tid "123"
		// becomes "123" plus the suffix, and that same string is also set as the order number.
		String newOrderNo = newTBOrder.getTid() + "合并";
		newTBOrder.setTid(newOrderNo);
		newTBOrder.setOrder_No(newOrderNo);
		TBOrderContainer processedOrderContainer = this.getResultOrderContainer();
		processedOrderContainer.setOrder(newTBOrder);
		// Once the list table has the new order, its key is passed to saveData through a raw-type
		// cast, because the key is not statically a GetDataByKeyable of OrderFashion.
		processedOrderContainer.getHistListTable().processData(newTBOrder);
		((TBOrderListTable)processedOrderContainer.getHistListTable()).saveData((GetDataByKeyable<OrderFashion>) (GetDataByKeyable) newTBOrder.getKey());
	}
	
	@Override
	public void saveRelationOrders(){ 
		TBOrderContainer processedOrderContainer = this.getResultOrderContainer();
		TBOrder newOrder = (TBOrder) processedOrderContainer.getOrder();
		TBOrderProcessTable processTable =this.getProcessTable(); 
		// The relation object is fetched by the new order's key value cast to int, before the
		// check below decides whether to save it.
		MergeRelation merge=MergeRelation.getInstance((int) newOrder.getKey().getValue());
    	ArrayList<String> sourceList= new ArrayList<String>();
    	// The sources are read from the process table's current selection, so that selection must
    	// still match the merged rows when this runs.
    	int[] rows=processTable.getSelectedRows();
    	for(int row:rows){         	
         	TBOrderKey key = (TBOrderKey)processTable.getKeyValue(row);         	
         	sourceList.add(key.toString());      	
         }
    	Key newKey = newOrder.getKey();
    	// A negative key marks a result order that has not been saved yet; only a warning is shown
    	// and no relation is written.
    	if(newKey.getValue() < 0){
    		FunctionWindow.displayWarningMesg("请保存新生成的单据~!");
    	}else{ 
	    	merge.setDestOrderID(newKey.toString());
	    	merge.setSourceList(sourceList);
	    	merge.saveWrapper(null);
    	} 
    	
	}
	public void delOrderMergeRelation(){
		
		TBOrderContainer processedOrderContainer = this.getResultOrderContainer();
		TBOrderListTable processedTBOrderListTable=(TBOrderListTable)processedOrderContainer.getHistListTable();
        int[] selectRows=processedTBOrderListTable.getSelectedRows();
		
		// With no row selected, an info message is shown and nothing is deleted.
		if(selectRows.length==0){
			FunctionWindow.displayInfoMesg("请选择需要删除的单据！");
			return;
		}
		
		for(int i=0;i<selectRows.length;i++){ 
			int selectRow = selectRows[i];
			TBOrder tbOrder=(TBOrder)processedTBOrderListTable.getDyDataAt(selectRow);
			// Each selected result order is handled separately, with one relation fetched and
			// deleted per row, using the order's own key string as the destination id.
			MergeRelation merge=MergeRelation.getInstance((int) tbOrder.getKey().getValue());
			merge.setDestOrderID(tbOrder.getKey().toString());
			merge.deleteWrapper(null);
		} 
	}

	@Override
	public void orderSelectedProcess(OrderFashion selectedOrder_) {
		TBOrderContainer processContainer = getResultOrderContainer();
		OrderFashion processOrder = processContainer.getOrder();
		// When there is no result order yet, or its key row is empty (as after
		// resetOrderContainer), the selected order is copied with its quantities and given a fresh
		// key from Key.getNextKey. Later selections are merged into that copy instead.
		if(processOrder == null || processOrder.getKey().isTableRowEmpty()){
			processOrder = selectedOrder_.copyWithSameQty();
			Key newKey = processOrder.makeNewKey(Key.getNextKey());
			processOrder.setKey(newKey);
			processContainer.setOrder(processOrder);
			processContainer.getHistListTable().processData(processOrder);
		}else{
			processOrder.mergeOrder(selectedOrder_, getModifyingColumns());
		} 
		// Runs in both branches so the right-hand container shows the changed order.
		processContainer.update();
	}
	@Override
	public void orderDeSelectedProcess(OrderFashion deSelectedOrder_ ){
		TBOrderContainer processContainer = getResultOrderContainer();
		OrderFashion processOrder = processContainer.getOrder();
		// Deducting only happens when a result order exists; otherwise the container is just
		// refreshed.
		if(processOrder != null && !processOrder.getKey().isTableRowEmpty()) { 
			processOrder.deductOrder(deSelectedOrder_, getModifyingColumns());
		}
		processContainer.update();
	}
	@Override
	public TBOrderMergeAndSplitToolBarPanel makeResultToolBarPanel() {
		TBOrderMergeAndSplitToolBarPanel toolBar = new TBOrderMergeToolBarPanel(this);
		return toolBar;
	}
	@Override
	public String getBorderTitle() {
		return "合并后的新订单";
	}
	@Override
	public String getName() {
		return "淘宝订单合并管理";
	}
	
	@Override
	public int getRelationFlag() {
		// Fixed relation flag that the base class requires for this merge screen.
		return 19;
	}
	
	@Override
	public int getContainerDividerLocation() {
		// Replaces the base default of 272.
		return 90;
	}
}
