/*
 * Abstract base for order-editing screens. Each container holds one current order, shows its
 * header in a header panel and its lines in an item table, and routes editing, saving, posting,
 * copying, pasting, printing and barcode input through them. Showing an order goes through
 * setOrder and showDyData to putDataToContainer, which fills the table and the header. Edits come
 * back through fireDataChanged, which copies the header into the order, and putDataToOrder gathers
 * both parts before a post, a copy or a post-all. A static two-level map caches one container per
 * container class per application; getInstance fills it by reflection and reset empties an entry.
 * Results of background posting and saving arrive in dataProcessed, which matches them against the
 * current order's key and then runs the subclass hooks.
 */
package com.cyvitia.drp.clients.bo;

import com.pack.utils.scheduler.DataProcessedEvent;
import com.cyvitia.common.client.DeskTopApplication;
import com.cyvitia.common.client.utils.ErrorMesgCarrier;
import com.cyvitia.common.client.utils.FuncGrpIdDef;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTControlComponentContainer;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.DyBarCode;
import com.cyvitia.common.dydata.DyDataValueChangedEvent;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderChangedEvent;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.OrderListData;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.SBZException;
import com.cyvitia.drp.clients.utils.print.OrderLayout;

import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.TableCellEditor;

/**
 * Subclasses supply the history list table, the header panel and the item table through the
 * abstract factory methods below.
 */
public abstract class OrderContainer extends
		SplitableDyDataContainer<OrderFashion> {

	
	/**
	 * 单据的明细面板。
	 */
	protected OrderDetailPanel theDetailPanel;
	
	
	/**
	 * 单据明细表格。
	 */
	private JOrderItemTable orderItemTable;
	
	
	/**
	 * 为false时不显示商品明细表，getItemTable()返回null。默认为true。
	 */
	private boolean toShowItemTable = true;
	
	
	/**
	 * Used by showOrderContainer and makeContainer to map an order's runtime class to its
	 * container. It is dereferenced without a null check, so it must be assigned before either
	 * method runs.
	 */
	public static OrderContainerFactory orderContainerFactory;
	
	/**
	 * Two-level cache. The outer key is the class name of the current JXCApplication, and the
	 * inner key is the container class name, so each application has its own set of singletons.
	 */
	private static final OrderContainerTotalMap lookupMap = new OrderContainerTotalMap(20);
	
	private static final long serialVersionUID = 20081008L;
	
    
    /**
     * 复制明细的时候使用。
     */
    protected static OrderKey sourceKey;
	
	
	/**
	 * Named subclass that gives the per-application map a concrete type and its own
	 * serialVersionUID.
	 */
	private static class OCApplicationMap extends HashMap<String, OrderContainer> {

		private static final long serialVersionUID = 20110604L;
		
	};
	
	/**
	 * Outer map type. Its constructor only passes the initial capacity through.
	 */
	private static class OrderContainerTotalMap extends HashMap<String, OCApplicationMap> {

		private static final long serialVersionUID = 20110604L;

		public OrderContainerTotalMap(int initSize_) {
			super(initSize_);
		}
	};
	

	@Override
	protected abstract OrderListTable createHistListTable();

	public abstract OrderHeaderPanel makeOrderHeaderPanel();
	

    protected abstract JOrderItemTable makeNewOrderItemTable();
    
    
    /**
     * Stores the main page pane first, because getItemTable and showOrder read it later; showOrder
     * has a fallback when it is null.
     */
    protected OrderContainer(JXCMainPagePane mainPagePane_) {
    	super();
    	this.setMainPagePane(mainPagePane_);
    }
    
    
    /**
     * Registers this container as a listener on the inventory reading queue. initComponents calls
     * this before super.initComponents, so the listener exists before any component is built.
     */
    private void initproperties() {
    	InventoryBean.getInventoryReadingQueue().addListener(this);
    }
    
    
    @Override
	public OrderHeaderPanel getHeaderPanel() {
		// Narrows the inherited header to OrderHeaderPanel, which is the type
		// makeDyDataEditingPage supplies through makeOrderHeaderPanel.
		return (OrderHeaderPanel) super.getHeaderPanel();
	}
    
    
    /**
     * 显示OrderContainer。
     * 首先调用makeContainer获得OrderContainer并设置订单，
     * 然后由关联的MainPagePane加载订单，最后切换到该容器。
     * @param order_ 指定订单。
     */
    public static void showOrder(OrderFashion order_) {
    	// makeContainer both finds the container and sets the order with its history list, so
    	// loadOrderContainer below works on a container that already holds this order.
    	OrderContainer theOrderContainer_ = OrderContainer.makeContainer(order_);
    	JXCMainPagePane thePagePane_ = (JXCMainPagePane) theOrderContainer_.getMainPagePane();
    	// A container built without a page pane gets one looked up for it.
    	if(thePagePane_ == null) {
    		thePagePane_ = JXCMainPagePane.getJXCMainPagePane(theOrderContainer_);
    	}
    	thePagePane_.loadOrderContainer(order_);
        // Switches the top-level window to the panel registered under this container's action
        // name.
        SBTUIManager.getTopContainer().actionChangePanel(theOrderContainer_.getActionName());
    }
    

    /**
     * Creates the inner map the first time an application is seen, so callers always get a map.
     */
    private static OCApplicationMap getLookupSubMap(JXCApplication theJXCApplication) {
    	String theApplicationName = theJXCApplication.getClass().getName();
    	OCApplicationMap mapPerApplication = lookupMap.get(theApplicationName);
    	if(mapPerApplication == null) {
    		mapPerApplication = new OCApplicationMap();	
    		lookupMap.put(theApplicationName, mapPerApplication);
    	}
    	return mapPerApplication;
    }
    
	
	/**
	 * A null name selects the no-argument factory method or constructor.
	 */
	public static <T extends OrderContainer> T getInstance(Class<T> orderContainerClass) {
		return getInstance(orderContainerClass, (String) null);
	}
	   
	
	/**
	 * The cached instance is returned first. Otherwise a static makeNewInstance declared on
	 * exactly this class is tried; getDeclaredMethod does not see inherited methods. Failing that,
	 * the public no-argument or String constructor is used. For example, the first call with
	 * X.class misses the cache, runs X.makeNewInstance() and stores the result under X's class
	 * name, so a second call returns the same object.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends OrderContainer> T getInstance(
			Class<T> orderContainerClass, String name) {
	    JXCApplication theJXCApplication = (JXCApplication) DeskTopApplication
	            .getCurrentInstance();
	    OCApplicationMap lookupSubMap = getLookupSubMap(theJXCApplication);
	    String orderContainerClassName = orderContainerClass.getName();
	    T rtn = (T) lookupSubMap.get(orderContainerClassName);
	    if (rtn == null) {
	        try {
	        	if(name == null) {
		            Method theNewMethod = orderContainerClass.getDeclaredMethod(
		            		"makeNewInstance", (Class[])null);
		            // The null receiver is allowed because the method is static, and the null
		            // argument array means it takes no arguments.
		            rtn = (T) theNewMethod.invoke(null, null);
	        	}
	        	else {
	        		Method theNewMethod = orderContainerClass.getDeclaredMethod(
		            		"makeNewInstance", String.class);
		            rtn = (T) theNewMethod.invoke(null, name);
	        	}
	        }
	        catch(NoSuchMethodException e) {
				try {
					if (name == null) {
						rtn = orderContainerClass.newInstance();
					} 
					else {
						Constructor<T> constructor = orderContainerClass.getConstructor(String.class);
						rtn = constructor.newInstance(name);
					}
				} catch (Exception ee) {
					CSF.logMesg(ee);
				}
			}
			catch (Exception e) {
	            CSF.logMesg(e);
	        }
	        // Stored under the class name, so later requests for the same class in this
	        // application reuse the entry.
	        lookupSubMap.put(orderContainerClassName, rtn);
	    }
	    return rtn;
	}
    
    
    /**
     * 清空表单。将容器所有的内部或者外部数据清空，表格清空，表头清空。
     */
    @Override
    public void clearDyData() {
    	// Inherited data is cleared first. The table and the header are then cleared, and the
    	// order number is refreshed from whatever order remains current.
    	super.clearDyData();
    	if(orderItemTable != null) {
    		orderItemTable.clearTable();
    	}
    	changeOrderNo();
    	DyDataHeaderPanel<OrderFashion> headPanel = getHeaderPanel();
    	if(headPanel != null) {
    		headPanel.clear();
    	}
    }
    
    
    /**
     * 更新表头中的订单号。
     */
    protected void changeOrderNo() {
    	// Sets the display number on the header and passes it through validateOrderNo, which
    	// writes it again. Nothing happens when there is no header.
    	OrderFashion theOrder_ = getOrder();
    	OrderHeaderPanel theHeadPanel_ = getHeaderPanel();
    	if(theHeadPanel_ != null) {
    		theHeadPanel_.setOrderNo(theOrder_.getOrderNoDisplay());
        	validateOrderNo(theHeadPanel_.getOrderNo());
    	}
    }
    
    
    /**
     * 刷新单据。
     */
    public void update() {
    	// Sets null, then the same bean again, so every display step in showDyData runs once more
    	// for the current order. refresh does the same.
    	OrderFashion theOldBean = getOrder();
    	setOrder(null);
    	setOrder(theOldBean);
    }
    
    
	@Override
	public void clearEditPage() {
		// The header's component status goes back to INITIAL before the inherited edit page is
		// cleared.
		getHeaderPanel().setInitComponentStatus(
				SBTControlComponentContainer.InitComponentStatus.INITIAL);
		super.clearEditPage();
	}


	/**
     * 从当前应用的查找表中移除本容器。
     */
    @Override
    public void reset() {
    	// Removes this container's entry from the current application's cache, keyed by its
    	// runtime class. The next getInstance for that class therefore builds a new container.
    	JXCApplication theJXCApplication_ = (JXCApplication) DeskTopApplication.getCurrentInstance();
    	OCApplicationMap lookupSubMap = getLookupSubMap(theJXCApplication_);
    	lookupSubMap.remove(this.getClass().getName());
    }
    

	
	/**
	 * 订单容器的表头高度。
	 */
	@Override
	protected int getHeadHeight() {
		return 170;
	}
	
	
	
	
	
	/**
	 * Read on every getItemTable call. false makes getItemTable return null even after a table was
	 * built, and callers that check for null then skip the table.
	 */
	public void setShowItemTable(boolean toShowItemTable_) {
		this.toShowItemTable = toShowItemTable_;
	}



	/**
     * @return	the order item table, or null if the item table is not shown.
     */
    public JOrderItemTable getItemTable() {
    	// The table is created only once, then bound to the current order and initialised with
    	// this container as its owner.
    	if(!toShowItemTable) {
    		return null;
    	}
        if (orderItemTable == null) {
            orderItemTable = makeNewOrderItemTable();
            orderItemTable.setOrder(getOrder());
            orderItemTable.initProperty(null, this);
            
            OrderListTable hlt = (OrderListTable) this.getHistListTable();
            // This container and then the history list listen for cell value changes, so edits in
            // a cell reach both of them.
            orderItemTable.addCellValueChangeListener(this);
            if(hlt != null) {
            	orderItemTable.addCellValueChangeListener(hlt);
            }
            JXCMainPagePane theMainPagePane_ = (JXCMainPagePane) getMainPagePane();
            if(theMainPagePane_ != null) {
            	// The table listens to component events of the main page pane, for example
            	// resizing.
            	theMainPagePane_.addComponentListener(orderItemTable);  
            }
        }
        return orderItemTable;
    }

    /**
     * 删除当前单据，并在明细表上显示刷新提示。
     */
    @Override
    public void deleteCurrentData() {
    	super.deleteCurrentData();
    	// The prompt is shown on the item table after the inherited delete has finished.
    	this.getItemTable().showLoadingPrompt("正在刷新单据。。。");
    }
    
    /**
     * 创建一张新的订单。
     * @return 创建好的订单。
     */
    public final OrderFashion getNewOrder() {
    	return getNewDyData();
    }
    
    
    
    
    /**
     * 获得指定订单所属容器上的明细表格。
     * @param theOrder_ 指定订单。
     * @return 明细表格。
     */
    public static JOrderItemTable getItemTable(OrderFashion theOrder_) {
        // makeContainer already sets the order together with its history list. The table is then
        // bound to the same order explicitly before it is returned.
        OrderContainer myContainer_ = makeContainer(theOrder_);
        JOrderItemTable tbl_ = myContainer_.getItemTable();
        tbl_.setOrder(theOrder_);
        return tbl_;
    }


	@Override
	public void fireDataChanged(ValueChangedEvent e_) {
		// By default a change also inserts a new row into the history list table.
		this.fireDataChanged(true, e_);
	}
	
	
	@Override
	public void fireDataChanged(boolean toInsertNewRowToHistListTable, ValueChangedEvent e_) {
		// The header is copied into the order before the inherited change handling, so listeners
		// see header edits. When the changed property is the inventory user column, the new value
		// is an SBTSelectionItem whose key is an Integer user id. For example, choosing an item
		// with key 5 sets the order's inventory user ID to 5, and the table's inventory is then
		// reset.
		this.changeOrderHeader();
		super.fireDataChanged(toInsertNewRowToHistListTable, e_);
		OrderBean theOrder = this.getOrder();
		if(e_ != null && theOrder.isInventoryUserIDColumn(e_.getProperty_name())) {
			SBTSelectionItem theNewValue = (SBTSelectionItem) e_.getValue();
			int newInventoryUserID_ = ((Integer) theNewValue.getKeyValue()).intValue();
			theOrder.setInventoryUserID(newInventoryUserID_);
			
			JOrderItemTable itemTable = this.getItemTable();
			itemTable.resetInventory(-1);
		}
	}
	
	
    /**
     * 更新表头中的订单号；表头不在加载数据时，将表头内容保存到订单。
     */
	protected void changeOrderHeader() {
		// Header and order are kept in step in both directions. The number goes from the order to
		// the header, and the header's fields go back into the order, but only when the header is
		// not loading data.
		OrderFashion theOrder_ = this.getOrder();
    	OrderHeaderPanel theHeadPanel_ = getHeaderPanel();
    	if(theHeadPanel_ != null) {
    		theHeadPanel_.setOrderNo(theOrder_.getOrderNoDisplay());
    		validateOrderNo(theHeadPanel_.getOrderNo());
			// Skipping the save during loading keeps values being filled into the header from
			// being copied back into the order in the middle of the load.
			if(!theHeadPanel_.getLoadingDataStatus()) {
				theHeadPanel_.saveEditingPageToData(theOrder_);
			}
    	}
	}
	
	
	/**
     * 获得指定订单对应的容器，并在其中显示该订单，不设置历史列表。
     * @param theOrder_ 指定订单。
     * @return 对应的容器，订单为null时返回null。
     */
    public static OrderContainer showOrderContainer(OrderFashion theOrder_) {
        if (theOrder_ == null) {
            return null;
        }
        // The factory is keyed by the order's runtime class, so each order type opens in its own
        // container. false leaves the history list as it is, and a factory miss returns null.
        OrderContainer theContainer_ = orderContainerFactory.getOrderContainer(theOrder_.getClass());
        if(theContainer_ != null) {
        	theContainer_.setOrder(theOrder_, false);
        }
        return theContainer_;
    }
    
    
    /**
     * 获得指定订单对应的容器，并在其中显示该订单，同时设置历史列表。
     * @param theOrder_ 指定订单。
     * @return 对应的容器，订单为null时返回null。
     */
    public static OrderContainer makeContainer(OrderFashion theOrder_) {
        if(theOrder_ == null) {
            return null;
        }
        OrderContainer theContainer_ = orderContainerFactory.getOrderContainer(theOrder_.getClass());
        if(theContainer_ != null) {
        	// Unlike showOrderContainer, this passes true, so the history list is set as well.
        	theContainer_.setOrder(theOrder_, true);
        }
        return theContainer_;
    }
    
    
    @Override
	public void setFocusTraversalPolicy(FocusTraversalPolicy thePolicy_) {
		// Any policy passed in is discarded and the container's own policy is cleared, leaving
		// getFocusTraversalPolicy to use the window's policy.
		super.setFocusTraversalPolicy(null);
	}
    
    
    @Override
	public FocusTraversalPolicy getFocusTraversalPolicy() {
		// Before the container is placed in a window there is no ancestor, and null is returned.
		Container theTopLevelAncestor_ = this.getTopLevelAncestor();
		if(theTopLevelAncestor_ == null) {
			return null;
		}
    	return theTopLevelAncestor_.getFocusTraversalPolicy();
	}
    

    /**
     * @return	当前订单的键值。
     */
    public Key getOrderKey() {
        return getDyDataKey();
    }

    
    /**
     * @return	返回订单名称。
     */
    public String getOrderName() {
    	return this.getOrder().getDataDescription();
    }
    
    
    
    /**
     * 设置订单，并同步到明细表格。
     * @param dyData	指定订单。
     */
    @Override
	public final void setDyData(OrderFashion dyData) {
		// Final, so every subclass keeps the table in step with the order. getItemTable may build
		// the table here for the first time, and returns null while the table is hidden.
		super.setDyData(dyData);
		JOrderItemTable orderItemTable = this.getItemTable();
		if(orderItemTable != null) {
			orderItemTable.setOrder(dyData);
		}
	}
    
    
    /**
     * 显示指定订单，并设置历史列表。
     * @param theOrder_	指定订单。
     */
    public void setOrder(OrderFashion theOrder_) {
    	this.setOrder(theOrder_, true);
    }
    
    
    /**
     * 将指定订单置于容器中显示。
     * @param theOrder_					指定订单。
     * @param toSetHistListTable_ 		是否设置历史列表。
     */
    public void setOrder(OrderFashion theOrder_, boolean toSetHistListTable_) {
    	// Both setOrder overloads, update and refresh all end here.
    	this.showDyData(theOrder_, toSetHistListTable_);
    }
    
    
    
    /**
     * 将当前订单填写到明细表格和表头；没有订单时启用容器。
     */
    @Override
    protected void putDataToContainer() {
    	// With an order, the table is bound first, then the header is refreshed and filled. With
    	// no order, the container is only enabled, and the table and header keep their contents.
    	OrderFashion theOrder = this.getDyData();
    	if(theOrder != null) {
        	JOrderItemTable orderItemTable = getItemTable();
        	if(orderItemTable != null) {
                orderItemTable.setOrder(theOrder);
        	}
        	DyDataHeaderPanel<OrderFashion> orderHeader = 
        		this.getHeaderPanel();
        	if(orderHeader != null) {
                orderHeader.refresh();
                orderHeader.putDataToEditingPage(theOrder);
        	}
    	}
    	else {
    		this.setEnabled(true);
    	}
    }
    
    
    @Override
    public void showContainer() {
    	// Shows the current order again and points the shared barcode input window at this
    	// container, so later scans land here.
    	OrderFashion theOrder = this.getOrder();
    	this.showDyData(theOrder);
        BarcodeInputOrderWindow.changeOrderContainer(this);
    }

    
    /**
     * 订单处于编辑状态时，先停止明细表编辑并隐藏2D表格。
     */
	@Override
	protected void doBeforeDydataChanged() {
    	// Runs only for an edited order. Stopping the cell editor commits a half-typed value to
    	// the table, and the 2D table is hidden before the data changes. The inherited hook is
    	// also called only in this case.
    	if(this.getOrder().getIsEdited()) {
    		JOrderItemTable itemtable = getItemTable();
    		if(itemtable != null) {
		    	itemtable.stopCellEditing();
		    	itemtable.hideFashion2DTable();
    		}
	    	super.doBeforeDydataChanged();
    	}
    }
    
    
    /**
     * 获得当前订单。
     * @return 返回当前订单。
     */
    public final OrderFashion getOrder() {
        OrderFashion rtn = this.getDyData();
    	return rtn;
    }
    
    
    /**
     * 返回订单的明细面板，首次调用时创建。
     * @return 返回明细面板。
     */
    @Override
	public OrderDetailPanel getDetailPanel() {
        // Built on first use. The field is protected, so a subclass may set its own panel first.
        if (theDetailPanel == null) {
            theDetailPanel = new OrderDetailPanel(this);
        }
        return theDetailPanel;
    }

    /**
     * 将当前订单填写到表头和明细表格。
     */
    public void populatePage() {
    	// Header and table are used without null checks, so this expects the item table to be
    	// shown. The table takes the order's item data vector directly, and then the detail panel
    	// reloads.
    	OrderHeaderPanel theOrderHeaderPanel_ = getHeaderPanel();
    	theOrderHeaderPanel_.putDataToEditingPage(this.getDyData());
    	JOrderItemTable theItemTable_ = this.getItemTable();
    	theItemTable_.setDataVector(this.getOrder().getItemDataVector());
    	getDetailPanel().reloadItemTable();
    } 

    @Override
	public int showNewData(boolean toEdit) {
        // The inherited method creates and shows the new data. The page is then reset, and the
        // inherited return value is passed through.
        int rtn = super.showNewData(toEdit);
        resetPage();
        return rtn;
    }
    
    
    /**
     * Header refresh and fill, table clear, detail reload, first-row selection, enable: the table
     * is cleared before the detail panel reloads it, and the first row is selected only if the
     * reload produced any rows.
     */
    public void resetPage() {
    	OrderHeaderPanel theOrderHeaderPanel_ = getHeaderPanel();
    	theOrderHeaderPanel_.refresh();
    	theOrderHeaderPanel_.putDataToEditingPage(this.getDyData());
    	JOrderItemTable itemTable = this.getItemTable();
    	if (itemTable != null) {
    		itemTable.clearTable();
    	}
    	getDetailPanel().reloadItemTable();
        // When the item table is hidden, itemTable is null and is skipped.
        if (itemTable != null && itemTable.getRowCount()>0) {
            itemTable.addRowSelectionInterval(0, 0);
        }
        setEnabled(true);
    }
    
    @Override
	public DyDataHeaderPanel<OrderFashion> makeDyDataEditingPage() {
    	// The header panel serves as the editing page for the inherited container logic.
    	return makeOrderHeaderPanel();
    }
    
    protected void processOrderAfterChanged() {
    	
    }
    
	@Override
	protected ImageToolBarPanel makeToolBarPanel() {
		return new OrderContainerToolPanel(this);
	}
	
	/**
     * 首先判断单据是否处在可编辑状态，如果不是，返回。
     * 判断单据是否超过100行，如果是，弹出对话框询问是否继续加行。
     * 如果单据处于可编辑状态，则增加一行。
     */
    protected final void addANewRow() {
    	// The order must be editable. More than 100 rows then asks for confirmation: 101 rows
    	// prompts, exactly 100 does not. Any answer other than Yes, including closing the dialog,
    	// cancels the new row.
    	OrderFashion theOrder_ = getOrder();
        if(!theOrder_.isEditable()) {
            FunctionWindow.displayErrorMesg("订单不在编辑状态，不能增行！");
            return;
        }
    	if (getItemTable().getRowCount() > 100) {
    		int no = JOptionPane.showConfirmDialog(null,"明细超过100行,可能会影响您的速度,建议您分成几张单,您是否继续往下做?", "",JOptionPane.YES_NO_OPTION);
    		if (no != JOptionPane.YES_OPTION) {
    			return;
    		}
    	}
    	JOrderItemTable ordertable = getItemTable();
        // Index rowCount appends the blank row after the last one, and the order is then flagged
        // as edited.
        ordertable.setRowBlank(ordertable.getRowCount(), false);
        theOrder_.setIsEdited();
    }
    
    
    
    /**
     * 删除明细表格中选定的行。
     */
    public final void deleteRows()
    {
    	// Deletes the rows currently selected in the table, taken as view indices.
    	JOrderItemTable theOrderItemTable = getItemTable();
        int[] selectedRows = theOrderItemTable.getSelectedRows();
    	deleteRows(selectedRows);
    }
    
    
    
    
    protected final void deleteRows(final int[] selectedRows) 
    {
        // The order must be editable. After deleting, the table is padded back to its default row
        // count, the order is flagged as edited, quantity totals are recomputed and a change event
        // updates the header and list.
        if(!getOrder().isEditable()) {
            FunctionWindow.displayErrorMesg("不能对该单据删行！");
            return;
        }
        JOrderItemTable theOrderItemTable = getItemTable();
        theOrderItemTable.deleteRows(selectedRows);
        theOrderItemTable.expandToDefaultRows();
        getOrder().setIsEdited();
        theOrderItemTable.processQtyTotalChanged(-1);
        this.fireDataChanged();
    }


    @Override
	public void putInformationToData() {
		// Collecting the container's input means collecting both the table and the header into the
		// order.
		this.putDataToOrder();
	}
    
    
    /**
     * 将明细表格和表头的内容保存到当前订单。
     */
    public void putDataToOrder() {
        // Does nothing without an order. The table is rebound to the order, and the header is
        // saved into it only when it is an OrderHeaderPanel.
        OrderFashion theOrder_ = getOrder();
        if(theOrder_ == null) {
        	return;
        }
        JOrderItemTable theItemTable_ = this.getItemTable();
        theItemTable_.setOrder(theOrder_);
        ContainerComponentPanel<?> theOrderHeaderPanel_ = this.getHeaderPanel();
        if(theOrderHeaderPanel_ instanceof OrderHeaderPanel) {
        	((OrderHeaderPanel) theOrderHeaderPanel_).saveEditingPageToData(theOrder_);
        }
    }
    
    
    /**
     * 检查查询权限后切换到对应的单据查询面板。
     */
    protected void actionSearchOrder() {
    	OrderFashion theOrder = this.getOrder();
    	// The target panel name is a fixed prefix plus the order type string, and it must match a
    	// registered action name.
    	if(!this.getActionSearchPermission()) {
    		FunctionWindow.displayWarningMesg("您没有权限查看 " + theOrder.getDataDescription());
    		return;
    	}
        SBTUIManager.getTopContainer().actionChangePanel(
        		"单据查询_" + getOrderTypeString());
    }
    
    
    /**
     * 返回当前订单的类型字符串。
     */
    protected String getOrderTypeString() {
    	return this.getOrder().getOrderTypeString();
    }
    
    
	/**
	 * Delegates to the inherited saveData. showStatus is passed straight through.
	 */
	public String saveOrder(boolean showStatus) throws SBZException {
		return saveData(showStatus);
	}
    
    
    /**
     * 过帐当前订单。
     * 先将订单状态改为waitToPost，再加入过帐队列并调用过帐函数。
     */
    public void post() {
    	// Checked in order: the getPostable hook (silent refusal), the post permission, and the
    	// order's own isPostable check after the input has been collected. A non-null
    	// DTErrorObject from isPostable stops the post and shows its message.
    	if(!this.getPostable()) {
    		return;
    	}
        OrderFashion theOrderToBePosted_ = getOrder();
        if(!getActionPostPermission()) {
    		FunctionWindow.displayWarningMesg("您没有权限过帐 " + theOrderToBePosted_.getDataDescription());
    		return;
        }
		putInformationToData();
        DTErrorObject isPostable_ = theOrderToBePosted_.isPostable();
        if(isPostable_ != null) {
            FunctionWindow.displayErrorMesg(isPostable_.getMessage());
            return;
        }
		OrderListTable theRecentable_ = (OrderListTable) this.getHistListTable();
		// Registers this container on the list table's queue so dataProcessed receives the result.
		// This happens on every post call.
		theRecentable_.addListenerToQueue(this); //addListener
		GetDataByKeyable theOrderKey = theOrderToBePosted_.getKey();
	    // A key already in the posting queue is refused, which prevents posting the same order
	    // twice. Otherwise the order is marked waitToPost, handed to the list table, and posting
	    // is started.
	    if (!theRecentable_.getPostingQueue().contains(theOrderKey)) {
	        theOrderToBePosted_.setWaitToPost();
	        theRecentable_.processData(theOrderToBePosted_);
	        String err_ = theRecentable_.postData(theOrderKey);
	        // A non-blank error string is shown, but the background hint pane is still displayed
	        // afterwards.
	        if (!GF.isBlank(err_)) {
	            FunctionWindow.displayErrorMesg(err_);
	        }
            this.getBackgroundRunHintOptionPane(getPostPrompt()).setVisible(true);
	    }
	    else {
	    	FunctionWindow.displayErrorMesg("正在传输数据，请不要重复过帐");
	    }
    }
    
    
    /**
     * Text for the background hint shown after posting. Subclasses may override it.
     */
    protected String getPostPrompt() {
    	return "进入新单据界面";
    }
    
    
    /**
     * 将当前单据数据填写到表头。
     */
    public void setHeaderData() {
    	OrderHeaderPanel theOrderHeaderPanel_ = getHeaderPanel();
    	theOrderHeaderPanel_.putDataToEditingPage(getDyData());
    }
    
    
    /**
     * 根据不同的dyDataChangedEvent处理不同的事件。
     */
    @Override
    public void processDyDataChangedEvent(DyDataValueChangedEvent e_) {
    	// Events that are not order events go to the inherited handler. Order events for any order
    	// other than the current one, compared with equals, are ignored.
    	if(!(e_ instanceof OrderChangedEvent)) {
    		super.processDyDataChangedEvent(e_);
    		return;
    	}
		OrderBean theData_ = (OrderBean) e_.getDyData();
		if(!theData_.equals(this.getDyData())) { 
			return;
		}

		boolean toSetHeaderData = ((OrderChangedEvent) e_).getToSetHeadData();
    	// true refills the whole header. Otherwise only the order number is updated, and the
    	// history row is refreshed unless the change came from a table cell editor. The order
    	// number is refreshed again in both cases.
    	if(toSetHeaderData) {
        	setHeaderData();
    	}
    	else {
        	OrderHeaderPanel theHeadPanel = getHeaderPanel();
        	if(theHeadPanel != null) {
        		String order_no_display = theData_.getOrderNoDisplay();
        		theHeadPanel.setOrderNo(order_no_display);
            	validateOrderNo(order_no_display);
        	}
        	if(!e_.isSourceTableCellEditor()) {
	    		HistListTable<OrderFashion> listTable = this.getHistListTable();
	    		if(listTable != null) {
	        		this.getHistListTable().processData(theData_, true); 
	    		}
        	}
    	}
    	refreshOrderNo();
    }

    /**
     * Writes the given text into the header's order number field. It needs a header panel.
     */
    public void validateOrderNo(String str) {
    	OrderHeaderPanel theHeaderPanel = this.getHeaderPanel();
    	theHeaderPanel.setOrderNo(str);
    }
    
	public final boolean isExecutable() {
		return true;
	}

	public void showPrdSerachWindow() {
		// The shared search window fills this container's item table. When the table lacks focus
		// it is focused, and its single row is selected so the window has a target row.
		SearchProductWindow schProd = SearchProductWindow.getSearchProductWindow();
		schProd.setOpenerTable(getItemTable());
		if (!this.getItemTable().hasFocus()) {
			this.getItemTable().requestFocus();
			if(this.getItemTable().getRowCount() == 1)
				this.getItemTable().addRowSelectionInterval(0,0);	
		}

		schProd.setVisible(true);
		schProd.requestFocus();
	}

	public void showFashion2DTable() {
		JOrderItemTable table = this.getItemTable();
		// Opens the 2D table for the selected row, at the column of the order's total-quantity
		// field.
		int rowSelected_ = table.getSelectedRow();
		int colSelected_ = table.getColumnIndex(
				this.getOrder().getNameTotalQty());
		if(table != null) 
			table.showFashion2DTable(rowSelected_, colSelected_);
	}

	/**
	 * 显示条形码输入窗口。
	 */		
	protected void showBarcodeInputWindow() {
        // The window is a shared instance, so it is pointed at this container before being shown
        // on top.
        BarcodeInputOrderWindow window = BarcodeInputOrderWindow.getTheInstance();
        window.setOrderContainer(this);
        window.setAlwaysOnTop(true);
        window.setVisible(true);
	}
	
	
    /**
     * Returns how many orders from the list were added to the posting queue, or 0 without post
     * permission. The current input is collected first so the current order goes in with its
     * latest edits.
     */
    protected final int postAll() {
        OrderFashion theOrder = getOrder();
        if(!getActionPostPermission()) {
    		FunctionWindow.displayWarningMesg("您没有权限过帐 " + theOrder.getDataDescription());
    		return 0;
        }
		putInformationToData();
		OrderListTable theListTable_ = (OrderListTable) this.getHistListTable();
		int order_posted_count = theListTable_.addOrdersInListToPostingQueue();
		return order_posted_count;
    }
	
    public void returnOrderShowStatMainPanel() {
    	// Switches to the panel registered under the fixed summary name.
    	SBTUIManager.getTopContainer().actionChangePanel("订单汇总");
    }
    
    
    /**
     * Commits any active cell edit. It does nothing when the table is hidden or no cell is being
     * edited.
     */
    public void stopTableEditing() {
        JOrderItemTable jitemtable = getItemTable();
        if (jitemtable == null) {
            return;
        }
        TableCellEditor editor = getItemTable().getCellEditor();
        if (editor != null) {
            editor.stopCellEditing();
        }
    }
    
    
    protected String exportOrderToExcel() {
        OrderFashion orderFashion = getOrder();
        // Returns the exporter's error string for the current order.
        OrderExcelExporter orderExcelExporter_ = new OrderExcelExporter(orderFashion, this);
        String err_ = orderExcelExporter_.export();
        return err_;
    }
    
    
    /**
     * Hook for post: returning false makes post return without any message.
     */
    public boolean getPostable() {
    	return true;
    }
    
    
    protected void copyOrderWithNull() {
        // Copy type 2 copies the lines without quantities.
        generateNewOrderFromCurrentOrder(2);
    }
    
    
    protected void reverseOrder() {
        // Copy type 0 copies the lines with negated quantities.
        generateNewOrderFromCurrentOrder(0);
    }
    
    protected void copyOrder() {
        // Copy type 1, or any value other than 0 and 2, keeps the same quantities.
        generateNewOrderFromCurrentOrder(1);
    }
    
    
    /**
     * 明细的复制和粘贴
     */
    protected void copyDetail() {
        // Only the order's key is stored, not its lines. pasteDetail looks the order up again by
        // this key when it runs, and both outcomes are reported through the error display.
        sourceKey = getOrder().getKey();
        if (sourceKey == null) {
            FunctionWindow.displayErrorMesg("复制失败");
        }
        else {
            FunctionWindow.displayErrorMesg("复制成功");
        }
    }
    
    protected void pasteDetail() {
        if (sourceKey == null) {
            FunctionWindow.displayErrorMesg("请先复制再拷贝");
            return;
        }
        // Column positions come from the source order's own layout. The target table grows to at
        // least as many rows as the source, and each source row is copied to the same row index.
        OrderFashion orderFashion = OrderFashion.findByKey(sourceKey);
        int src_prod_index = orderFashion.getItemColumnIndex(orderFashion.getNameProductNo());
        int src_qty_index = orderFashion.getItemColumnIndex(orderFashion.getNameQtytotal());
        OrderDataVector sourceDataVector = orderFashion.getItemDataVector();
        JOrderItemTable jOrderItemTable = getItemTable();
        OrderDataVector targetDataVector = jOrderItemTable.getOrder().getItemDataVector();
        jOrderItemTable.expandToRows(sourceDataVector.size());
        for (int rowIndex = 0; rowIndex < sourceDataVector.size(); rowIndex++) {
            ItemBean itemBean = sourceDataVector.get(rowIndex);
            Serializable productNo = itemBean.get(src_prod_index);
            // A source row without a product number is skipped, and the target row at that index
            // stays as it was. For example, with source rows 0 and 2 filled, target rows 0 and 2
            // are filled and row 1 is untouched.
            if (productNo == null) {
                continue;
            }
            Serializable qtyTotal = itemBean.get(src_qty_index);
            ProductJxc product = ProductJxc.findProductBeanByNo(productNo.toString());
            // The quantity is rebuilt from the text of the source row's total quantity and filled
            // in together with the product looked up by its number.
            Qty qty = new Qty(qtyTotal.toString());
            jOrderItemTable.fillProductOtherValue(rowIndex, product, qty);
            if (itemBean instanceof FashionItemBean) {
                Fashion2DTableManager srcManager_ = ((FashionItemBean) itemBean).getFashion2DManager();
                FashionItemBean targetItemBean = (FashionItemBean) targetDataVector.get(rowIndex);
                // The 2D size and colour manager is cloned, so the target row does not share it
                // with the source row.
                targetItemBean.setFashion2DManager(srcManager_.clone());
            }
            jOrderItemTable.fireTableRowsUpdated(rowIndex);
        }
        this.fireDataChanged();
    }
    
    
    /**
     * 根据当前单据生成新单据并显示。
     * copyType为0时数量取反，为2时不带数量，其他情况数量相同。
     * 单据正在过帐或保存时不做处理。
     */
    private void generateNewOrderFromCurrentOrder(int copyType) {
    	// Does nothing while the order is being posted or saved. The input is collected first, so
    	// the copy reflects the latest edits.
    	OrderFashion theOldOrder_ = getOrder();
    	if(theOldOrder_.getIsBeingPosting() || theOldOrder_.getIsBeingSaved()) {
    		return;
    	}
        this.putDataToOrder();
        if(theOldOrder_.getIsSaved() || theOldOrder_.getIsFinished()) {
        	// An order that is already saved or finished gets its edited flag cleared before the
        	// container switches away from it.
        	theOldOrder_.setIsEdited(false);
        }
        OrderFashion theNewOrder_ = null;
        if(copyType == 0) {
        	theNewOrder_ = theOldOrder_.copyWithNegativeQty();
        }
        else if(copyType == 2) {
        	theNewOrder_ = theOldOrder_.copyWithoutQty();
        }
        else {
        	theNewOrder_ = theOldOrder_.copyWithSameQty();
        }
        // Marks the new order's key as a non-empty row before the order is shown. setOrder also
        // sets the history list.
        theNewOrder_.getKey().setTableRowEmpty(false);
        this.setOrder(theNewOrder_);
        
    }
	
	protected OrderLayout beforePrintOrder(OrderFashion theOrder) {
        OrderDataVector odv = theOrder.getItemPrintData();
        // Refuses an order that is blank or has no print lines.
        if (theOrder == null || theOrder.getIsBlank() || odv == null || odv.size() == 0) {
            FunctionWindow.displayErrorMesg("空白单据不需要打印");
            return null;
        }
        OrderLayout theLayout_ = null;
        boolean canPrint = false;
        // An order not yet in the database needs the permission to print unsaved orders, and one
        // that is saved but not posted needs the permission to print unposted orders. Both go
        // through canPrint. A posted order needs neither permission.
        if(!theOrder.getIsAreadyInDatabase()) {
            theLayout_ = JXCApplication.getTheApplicationFunctions().getOrderLayoutInstance(theOrder);
            boolean printNotSavedOrder = SBTCtapi.getUserFuncGrpPerms(FuncGrpIdDef.allowPrintNotSavedOrder).runnable;
            canPrint = canPrint(printNotSavedOrder);
            if(!canPrint) {
            	FunctionWindow.displayErrorMesg("当前订单需要保存后才能打印！");
            	return null;
            }
        }
        else if(theOrder.getIsAreadyInDatabase() && !theOrder.hasPosted()) {
            boolean printNotPostedOrder = SBTCtapi.getUserFuncGrpPerms(FuncGrpIdDef.allowPrintNotPostedOrder).runnable;
        	canPrint = canPrint(printNotPostedOrder);
            if(!canPrint) {
            	FunctionWindow.displayErrorMesg("当前订单需要过账后才能打印！");
            	return null;
            }
        }
        // The layout is created here unless the unsaved-order branch already made it.
        if(theLayout_ == null) {
        	theLayout_ = JXCApplication.getTheApplicationFunctions().getOrderLayoutInstance(theOrder);
        }
        return theLayout_;
    }
    
	/**
	 * 是否允许打印未保存或未过帐的单据，默认取决于对应的打印权限，子类可重写。
	 * @param printTempOrderNo 对应的打印权限。
	 * @return 是否允许打印。
	 */
	protected boolean canPrint(boolean printTempOrderNo) {
		// Default rule: the permission passed in decides. Subclasses may override it.
		return printTempOrderNo;
	};
	
	
	protected void doPrintLayout(OrderLayout theLayout_) {
        // The default output is a preview of the layout.
        theLayout_.preview();
	}

	
	
	public void printOrder(OrderFashion theOrder) {
        // Print data is rebuilt before the checks and reset again after printing. When printing is
        // refused, the second reset does not run.
        theOrder.resetItemPrintData();
		OrderLayout theLayout_ = this.beforePrintOrder(theOrder); //模板之前
		if(theLayout_ == null) {
			return;
		}
		this.doPrintLayout(theLayout_); //模板打印
		theOrder.resetItemPrintData();
	}

    
    /**
     * 快递单的收件人，默认为null。
     * @return DyUsers
     */
    protected DyUsers getExpressReceiverUser() {
    	// Hook for subclasses; the default has no receiver.
    	return null;
    }

    public boolean getActionSearchPermission(){
    	// In a retail system, the login permission values 16, 8 and 4 grant access outright.
    	// Everyone else goes through the function-group lookup for this container. The post
    	// permission below uses the same lookup with a different second argument.
    	if(SBTCtapi.isRetailSystem()) {
    		int loginPermission = SBTCtapi.getLoginUserPermission();
    		if(loginPermission == 16 || loginPermission == 8 || loginPermission == 4) {
    			return true;
    		}
    	}
    	Integer fg_index = this.getFunctionGroupID(); 
    	return SBTCtapi.getFuncPermission(fg_index, 1);    	
    }
    
    
    /**
     * 获取添加权限。
     */
	@Override
	public boolean getActionNewPermission(){
    	// Same retail shortcut as the search permission, otherwise the inherited check.
    	if(SBTCtapi.isRetailSystem()) {
    		int loginPermission = SBTCtapi.getLoginUserPermission();
    		if(loginPermission == 16 || loginPermission == 8 || loginPermission == 4) {
    			return true;
    		}
    	}
    	return super.getActionNewPermission();
	}
    
	
    /**
     * 获取编辑权限。
     */
    @Override
	public boolean getActionEditPermission(){
    	// Same retail shortcut, otherwise the inherited edit check.
    	if(SBTCtapi.isRetailSystem()) {
    		int loginPermission = SBTCtapi.getLoginUserPermission();
    		if(loginPermission == 16 || loginPermission == 8 || loginPermission == 4) {
    			return true;
    		}
    	}
    	return super.getActionEditPermission();
    }
    
	
    /**
     * 获取删除权限。
     */
    @Override
	public boolean getActionDelPermission(){
    	// Same retail shortcut, otherwise the inherited delete check.
    	if(SBTCtapi.isRetailSystem()) {
    		int loginPermission = SBTCtapi.getLoginUserPermission();
    		if(loginPermission == 16 || loginPermission == 8 || loginPermission == 4) {
    			return true;
    		}
    	}
    	return super.getActionDelPermission();
    }
	
    
    /**
     * 获得过帐权限。单据类别由fg_index决定。
     */
    public boolean getActionPostPermission() {
    	// The retail shortcut comes first. Otherwise the function-group lookup for this container
    	// is asked with its own second argument.
    	if(SBTCtapi.isRetailSystem()) {
    		int loginPermission = SBTCtapi.getLoginUserPermission();
    		if(loginPermission == 16 || loginPermission == 8 || loginPermission == 4) {
    			return true;
    		}
    	}
    	Integer fg_index = this.getFunctionGroupID(); 
    	return SBTCtapi.getFuncPermission(fg_index, 6);
    }
    
    
    
	/*
	 * 根据表头内容生成小标题列表。
	 */
	public Vector<String> getSmallTitleVector() {
		// Each entry is a prefix, a label name, a full-width colon and a value. Nothing is added
		// when the operator label has no name, so the result can be empty.
		Vector<String> vec_ = new Vector<String>();
		String str_ = "－－";
		String colon = "：";
		OrderHeaderPanel theOrderHeaderPanel_ = getHeaderPanel();

		String operatorTitle = theOrderHeaderPanel_.getDisplayOperatorLabel().getName();
		if (operatorTitle != null) {
			vec_.add(str_ + operatorTitle + colon	+ theOrderHeaderPanel_.getDisplayOperator());
			vec_.add(str_ + theOrderHeaderPanel_.getDisplayOrderTimeLabel().getName()	+ colon	+ theOrderHeaderPanel_.getDisplayOrderTime());
			vec_.add(str_ + theOrderHeaderPanel_.getDisplayTotalAmountLabel().getName()	+ colon
					+ theOrderHeaderPanel_.getDisplayTotalAmount());
			vec_.add(str_ + theOrderHeaderPanel_.getDisplayTotalQtyLabel().getName()	+ colon	+ theOrderHeaderPanel_.getDisplayTotalQty());			

			vec_.add(str_ + theOrderHeaderPanel_.getDisplayReceiveAmountLabel().getName()+ colon
					+ theOrderHeaderPanel_.getDisplayReceiveAmount());
			vec_.add(str_ + theOrderHeaderPanel_.getDisplayQtyReceivedLabel().getName()	+ colon
					+ theOrderHeaderPanel_.getDisplayQtyReceived());

			String inputDesc = theOrderHeaderPanel_.getInputDesc().getText();
			String InputDesc = theOrderHeaderPanel_.getInputDesc().getName();
			// The description is added only when it is non-blank, and the shipping charges and
			// costs only when non-zero after conversion to float.
			if (!GF.isBlank(inputDesc))
				vec_.add(str_ + InputDesc + colon + inputDesc);

			double shpCharges = theOrderHeaderPanel_.getTextShpCharges().realValue();
			String shpChargesTitle = theOrderHeaderPanel_.getTextShpCharges().getName();
			if (!Amount.isZero((float)shpCharges))
				vec_.add(str_ + shpChargesTitle + colon + Amount.getDisplay(shpCharges));

			double shpCosts = theOrderHeaderPanel_.getTextShpCosts().realValue();
			String shpCostsTitle = theOrderHeaderPanel_.getTextShpCosts().getName();
			if (!Amount.isZero((float)shpCosts))
				vec_.add(str_ + shpCostsTitle + colon + Amount.getDisplay(shpCosts));
		}
		return vec_;
	}
	

	/**
	 * 清除各单据容器中的当前单据。
	 */
	public static void clearAllCurrentOrder() {
		// Clears the current order in each of the fixed order container singletons by setting
		// null.
		NewPurchaseContainer.getTheInstance().setOrder(null);
		NewOrderShowContainer.getTheInstance().setOrder(null);
		NewSalesContainer.getTheInstance().setOrder(null);
		NewAdjustContainer.getTheInstance().setOrder(null);
		NewAttemperContainer.getTheInstance().setOrder(null);		
		SalesReturnContainer.getTheInstance().setOrder(null);
		NewRemoveContainer.getTheInstance().setOrder(null);
	}

	
	/**
	 * 根据条形码插入一条明细。
	 * @param dyBarCode 条形码。
	 * @param qty 数量。
	 */
	protected void insertProductByBarcode(DyBarCode dyBarCode, float qty) {
		// The editable check runs before the barcode check. The product number, colour and size
		// are taken from the barcode, and the line is inserted without auto-editing a cell.
		OrderFashion theOrder_ = getOrder();
		if(!theOrder_.isEditable()) {
			FunctionWindow.displayErrorMesg("订单不在编辑状态，不能增加明细！");
			return;
		}
		if(dyBarCode == null){
			FunctionWindow.displayErrorMesg("条形码不存在,请再试一次.");
			return;
		}
		String productNo_ = dyBarCode.getProductNo();
		ColorString color_ = dyBarCode.getColor();
		SizeString size_ = dyBarCode.getSize();
		insertOneItem(productNo_, color_, size_, qty, false);
	}
	
	/**
	 * 插入一条明细，并自动编辑单元格。
	 * @param qty_ 数量。
	 */
    public boolean insertOneItem(String productNo_, ColorString color_, SizeString size_, float qty_) {
    	// Convenience form that auto-edits the new cell.
    	return insertOneItem(productNo_, color_, size_, qty_, true);
    }

	/**
	 * 插入一条明细。
	 * @param qty_ 数量。
	 * @param toAutoEditCell_ 是否自动编辑单元格。
	 * @return 产品已停售、颜色或尺寸不存在或插入出错时返回false。
	 */
	public boolean insertOneItem(String productNo_, ColorString color_,
			SizeString size_, float qty_, boolean toAutoEditCell_) {
		OrderFashion theOrder_ = getOrder();
		JOrderItemTable itemTable = getItemTable();
		// The table is bound to the current order before the product lookup, so the line is added
		// to that order.
		itemTable.setOrder(theOrder_);
		ProductJxc theProduct_ = ProductJxc.findProductBeanByNo(productNo_);
		if (theProduct_ != null) {
			KeyAccessed.KeyAccessedInterface productStatus = theProduct_.getProductStatus();
			// The status key string is parsed as an integer, and 1 stops the insert with the
			// discontinued warning.
			int proStatus = Integer.parseInt(productStatus.getKeyStringValue());
			if (proStatus == 1) {
				FunctionWindow.displayWarningMesg("产品号: " + theProduct_.getProductNo() + ", 此产品已停售");
				return false;
			}

			// Both the colour and the size must belong to the product.
			if (!theProduct_.containsColor(color_) || !theProduct_.ContainsSize(size_)) {
				FunctionWindow.displayInfoMesg("该产品不存在此颜色或尺寸!");
				return false;
			}
			else {
				ErrorMesgCarrier errorMesgCarrier_ = new ErrorMesgCarrier();
				// addItem reports its problems through the carrier instead of throwing. On success
				// it returns the new row's view index, which is used to recompute totals before
				// the order is flagged as edited.
				int rowViewIndex_ = itemTable.addItem(theProduct_, color_, size_,	qty_, errorMesgCarrier_, toAutoEditCell_);
				if(errorMesgCarrier_.hasError()) {
					FunctionWindow.displayInfoMesg(errorMesgCarrier_.toString());
					return false;
				}
				itemTable.processQtyTotalChanged(rowViewIndex_);
				theOrder_.setIsEdited();
			}
		}
		return true;
	}

	public static void deleteAllOrderCache() {
		// Clears the list table of every registered container that is an order container, then
		// drops the class caches of order list data and order beans.
		ArrayList<DyDataContainer<?>> list = DyDataContainer.getAllDydataContainers();
		for(DyDataContainer<?> container : list) {
			if(container instanceof OrderContainer) {
				container.clearListTable();
			}
		}
		OrderListData.DUMMY.destoryClassCache();
		OrderBean.getORDER_BEAN_DUMMY().destoryClassCache();
	}

	
	public void refresh() {
		// Clears then re-shows the current order, like update.
		OrderFashion theOrder_ = getOrder();
		this.setOrder(null);
		this.setOrder(theOrder_);
	}

	/**
	 * 刷新表头中的单据号。
	 */
	public void refreshOrderNo() {
		OrderHeaderPanel theHeaderPanel = this.getHeaderPanel();
		// Only a header with a user number field shows the order number here. Any other header is
		// left alone.
		if(theHeaderPanel instanceof DyDataWithUserNoHeaderPanel) {
			DyDataWithUserNoHeaderPanel<?> theOrderHeaderPanel = 
				(DyDataWithUserNoHeaderPanel<?>) theHeaderPanel;
		
			theOrderHeaderPanel.setOrderNo(this.getOrder().getOrderNoDisplay());
		}
	}
	

	/**
	 * 单据过帐成功后调用，子类可重写此方法进行相应处理。<br>
	 * 此方法由dataProcessed方法间接调用。
	 * @param theOrder
	 */
	protected void doAfterSucceedPosted(OrderFashion theOrder){
	}
	
	/**
	 * 单据保存成功后调用，子类可重写此方法进行相应处理。<br>
	 * 此方法由dataProcessed方法间接调用。
	 * @param theOrder
	 */
	protected void doAfterSucceedSaved(OrderFashion theOrder){
	}
	
	private void updateContainer() {
		// Runs after background processing: the table is padded back to its default rows and the
		// possibly reassigned order number is shown.
		JOrderItemTable ordertable = getItemTable();
		ordertable.expandToDefaultRows();
		refreshOrderNo();
	}
	

	@Override
	protected String getDyDataListName() {
		// The list name is the order type string. getName and toString both return it.
		return this.getOrderTypeString();
	}
	
	
	@Override
	public String getName() {
		return getDyDataListName();
	}
	
	
	@Override
	public String toString() {
		return getName();
	}
	
	
	/**
	 * 处理当前单据的数据处理事件：处理阶段为2、3、4时进行后处理，否则进行预处理。
	 */
	@Override
	public final void dataProcessed(DataProcessedEvent e_) {
		// The inherited handling runs first. Only events whose source is an OrderKey and equals
		// the current order's key are handled further; with no current order the key stays null
		// and nothing matches. Stages 2, 3 and 4 go to post-processing and every other stage to
		// pre-processing. The local sourceKey shadows the static field of the same name.
		super.dataProcessed(e_);
		Object source = e_.getSource();
		if (!(source instanceof OrderKey)) {
			return;
		}
		OrderKey currentOrderKey = null;
		OrderBean order = getOrder();
		if(order != null){
			currentOrderKey = order.getKey();
		}
		OrderKey sourceKey =(OrderKey) source;
		if (sourceKey.equals(currentOrderKey)) {
			int stage_ = e_.getProcessingStage();
			if (stage_ != 2 && stage_ != 3 && stage_ != 4) {
				preProcessing(e_);
			}
			else {
				posProcessing(e_);
			}
		}
	}

	
	@Override
	protected final RunnableOnce createDataPreparationTask() {
		// Runs the header's preparation task and then the detail panel's, on the calling thread,
		// skipping any that is missing. It always reports success.
		RunnableOnce r = new RunnableOnce() {

			@Override
			public Status doRun() {
                DyDataHeaderPanel<?> headerPanel_ = OrderContainer.this
                        .getHeaderPanel();
                if (headerPanel_ != null) {
                    Runnable r = headerPanel_.getDataPreparationTask();
                    if(r != null) {
                    	r.run();
                    }
                }
                OrderDetailPanel detailPanel = OrderContainer.this
		                .getDetailPanel();
                if (detailPanel != null) {
                    Runnable r = detailPanel.getDataPreparationTask();
                    if (r != null) {
                    	r.run();
                    }
                }
				return Status.SUCCESSFULLY_RUN;
			}
			
		};
		return r;
	}


	@Override
	protected void initComponents() {
		// The inventory listener is registered before the inherited component setup runs.
		this.initproperties();
		super.initComponents();
	}
	
	
	
	/**
	 * 	预处理，目前不做任何处理。
	 */
	private void preProcessing(DataProcessedEvent e_) {
		if(!e_.getProcessStatus()) {

		}
	}
	
	/**
	 * 	后处理：刷新界面，处理成功时调用过帐或保存成功后的处理方法。
	 */
	private void posProcessing(DataProcessedEvent e_) {
		// The container is refreshed whether or not processing succeeded. On success, an event
		// name equal to the posting prefix plus the order description runs the posted hook, and
		// any other name runs the saved hook. For example, with description "销售单" the name "过账销售单"
		// selects doAfterSucceedPosted.
		updateContainer();
		OrderKey sourceKey =(OrderKey) e_.getSource();
		if (e_.getProcessStatus()) {
			OrderFashion theOrder = (OrderFashion)sourceKey.getDyData();
			if(e_.getName().compareTo("过账" + theOrder.getDataDescription()) == 0) {
				doAfterSucceedPosted(theOrder);
			}
			else {
				doAfterSucceedSaved(theOrder);
			}
		}
	}

	
}
