/*
 * Abstract base for Taobao order screens that show original orders on the left and a result order
 * on the right of a horizontal split pane. Both containers are built lazily by their getters,
 * cached in fields, and placed by initComponents. The result container uses TBOrderResultTable,
 * which looks up the full order by each selected or deselected row's key and passes it to the
 * subclass methods orderSelectedProcess and orderDeSelectedProcess. The left container uses a
 * process table that shows a fixed set of columns and enables the select cell only for orders that
 * are not yet associated. Subclasses supply the top panels, the result toolbar, the relation flag
 * and the selection handling, while this class keeps shared helpers: the cached quantity and
 * total-amount column indexes, deleting split relations, marking result orders editable, and
 * resetting the result side.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.dydata.SplitRelation;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.dydata.TBOrderKey;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.drp.clients.bo.DyDataHeaderPanel;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.OrderListTable;

import java.util.ArrayList;

import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;

abstract public class TBOrderContainerSM extends TBOrderContainer {
	/**
	 * Created on first call to getOriginalOrderContainer or getResultOrderContainer; code should
	 * use those getters rather than reading the fields directly.
	 */
	private TBOrderContainer originalOrderContainer;
	private TBOrderContainer processedOrderContainer;
	/**
	 * Built once by getModifyingColumns and shared by every merge and deduct call.
	 */
	private int[] modifyingColumns;
	private static final long serialVersionUID = 20081112L;
	
	/**
	 * Result list table that turns row selection into calls to the outer container's select and
	 * deselect handlers.
	 */
	private class TBOrderResultTable extends TBOrderListTable {
		private static final long serialVersionUID = 20110907L;
		protected TBOrderResultTable(TBOrderContainer tbOrderContainer) {
			super(tbOrderContainer);
		}
		protected TBOrderResultTable(TBOrder tbOrder, OrderContainer tbOrderContainer) {
			super(tbOrder, tbOrderContainer);
		}
		@Override
		public void processRowSelectAction(int editingRow) {
			// The row only gives a key, so the whole order is fetched through the dummy TBOrder's
			// findObject before it is handed on.
			TBOrderKey key = (TBOrderKey) getKeyValue(editingRow);
			TBOrder selectedOrder = (TBOrder)TBOrder.getTBOrderDUMMY().findObject(key);
			orderSelectedProcess(selectedOrder);
		}
		@Override
		public void processRowDeSelectAction(int editingRow) {
			TBOrderKey key = (TBOrderKey) getKeyValue(editingRow);
			TBOrder selectedOrder = (TBOrder)TBOrder.getTBOrderDUMMY().findObject(key);
			orderDeSelectedProcess(selectedOrder);
		}
	}
	
	public TBOrderContainerSM(String name_){
		super(name_);
	}
	abstract public int getRelationFlag();
	abstract protected SBTSimplePanel getResultTopPanel();
	abstract protected SBTSimplePanel getOriginalTopPanel();
	
	@Override
	protected String getDyDataListName() {
		return "宝贝订单编辑";
	}
	abstract public void orderSelectedProcess(OrderFashion selectedOrder_);
	abstract public void orderDeSelectedProcess(OrderFashion deSelectedOrder_);
	abstract public void saveRelationOrders();
	abstract protected TBOrderMergeAndSplitToolBarPanel makeResultToolBarPanel();
	/**
	 * Creates the right-hand container on the first call and returns the same instance afterwards.
	 * Its overrides hand the toolbar, top panel and divider location to the abstract methods of
	 * the enclosing class.
	 */
	public TBOrderContainer getResultOrderContainer() {
		if (processedOrderContainer == null) {
			processedOrderContainer = new TBOrderContainer(getName() + "_right") {
				private static final long serialVersionUID = 20110911L;
				
				@Override
				public OrderListTable createHistListTable() {
					setDividerLocationnum(420);
					// The name includes this container's hashCode, so a table already registered
					// under that name is reused; otherwise a new one is built and populated.
					String name_ = "结果表@" + hashCode();
					TBOrder tbOrder = TBOrder.getTBOrderDUMMY();
					TBOrderResultTable rtn = (TBOrderResultTable) HistListTable.getHistListTableByName(tbOrder, name_);
					if (rtn == null) {
						rtn = new TBOrderResultTable(this);
						rtn.populateTable(true);
					}
					return rtn;
				}
				@Override
				public TBOrderHeadPanel makeOrderHeaderPanel() {
					TBOrderHeadPanel orderHeadPanel = new TBResultOrderHeadPanel();
					orderHeadPanel.setRowNumber(4);
					return orderHeadPanel;
				}
				class TBResultOrderHeadPanel extends TBOrderHeadPanel {

					private static final long serialVersionUID = 20110909L;
					
					public TBResultOrderHeadPanel(){
						super(processedOrderContainer);
					}
					@Override
					protected void fillCommonCompList(ArrayList<Object> compsList){ 
						addToArrayList(compsList,"交易时间", false); 
						addToArrayList(compsList,"买家昵称", true);
						addToArrayList(compsList,"收货人姓名", true);
						addToArrayList(compsList,"联系人电话", true);
						addToArrayList(compsList,"发货地址", true);
						addToArrayList(compsList,"邮费", true);
						addToArrayList(compsList,"总数量", false);
						addToArrayList(compsList,"总金额", false);
						addToArrayList(compsList,"单据状态", false);
						addToArrayList(compsList,"备注", true);
						
					}
					@Override
					protected void fillMarkCompList(ArrayList<Object> compsList) { 
						// Gives the display label a name and adds that name with a colon before
						// the label itself.
						getDispalyLabel().setName("单据号");
						compsList.add(getDispalyLabel().getName() + "： ");			
						compsList.add(getDispalyLabel()); 
					}
					
					@Override
					protected ArrayList<SBTButton> makeDefaultButtonList(){
						// An empty list, so the result header shows no default buttons.
						ArrayList<SBTButton> rtn = new ArrayList<SBTButton>(0);
						return rtn;
					}
				}
				@Override
				protected ImageToolBarPanel makeToolBarPanel() {
					return makeResultToolBarPanel();
				}
				@Override
				protected SBTSimplePanel getToolBarAndListTablePanel() {
					return getResultTopPanel();
				}
				@Override
				public int getDividerLocation() {
					return getContainerDividerLocation();
				}
				class TBResultOrderItemTable extends TBOrderItemTable{
					private static final long serialVersionUID = 20110909L;
					
					private TBResultOrderItemTable(TBOrderContainerSM tbOrderContainer_) {
						super(tbOrderContainer_);
					}
					
					@Override
					protected boolean isColumnVisibleByDefault(JTableColumn column) {
						String columnName_=column.getColumnName();
						// Hides the sub-order-number column and otherwise keeps the parent's
						// default visibility.
						if(columnName_.compareTo("淘宝子订单号")==0){
							return false;
						}
						return super.isColumnVisibleByDefault(column);
					}
				}
				@Override
				protected ShapedPanel getShapedHeaderPanel() {
					SBTClientPanel headerPanel = getHeaderPanel();
					ShapedPanel shapedPanel = SBTUIManager.getDefaultContentShapedPanel(headerPanel);
					return shapedPanel;
				}
				
				@Override
				public TBOrderItemTable makeNewOrderItemTable(){
					return new TBResultOrderItemTable(TBOrderContainerSM.this);
				}
			};
			processedOrderContainer.setOpaque(false);
		}
		return processedOrderContainer;
	}
	public TBOrder getOriginalTBOrder(){
		TBOrderContainer originalOrderContainer_=getOriginalOrderContainer();
		return (TBOrder)originalOrderContainer_.getDyData();
	}
	public String getTaobaoStoreNick(){
		String rtn=getOriginalTBOrder().getStoreNick();
		return rtn;
	}
	public TBOrderContainer getOriginalOrderContainer() {
		// Creates the left-hand container on the first call. Its list table is a
		// TBOrderProcessTable bound to this outer container.
		if (originalOrderContainer == null) {
			originalOrderContainer = new TBOrderContainer(getName() + "_left") {
				private static final long serialVersionUID = 20110907L;
				
				@Override
				public OrderListTable createHistListTable() {
					setDividerLocationnum(210);
					return new TBOrderProcessTable(TBOrderContainerSM.this){
						private static final long serialVersionUID = 20110907L;
						
						@Override
						protected boolean isColumnVisibleByDefault(JTableColumn col) {
							String columnName = col.getColumnName();
							if (columnName.equals("单据号")) {
								return true;
							}
							if (columnName.equals("淘宝订单号")) {
								return true;
							}
							if (columnName.equals("选择")) {
								return true;
							}
							if (columnName.equals("买家昵称")) {
								return true;
							}
							if (columnName.equals("交易时间")) {
								return true;
							}
							if (columnName.equals("淘宝状态")) {
								return true;
							}
							return false;
						}
						@Override
						public boolean isSelectColumnEnabled(int rowViewIndex) {
							// The select cell is disabled for empty rows and for orders that are
							// already associated.
							TBOrder theTBOrder = (TBOrder)getDyDataAt(rowViewIndex);
							if(theTBOrder == null){
								return false;
							}
							return !theTBOrder.isAssociated();
						}
					};
				}
				
				@Override
				public TBOrderHeadPanel makeOrderHeaderPanel() {
					return makeOriginalOrderHeaderPanel();
				}
				@Override
				protected ShapedPanel getShapedHeaderPanel() {
					SBTClientPanel headerPanel = getHeaderPanel();
					ShapedPanel shapedPanel = SBTUIManager.getDefaultContentShapedPanel(headerPanel);
					return shapedPanel;
				}
				@Override
				protected SBTSimplePanel getToolBarAndListTablePanel() {
					return getOriginalTopPanel();
				}
			};
			originalOrderContainer.setOpaque(false);
		}
		return originalOrderContainer;
	}
	/**
	 * Header for the original side: an empty button list and six rows.
	 */
	protected TBOrderHeadPanel makeOriginalOrderHeaderPanel(){
		TBOrderHeadPanel orderHeadPanel = new TBOrderHeadPanel(originalOrderContainer);
		ArrayList<SBTButton> btnList = new ArrayList<SBTButton>(1);
		orderHeadPanel.setButtonList(btnList);
		orderHeadPanel.setRowNumber(6);
		return orderHeadPanel;
	}
	@Override
	public TBOrderMergeAndSplitToolBarPanel makeToolBarPanel() {
		return null;
	}
	public int getContainerDividerLocation(){
		return 272;
	}
	protected int[] getModifyingColumns(){
		// Index 0 holds the quantity column and index 1 the total-amount column, read from the
		// dummy TBOrder once.
		if(modifyingColumns == null){
				modifyingColumns = new int[2];
				modifyingColumns[0] = TBOrder.getTBOrderDUMMY().getColumnIndexQty();
				modifyingColumns[1] = TBOrder.getTBOrderDUMMY().getColumnIndexTotalAmount();
			
		}
		return modifyingColumns;
	}
	public TBOrderProcessTable getProcessTable(){
		TBOrderContainer pTab = getOriginalOrderContainer();
		// Casts the left container's list table, which createHistListTable there always builds as
		// a TBOrderProcessTable.
		return (TBOrderProcessTable)pTab.getHistListTable();
	}
	
	@Override
	public void initComponents() {
		TBOrderContainer originalOrderContainer = this.getOriginalOrderContainer();
		originalOrderContainer.setBorder(new TitledBorder("淘宝原单据"));
		TBOrderContainer resultOrderContainer = this.getResultOrderContainer();
		resultOrderContainer.setBorder(new TitledBorder(this.getBorderTitle()));
		setLeftComponent(originalOrderContainer);
		setRightComponent(resultOrderContainer);
		// Fixed split: original orders on the left, the result on the right, with a divider size
		// of 5.
		setDividerLocation(540);
		setDividerSize(5);
		setOrientation(JSplitPane.HORIZONTAL_SPLIT);
	}
	@Override
	protected Integer getFunctionGroupID(){
		// The result container decides the function group.
		return getResultOrderContainer().getFunctionGroupID();
	}
	public void delOrderSplitRelation(){
		
		TBOrderContainer processedOrderContainer = this.getResultOrderContainer();
		TBOrderListTable processedTBOrderListTable=(TBOrderListTable)processedOrderContainer.getHistListTable();
        int[] selectRows=processedTBOrderListTable.getSelectedRows();
		
		if(selectRows.length==0){
			FunctionWindow.displayInfoMesg("请选择需要删除的单据！");
			return;
		}
		
		// Unlike the merge-relation delete, all selected destination keys go into one
		// SplitRelation and are deleted with a single call.
		SplitRelation split=SplitRelation.getNewInstance();
		
		ArrayList<String> list=new ArrayList<String>();
		
		for(int i=0;i<selectRows.length;i++){ 
			int selectRow = selectRows[i];
			TBOrder tbOrder=(TBOrder)processedTBOrderListTable.getDyDataAt(selectRow);			
			list.add(tbOrder.getKey().toString());
		} 
		split.setDestList(list);
		split.deleteWrapper(null);
	}
	public void editableOrder(){
		
		TBOrderContainer processedOrderContainer = this.getResultOrderContainer();
		TBOrderListTable processedTBOrderListTable=(TBOrderListTable)processedOrderContainer.getHistListTable();
        int[] selectRows=processedTBOrderListTable.getSelectedRows();
		// With no row selected, an info message is shown and nothing changes.
		if(selectRows.length==0){
			FunctionWindow.displayInfoMesg("请选择需要修改的单据！");
			return;
		}
		
		for(int i=0;i<selectRows.length;i++){ 
			int selectRow = selectRows[i];
			TBOrder tbOrder=(TBOrder)processedTBOrderListTable.getDyDataAt(selectRow);			
			tbOrder.setEditable(true);
		} 
	}
	
	
	/**
	 * Left empty on purpose, so the base toolbar setup does nothing here.
	 */
	@Override
	public void setToolBarProperty(){
		
	}
	@Override
	public String getActionName() {
		return getBorderTitle();
	}
	@Override
	public TBOrder getNewDyData() {
		return TBOrder.getTBOrderDUMMY(this.getTaobaoStoreNick());
	}
	/**
	 * The outer container has no list table of its own; the tables live in the two child
	 * containers.
	 */
	@Override
	public OrderListTable createHistListTable() {
		return null;
	}
	public void copyOrderToNewTable(){
	}
	@Override
	public DyDataHeaderPanel<OrderFashion> makeDyDataEditingPage() {
		return null;
	}

	@Override
	public void reset() {
		resetOrderContainer(getResultOrderContainer());
	}
	/**
	 * A null order makes the next orderSelectedProcess in a subclass start again from a copy of
	 * the selected order.
	 */
	public void resetOrderContainer(TBOrderContainer tbOrderContainer){
		tbOrderContainer.setOrder(null);
		tbOrderContainer.getHistListTable().clearTable();
	}
}
