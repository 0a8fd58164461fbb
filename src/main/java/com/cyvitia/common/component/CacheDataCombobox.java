/*
 * A Swing combo box whose items come from a cached ComboboxBean found by a ComboBoxBeanKey. The
 * bean is looked up or created lazily, and this box registers as its value-changed and sync
 * listener, so bean changes lead to a rebuild of the items. Every rebuild goes through
 * constructItems: it merges the bean data with the locally kept default items, installs the model,
 * adds the refresh and add-new menu entries, and then applies a pending or default selection. The
 * isConstructed flag ties this together: layout, lookups and selection call constructItems while
 * it is false, and the static refreshType clears it for every box registered under a type string.
 */
package com.cyvitia.common.component;

import com.pack.utils.cache.LockManager;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.KeyAccessed.KeyAccessedInterface;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataSyncEvent;
import com.cyvitia.common.dydata.DyDataSyncListener;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;
import com.cyvitia.common.sbttable.ColortableData;
import com.cyvitia.common.sbttable.SBTTextFieldWrapper;
import com.cyvitia.common.transport.CSTObject;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;
import java.lang.String;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import sun.misc.Lock;

/**
 * Acts as listener for its bean's sync and value-changed events, for its own item selections and
 * for its own popup. The item and popup registrations are made in initUI.
 */
public class CacheDataCombobox extends SBTComboBox implements DyDataSyncListener,
		ValueChangedListener, ItemListener, PopupMenuListener {

	/**
	 * Static and shared by all instances, keyed by refresh type string. refreshType stores the
	 * latest request per type here, and needRefresh compares its requestTime with lastRefreshTime.
	 */
	public static final transient HashMap<String, RefreshRequestProperty> refreshRequest = new HashMap<String, RefreshRequestProperty>();// 记录各类对象上一次请求刷新的时间

	/**
	 * isSelectRefresh and itemStateChanged recognise the refresh entry only by comparing the
	 * selected display text with this string, so any data item with the same text is treated as
	 * the refresh entry.
	 */
	protected static final String READ_FROM_SERVER_ITEM_DISPLAY = "刷新";

	protected static final Integer READ_FROM_SERVER_ITEM_KEY = SBTSelectionItem.SELECT_REFRESH;

	/**
	 * isSelectAddNew recognises the add-new entry only by comparing the selected display text with
	 * this string.
	 */
	protected static final String ADD_NEW_ITEM_DISPLAY = "增加新项";

	/**
	 * Maps key to display for items added locally through addDefaultItem. constructItems merges
	 * them into the bean data on every rebuild, except while the bean holds the READING key.
	 */
	protected final HashMap<Serializable, Serializable> defaultItemsMap = new HashMap<Serializable, Serializable>();

	/**
	 * Starting at -1 means any recorded request with a non-negative time makes needRefresh return
	 * true.
	 */
	protected long lastRefreshTime = -1;

	/**
	 * Set by setSelectAll when it is called before the items exist; constructItems then calls
	 * setSelectAll once the model is built.
	 */
	protected boolean shouldAddSelectAll = false;

	protected boolean isConstructed = false;

	protected Object defaultSelectedItemKey;

	/**
	 * Limits non-EDT value-changed events to one queued rebuild at a time; the queued rebuild
	 * reads the bean data current when it runs.
	 */
	private transient boolean isPendingToConstructItems = false;

	private ComboboxBean comboxBean = null;

	private final ComboBoxBeanKey comboxBeanKey;

	private boolean isRefreshed = false;

	/**
	 * Consumed by constructItems through setSelectedItemInit. It is set by setSelectedItem before
	 * construction and by value-changed events.
	 */
	private KeyAccessedInterface pendingSelectedItem = null;// 需要被选择的项，其原因为目前待选的项还没有被生成！！

	/**
	 * Keeps addFunctionItems from adding the refresh and add-new entries more than once per
	 * instance.
	 */
	private transient boolean isButtonItemsAdded = false;

	private ComboBoxItemMenu refreshButton;

	private ComboBoxItemMenu addNewItemButton;

	/**
	 * Page name passed to actionChangePanel by the add-new entry; the entry is added only when
	 * this is non-null.
	 */
	private String addNewItemPage = null;

	private String refreshType = null;

	private static final String uiClassID = "RefreshableComboBoxUI";

	/**
	 * Registry from refresh type to boxes. It drives the static refresh and value-propagation
	 * methods; for key-derived types only the first registered box is kept.
	 */
	private final static transient HashMap<String, Vector<CacheDataCombobox>> typeComboBoxesMap = new HashMap<String, Vector<CacheDataCombobox>>();

	/**
	 * Prefix that marks a type string built from a bean key; isRefreshTypeComboBoxBeanKey looks
	 * for it anywhere in the string.
	 */
	private static final String KEY_AS_TYPE_IDENTIFIER = "TYPE_AS_KEY@";

	private static final long serialVersionUID = 20100801L;

	static {
		// Registers the UI delegate class under the id returned by getUIClassID, so Swing installs
		// CacheDataComboboxUI for these boxes.
		UIManager.put(uiClassID, CacheDataComboboxUI.class.getName());
	}

	/**
	 * The bean is not loaded here; the first call to getComboboxBean finds or creates it and
	 * registers the listeners.
	 */
	public CacheDataCombobox(ComboBoxBeanKey key) {
		this.comboxBeanKey = key;
		this.initUI();
	}

	/**
	 * The bean is known at once, so the listeners are registered before initUI.
	 */
	protected CacheDataCombobox(ComboboxBean dataBean) {
		this.comboxBeanKey = dataBean.getDataBeanKey();
		this.comboxBean = dataBean;
		this.addToBeanListener(this.comboxBean);
		this.initUI();
	}

	public String getSyncErrorMessage() {
		ComboboxBean comboxBean = this.getComboboxBean();
		return comboxBean.getSyncErrorMessage();
	}

	/**
	 * Marks the bean as reading, which makes isEnabled and isReadingComboxData report the loading
	 * state.
	 */
	public void setReadingData() {
		ComboboxBean comboxBean = this.getComboboxBean();
		comboxBean.setReadingData(true);
	}

	/**
	 * Binds this box's key onto the bean and registers as its listener. Clearing isConstructed
	 * makes the next layout or lookup rebuild from the new bean. Passing null leaves the bean
	 * unset, so the next getComboboxBean looks it up again.
	 */
	public void setComboboxBean(ComboboxBean dataBean) {
		this.comboxBean = dataBean;
		if (this.comboxBean != null) {
			this.comboxBean.setKey(this.comboxBeanKey);
			this.addToBeanListener(this.comboxBean);
		}
		this.isConstructed = false;
	}

	/**
	 * Looks the bean up by an int key and delegates to the bean constructor, which reads the key
	 * back from the bean.
	 */
	public CacheDataCombobox(int key) {
		this(ComboboxBean.find(key));
	}

	/**
	 * Stores the pair in the shared bean rather than in defaultItemsMap, then refreshes it from
	 * memory under this box's refresh type. A null display is stored as an empty string. When key
	 * is SELECT_ALL_KEY itself, the new item also becomes the select-all item.
	 */
	@Override
	public final void InsertItemAt(Serializable key, String display) {
		if (display == null) {
			display = "";
		}
		final KeyAccessedInterface select = makeNewSelectionItem(key, display);
		if (key == SBTSelectionItem.SELECT_ALL_KEY) {
			this.sbtSelectionAll = select;
		}
		final ComboboxBean comboxBean = this.getComboboxBean();
		comboxBean.put(key, display);
		comboxBean.refresh(
				RefreshComboBoxListener.REFRESH_MODE.FromMemory,
				this.getRefreshType());
	}

	@Override
	public StringAccessedInterface getSelectionItemByDisplay(String display_) {
		// Builds the items first so that the lookup sees the current bean data.
		final boolean isConstructed_ = this.isConstructed;
		if (!isConstructed_) {
			this.constructItems();
		}
		return super.getSelectionItemByDisplay(display_);
	}

	/**
	 * Double-checked under this box's monitor. On a cache miss it creates the bean, synchronizes
	 * it from the server, adds it to the cache and saves it to file before registering as
	 * listener. It returns null when neither a bean nor a key is set.
	 */
	public ComboboxBean getComboboxBean() {
		if (this.comboxBean == null) {
			synchronized (this) {
				if (this.comboxBean == null && this.comboxBeanKey != null) {
					this.comboxBean = ComboboxBean
							.find(this.comboxBeanKey);
					if (this.comboxBean == null) {
						this.comboxBean = new ComboboxBean(this.comboxBeanKey);
						this.comboxBean.synchronizeFromServer();
						this.comboxBean.addToCache();
						this.comboxBean.saveToFile();
					}
					this.addToBeanListener(this.comboxBean);
				}
			}
		}
		return this.comboxBean;
	}

	private void addToBeanListener(ComboboxBean bean_) {
		bean_.addValueChangedListener(this);
		bean_.addSyncListener(this);
	}

	/**
	 * Reads only the local cache and never contacts the server. It serializes per key through a
	 * lock from LockManager rather than the box's monitor. It returns null for a null key and
	 * installs the bean through setComboboxBean, which also clears isConstructed.
	 */
	public ComboboxBean getComboboxBeanFromLocalCache() {
		if (this.comboxBeanKey == null) {
			return null;
		}

		if (this.comboxBean == null) {
			final Lock lock = LockManager.getLockPerInstanceAndCategory(
					this.comboxBeanKey, "getComboboxBeanFromLocalCache");
			synchronized (lock) {
				if (this.comboxBean == null) {
					final ComboboxBean comboxBean_temp_ = this.comboxBeanKey
							.getDyDataFromLocalCache();
					this.setComboboxBean(comboxBean_temp_);
				}
			}
		}
		return this.comboxBean;
	}

	/**
	 * With no bean this reports false, so the box is treated as not loading.
	 */
	public boolean isReadingComboxData() {
		final ComboboxBean comboxBean = this.getComboboxBean();
		final boolean rtn;
		if (comboxBean == null) {
			rtn = false;
		} else {
			rtn = comboxBean.isReadingData();
		}
		return rtn;
	}

	/**
	 * Registers as listener again and returns the bean's live data, which constructItems mutates
	 * directly. It returns null when there is no bean.
	 */
	public ComboboxBeanDataInterface getDataMap() {
		final ComboboxBean comboxBean = this.getComboboxBean();
		final ComboboxBeanDataInterface rtn_;
		if (comboxBean != null) {
			comboxBean.addValueChangedListener(this);
			rtn_ = comboxBean.getDataBean();
		} else {
			rtn_ = null;
		}
		return rtn_;
	}

	protected CSTObject refreshMeFromServer() {
		final ComboboxBean comboxBean = this.getComboboxBean();
		final CSTObject rtn = comboxBean.synchronizeFromServer();
		return rtn;
	}

	/**
	 * Marks the bean edited and reloads it from local data, then clears isConstructed so the next
	 * layout rebuilds the items.
	 */
	public void refreshDataFromLocal() {
		ComboboxBean comboxBean = this.getComboboxBean();
		comboxBean.setIsEdited();
		comboxBean.findDataFromLocal();
		this.isConstructed = false;
	}

	@Override
	public void processSyncEvent(DyDataSyncEvent e_) {
		final ComboboxBean comboxBean = this.getComboboxBean();
		final ValueChangedEvent ve = new ValueChangedEvent(comboxBean);
		this.processValueChangedEvent(ve);
	}

	@Override
	public void processValueChangedEvent(final ValueChangedEvent e) {
		// On the EDT the rebuild runs at once. Off the EDT, further events are dropped while one
		// rebuild is already queued.
		if (SwingUtilities.isEventDispatchThread()) {
			// 如果当前调用的就是dispatch thread那么不需要在dispatch
			// thread中调用方法
			this.forceToReConstructItems(e);
		} else if (this.isPendingToConstructItems) {
			return;
		} else {
			Runnable callRevalidate = new Runnable() {
				@Override
				public void run() {
					CacheDataCombobox.this.forceToReConstructItems(e);
					CacheDataCombobox.this.isPendingToConstructItems = false;
				}
			};
			// The flag is set before invokeLater, so the queued rebuild cannot run and clear it
			// before it is set.
			this.isPendingToConstructItems = true;
			SwingUtilities.invokeLater(callRevalidate);
		}
	}

	/**
	 * The selection is computed first because constructItems applies pendingSelectedItem at its
	 * end.
	 */
	private void forceToReConstructItems(ValueChangedEvent e) {
		this.pendingSelectedItem = this
				.getPendingSelectedItemByValueChangedEvent(e);
		this.constructItems();
	}

	/**
	 * Precedence: the event's value if it is a key item, else the reading item while loading, else
	 * the blank item. A null, keyless or blank-keyed result is then replaced by the box's default
	 * selected item if one exists. Example: a non-item value while not loading gives the blank
	 * item, and its blank key lets the default item win.
	 */
	private KeyAccessedInterface getPendingSelectedItemByValueChangedEvent(
			ValueChangedEvent e) {
		final Object newValue = e.getValue();
		if (newValue instanceof KeyAccessedInterface) {
			// 当ValueChangedEvent包含某一个Value的时候，用该value作为selectedItem。
			this.pendingSelectedItem = (KeyAccessedInterface) newValue;
		} else if (this.isReadingComboxData()) {
			this.pendingSelectedItem = SBTSelectionItem.READING_ITEM;
		} else {
			this.pendingSelectedItem = this.getBlankItem();
		}

		// 如果重新构造items的时候没有选择的项，或者当系统默认选择的项为空的时候，用下拉框定义的选择项作为选择项。
		if (this.pendingSelectedItem == null
				|| this.pendingSelectedItem.getKeyValue() == null
				|| this.pendingSelectedItem.getKeyValue().equals(
						SBTSelectionItem.BLANKITEM.getKeyValue())) {
			// 当下拉框选择的项不为空,且系统默认的选择项不是一个具体的项时，用下拉框定义的项作为选择的项
			final KeyAccessedInterface defaultSelectedItemDefinedByComboBox = this
					.getDefaultSelectedItem();
			if (defaultSelectedItemDefinedByComboBox != null) {
				this.pendingSelectedItem = defaultSelectedItemDefinedByComboBox;
			}
		}

		// 当自定义选择的项不为空的时候，默认选择自定义的项。
		return this.pendingSelectedItem;
	}

	/**
	 * While the bean is loading, the item is only recorded; constructItems merges it into the data
	 * after loading.
	 */
	public void addDefaultItem(Serializable key, String display) {
		// 正在读取数据时只记录默认项，不插入到下拉框中。
		if (!this.isReadingComboxData()) {
			this.addDefaultItem(key, display, true);
		} else {
			this.addDefaultItem(key, display, false);
		}
	}

	// 优先使用数据bean中定义的空白项
	@Override
	public final KeyAccessedInterface getBlankItem() {
		final ComboboxBean comboxBean = this.getComboboxBean();
		if (comboxBean != null) {
			return comboxBean.getBlankItem();
		}
		return super.getBlankItem();
	}

	/**
	 * Inserts the blank item at index 0 if it is missing and the bean is not loading. A key whose
	 * string form is the blank key string gives a blank item with this display. A duplicate key
	 * keeps its first display. Other new keys go in at index 1, so adding A then B gives [blank,
	 * B, A].
	 */
	protected void addDefaultItem(Serializable key, String display,
			boolean toInsertItemToComboBox) {
		// 当系统不包含【选择】这一项的时候，而且不处于读取数据的状态，则自动加入【选择】这一项
		if (!this.containsSelectBlankItem() && !this.isReadingComboxData()) {
			final KeyAccessedInterface blankItem;
			if (String.valueOf(key).equals(
					SBTSelectionItem.SELECT_BLANK_KEY_STRING)) {
				blankItem = new SBTSelectionItem(SBTSelectionItem.SELECT_BLANK_KEY, display);
			} else {
				blankItem = this.getBlankItem();
			}
			// 将【选择】加到下拉框的第一项。这一项如果在构造下拉框的时候被删除后仍旧需要在调用构造时被加到最前面。
			// 因此不能在【构造items】之后被加到最前面，而应该在整个过程的最前面就被加到最前面。
			this.insertItemAt(blankItem, 0);
		}

		// 如果要加入的不是【选择】，则需要检查该默认项是否被加入，如果没有加入，则直接加入到第二项。
		if (!this.defaultItemsMap.containsKey(key)) {
			this.defaultItemsMap.put(key, display);
			if (key != null && key.equals(SBTSelectionItem.SELECT_BLANK_KEY)) {
				return;
			}
			if (toInsertItemToComboBox) {
				this.insertItemAt(key, display, 1);
			}
		}
	}

	/**
	 * Maps go to setModelByHashMap. Anything else is treated as a List: the blank item is removed,
	 * the rest is sorted in natural order, and the blank item is put back first if it was there.
	 * Example: [C, blank, A] becomes [blank, A, C]. Errors are logged and the data is used
	 * unsorted, wrapped as a Vector in a FilterComboBoxModel.
	 */
	public final void setModel(ComboboxBeanDataInterface dataBean) {
		if (dataBean instanceof Map<?, ?>) {
			this.setModelByHashMap((Map<? extends Serializable, ? extends Serializable>) dataBean);
		} else {
			try {
				final List tempList = (List) dataBean;
				final Object blankItem = this.getBlankItem();
				final boolean flag = tempList.remove(blankItem);
				Collections.sort(tempList);
				if (flag) {
					tempList.add(0, blankItem);
				}
			} catch (final Exception e) {
				GF.logMesg(e);
				System.err.println("dataBean" + dataBean);
			}
			this.setModel(new FilterComboBoxModel((Vector) dataBean));
			this.isConstructed = true;
		}
	}

	@Override
	public void setModelByHashMap(
			Map<? extends Serializable, ? extends Serializable> items) {
		super.setModelByHashMap(items);
		this.isConstructed = true;
	}

	public final ComboBoxBeanKey getKey() {
		return this.comboxBeanKey;
	}

	@Override
	public void doLayout() {
		if (!this.isConstructed) {
			this.constructItems();
		}
		super.doLayout();
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}

	public final void refreshCombobox(
			RefreshComboBoxListener.REFRESH_MODE refresh_mode) {
		final ComboboxBean comboxBean = this.getComboboxBean();
		comboxBean.refresh(refresh_mode, this.getRefreshType());
	}

	@Override
	public KeyAccessedInterface getSBTSelectionByKey(Object key) {
		if (!this.isConstructed) {
			this.isConstructed = true;
			this.constructItems();
		}
		return super.getSBTSelectionByKey(key);
	}

	@Override
	public String getDisplayByKey(Object key) {
		final KeyAccessedInterface rtn = this.getSBTSelectionByKey(key);
		if (rtn == null) {
			return null;
		}
		return rtn.getDisplay();
	}

	public boolean isItemSBTSelectionItemType() {
		final FilterComboBoxModel dataModel = this
				.getModel();
		return dataModel.isDataModelSBTSelectionItemType();
	}

	@Override
	public void setSelectedItem(Object anObject) {
		Object theSelectedItem = anObject;
		boolean isItemSBTSelectionItemType_;
		if (anObject instanceof ColortableData) {
			theSelectedItem = ((ColortableData) anObject).getValue();
		}
		isItemSBTSelectionItemType_ = this.isItemSBTSelectionItemType();
		if (GF.isBlank(theSelectedItem) && isItemSBTSelectionItemType_) {
			theSelectedItem = new SBTSelectionItem(SBTSelectionItem.SELECT_BLANK_KEY,
					"");
		} else if (this.isConstructed && theSelectedItem != null
				&& !(theSelectedItem instanceof KeyAccessedInterface)
				&& isItemSBTSelectionItemType_) {
			Exception e = new Exception("下拉框"
					+ this.getName()
					+ "期待anObject是SBTSelectionItem，但它是"
					+ theSelectedItem.getClass().getName() + " value of theSelectedItem:"
					+ theSelectedItem.toString() + " combobox name=" + this.getName());
			GF.logMesg(e);
		}
		if (!this.isConstructed) {
			if (theSelectedItem instanceof KeyAccessedInterface) {
				this.pendingSelectedItem = (KeyAccessedInterface) theSelectedItem;
			} else if (theSelectedItem == null) {
				this.pendingSelectedItem = this.getBlankItem();
			} else {
				String theSelectedItemValue = theSelectedItem.toString();
				this.pendingSelectedItem = new SBTSelectionItem(
						theSelectedItemValue, theSelectedItemValue);// to refresh
																	// it, or else the
																	// default item
																	// is the pending
																	// selection
																	// item here.

			}
			this.constructItems();
		} else {
			super.setSelectedItem(theSelectedItem);
		}
	}
	
	/**
	 * Hook run on the bean data before the default items are merged; it does nothing here.
	 */
	protected void sort(final ComboboxBeanDataInterface map) {
	}

	/**
	 * The READING key marks loading: defaults are not merged, the box is disabled, the reading
	 * item is forced as selection and the function entries are skipped. An empty map gets the
	 * blank item so the model is never empty. Selection comes last: the pending item if set,
	 * otherwise the default item.
	 */
	public final void constructItems() {
		final ComboboxBeanDataInterface map = this.getDataMap();
		this.sort(map);
		if (!map.containsKey(SBTSelectionItem.READING)) {
			map.addAll(this.defaultItemsMap);
		}

		if (map.isEmpty()) {
			final KeyAccessedInterface blankItem = this.getBlankItem();
			map.put(blankItem.getKeyValue(), blankItem.getDisplay());
		}

		this.setModel(map);

		if (map.containsKey(SBTSelectionItem.READING)) {
			this.pendingSelectedItem = SBTSelectionItem.READING_ITEM;
			this.setEnabled(false);
		} else {
			this.addFunctionItems();
			this.setEnabledStatusAfterAddFunctionItem();
		}

		this.isConstructed = true;

		if (this.shouldAddSelectAll) {
			this.setSelectAll();
		}

		if (this.pendingSelectedItem != null) {
			this.setSelectedItemInit(this.pendingSelectedItem);
		} else {// 当没有设置child的时候，需要对默认项做处理
			this.selectDefaultItem();
		}
	}

	@Override
	protected void setDefaultStatus() {

	}

	/**
	 * Runs only after a rebuild with loaded data; it re-enables the box and applies the editable
	 * setting.
	 */
	protected void setEnabledStatusAfterAddFunctionItem() {
		this.setEnabled(true);
		this.setEditable();
	}

	@Override
	public boolean isEnabled() {
		if (this.isReadingComboxData()) {
			return false;
		} else {
			return super.isEnabled();
		}
	}

	/**
	 * True only when a request exists for this box's type with requestTime later than
	 * lastRefreshTime. Example: lastRefreshTime -1 and a request at 1000 gives true; no request
	 * gives false.
	 */
	protected boolean needRefresh() {
		boolean rtn = false;
		final RefreshRequestProperty requestProperty = refreshRequest.get(this
				.getRefreshType());
		if (requestProperty != null) {
			if (this.lastRefreshTime < requestProperty.requestTime) {
				rtn = true;
			}
		}
		return rtn;
	}

	@Override
	public final void selectDefaultItem() {
		if (this.defaultSelectedItemKey != null) {
			// 如果该下拉框的默认选择项被设置，则选择该默认项。
			this.setSelectedItemByKeyInit(this.defaultSelectedItemKey);
		} else {
			super.selectDefaultItem();
		}
	}

	/**
	 * prepareAction marks the bean reading, which disables the box. The background step refreshes
	 * from the server. When done, the READING key is removed and a value change is fired, which
	 * reaches processValueChangedEvent and rebuilds the items.
	 */
	protected ComboBoxItemMenu getRefreshButtonItemMenu(String title) {
		return new ComboBoxItemMenu(title) {
			private ComboboxBean dataBean;

			private static final long serialVersionUID = 20091120L;

			@Override
			public boolean prepareAction(ActionEvent e) {
				this.dataBean = CacheDataCombobox.this.getComboboxBean();
				this.dataBean.setReadingData(true);
				return true;
			}

			@Override
			public void doActionInBackground(ActionEvent e) {
				CacheDataCombobox.this.actUponRefreshButton();
			}

			@Override
			public void doneBackgroundJob(ActionEvent e) {
				if (this.dataBean.containsKey(SBTSelectionItem.READING)) {
					this.dataBean.removeKey(SBTSelectionItem.READING);
				}
				this.dataBean.fireValueChangeEvent();
			}
		};
	}

	/**
	 * Because of the guard, the entries are added only on the first rebuild with loaded data.
	 */
	protected void addFunctionItems() {
		if (this.isButtonItemsAdded) {
			return;
		}
		this.isButtonItemsAdded = true;
		this.addRefreshButton();
		this.addNewButton();

	}

	/**
	 * Only a page set through setAddNewActionCommand before that first rebuild gets an entry
	 * through constructItems.
	 */
	public void addNewButton() {
		if (this.addNewItemPage != null) {
			this.addNewItemButton = this.getAddNewItemButton();
			this.addNewItemButton.setToolTipText("点击这里添加新数据");
			this.addNewItemButton.setPreferredSize(new Dimension(60, 21));
			this.addComponentToList(this.addNewItemButton);
		}

	}

	protected ComboBoxItemMenu getAddNewItemButton() {
		// Selecting the entry switches the top container to addNewItemPage and returns false.
		return new ComboBoxItemMenu(ADD_NEW_ITEM_DISPLAY) {
			private static final long serialVersionUID = 20091121L;

			@Override
			public boolean prepareAction(ActionEvent e) {
				SBTUIManager.getTopContainer()
						.actionChangePanel(CacheDataCombobox.this.addNewItemPage);
				return false;
			}
		};
	}

	/**
	 * The entry is added whenever function items are added, regardless of the system type.
	 */
	public void addRefreshButton() {
		this.refreshButton = this.getRefreshButtonItemMenu(READ_FROM_SERVER_ITEM_DISPLAY);
		this.refreshButton.setPreferredSize(new Dimension(60, 21));
		this.refreshButton.setToolTipText("点击这里从服务器下载最新数据");
		this.addComponentToList(this.refreshButton);
	}

	/**
	 * Runs in the background step of the refresh entry. A null server result restores the old data
	 * snapshot if there is one; otherwise the snapshot is cleared.
	 */
	public void actUponRefreshButton() {
		final CSTObject rtn_ = this.refreshMeFromServer();
		final ComboboxBeanDataInterface oldBeanData = this.getComboboxBean()
				.getOldBeanData();
		if (rtn_ == null) {
			if (oldBeanData != null) this.getComboboxBean().setBeanData(oldBeanData);
		} else {
			if (oldBeanData != null) {
				oldBeanData.clear();
			}
		}
	}



	protected boolean isRefreshable() {
		// False on a desktop system, true otherwise.
		return !SBTCtapi.isDeskTopSystem();
	}

	@Override
	public void setAddNewActionCommand(String actionCommand_) {
		if (SBTCtapi.isRetailSystem()) {
			if (!DyUsers.find(new DyUsersKey(SBTCtapi.getLoginUserID())).getUserType()
					.equals("R")) {
				return;
			}
		}

		if (GF.isBlank(actionCommand_)) {
			return;
		}

		this.addNewItemPage = actionCommand_;
	}

	/**
	 * Inserts into the box only, not into the bean or defaultItemsMap, which are what
	 * constructItems rebuilds from.
	 */
	public void addDisplayItemAt(Serializable anObject, String display, int index) {
		final KeyAccessedInterface select = this.makeNewSelectionItem(anObject,
				display);
		this.insertItemAt(select, index);
	}

	@Override
	public void setDefaultSelectedItemKey(Object key) {
		this.defaultSelectedItemKey = key;
	}

	/**
	 * Removes the key from the defaults, and the item from the box if present; the lookup may
	 * build the items first. If at most one item remains, the blank item is inserted and selected
	 * first so the box is not left empty.
	 */
	public void removeDefaultItem(Object key) {
		this.defaultItemsMap.remove(key);

		KeyAccessedInterface theItem = this.getSBTSelectionByKey(key);
		if (theItem == null) {
			return;
		}

		if (this.getItemCount() <= 1) {
			final KeyAccessedInterface blankItem = this.getBlankItem();
			this.insertItemAt(blankItem, 0);
			this.setSelectedItem(blankItem);
		}
		this.removeItem(theItem);
	}

	public void clearDefaultItem() {
		this.defaultItemsMap.clear();
	}

	/**
	 * Both checks compare the selected display text with the entry captions.
	 */
	public boolean isSelectAddOrRefresh() {
		return this.isSelectAddNew() || this.isSelectRefresh();
	}

	public boolean isSelectAddNew() {
		final Object selectedDisplay = this.getSelectedItemDisplay();
		return ADD_NEW_ITEM_DISPLAY.equals(selectedDisplay);
	}

	public boolean isSelectRefresh() {
		final Object selectedDisplay = this.getSelectedItemDisplay();
		return READ_FROM_SERVER_ITEM_DISPLAY.equals(selectedDisplay);
	}

	@Override
	public void itemStateChanged(ItemEvent e) {

		if (e.getStateChange() == ItemEvent.DESELECTED) {
			return;
		}

		final Object selectedDisplay = this.getSelectedItemDisplay();
		if (READ_FROM_SERVER_ITEM_DISPLAY.equals(selectedDisplay)) {
			this.refreshMeFromServer();
		}
	}

	public static void refreshType(ComboBoxBeanKey key) {
		// A key-only call defaults to a server refresh.
		refreshType(key, RefreshComboBoxListener.REFRESH_MODE.FromServer);
	}

	/**
	 * Records the request time for the type and clears isConstructed on every registered box. Each
	 * distinct bean is then marked edited and refreshed once, even when several boxes share it.
	 */
	public static void refreshType(String type_,
			RefreshComboBoxListener.REFRESH_MODE refresh_mode) {
		final RefreshRequestProperty rp = new RefreshRequestProperty();
		rp.requestTime = SBTCtapi.getCurrentServerTimeMillis();
		rp.isRefreshFinished = false;
		rp.refresh_mode = refresh_mode;
		refreshRequest.put(type_, rp);

		final Vector<CacheDataCombobox> typeComboBoxes = typeComboBoxesMap
				.get(type_);
		if (typeComboBoxes != null) {
			for (int i = 0; i < typeComboBoxes.size(); i++) {
				final CacheDataCombobox theComboBox = typeComboBoxes.get(i);
				theComboBox.isConstructed = false;
			}
		}

		final Vector<ComboboxBean> distinctComboboxBeans = getDistinctComboboxBean(type_);
		if (distinctComboboxBeans != null && distinctComboboxBeans.size() > 0) {
			for (int i = 0; i < distinctComboboxBeans.size(); i++) {
				final ComboboxBean theComboboxBean = distinctComboboxBeans.get(i);
				theComboboxBean.setIsEdited();
				theComboboxBean.refresh(refresh_mode, type_);
			}
		}
	}

	/**
	 * Builds the type string from the key so that it matches what addTypeComboBox registered.
	 */
	public static void refreshType(ComboBoxBeanKey key,
			RefreshComboBoxListener.REFRESH_MODE refresh_mode) {
		final String type = getDefaultRefreshType(key);
		refreshType(type, refresh_mode);
	}

	public static Vector<CacheDataCombobox> getAllComboBoxes(String type_) {
		final Vector<CacheDataCombobox> v = typeComboBoxesMap.get(type_);
		return v;
	}

	/**
	 * Works per distinct bean, so a bean shared by several boxes receives the value once; a null
	 * type does nothing.
	 */
	public static void addValueToAllComboBeans(String type_, DyData theData) {
		if (type_ != null) {
			final Vector<ComboboxBean> v = getDistinctComboboxBean(type_);
			if (v != null) {
				for (int i = 0; i < v.size(); i++) {
					final ComboboxBean theComboBean = v.get(i);
					theComboBean.addValue(theData);
				}
			}
		}
	}

	/**
	 * Same distinct-bean walk as addValueToAllComboBeans, removing the value instead.
	 */
	public static void rmValueFromAllComboboxBeans(String type_, DyData theData) {
		if (type_ != null) {
			final Vector<ComboboxBean> v = getDistinctComboboxBean(type_);
			if (v != null) {
				for (int i = 0; i < v.size(); i++) {
					final ComboboxBean theComboBean = v.get(i);
					theComboBean.removeValue(theData);
				}
			}
		}
	}

	/**
	 * Distinctness uses contains, that is equals; getComboboxBean may create and sync a bean while
	 * this list is built. It returns an empty Vector, not null, for an unknown type.
	 */
	private static Vector<ComboboxBean> getDistinctComboboxBean(String type_) {
		final Vector<ComboboxBean> rtn = new Vector<ComboboxBean>();

		final Vector<CacheDataCombobox> typeComboBoxes = typeComboBoxesMap
				.get(type_);

		if (typeComboBoxes != null) {
			for (int i = 0; i < typeComboBoxes.size(); i++) {
				final CacheDataCombobox theComboBox = typeComboBoxes.get(i);
				final ComboboxBean theComboBean = theComboBox.getComboboxBean();
				if (!rtn.contains(theComboBean)) {
					rtn.add(theComboBean);
				}
			}
		}

		return rtn;
	}

	/**
	 * Uses the bean from each box's key through getDyData rather than the box's own bean field.
	 */
	public static void setAllComboboxBeansEdited(String type_) {
		if (type_ != null) {
			final Vector<CacheDataCombobox> v = typeComboBoxesMap.get(type_);
			if (v != null) {
				for (int i = 0; i < v.size(); i++) {
					final CacheDataCombobox theComboBox = v.get(i);
					final ComboBoxBeanKey theComboboxKey = theComboBox.getKey();
					final ComboboxBean theComboBean = theComboboxKey
							.getDyData();
					theComboBean.setIsEdited();
				}
			}

		}

	}

	/**
	 * For key-derived types the first box stays the only member; for other types a box is added
	 * once. Example: boxes X then Y under "TYPE_AS_KEY@k" leave [X], while under "t" they give [X,
	 * Y].
	 */
	public static void addToRefreshType(String type,
			CacheDataCombobox theComboBox) {
		final boolean isRefreshTypeComboBoxBeanKey_ = isRefreshTypeComboBoxBeanKey(type);
		Vector<CacheDataCombobox> v = typeComboBoxesMap.get(type);
		if (v == null) {
			v = new Vector<CacheDataCombobox>();
			typeComboBoxesMap.put(type, v);
		}

		if (isRefreshTypeComboBoxBeanKey_) {
			if (v.size() == 0) {
				v.add(theComboBox);
			}
		} else if (!v.contains(theComboBox)) {
			v.add(theComboBox);
		}
	}

	protected static void addTypeComboBox(ComboBoxBeanKey key,
			CacheDataCombobox comboBox) {
		final String type = getDefaultRefreshType(key);
		addToRefreshType(type, comboBox);
	}

	/**
	 * Computed from the key on first use and cached after that.
	 */
	public final String getRefreshType() {
		if (this.refreshType == null) {
			this.refreshType = getDefaultRefreshType(this.getKey());
		}
		return this.refreshType;
	}

	/**
	 * Example: a key whose toString is "k" gives "TYPE_AS_KEY@k".
	 */
	public static String getDefaultRefreshType(ComboBoxBeanKey key) {
		return KEY_AS_TYPE_IDENTIFIER + key.toString();
	}

	private static boolean isRefreshTypeComboBoxBeanKey(String type) {
		final int index_of_special_characters = type
				.indexOf(KEY_AS_TYPE_IDENTIFIER);
		if (index_of_special_characters >= 0) {
			return true;
		}
		return false;
	}

	/**
	 * An unknown type or an unregistered box leaves the registry unchanged.
	 */
	protected static void removeTypeComboBox(String type,
			CacheDataCombobox comboBox) {
		final Vector<CacheDataCombobox> v = typeComboBoxesMap.get(type);
		if (v != null) {
			v.remove(comboBox);
		}
	}

	@Override
	public void setSelectAll(String selectall_display) {
		if (this.isConstructed) {
			super.setSelectAll(selectall_display);
		} else {
			final KeyAccessedInterface selectAllItem = this.getSelectionAll();
			selectAllItem.setDisplay(selectall_display);
			this.shouldAddSelectAll = true;
		}
	}

	// implements for PopupMenuListener
	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {

	}

	@Override
	public void popupMenuCanceled(PopupMenuEvent e) {

	}

	/**
	 * One per refresh type in refreshRequest; of its fields, only requestTime is read in this
	 * class.
	 */
	public static class RefreshRequestProperty {
		public RefreshComboBoxListener.REFRESH_MODE refresh_mode;
		public long requestTime;
		public boolean isRefreshFinished;
	}

	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent arg0) {
		final ComboboxBean comboxBean = this.getComboboxBean();
		if (comboxBean.isReadingData()) {
			MessagePopup.popup(
					this,
					"<html>正在下载数据,请等待下载完毕。</html>",
					2000L);
		} else {
			if (this.isRefreshed) {
				this.initUI();
			}
		}
	}

	/**
	 * Applies the product's text case conversion to the editor's text field, then registers the
	 * box as item and popup listener and resets isRefreshed.
	 */
	private void initUI() {
		final ComboBoxEditor theEditor_ = this.getEditor();
		if (theEditor_ instanceof ComboBoxInputLineEditor) {
			final Component c_ = ((ComboBoxInputLineEditor) theEditor_)
					.getEditorComponent();
			if (c_ instanceof SBTTextFieldWrapper) {
				// 按产品设置对编辑框中的文字做大小写转换
				((SBTTextFieldWrapper) c_)
						.setText_case_convertion(ProductBean
								.getText_case_convertion());
			}
		}

		this.addItemListener(this);
		this.addPopupMenuListener(this);
		this.isRefreshed = false;
	}

	/**
	 * String.valueOf turns a missing selection into the text "null".
	 */
	public String getText() {
		return String.valueOf(this.getSelectedItem());
	}

	// 将新项加入下拉框的数据中并选中它
	public void addNewItem(Object o_) {
		final ArrayList<String> newItemlist_ = new ArrayList<String>(1);
		newItemlist_.add(o_.toString());
		final ComboboxBean comboxBean = this.getComboboxBean();
		comboxBean.constructBeanData(newItemlist_, true);
		this.setSelectedItem(o_);
	}

	/**
	 * Returns false here for every name.
	 */
	public boolean isExistInData(String name) {
		return false;
	}
}
