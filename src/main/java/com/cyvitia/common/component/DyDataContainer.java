/*
 * Swing pane that edits one record at a time. It stores only the record's key and looks up the
 * live object through a lazily built sample record's findObject. A record shown via showDyData or
 * showNewData is copied into the editing page while dataPutting is set, so the value events the
 * page echoes back are ignored. Later user edits come back through processValueChangedEvent, which
 * writes the record's property, updates the history list table and writes the record's local file.
 * saveData copies the page into the record, queues its key on the history table and shows an
 * asynchronous prompt; dataProcessed hides it when that same record is reported back. Every
 * constructed container joins a static list that saveAndResetAllDyDataContainer saves, resets and
 * then empties.
 */
package com.cyvitia.common.component;

import com.pack.utils.cache.CacheManager;
import com.pack.utils.cache.CacheableDataCache;
import com.pack.utils.cache.LockManager;
import com.pack.utils.scheduler.DataProcessedEvent;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTControlComponentContainer;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTMainPagePane;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataValueChangedEvent;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.KeyByClassName;
import com.cyvitia.common.dydata.TableRowData;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.sbttable.CellValueChangedEvent;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.LocalHistTableChangedEvent;
import com.cyvitia.common.sbttable.RowIndicator;
import com.cyvitia.common.transport.CSF;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JDesktopPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import sun.misc.Lock;

public abstract class DyDataContainer<T extends DyData> extends JXCVPane implements DyDataContainerInterface<T>,
		ToolBarContainer, ListInfoable {

	/**
	 * Name under which CacheManager holds the shared CacheableDataCache; getFileCache and
	 * saveToFile both depend on it.
	 */
	public static final String DYDATACONTAINER_CACHE_NAME = "DYDATACONTAINER_CACHE_NAME";
	protected boolean isEditingPageVisible = false;

	/**
	 * 当前显示在编辑界面中的数据
	 */
	protected Key dyDataKey;

	/**
	 * 用于查找数据的样本对象
	 */
	private T DUMMY = null;

	/**
	 * 编辑信息的界面(如表单)
	 */
	private DyDataEditingPage<T> editingPage;

	/**
	 * 左边信息面板
	 */
	private JXCInfoPanel<T> theInfoPane;

	/**
	 * 与服务器交互时的提示界面
	 */

	private AsynchProcessPrompt theAsynchProcessPrompt = null;

	/**
	 * Shared by all instances. Each container is added from its constructor, and only
	 * saveAndResetAllDyDataContainer empties the list; getAllDydataContainers returns this same
	 * list object.
	 */
	private final static ArrayList<DyDataContainer<?>> ALL_ACTIVE_DYDATA_CONTAINERS = new ArrayList<DyDataContainer<?>>();

	/**
	 * Built lazily by getHistListTable and stays null while createHistListTable returns null.
	 */
	private HistListTable<T> theHistListTable;

	/**
	 * 当前是否设置数据到用户编辑界面中
	 */
	private boolean dataPutting = false;

	/**
	 * Derived from the concrete subclass name, so all instances of one subclass share a single
	 * slot in the file cache.
	 */
	private final KeyByClassName cacheFileKey;

	/**
	 * Registration runs here, so the instance is already in the static list before any subclass
	 * constructor body executes.
	 */
	protected DyDataContainer() {
		cacheFileKey = new KeyByClassName(getClass().getName());
		init();
	}

	private void init() {
		ALL_ACTIVE_DYDATA_CONTAINERS.add(this);
	}

	@Override
	public final JDesktopPane getDesktopPane() {
		JDesktopPane rtn = SBTUIManager.getDesktopPane(this);
		return rtn;
	}

	/**
	 * 数据不为空时,保存当前数据的键到本地缓存文件
	 */
	public void saveToFile() {
		// A null key, or a key still flagged as an empty table row, is not written.
		if (!isDataEmpty()) {
			CacheableDataCache cache = getFileCache();
			cache.saveToFile(cacheFileKey, dyDataKey);
		}
	}

	/**
	 * 数据改变通知,默认不做处理
	 * @param e_
	 */
	@Override
	public void fireDataChanged(ValueChangedEvent e_) {
	}

	public static CacheableDataCache getFileCache() {
		return CacheManager.TheInstance.get(DYDATACONTAINER_CACHE_NAME);
	}

	/**
	 * 处理本地历史表格的改变事件,只处理删除行。
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void processLocalHistTableChangedEvent(LocalHistTableChangedEvent e) {
		// Only DELETE rows are handled; other change types are ignored.
		if (e.getType() == LocalHistTableChangedEvent.RowChangedType.DELETE) {
			TableRowData theDataSelected_ = e.getTableRowData();
			HistListTable<T> theHistTable = (HistListTable<T>) e.getSource();
			if (getDyDataEditingPage() != null) {
				if (theDataSelected_ != null) {
					Key theKeyInContainer_ = getDyDataKey();
					// The current key is dropped when none is set or when it has the same string
					// value as the deleted row's key, so deleting some other row keeps the current
					// record. Either way a new record is then shown, and it is opened for editing
					// unless the table is a search-result table.
					if (theKeyInContainer_ == null
							|| CSF.hasSameStringValue(theKeyInContainer_, theDataSelected_.getKey())) {
						// 被删除的行与容器里的数据(DyData)key为同一个对象时,才重置数据项
						// 避免误删现在正在编辑的数据
						clearDyData();
					}
					// 搜索结果表格时不进入编辑
					showNewData(!theHistTable.isSearchResultTable());
				}
			}
		}
	}

	/**
	 * 是否可以显示
	 * @return
	 */
	@Override
	public boolean canShow() {
		// Visibility depends on a permission lookup for this container's function group.
		return SBTCtapi.getFuncPermission(getFunctionGroupID(), 0);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void dataProcessed(DataProcessedEvent e_) {
		// Runs for every event, before the stage filter below.
		regainFocus();
		// Only stage 2 events reach the record lookup.
		if (e_.getProcessingStage() == 2) {
			T theData_ = null;
			// The record is taken from a GetDataByKeyable source or from a DyData source itself;
			// for any other source it stays null.
			if (e_.getSource() instanceof GetDataByKeyable) {
				GetDataByKeyable<T> theKey_ = (GetDataByKeyable<T>) e_.getSource();
				theData_ = theKey_.getDyData();
			} else if (e_.getSource() instanceof DyData) {
				theData_ = (T) e_.getSource();
			}
			dataProcessedWhilePRO_PROCESSING(theData_, e_.getProcessStatus());
		}
	}

	/**
	 * 数据处理过程中调用。
	 * @param theData_
	 * @param processStatus
	 */
	protected void dataProcessedWhilePRO_PROCESSING(T theData_, boolean processStatus) {
		// 处理的是当前数据时,隐藏异步处理提示框
		if (theData_ == getDyData()) {
			// The test above compares by identity, so the prompt is hidden only for the exact
			// object getDyData resolves. It may still be null if no save has created it.
			if (theAsynchProcessPrompt != null) {
				theAsynchProcessPrompt.setVisible(false);
				validate();
			}
		}
	}

	/**
	 * 需要同步到数据的值改变触发的事件
	 */
	@Override
	public void processValueChangedEvent(ValueChangedEvent e_) {
		// Events raised by the record itself skip the cell-editor and dataPutting filters below
		// and go straight to stamping and the table.
		if (e_ instanceof DyDataValueChangedEvent) {
			processDyDataChangedEvent((DyDataValueChangedEvent) e_);
		} else {
			if (e_.isSourceTableCellEditor()) {
				return;
			}
			// dataPutting is true only inside putDataToContainer2. Without this check, filling the
			// page would mark the record edited and update its modification time although nothing
			// changed.
			if (dataPutting) {
				// 数据由DataContainer传送到界面时触发的事件,数据接收事件不执行事件
				// 否则模型自身值没有变化但时间修改属性却更新了
				return;
			}
			if (e_.isValueChanged()) {
				T theData = getDyData();
				// Clearing the empty-row flag makes isDataEmpty false, so saveToFile will store
				// this key from now on.
				theData.getKey().setTableRowEmpty(false);
				String property_name = e_.getProperty_name();
				Serializable property_value = e_.getValue();
				theData.setPropertyValue(property_name, property_value);
				boolean toInsertNewRowToHistListTable;
				// GF.isBlank decides the flag; for example, clearing a field to blank still stores
				// the value but passes false to the table.
				if (GF.isBlank(property_value)) {
					toInsertNewRowToHistListTable = false;
				} else {
					toInsertNewRowToHistListTable = true;
				}
				// setIsEdited runs before fireDataChanged, which then stamps the change properties
				// because the event reports a changed value.
				theData.setIsEdited();
				// 第一个参数指输入的事件源的值是否不为BLANK
				// 值为BLANK时,为一条空记录不应该放入表格列表
				fireDataChanged(toInsertNewRowToHistListTable, e_);
			}
		}
	}

	/**
	 * 判断值是否为空
	 * @return
	 */
	private boolean isDataEmpty() {
		// A null key counts as empty, as does a key whose row is still flagged empty.
		if (dyDataKey != null && dyDataKey.isTableRowEmpty() == false) {
			return false;
		}
		return true;
	}

	/**
	 * 处理DyData的值改变事件
	 * @param e_
	 */
	public void processDyDataChangedEvent(DyDataValueChangedEvent e_) {
		// When no key is set, getDyData creates and registers a fresh record here.
		T theData = getDyData();
		setDyDataChangedProperties();
		getHistListTable().processData(theData);
	}

	/**
	 * 保存当前界面上的数据到本地文件<br>
	 * 注意只有可编辑并且正在编辑的数据才能保存
	 *
	 */
	public void saveCurrentData() {
		// Without an editing page there is nothing to copy, so nothing is saved.
		if (getDyDataEditingPage() == null) {
			return;
		}
		DyData theData = getDyData();
		if (theData == null) {
			return;
		}
		//如果没有获得修改状态（isBeingEdited==true）而保存到本地文件会破坏之前的状态数据
		if (theData.isEditable() && theData.isBeingEdited()) {
			//界面未初始化完成时不获取编辑框数据，以防止未完成界面的覆盖保存
			theData.setLoadingInfoStatus(true);
			// While the loading flag is set, setDyDataChangedProperties returns early and
			// fireDataChanged skips the being-edited indicator, so copying the page back does not
			// re-stamp the record. An unfinished page is not read, and only the record as it
			// stands is written.
			if (getDyDataEditingPage().isInitComponentsFinished()) {
				putInformationToData();
			}
			theData.saveToFile();
			theData.setLoadingInfoStatus(false);
			// Clearing this last means fireSentToBack will not save the page again until a new
			// change sets it.
			theData.setChangedSinceLastSaveToFile(false);
		}
	}

	/**
	 * 显示用户传递过来的数据
	 */
	@Override
	public final int showDyData(T dyData_) {
		// A null argument is replaced by a fresh record, so the two-argument overload never
		// receives null from here.
		if (dyData_ == null) {
			dyData_ = getNewDyData();
		}
		return showDyData(dyData_, true);
	}

	/**
	 * 重置容器状态，不保存
	 */
	public void resetDyData() {
		// Only the key is dropped; the next getDyData call builds and listens to a new record.
		dyDataKey = null;
	}

	/**
	 * 如果传送过来的数据与之前数据对象相同时,不调用
	 */
	public final int showDyData(T dyData_, boolean toSetHistListTable) {
		// Returns -1 and changes nothing while no editing page can be made.
		if (getDyDataEditingPage() == null) {
			return -1;
		}
		// Like getDyData elsewhere, this may create a new record when no key is set.
		T theData = getDyData();
		// For the same object, the current index is returned without saving, refreshing the page
		// or re-enabling.
		if (dyData_ == theData) {
			//如果传送过来的数据与之前数据对象相同时,不调用
			return getRowIndexView(dyData_);
		}
		// The outgoing record is saved before the key switches; after setDyData the old record is
		// no longer reachable through getDyData.
		doBeforeDydataChanged();
		setDyData(dyData_);
		// Fills the page with dataPutting set, so echoed value events are ignored.
		putDataToContainer2();
		int rtn = -1;
		// 设置DyData到表格
		if (dyData_ != null && toSetHistListTable) {
			// A blank record is written to the table only if it already has a row there, and
			// search-result tables are never written. For example, a blank new record gives rtn -1
			// here and falls back to the view lookup below.
			if ((dyData_.getIsBlank() == false)
					|| (getHistListTable().getRowIndexInTableView(dyData_) >= 0)) {
				HistListTable<T> listTable = getHistListTable();
				if (listTable != null && (listTable.isSearchResultTable() == false)) {
					rtn = listTable.processData(dyData_, toSetHistListTable);
				}
			}
		}
		if (theAsynchProcessPrompt != null) {
			theAsynchProcessPrompt.setVisible(false);
		}
		// A null record always yields -1. Otherwise a table result of -1 is replaced by the
		// record's current view row, which may itself be -1.
		if (dyData_ == null) {
			rtn = -1;
		} else if (rtn == -1) {
			rtn = getRowIndexView(dyData_);
		}
		setEnabled(dyData_);
		return rtn;
	}

	/**
	 * A null record disables the pane; otherwise the record's editable flag decides.
	 */
	protected final void setEnabled(DyData dyData_) {
		boolean isEnabled;
		if (dyData_ == null) {
			isEnabled = false;
		} else {
			isEnabled = dyData_.isEditable();
		}
		setEnabled(isEnabled);
	}

	/**
	 * -1 when no history table exists.
	 */
	private int getRowIndexView(T dyData_) {
		HistListTable<T> listTable = getHistListTable();
		if (listTable == null) {
			return -1;
		} else {
			return listTable.getRowIndexInTableView(dyData_);
		}
	}

	/**
	 * The finally block clears the flag even if the page throws, so later user edits are not
	 * silently dropped.
	 */
	private void putDataToContainer2() {
		dataPutting = true;
		try {
			putDataToContainer();
		} finally {
			dataPutting = false;
		}
	}

	/**
	 * 把当前数据显示到编辑界面
	 */
	protected void putDataToContainer() {
		putDataToContainer(getDyData());
	}

	/**
	 * 把数据显示到编辑界面
	 * @param theData
	 */
	public void putDataToContainer(T theData) {
		DyDataEditingPage<T> theEditingPage_ = null;
		// Uses the cached page if there is one, otherwise creates it through getDyDataEditingPage.
		if (editingPage == null) {
			theEditingPage_ = getDyDataEditingPage();
		} else {
			theEditingPage_ = editingPage;
		}
		if (theEditingPage_ != null) {
			theEditingPage_.putDataToEditingPage(theData);
		}
	}

	/**
	 * 将当前编辑界面上的内容更新到当前DyData实例上。
	 */
	@Override
	public void putInformationToData() {
		DyDataEditingPage<T> theEditingPage_ = getDyDataEditingPage();
		if (theEditingPage_ != null) {
			theEditingPage_.saveEditingPageToData(getDyData());
		}
	}

	/**
	 * 给数据模型增加监听值改变的监听器ValueChangedListener
	 * @param theData
	 */
	private void addValueChangedListener(T theData) {
		// A null record is ignored, which lets setDyData(null) pass through safely.
		if (theData != null) {
			theData.addValueChangedListener(this);
		}
	}

	/**
	 * 改变数据对象之前，子类需要做的事情。默认保存当前数据。
	 */
	protected void doBeforeDydataChanged() {
		saveCurrentData();
	}

	/**
	 * @return the dyDataKey
	 */
	protected Key getDyDataKey() {
		return dyDataKey;
	}

	/**
	 * @return the dataPutting
	 */
	public boolean isDataPutting() {
		return dataPutting;
	}

	/**
	 * 删除当前明细项界面内容,而不是从表格中清除对应数据行的显示
	 */
	@Override
	public void deleteCurrentData() {
		// The record is captured before showNewData switches the key, so the old record is the one
		// removed from the cache.
		DyData dyData = getDyData();
		showNewData();
		dyData.removeFromCache();
	}

	/**
	 * 临时离开或退出界面前的最后工作
	 */
	public void fireSentToBack() {
		// The page is copied back only if the record changed since its last file save, but the
		// record file is written every time.
		T theData = getDyData();
		if (theData != null) {
			if (theData.getChangedSinceLastSaveToFile()) {
				saveCurrentData();
			}
			theData.saveToFile();
		}
	}

	@Override
	public void setEnabled(boolean status_) {
		// Besides the pane itself, only direct children are switched; text components are also
		// made editable or read-only to match.
		super.setEnabled(status_);
		int component_counts_ = getComponentCount();
		for (int i = 0; i < component_counts_; i++) {
			Component theComponent_ = getComponent(i);
			theComponent_.setEnabled(status_);
			if (theComponent_ instanceof JTextComponent) {
				((JTextComponent) theComponent_).setEditable(status_);
			}
		}
	}

	/**
	 * 返回异步调用进度对话框。
	 * @param buttonText_
	 * @return
	 */
	public AsynchProcessPrompt getBackgroundRunHintOptionPane(String buttonText_) {
		// Created once with a fixed message; later calls return the same instance and do not read
		// the argument.
		if (theAsynchProcessPrompt == null) {
			theAsynchProcessPrompt = new AsynchProcessPrompt(null);
			theAsynchProcessPrompt
					.setMessage("<br>正在向服务器传输数据...<br>您可以继续其他操作,不影响数据传输。");
		}
		return theAsynchProcessPrompt;
	}

	/**
	 * 设置异步处理进度对话框是否显示
	 * @param visible
	 */
	public void setBackgroundRunHintVisible(boolean visible) {
		if (theAsynchProcessPrompt != null) {
			theAsynchProcessPrompt.setVisible(visible);
		}
	}

	/**
	 * 保存数据到后台
	 */
	@Override
	@SuppressWarnings("unchecked")
	public final String saveData(boolean showStatus) {
		// Page content is copied first so the queued record carries the latest edits.
		this.putInformationToData();
		T theDataToBeSaved_ = getDyData();
		HistListTable<T> theRecentable_ = getHistListTable();
		theRecentable_.addListenerToQueue(this);
		// The record's key must implement GetDataByKeyable or this cast fails.
		GetDataByKeyable<T> myKey_ = (GetDataByKeyable<T>) theDataToBeSaved_.getKey();
		String msg_;
		// A key already waiting in the save queue is not queued again; the caller receives a
		// notice instead.
		if (theRecentable_.getSaveQueue().contains(myKey_) == false) {
			// Shown before the save call; dataProcessed hides it when the matching record is
			// reported back.
			getBackgroundRunHintOptionPane(getSavePrompt()).setVisible(true);
			msg_ = theRecentable_.saveData(myKey_);
		} else {
			msg_ = "正在传输数据,请不要重复保存。";
		}
		return msg_;
	}

	/**
	 * 保存所有活动容器的当前数据并重置,然后清空容器列表
	 */
	public static void saveAndResetAllDyDataContainer() {
		// Each container saves, then resets. Clearing the list afterwards stops tracking them;
		// containers constructed later register again.
		for (DyDataContainer<?> contain : ALL_ACTIVE_DYDATA_CONTAINERS) {
			contain.saveCurrentData();
			contain.reset();
		}
		ALL_ACTIVE_DYDATA_CONTAINERS.clear();
	}

	/**
	 * 删除整个表格
	 */
	public void clearListTable() {
		// A fresh record is shown first, then every row is removed and the now-empty table is
		// written to its file.
		showNewData();
		getHistListTable().removeAllRows();
		getHistListTable().saveToFile();
	}

	/**
	 * 当数据被删除掉后进行的操作。
	 */
	protected void afterDeleteData() {
	}

	protected final void deleteFromListTable(DyData theData_) {
		deleteFromListTable(theData_.getKey());
	}

	/**
	 * 删除一行HistListTable数据。
	 * @param theKey_
	 */
	public void deleteFromListTable(Key theKey_) {
		// The info panel wraps the table from getHistListTable, and it is created here if needed.
		final JXCInfoPanel<T> theJXCInfoPanel_ = this.getInfoPanel();
		theJXCInfoPanel_.getHistListTable().removeDataByKey(theKey_);
		showNewData();
	}

	/**
	 * 获取左边信息面板,没有则新建
	 * @return
	 */
	public JXCInfoPanel<T> getInfoPanel() {
		// Built once and reused.
		if (theInfoPane == null) {
			theInfoPane = makeNewJXCLeftCol();
		}
		return theInfoPane;
	}

	protected final JXCInfoPanel<T> makeNewJXCLeftCol() {
		return new JXCInfoPanel<T>(getHistListTable());
	}

	/**
	 * 在保存之前的检查。
	 * @return
	 */
	public String beforeSaveData() {
		// The key value's sign picks the check. For example, value -5 without new permission
		// returns the "cannot add" message, and 7 without edit permission returns the "cannot
		// modify" one. Zero, or a permitted case, returns whatever isSavable reports.
		T theData = getDyData();
		String rtn;
		if (getActionNewPermission() == false && theData.getKey().getValue() < 0) {
			rtn = "您没有权限新增" + theData.getDataDescription();
		} else if (getActionEditPermission() == false && theData.getKey().getValue() > 0) {
			rtn = "您没有权限修改" + theData.getDataDescription();
		} else {
			String errToSave = theData.isSavable();
			rtn = errToSave;
		}
		return rtn;
	}

	public final T getDUMMY() {
		// Created once from getNewDyData; used for key lookups and descriptions, never shown for
		// editing.
		if (DUMMY == null) {
			DUMMY = getNewDyData();
		}
		return DUMMY;
	}

	/**
	 * 获得在数据编辑界面中的DyData
	 * @return
	 */
	@Override
	@SuppressWarnings("unchecked")
	public final T getDyData() {
		T theData;
		// Resolution depends on findObject and may yield null if the key is not found.
		if (dyDataKey != null) {
			//按已有的键值取DyData
			theData = (T) getDUMMY().findObject(dyDataKey);
		} else {
			//无则新建一个
			theData = getNewDyData();
			// The first call with no key both creates the record and makes this container its
			// value listener.
			if (theData != null) {
				dyDataKey = theData.getKey();
				addValueChangedListener(theData);
			} else {
				dyDataKey = null;
			}
		}
		return theData;
	}

	protected final String getSavePrompt() {
		// May create a new record as a side effect when no key is set.
		return "进入" + getDyData().getDataDescription() + "界面";
	}

	/**
	 * 清除当前数据的键。
	 */
	public void clearDyData() {
		dyDataKey = null;
	}

	/**
	 * 设置当前数据,并把值改变监听器从原数据移到新数据上
	 * @param dyData
	 */
	@Override
	public void setDyData(T dyData) {
		// Detaches from the record currently resolved by key; if none was set, getDyData first
		// creates one just for this.
		T theData = getDyData();
		if (theData != null) {
			theData.removeValueChangedListener(this);
		}
		if (dyData == null) {
			dyDataKey = null;
		} else {
			dyDataKey = dyData.getKey();
		}
		// Null is ignored, so clearing the record leaves no listener attached.
		this.addValueChangedListener(dyData);
	}

	public final void fireDataChanged() {
		// With no event, no change stamping happens and the table is told to insert a new row.
		fireDataChanged(true, null);
	}

	/**
	 * 负责给数据信息改变记录上时间戳,并把数据更新到历史列表表格上。<br>
	 * 具体方法可以在子类实现中重写
	 * @param toInsertNewRowToHistListTable 是否把数据作为新行插入历史列表表格
	 * @param e_
	 */
	public void fireDataChanged(boolean toInsertNewRowToHistListTable, ValueChangedEvent e_) {
		T theData = getDyData();
		//为数据的状态增加时间属性
		if (e_ != null) {
			if (e_.isValueChanged()) {
				setDyDataChangedProperties();
			}
		}
		// Without a history table the method returns before the record file is written.
		boolean toProcessHistListTable = true;
		HistListTable<T> histListTable = getHistListTable();
		if (histListTable == null) {
			return;
		}
		//由历史列表表格自己的单元格编辑触发的事件,不再回写到该表格
		if (e_ instanceof CellValueChangedEvent) {
			Object sourceTable = e_.getSource();
			// Edits made in the history table itself are not written back to that same table, but
			// the record file is still saved.
			if (sourceTable == histListTable) {
				toProcessHistListTable = false;
			}
		}
		if (toProcessHistListTable) {
			// The being-edited indicator is set only when a row was found, an event triggered the
			// call, and the record is neither finished nor loading.
			int data_row = histListTable.processData(theData, toInsertNewRowToHistListTable);
			if (data_row >= 0 && e_ != null && theData.getIsFinished() == false
					&& theData.getLoadingInfoStatus() == false) {
				histListTable.setRowIndicator(data_row, RowIndicator.RowIndicatorBeingEdited);
			}
		}
		theData.saveToFile();
	}

	private void setDyDataChangedProperties() {
		T theData = getDyData();
		// The empty flag is cleared even while loading; only the change stamps below are skipped.
		theData.getKey().setTableRowEmpty(false);
		//如果是正在读取数据源信息,则不必更新属性
		if (theData.getLoadingInfoStatus()) {
			return;
		}
		theData.setChangedSinceLastSaveToFile(true);
		theData.setIsEdited();
		// Marking changed-since-save here is what lets fireSentToBack decide whether to copy the
		// page again.
		theData.setTimeModified(GF.NOW);
	}

	/**
	 * 表格单元格值改变事件,默认不处理
	 * @param e_
	 */
	@Override
	public void processCellValueChangedEvent(CellValueChangedEvent e_) {
	}

	/**
	 * 获得编辑界面实例,没有则创建一次。
	 */
	@Override
	@SuppressWarnings("restriction")
	public final DyDataEditingPage<T> getDyDataEditingPage() {
		// Double-checked creation guarded by a per-instance lock from LockManager, so concurrent
		// first calls build only one page.
		if (editingPage == null) {
			Lock lock = LockManager.getLockPerInstanceAndCategory(this, "getDyDataEditingPage");
			synchronized (lock) {
				//双重检查,保证只创建一次
				if (editingPage == null) {
					editingPage = makeDyDataEditingPage();
				}
			}
		}
		return editingPage;
	}

	/**
	 * 清空
	 */
	public void clearEditPage() {
		// The next getDyDataEditingPage call builds a new page. The left tab is not set again,
		// because isLeftTabbedPaneSet stays true.
		editingPage = null;
		setInitComponentStatus(SBTControlComponentContainer.InitComponentStatus.INITIAL);
		doLayout();
	}

	/**
	 * 获取历史列表表格,没有则创建并注册监听器
	 */
	@Override
	public HistListTable<T> getHistListTable() {
		// If creation returns null, later calls try to create it again.
		if (theHistListTable == null) {
			theHistListTable = createHistListTable();
			if (theHistListTable != null) {
				theHistListTable.addCellValueChangeListener(this);
				theHistListTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				// The class implements ToolBarContainer, so this holds for every instance; the
				// table then listens to the main page's component events.
				if (this instanceof ToolBarContainer) {
					SBTMainPagePane theMainPagePane_ = getMainPagePane();
					if (theMainPagePane_ != null) {
						theMainPagePane_.addComponentListener(theHistListTable);
					}
				}
			}
		}
		return theHistListTable;
	}

	/**
	 * 显示一条新数据并进入编辑
	 * @return
	 */
	@Override
	public final int showNewData() {
		return showNewData(true);
	}

	/**
	 * 清除表格选择并显示新数据。
	 * @param newData
	 * @param toEdit
	 * @return
	 */
	public final int showNewData(T newData, boolean toEdit) {
		// Selection is cleared first, so the table does not keep the previous row highlighted.
		getHistListTable().clearSelection();
		return showDyData(newData, toEdit);
	}

	@Override
	public boolean getActionNewPermission() {
		return SBTCtapi.getFuncPermission(getFunctionGroupID(), 4);
	}

	public boolean getActionEditPermission() {
		return SBTCtapi.getFuncPermission(getFunctionGroupID(), 2);
	}

	public boolean getActionReadPermission() {
		return SBTCtapi.getFuncPermission(getFunctionGroupID(), 1);
	}

	/**
	 * @return the isEditingPageVisible
	 */
	public boolean isEditingPageVisible() {
		return isEditingPageVisible;
	}

	/**
	 * @param isEditingPageVisible
	 */
	public void setEditingPageVisible(boolean isEditingPageVisible) {
		this.isEditingPageVisible = isEditingPageVisible;
	}

	@Override
	public boolean getActionDelPermission() {
		return SBTCtapi.getFuncPermission(getFunctionGroupID(), 3);
	}

	@Override
	public String toString() {
		return getName();
	}

	/**
	 * 界面重获焦点时的处理。
	 */
	public void regainFocus() {
	}

	protected String getDyDataListName() {
		return getDUMMY().getDataDescription() + "编辑";
	}

	@Override
	public void doLayout() {
		// The status is read before super.doLayout runs, so the tab is set only if initialization
		// had begun before this layout pass.
		SBTControlComponentContainer.InitComponentStatus initStatus = getInitComponentStatus();
		super.doLayout();
		// 在界面初始化开始后只设置一次左标签
		if (initStatus != SBTControlComponentContainer.InitComponentStatus.INITIAL && isLeftTabbedPaneSet == false) {
			isLeftTabbedPaneSet = true;
			SBTMainPagePane mainPagePane_ = getMainPagePane();
			if (mainPagePane_ != null) {
				mainPagePane_.setLeftTabbedPaneByName(getDyDataListName());
			}
		}
	}

	private ImageToolBarPanel theToolBarPanel = null;
	private boolean isLeftTabbedPaneSet = false;
	private static final long serialVersionUID = 20090726L;

	@Override
	public HashMap<String, Component> getListInfoPanels() {
		// Holds one entry, keyed by a prefix plus getDyDataListName and mapped to the lazily built
		// info panel.
		HashMap<String, Component> map = new HashMap<String, Component>();
		map.put("我的" + getDyDataListName(), getInfoPanel());
		return map;
	}

	/**
	 * 显示一条新数据,需要编辑时恢复主页面并让编辑界面获取焦点
	 */
	public int showNewData(boolean toEdit) {
		// A new record is created on each call.
		T newData = getNewDyData();
		int rtn = showNewData(newData, toEdit);
		if (toEdit) {
			SBTMainPagePane mainPage = getMainPagePane();
			if (mainPage != null) {
				int horizontalStatus = mainPage.getHorizontalStatus();
				// When the main page reports horizontal status 3, the target container is restored
				// before focusing.
				if (horizontalStatus == 3) {
					mainPage.restoreTargetContainer();
				}
			}
			// This local shadows the field; it is obtained through the lazy getter.
			DyDataEditingPage<T> editingPage = getDyDataEditingPage();
			if (editingPage != null) {
				editingPage.requestEditFocus();
				final HistListTable<T> histListTable = getHistListTable();
				// Any in-progress table cell edit is stopped after focus moves to the page.
				histListTable.stopCellEditing();
			}
		}
		return rtn;
	}

	/**
	 * 显示容器时调用,默认不做处理。
	 */
	@Override
	public void showContainer() {
	}

	@Override
	public final ImageToolBarPanel getToolBarPanel() {
		// Built once by the subclass; the action-listener getters below force its creation.
		if (theToolBarPanel == null) {
			theToolBarPanel = makeToolBarPanel();
		}
		return theToolBarPanel;
	}

	/**
	 * 信息面板宽度
	 */
	@Override
	public int getListInfoPanelWidth() {
		// Fixed width of 240.
		return 240;
	}

	@Override
	public void doSplitAction(int action) {
	}

	public AsynActionListener getSaveActionListener() {
		final ImageToolBarPanel toolBarPanel = getToolBarPanel();
		// Each of these getters builds the toolbar if needed and wraps one of its buttons.
		return AsynActionListener.getAsynActionListener(toolBarPanel.getBtnSave());
	}

	public AsynActionListener getDeleteActionListener() {
		final ImageToolBarPanel toolBarPanel = getToolBarPanel();
		return AsynActionListener.getAsynActionListener(toolBarPanel.getBtnDel());
	}

	public AsynActionListener getSyncActionListener() {
		final ImageToolBarPanel toolBarPanel = getToolBarPanel();
		return AsynActionListener.getAsynActionListener(toolBarPanel.getBtnSync());
	}

	public AsynActionListener getAddNewActionListener() {
		final ImageToolBarPanel toolBarPanel = getToolBarPanel();
		return AsynActionListener.getAsynActionListener(toolBarPanel.getBtnNew());
	}

	public AsynActionListener getExportActionListener() {
		final ImageToolBarPanel toolBarPanel = getToolBarPanel();
		return AsynActionListener.getAsynActionListener(toolBarPanel.getBtnExport());
	}

	public AsynActionListener getSearchActionListener() {
		final ImageToolBarPanel toolBarPanel = getToolBarPanel();
		return AsynActionListener.getAsynActionListener(toolBarPanel.getBtnSearch());
	}

	protected boolean executeNoneToolBarShortCutCommand(KeyEvent e) {
		return false;
	}

	@Override
	public final void executeShortcutCommand(KeyEvent e) {
		// The subclass hook runs first; the toolbar handles the key only when the hook returns
		// false and the toolbar already exists.
		boolean isExecuted = executeNoneToolBarShortCutCommand(e);
		if (isExecuted) {
			return;
		}
		if (theToolBarPanel != null) {
			theToolBarPanel.executeShortcutCommand(e);
		}
	}

	protected abstract Integer getFunctionGroupID();

	protected abstract ImageToolBarPanel makeToolBarPanel();

	/**
	 * Called by saveAndResetAllDyDataContainer after the container's current data has been saved.
	 */
	protected abstract void reset();

	/**
	 * Called at most once until clearEditPage drops the page.
	 */
	protected abstract DyDataEditingPage<T> makeDyDataEditingPage();

	protected abstract HistListTable<T> createHistListTable();

	/**
	 * Returns the live static list, so changes made by callers affect tracking.
	 */
	public static ArrayList<DyDataContainer<?>> getAllDydataContainers() {
		return ALL_ACTIVE_DYDATA_CONTAINERS;
	}

}
