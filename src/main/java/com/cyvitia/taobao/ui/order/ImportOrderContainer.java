/*
 * Taobao order import page that owns no list of its own. Result frames and their order containers
 * are created on demand by name and cached in two maps. A frame built by getFrame always gets the
 * container with the same name. Showing, switching and downloading all go through getFrame, so
 * they create a missing frame rather than fail. The frame last moved to front is remembered in a
 * static field, with the default frame as the fallback, and reset empties every frame made so far.
 */
package com.cyvitia.taobao.ui.order;

import com.pack.utils.cache.LockManager;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.DyDataSearchEditingPage;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;
import com.cyvitia.constants.TaobaoFuncGrpIdDef;
import com.cyvitia.taobao.bo.TBToolBarDyDataContainer;
import com.cyvitia.taobao.ui.component.LeftNavigationPanel;
import com.cyvitia.taobao.ui.leadin.ImportLeftPanel;
import com.cyvitia.taobao.utils.AsynchOrderImport;

import java.awt.Component;
import java.util.HashMap;

import sun.misc.Lock;

/**
 * <p>淘宝订单的导入页面：每一类订单(今天新订单、等待买家付款订单……)一个查询结果框，显示在页面的桌面上。</p>
 * <p>每个框有自己的订单容器(TBOrderContainer)和订单列表，订单由列表的异步下载动作从淘宝下载。</p>
 */
public class ImportOrderContainer extends TBToolBarDyDataContainer<TBOrder> {

	public static final String TITLE = "淘宝订单";

	private static ImportOrderContainer theInstance = null;
	/**
	 * Static, so it is shared by every use of the class; it is set each time a frame is moved to
	 * front.
	 */
	private static OrderResultFrame selectedOrderResultFrame;

	/** 订单框名称 -> 订单框 */
	private final HashMap<String, OrderResultFrame> frameLookupMap = new HashMap<String, OrderResultFrame>();
	/** 订单框名称 -> 订单容器 */
	private final HashMap<String, TBOrderContainer> containerLookupMap = new HashMap<String, TBOrderContainer>();
	private ImportLeftPanel leftPanel = null;

	private static final long serialVersionUID = 20081113L;

	public static ImportOrderContainer getTheInstance() {
		if (theInstance == null) {
			// Double-checked creation: a per-class INIT lock from LockManager serves as the
			// monitor. The second null check inside it stops two threads that both passed the
			// first check from making two instances.
			Lock lock_ = LockManager.getLockPerClassAndCategory(ImportOrderContainer.class, "INIT");
			synchronized (lock_) {
				if (theInstance == null) {
					theInstance = new ImportOrderContainer();
				}
			}
		}
		return theInstance;
	}

	private ImportOrderContainer() {
		super(TITLE);
	}

	/**
	 * @return 名为name的订单框的订单容器，不存在时新建
	 */
	public TBOrderContainer getTBOrderContainer(String name) {
		// Held across the lookup and the insert, so two callers asking for the same new name share
		// one container.
		synchronized (containerLookupMap) {
			TBOrderContainer rtn = containerLookupMap.get(name);
			if (rtn == null) {
				rtn = new TBOrderContainer(name);
				containerLookupMap.put(name, rtn);
			}
			return rtn;
		}
	}

	/**
	 * @return 名为name的订单框，不存在时新建
	 */
	@Override
	public OrderResultFrame getFrame(String name) {
		// Looked up without locking first; only a miss enters the synchronized block, which checks
		// again before creating.
		OrderResultFrame rtn = frameLookupMap.get(name);
		if (rtn == null) {
			synchronized (frameLookupMap) {
				rtn = frameLookupMap.get(name);
				if (rtn == null) {
					rtn = new OrderResultFrame(getTBOrderContainer(name), name) {
						private static final long serialVersionUID = 20111028L;

						@Override
						public void moveToFront() {
							super.moveToFront();
							// Makes this frame the one returned by getSelectedResultFrame.
							ImportOrderContainer.selectedOrderResultFrame = this;
						}
					};
					frameLookupMap.put(name, rtn);
				}
			}
		}
		return rtn;
	}

	/**
	 * 显示名为frame_name的订单框
	 */
	public OrderResultFrame showFrame(String frame_name) {
		OrderResultFrame frame_ = getFrame(frame_name);
		// The frame is shown on this page's desktop pane on every call.
		frame_.display(this.getDesktopPane());
		return frame_;
	}

	/**
	 * @return 订单框中订单列表的异步下载动作
	 */
	@Override
	public AsynchOrderImport getTaobaoSearch(String search_name) {
		// Goes through getFrame, so a missing frame is created before its table's download action
		// is read.
		return getFrame(search_name).getHistListTable().getAsynSearch();
	}

	public String getDefaultFrameName() {
		return NamedTBOrderSearchConditions.MAIN_ORDERCONTAINER_NAME;
	}

	@Override
	public OrderResultFrame getSelectedResultFrame() {
		// Before any frame has been moved to front, the default order frame is created and chosen.
		if (selectedOrderResultFrame == null) {
			selectedOrderResultFrame = this.getFrame(getDefaultFrameName());
		}
		return selectedOrderResultFrame;
	}

	/**
	 * 订单列表属于各订单框的订单容器，本页面没有自己的列表
	 */
	@Override
	protected ShowSearchableHistListTable<TBOrder> createSearchResultTable() {
		return null;
	}

	@Override
	protected ShowSearchableHistListTable<TBOrder> makeNewHistListTable() {
		return null;
	}

	/**
	 * 本页面没有自己的列表，也就没有查询框
	 */
	@Override
	protected JXCSearchInfoPanel<TBOrder> createJXCSearchInfoPanel() {
		return null;
	}

	/**
	 * 订单在各订单框的订单容器中编辑
	 */
	@Override
	public DyDataSearchEditingPage<TBOrder> makeDyDataEditingPage() {
		return null;
	}

	@Override
	protected ImageToolBarPanel makeToolBarPanel() {
		// The toolbar is TBImportOrderToolBar's shared instance, which getImportOrderToolBar casts
		// back.
		return TBImportOrderToolBar.getTheInstance();
	}

	public TBImportOrderToolBar getImportOrderToolBar() {
		return (TBImportOrderToolBar) this.getToolBarPanel();
	}

	@Override
	protected String getDyDataListName() {
		return "订单导入容器";
	}

	@Override
	public void setToolBarProperty() {
	}

	@Override
	public void setToolBarContainerTitle(String title) {
		setName(title);
	}

	@Override
	public String getActionName() {
		return TITLE;
	}

	@Override
	public HashMap<String, Component> getListInfoPanels() {
		// Returns a new empty map on each call, so the page has no list info panels.
		return new HashMap<String, Component>();
	}

	@Override
	public int getListInfoPanelWidth() {
		return 0;
	}

	@Override
	public LeftNavigationPanel getLeftNavigationer() {
		if (leftPanel == null) {
			// Created on first request, with this page as its target.
			leftPanel = new ImportLeftPanel(this);
		}
		return leftPanel;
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
	public boolean getActionNewPermission() {
		return true;
	}

	@Override
	public boolean getActionReadPermission() {
		return true;
	}

	/**
	 * 清空所有订单框的订单列表
	 */
	@Override
	protected void reset() {
		// Only frames that were already created are cleared; a name never opened has no frame yet.
		synchronized (frameLookupMap) {
			for (OrderResultFrame frame_ : frameLookupMap.values()) {
				frame_.getHistListTable().removeAllRows();
			}
		}
	}

	/**
	 * 切换到名为command的订单框
	 */
	@Override
	public void actionShiftBtn(String command) {
		// Blank commands are ignored; any other name shows that frame, creating it if needed.
		if (GF.isBlank(command)) {
			return;
		}
		showFrame(command);
	}

	@Override
	protected Integer getFunctionGroupID() {
		return TaobaoFuncGrpIdDef.TBImportOrder;
	}

	@Override
	public TBOrder getNewDyData() {
		return TBOrder.getNewTBOrder();
	}

	@Override
	public void hideDataDetailEditingPage() {
	}

	@Override
	public void setRightComponent(Component theBottomPane_) {
	}
}
