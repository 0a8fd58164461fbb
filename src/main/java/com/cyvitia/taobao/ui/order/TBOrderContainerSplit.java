/*
 * Manages splitting one order into several, shown as a single shared panel with the original order
 * on one side and the result orders on the other. The original side's header gets a split button,
 * and pressing it calls orderSelectedProcess. That method takes a full-quantity copy of the
 * current original order and subtracts every order already listed on the result side, then shows
 * the remainder there as a new row. orderDeSelectedProcess removes a row from the result list
 * again. saveRelationOrders reads the selected result rows and stores them with the original
 * order's key as one SplitRelation.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.SplitRelation;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.dydata.TBOrderKey;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.drp.clients.bo.OrderFashion;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class TBOrderContainerSplit extends TBOrderContainerSM {
	/**
	 * The constructor is private, so every caller shares this one container and its result list.
	 */
	public final static TBOrderContainerSplit THE_INSTANCE = new TBOrderContainerSplit();
	private static final String SPLIT_COPY = "拆分";
	private static final long serialVersionUID = 20081112L;


	private TBOrderContainerSplit() {
		super("淘宝订单拆分管理");
	}
	
	@Override
	public TBOrderMergeAndSplitToolBarPanel makeResultToolBarPanel() {
		return new TBOrderSplitToolBarPanel(this); 
	}

	protected TBOrderHeadPanel makeOriginalOrderHeaderPanel(){		
		// The single split button given to setButtonList replaces the header's default save
		// button. Because the list is non-empty, the header layout leaves spare cells at the end
		// of each row.
		TBOrderHeadPanel orderHeadPanel = new TBOrderHeadPanel(getOriginalOrderContainer());		
		ArrayList<SBTButton> btnList = new ArrayList<SBTButton>(1);		
		SBTImageButton splitCopy = new SBTImageButton();
		splitCopy.setName(SPLIT_COPY);
		splitCopy.setText(SPLIT_COPY);
		splitCopy.addActionListener(new AsynActionListener() {			
			public boolean prepareAction(ActionEvent e) {
				// The split runs in prepareAction, so it uses whatever order the original
				// container holds at the moment of the click.
				OrderFashion selectedOrder_ = TBOrderContainerSplit.this.getOriginalOrderContainer().getOrder();
				TBOrderContainerSplit.this.orderSelectedProcess(selectedOrder_);
				return super.prepareAction(e);
			}
		});
		btnList.add(splitCopy);
		orderHeadPanel.setButtonList(btnList);	
		orderHeadPanel.setRowNumber(8);
		return orderHeadPanel;
	}

	/**
	 * Puts the result container's toolbar above its scrollable list view; the original side gets
	 * no top panel (null below).
	 */
	protected SBTSimplePanel getResultTopPanel() {
		SBTSimplePanel topPanel = new SBTSimplePanel();
		topPanel.setLayout(new BorderLayout());
		topPanel.setOpaque(false);
		TBOrderContainer orderContainer = getResultOrderContainer();
		HistListTable<OrderFashion> listTable = orderContainer.getHistListTable();
		ImageToolBarPanel toolBar = orderContainer.getToolBarPanel();
		topPanel.add(toolBar,BorderLayout.NORTH);
		topPanel.add(listTable.getTableView(),BorderLayout.CENTER);
		return topPanel;
	}


	protected SBTSimplePanel getOriginalTopPanel() {
		return null;
	}
	
	public String getBorderTitle() {
		return "拆分后的新订单";
	}
	
	public String getName() {
		return "淘宝订单拆分管理";
	}
	
	public int getRelationFlag() {
		return 20;
	}

	/**
	 * Example: the selected order has 10 of an item and two non-empty result rows hold 3 and 4, so
	 * the new order carries 3. Rows whose key reports an empty table row are skipped. With no
	 * populated rows, the result is a plain copy of the selected order.
	 */
	public void orderSelectedProcess(OrderFashion selectedOrder_) {
		TBOrderContainer processContainer = getResultOrderContainer();
		HistListTable<OrderFashion> processListTable = processContainer.getHistListTable();
    	ArrayList<Integer> dataRows = processListTable.getDataRows();
    	boolean hasOrder = false;
    	OrderFashion processOrder = selectedOrder_.copyWithSameQty();
    	for (Integer row: dataRows) {
    		TBOrder rowOrder = (TBOrder) processListTable.getDyDataAt(row);
    		if (rowOrder != null && !rowOrder.getKey().isTableRowEmpty()) {
    			processOrder.deductOrder(rowOrder, getModifyingColumns());
    			hasOrder = true;
    		}
    	}
    	if (!hasOrder) {
    		processOrder = selectedOrder_.copyWithSameQty();
    	}
    	// The container gets the remainder before the list table processes it, so both refer to
    	// the same new order.
    	processContainer.setOrder(processOrder);
    	// 设置订单数据
    	processListTable.processData(processOrder);
    	// saveRelationOrders later reads only the selected rows, so selecting all rows here puts
    	// every result order into the relation unless the user deselects some.
    	processListTable.selectAll(true);
    	processContainer.getItemTable().fireTableStructureChanged();
    	
	}


	public void orderDeSelectedProcess(OrderFashion selectedOrder_) {
		TBOrderContainer processContainer = getResultOrderContainer();
		HistListTable<OrderFashion> processListTable = processContainer.getHistListTable();
		// Finds the row by the order's key in view coordinates and deletes it; the item table is
		// then rebuilt to match.
		int row = processListTable.getRowIndexInTableView(selectedOrder_.getKey());
		processListTable.deleteRows(row);
		processContainer.getItemTable().fireTableStructureChanged();
	}
	
    public void saveRelationOrders() {
		TBOrderContainer processedOrderContainer = getResultOrderContainer();
		TBOrderContainer container = getOriginalOrderContainer();
		OrderFashion sourceOrder = container.getOrder();
		TBOrderListTable newListTable = (TBOrderListTable) processedOrderContainer.getHistListTable(); 
		SplitRelation split = SplitRelation.getNewInstance();
		ArrayList<String> destList = new ArrayList<String>();
		Key sourceKey = sourceOrder.getKey();
		// Destination IDs follow the order of the selected rows. If no row is selected, the
		// relation is still saved, with an empty destination list.
		int[] newSelectRow = newListTable.getSelectedRows();
		TBOrderKey destKey;
		for (int i = 0;i<newSelectRow.length;i++) {
			destKey = (TBOrderKey) newListTable.getKeyValue(newSelectRow[i]);
			destList.add(destKey.toString());
		}
		split.setDestList(destList);
		split.setSourceOrderID(sourceKey.toString());
		split.saveWrapper(null);
    }
}
