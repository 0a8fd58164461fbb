/*
 * Single shared container for product search results, holding one internal frame per search name.
 * getTheInstance() builds the instance under a per-class lock and then registers a search listener
 * under TB_PRODUCT_SEARCH_HANDLER. Frames are created on demand by getFrame and cached by name. A
 * static field tracks the frame most recently moved to the front. Table lookup, result-table
 * creation and showing or hiding the editing split pane all act on that selected frame, which
 * falls back to the default-named frame. Many of the remaining overrides return fixed values or
 * have empty bodies.
 */
package com.cyvitia.taobao.ui.product;

import com.pack.utils.cache.LockManager;
import com.cyvitia.common.client.ListenerRegMng;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.DyDataSearchEditingPage;
import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;
import com.cyvitia.constants.TaobaoFuncGrpIdDef;
import com.cyvitia.taobao.bo.TBToolBarDyDataContainer;
import com.cyvitia.taobao.ui.component.LeftNavigationPanel;
import com.cyvitia.taobao.ui.component.TaobaoSearchActionListener;
import com.cyvitia.taobao.ui.leadin.ImportLeftPanel;
import com.cyvitia.taobao.utils.AsynchProductSearchFromTaobao;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JSplitPane;

import sun.misc.Lock;

/**
 * 导入 页面容器
 * 
 */
public class ImportProductContainer extends
		TBToolBarDyDataContainer<TBProduct> {

	public static final String TB_PRODUCT_SEARCH_HANDLER = "ImportProductContainer.search";
	public static final String TITLE = "宝贝查询结果";
	/**
	 * Assigned once inside getTheInstance, under the INIT lock.
	 */
	private static ImportProductContainer theInstance = null;// 本类的全局唯一实例
	// 1to1帮助类，维护；宝贝名字－内部窗口的唯一对应
	private final HashMap<String, ImportProductFrame> frameLookupMap = new HashMap<String, ImportProductFrame>();
	/**
	 * Static, so it is shared across instances. It is set by the moveToFront override of frames
	 * built in getFrame, and falls back to the default frame.
	 */
	private static ImportProductFrame selectedTBProductFrame;// 选中的宝贝数据框
	private ImportLeftPanel leftPanel = null;// 左边导航面板

	private static final long serialVersionUID = 20081112L;

	// 高级查询条件设置的对话框
	private TBProductSearchCondDialog dialog;

	public static ImportProductContainer getTheInstance() {

		// The first check skips the lock on later calls. The second check inside the lock stops
		// two threads that both saw null from creating two instances.
		if (theInstance == null) {// 获取静态变量的唯一实例

			// 全局锁
			Lock lock_ = LockManager.getLockPerClassAndCategory(
					ImportProductContainer.class, "INIT");
			synchronized (lock_) {
				// 再判断一次
				if (theInstance == null) {
					// 创建新的实例
					theInstance = new ImportProductContainer();
					// The listener is registered inside the lock, right after construction, so it
					// is registered once per created instance. It needs the desktop pane and the
					// condition dialog of the finished object.
					theInstance.registerSearchListener();
				}
			}
		}

		return theInstance;
	}

	private ImportProductContainer() {
		super(TITLE);
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: registerSearchListener</p>
	 * <p>Description: 为宝贝搜索，注册监听器类-观察者</p>
	 */
	private void registerSearchListener() {
		JDesktopPane desktopPane_ = this.getDesktopPane();
		TaobaoSearchActionListener<TBProduct> searchActionListener_ = new TaobaoSearchActionListener<TBProduct>(
				desktopPane_, getConditionDialog(), this, "高级查询");
		ListenerRegMng.registrerListener(TB_PRODUCT_SEARCH_HANDLER,
				searchActionListener_);
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: getConditionDialog</p>
	 * <p>Description: 得到备查询条件设置的对话框</p>
	 */
	private TBProductSearchCondDialog getConditionDialog() {
		if (dialog == null) {
			JFrame frame = (JFrame) SBTUIManager.getTopContainer();
			dialog = new TBProductSearchCondDialog("高级查询", frame, true);
			// The dialog is packed once, at creation, and is then reused for every search.
			dialog.pack();
		}
		return dialog;
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: getHistListTable</p>
	 * <p>Description: 不要使用该方法获取“宝贝列表控件”对象，应该使用后面的重载方法传入被选择的frame</p>
	 */
	@SuppressWarnings("unchecked")
	@Override
	public TbProductListTable getHistListTable() {
		// This goes through getSelectedResultFrame, so if nothing is selected yet it creates and
		// selects the default frame first.
		return (TbProductListTable) this.getSelectedResultFrame()
				.getHistListTable();
	}

	/*
	 * 获取指定名称内部框中的宝贝列表控件
	 */
	@SuppressWarnings("unchecked")
	public TbProductListTable getHistListTable(String name) {
		// getFrame creates missing frames, so an unknown name yields a new frame and table rather
		// than null.
		ImportProductFrame productResultFrame = this.getFrame(name);
		TbProductListTable rtn = (TbProductListTable) productResultFrame
				.getHistListTable();
		return rtn;
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: getTaobaoSearch</p>
	 * <p>Description: 重写了父类的另一个同名函数，传入一个搜索名字</p>
	 * @param search_name
	 * @return
	 */
	@Override
	public AsynchProductSearchFromTaobao getTaobaoSearch(String search_name) {

		// The search name doubles as the frame name. A search for a new name therefore creates its
		// own frame and table.
		TbProductListTable theListTable = getHistListTable(search_name);
		// 异步查询由列表控件提供
		return theListTable.getAsynSearch();
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: showFrame</p>
	 * <p>Description: 显示某个框</p>
	 * @param frame_name
	 * @return
	 */
	public ProductResultFrame showFrame(String frame_name) {

		ImportProductFrame productResultFrame = getFrame(frame_name);
		// The frame is fetched or created first and then displayed on this container's desktop
		// pane.
		productResultFrame.display(this.getDesktopPane());

		return productResultFrame;
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: getFrame</p>
	 * <p>Description: 获取指定名称的内部框，不存在时新建</p>
	 * @param name
	 * @return
	 */
	@Override
	public ImportProductFrame getFrame(String name) {
		// The first lookup runs without the lock. Any miss is checked again under the map's lock,
		// so each name gets exactly one frame even when two threads miss at the same time.
		ImportProductFrame rtn = frameLookupMap.get(name);
		if (rtn == null) {
			synchronized (frameLookupMap) {// 锁住map
				rtn = frameLookupMap.get(name);
				if (rtn == null) {// 再检查一遍
					TbProductListTable listTable_ = TbProductListTable
							.getTbProductListTable(name);// 新建表格控件对象

					rtn = new ImportProductFrame(listTable_, name) {// 新建内部框的对象

						private static final long serialVersionUID = 20111028L;

						@Override
						public void moveToFront() {// 当被选中时，执行的动作
							super.moveToFront();
							// Bringing a frame to the front makes it the selected frame. From then
							// on, getHistListTable() and the editing split pane act on this frame.
							ImportProductContainer.selectedTBProductFrame = this;// 移到前面框为选中框
						}
					};
					frameLookupMap.put(name, rtn);// 加入查询表格
				}
			}
		}

		return rtn;
	}

	public String getDefaultFrameName() {
		// Name of the frame chosen when no frame has been moved to the front yet.
		return "出售中的宝贝";
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: getSelectedResultFrame</p>
	 * <p>Description: 获取选中的框，如果没有，选中默认的第一框</p>
	 * @return
	 */
	@Override
	public ImportProductFrame getSelectedResultFrame() {
		// Example: on the first call with nothing selected, getFrame(getDefaultFrameName())
		// creates and caches that frame. It stays selected until another frame's moveToFront runs.
		if (selectedTBProductFrame == null) {
			selectedTBProductFrame = this.getFrame(getDefaultFrameName());
		}
		return ImportProductContainer.selectedTBProductFrame;

	}

	/**
	 * 根据条件，创建搜索结果列表 创建查询得到商品表的对象TbProductListTable的实例
	 */
	@SuppressWarnings("unchecked")
	@Override
	public TbProductListTable createSearchResultTable() {
		// The table is looked up by the selected frame's name through the same factory that
		// getFrame uses.
		String selectedName_ = this.getSelectedResultFrame().getName();
		TbProductListTable rtn = TbProductListTable
				.getTbProductListTable(selectedName_);
		// The title, price and stock columns are made read-only in the result table.
		rtn.setColumnEditable("宝贝标题", false);
		rtn.setColumnEditable("价格", false);
		rtn.setColumnEditable("淘宝库存", false);
		return rtn;
	}

	@Override
	protected String getDyDataListName() {
		return "宝贝导入容器";
	}

	@Override
	public void setToolBarProperty() {
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: setToolBarContainerTitle</p>
	 * <p>Description: 尚未实现</p>
	 * @param title
	 */
	@Override
	public void setToolBarContainerTitle(String title) {
		Exception e = new Exception("方法尚未实现");
		GF.logMesg(e);
	}

	@Override
	public String getActionName() {
		return "淘宝宝贝";
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: getListInfoPanels</p>
	 * <p>Description: 获得组成右边数据信息面板的所有对象有关的Map名称=>具体页面</p>
	 * @return
	 */
	@Override
	public HashMap<String, Component> getListInfoPanels() {
		// Returns a new empty map on every call.
		HashMap<String, Component> map = new HashMap<String, Component>();
		return map;
	}

	@Override
	public int getListInfoPanelWidth() {
		return 0;
	}

	@Override
	public LeftNavigationPanel getLeftNavigationer() {
		// Created once on first request and bound to this container.
		if (leftPanel == null)
			leftPanel = new ImportLeftPanel(this);
		return leftPanel;
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: showContainer</p>
	 * <p>Description: 不需要显示</p>
	 */
	@Override
	public void showContainer() {
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: doSplitAction</p>
	 * <p>Description: 不需要编辑动作</p>
	 * @param action
	 */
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

	@Override
	protected void reset() {
		Exception e = new Exception("方法尚未实现");
		GF.logMesg(e);
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: actionShiftBtn</p>
	 * <p>Description: 设置左右切换的工具条按钮</p>
	 */
	@Override
	public void actionShiftBtn(String command) {
		Exception e = new Exception("方法尚未实现");
		GF.logMesg(e);

	}

	/*
	 * (非 Javadoc)
	 * <p>Title: makeToolBarPanel</p>
	 * <p>Description: 返回本类特有的工具条对象实例</p>
	 * @return
	 */
	@Override
	protected TBImportProductToolBar makeToolBarPanel() {
		return new TBImportProductToolBar(this);
	}

	public TBImportProductToolBar getImportProductToolBar() {
		// The cast relies on the tool bar having been built by makeToolBarPanel, which returns a
		// TBImportProductToolBar.
		return (TBImportProductToolBar) this.getToolBarPanel();
	}

	@Override
	protected ShowSearchableHistListTable<TBProduct> makeNewHistListTable() {
		// New history tables come from createSearchResultTable, so they get the same read-only
		// columns and are tied to the selected frame's name.
		return this.createSearchResultTable();
	}

	@Override
	protected Integer getFunctionGroupID() {
		return TaobaoFuncGrpIdDef.TBImportProduct;
	}

	@Override
	public TBProduct getNewDyData() {
		// The null is cast to String to pick the String overload of getNewInstance.
		TBProduct rtn = TBProduct.getNewInstance((String) null);
		return rtn;
	}

	@Override
	protected void displayEditingPage(Component editingPage) {
		// The editing page goes in the bottom half of the selected frame, with the divider 250
		// pixels from the top.
		setSplitBottomComonent(editingPage, 250);
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: hideDataDetailEditingPage</p>
	 * <p>Description: 隐藏页面</p>
	 */
	@Override
	public void hideDataDetailEditingPage() {
		// The bottom component is removed and the divider set to 10000, a value far past a normal
		// pane height, so the top list takes the space.
		setSplitBottomComonent(null, 10000);
		this.setEditingPageVisible(false);
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: setSplitBottomComonent</p>
	 * <p>Description: 设置拆分下面的组件</p>
	 * @param input
	 * @param dividerLacation
	 */
	private void setSplitBottomComonent(Component input, int dividerLacation) {
		// Acts on whichever frame is selected at call time. Selecting a frame without one creates
		// the default frame.
		ProductResultFrame frame = getSelectedResultFrame();
		JSplitPane splitPane = frame.getSplitPane();// 获取上下拆分面板
		splitPane.setBottomComponent(input);// 设置 下面编辑页面
		splitPane.setDividerLocation(dividerLacation);// 设置分割线位置
	}

	@Override
	public void setRightComponent(Component theBottomPane_) {
	}

	/*
	 * (非 Javadoc)
	 * <p>Title: makeDyDataEditingPage</p>
	 * <p>Description: 得到编辑页面</p>
	 * @return
	 */
	@Override
	public DyDataSearchEditingPage<TBProduct> makeDyDataEditingPage() {
		// A new editing container bound to this container is made on every call.
		TBProductReferContainer referContainer = new TBProductReferContainer(
				this);
		return referContainer;
	}

}
