/*
 * Shows orders inside a split/merge container. Only the selection column can be edited, and
 * selecting or deselecting a row passes that row's TBOrder to the container. A click on a row
 * starts a mouse listener that, in the background, loads the orders related to the clicked order
 * under the container's relation flag. When that finishes, the listener greys the related rows
 * present in this table. A related order with no row here is shown in the result container
 * instead.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.dydata.TBOrderKey;
import com.cyvitia.common.dydata.TBOrderRelation;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.drp.clients.bo.OrderFashion;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

public class TBOrderProcessTable extends TBOrderListTable {
	private final TBOrderContainerSM tBOrderContainerSM;
	private static final long serialVersionUID = 20110621L;
	public TBOrderProcessTable(TBOrderContainerSM tBOrderContainerSM_){
		// The base list table is bound to the container's original-order container.
		super(tBOrderContainerSM_.getOriginalOrderContainer());
		tBOrderContainerSM = tBOrderContainerSM_;
	}
	
	@Override
	protected void setColumnRender(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		// Only the column named 选择 is editable, and it skips the superclass renderer. Every other
		// column keeps the superclass renderer but is read-only.
		if(columnName_.equals("选择")){
			theColumn_.setEditable(true);						
		}else{
			super.setColumnRender(theColumn_);
			theColumn_.setEditable(false);
		}
	}

	@Override
	protected void setNoDataPrompt() {
		setNoDataPrompt("请在淘宝订单里导入你的订单~!");		
	}

	public TBOrderContainerSM gettBOrderContainerSM() {
		return tBOrderContainerSM;
	}


	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn col) {
		// Every column is shown, whatever the defaults say.
		return true;
	}


	@Override
	public void processRowSelectAction(int editingRow) {
		orderSelectedProcess(editingRow);
	}


	@Override
	public void processRowDeSelectAction(int editingRow) {
		orderDeSelectedProcess(editingRow);
		
	}
	
	private void orderSelectedProcess(int selectedRow){
		// The row index is turned into a key and resolved to a TBOrder before being passed to the
		// container.
		TBOrderKey key =(TBOrderKey)getKeyValue(selectedRow);
		TBOrder selectedOrder 
			= (TBOrder)TBOrder.getTBOrderDUMMY().findObject(key);
		TBOrderContainerSM container = gettBOrderContainerSM();
		container.orderSelectedProcess(selectedOrder);
	}
	
	private void orderDeSelectedProcess(int selectedRow){
		TBOrderKey key =(TBOrderKey)getKeyValue(selectedRow);
		TBOrder deSelectedOrder 
			= (TBOrder)TBOrder.getTBOrderDUMMY().findObject(key);
		TBOrderContainerSM container = gettBOrderContainerSM();
		container.orderDeSelectedProcess(deSelectedOrder);		
	}
	
	@Override
	protected TBOrderListTableMouseAndKeyListener makeNewMouseAndKeyEventListener(){
		return new TBOrderListTableMouseAndKeyListener(this){

			@Override
			public void doneBackgroundJob(MouseEvent e) {
				// With no related orders, row colours and the result container are cleared.
				// Otherwise colours are cleared first, so only the current relations end up grey.
				if (orderList.size() == 0){
					setDefaultRowColor();
					setResultContainerOrder(null);
				} else {
					setDefaultRowColor();
					setRelationRowColor(Color.GRAY);
				}
				
				// Fires a structure change so the new row colours are painted.
				TBOrderProcessTable.this.fireTableStructureChanged();
			}

			private void setDefaultRowColor() {
				HistTableDataVector<OrderFashion> dv = TBOrderProcessTable.this.getDataVector();
				int rowCount = dv.size();
				for(int i = 0; i < rowCount; ++i){
					DyDataInfo row = dv.get(i);
					row.setRowColor(null);
				}
			}

			private void setRelationRowColor(Color color) {
				// Example: related orders 12 and 30, with table rows 12 and 15. Row 12 turns grey,
				// and order 30, which has no row, goes to the result container. If several related
				// orders have no row, the last one processed is the one shown. Null entries are
				// skipped.
				for(OrderFashion order : orderList){
					if (order == null){
						continue;
					}
					HistTableDataVector<OrderFashion> dv = TBOrderProcessTable.this.getDataVector();
		
					int rowCount = dv.size();
					boolean isLeftData = false;
					for(int i = 0; i < rowCount; ++i){
						DyDataInfo row = dv.get(i);
						
						Key dataKey = (Key)row.getKey();
						long dataKeyValue = dataKey.getValue();
						
						long orderKeyValue = order.getKey().getValue();
						// Rows whose key is 0 or negative never match.
						if (dataKeyValue > 0 && dataKeyValue == orderKeyValue){
							row.setRowColor(color);
							isLeftData = true;	//this is the left data
						}
					}
					
					if (!isLeftData) {
						//this is the right data
						setResultContainerOrder(order);
					}
				}
			}
			
			private void setResultContainerOrder(OrderFashion order){
				TBOrderContainer resultContainer = tBOrderContainerSM.getResultOrderContainer();
				HistListTable<OrderFashion> rightListTable = resultContainer.getHistListTable();

				// The key is marked as a non-empty row before display; passing null clears the
				// result container.
				if (order != null) {
					Key newOrderKey = order.getKey();
					newOrderKey.setTableRowEmpty(false);
				}
					
				resultContainer.setOrder(order);
				resultContainer.getItemTable().fireTableStructureChanged();
				rightListTable.fireTableStructureChanged();
			}

		@Override
		public boolean prepareEditingAction(MouseEvent e_) {
			// Falls back to the row under the mouse when nothing is selected, and reads the key by
			// view index so sorting does not shift it.
			selectedRow = TBOrderProcessTable.this.getSelectedRow();
			if (selectedRow < 0){
				selectedRow = SBTUIManager.getRowOfMouseEvent(e_, TBOrderProcessTable.this); 
			}
			
			selectedOrderKeyValue =(Key) TBOrderProcessTable.this.getKeyValueByViewIndex(
						selectedRow);
			return true;
		}
		
		protected boolean prepareNonEditingAction(MouseEvent e) {
			// Clicks that do not edit go through the same preparation.
			return prepareEditingAction(e);
		}
		
		@Override
		public void doActionInBackground(MouseEvent e) {
			String order_id = selectedOrderKeyValue.toString();
			TBOrderContainerSM container = TBOrderProcessTable.this.gettBOrderContainerSM();
			int type_ = container.getRelationFlag();
			ArrayList<String> relationList = TBOrderRelation
					.getRelationList(type_,
							order_id);
			// Cleared on every run, so the list holds only the relations of the latest click.
			orderList.clear();
			for(String orderId : relationList){
				TBOrderKey resultOrderKey = TBOrderKey.makeTBOrderKeyFromTorderID(orderId);
				OrderFashion resultOrder = null;
				// A null key or an empty-row key is looked up only in the local cache. Other keys
				// go through the DUMMY order of the key's store nick. A failed lookup adds null,
				// which the colouring loop skips.
				if (resultOrderKey == null || resultOrderKey.isTableRowEmpty()) {
					resultOrder = (TBOrder) (TBOrder.getTBOrderDUMMY().findObjectFromLocalCache(resultOrderKey));
				} else {
					resultOrder = (TBOrder) (TBOrder.getTBOrderDUMMY(resultOrderKey.getTaobaoStoreNick())
						.findObject(resultOrderKey));
				}
				orderList.add(resultOrder);
			}
		}
		
		// Filled in the background phase and read in doneBackgroundJob.
		private ArrayList<OrderFashion> orderList = new ArrayList<OrderFashion>();
		
		private Key selectedOrderKeyValue;

		private int selectedRow;	
		};
	
	}
	
	
}
