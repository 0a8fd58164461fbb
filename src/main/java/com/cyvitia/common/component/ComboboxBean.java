/*
 * Holds the items of one drop-down list, cached under its key, and fills them from the local
 * cache, from an overridable item list, or from the server. The items live in a
 * ComboboxBeanDataInterface store, which is map-backed or vector-backed depending on the BeanType
 * given at construction. Callers reach the data through find or buildDataCollection. findData
 * tries findDataFromLocal first, and forces a server sync through readFromServer and
 * populateServerData only when that fails and the key is not cached. While a download is pending,
 * the store holds a READING marker: isReadingData detects it, and clear and
 * buildComboboxBeanFromDyData do nothing while it is present. Edits convert incoming keys to the
 * type of the first real item's key, then save to file or fire value-change events.
 */
package com.cyvitia.common.component;

import com.pack.utils.scheduler.SyncDyDataQueue;
import com.cyvitia.common.client.utils.ActionCommandWorker;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.dydata.CacheableData;
import com.cyvitia.common.dydata.CacheableDataManager;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataUserNo;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.StringWrapper;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;

import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("serial")
public class ComboboxBean extends DyData {
	/**
	 * Selects the store built by makeBeanData: HashMap gives ComboboxBeanHashMap, and any other
	 * value gives ComboboxBeanVector.
	 */
	public static enum BeanType {HashMap, Vector};
	//【共有属性】
	public final static ComboboxBean dummy = new ComboboxBean(ComboBoxBeanKey.NULL_KEY);
	/**
	 * Cache name that getCacheName returns for every instance.
	 */
	public static final String COMBOBOX_CACHE = "COMBOBOXBEAN";

	// ==========================================================================
	private ComboboxBeanDataInterface beanData;
	/**
	 * Transient; ensureReadingStatus(true) parks the store being replaced here before it swaps in
	 * a fresh one.
	 */
	private transient ComboboxBeanDataInterface oldBeanData;
	private BeanType beantype;
	private String name;
	/**
	 * Built lazily by getBlankItem; because it is transient, it is rebuilt after deserialization.
	 */
	private transient SBTSelectionItem theBlankItem;
	
	/**
	 * Sample key whose type decides how incoming keys are converted; it is set by initKeyObject or
	 * by the first call to convertKeyToMapClassType.
	 */
	private transient Object keyObject;
	private DyDataUserNo userNo;
	private static final long serialVersionUID = 2010082410L;
	/**
	 * Set before the builds run, so a second caller skips them.
	 */
	private static boolean initstatus = false;
	
	/**
	 * 生成所有的类型的TCode值的Combobox缓存
	 */
	public static void buildCacheForAllTCodeType(){
		// Checked outside the class lock and again inside it, so concurrent callers run the builds
		// only once.
		if (!initstatus){
			synchronized (ComboboxBean.class){
				if (!initstatus){
					initstatus = true;
					
					dummy.findObject(SBTCtConstants.comboboxKey.PRDTYPECOMBOX);	//找到就会自动add to Cache
					
					// Each call maps a code type to its key through SBTCode and loads that bean
					// through the shared dummy.
					buildCache(103);
					buildCache(104);
					buildCache(118);
					buildCache(115);
					buildCache(116);
				}
			}
		}
	}
	
	private static void buildCache(int tcode_type){
		ComboBoxBeanKey theKey = SBTCode.getComboBoxBeanKey(tcode_type);
		// A missing key is only logged; no exception is thrown.
		if (theKey == null){
			Exception e = new Exception("还未为" + tcode_type + "定义ComboBoxBeanKey"); 
			CSF.logMesg(e);
		}
		dummy.findObject(theKey);
	}
	
	
	

	/**
	 * create a new Instance
	 * 
	 * @param key_
	 */
	public ComboboxBean(ComboBoxBeanKey key_, BeanType beantype){
		super(key_);
		setBeanType(beantype);
		// Runs after setBeanType, so the bean already has a store when it enters the cache.
		addToCache();
	}
	
	public ComboboxBean(ComboBoxBeanKey key_) {
		// Defaults to the map-backed store.
		this(key_, BeanType.HashMap);
	}

	/**
	 * create a new Key 将在缓存中查找到对象中被调用
	 */
	@Override
	public ComboBoxBeanKey makeNewKey(long key) {
		// Used when the cache rebuilds a key from its numeric value.
		return new ComboBoxBeanKey(key);
	}


	private void setBeanType(BeanType beantype_) {
		this.beantype = beantype_;
		// Replaces any existing store with an empty one of the new type.
		beanData = makeBeanData(beantype);
	}
	
	private ComboboxBeanDataInterface makeBeanData(BeanType beantype_){
		ComboboxBeanDataInterface rtn_;
		if (BeanType.HashMap.equals(beantype_)){
			rtn_ = new ComboboxBeanHashMap();
		} else {
			rtn_ = new ComboboxBeanVector();
		}
		return rtn_;
	}

	
	/**
	 * 返回该数据关键字对象，主要用于其子类。
	 */
	public final ComboBoxBeanKey getDataBeanKey() {
		return getKey();
	}
	/**
	 * 返回存储的下拉框数据。
	 */
	public ComboboxBeanDataInterface getDataBean(){
		return beanData;
	}
	
	/**
	 * 从以前版本中读入的对象，进行转型以供使用。
	 */
	@Override
	protected Object readResolve(){
		return super.readResolve();
	}
	
	@Override
	public DyDataUserNo getUserNo() {
		// Created lazily from an empty string, with double-checked locking on this instance.
		if(userNo == null){
			synchronized(this){
				if(userNo == null){
					userNo = makeNewDyDataUserNo("");
				}
			}
		}
		return userNo;
	}
	
	/**
	 * 使得下拉框内容数据被生成
	 */
	public final ComboboxBeanDataInterface buildDataCollection(){
		// Unlike getDataCollection, this may read from the local cache, the item list or the
		// server before returning the store.
		findData();
		return  beanData;
	}
	/**
	 * 直接返回该下拉框所存储的数据，系统不会进行额外查找。
	 */
	public final ComboboxBeanDataInterface getDataCollection(){
		// Creates an empty store of the current type if none is set, checking again under the
		// lock.
		if (beanData == null){
			synchronized(this){
				if (beanData == null){
					beanData = makeBeanData(beantype);
				}
			}
		}
		return beanData;
	}
	protected void put(Serializable key, Serializable value) {
		beanData.put(key, value);
	}

	protected String get(Serializable key) {
		return this.beanData.getValue(key).getDisplay();
	}

	protected Iterator<StringAccessedInterface> iterator() {
		return beanData.getValueIterator();
	}
	protected int size() {
		return beanData.size();
	}
	public void clear() {
		// Skipped while the READING marker is present, so the placeholder of a pending download
		// survives.
		if (isReadingData()) return;
		beanData.clear();
	}

	public void backupData(){
	}
	public void restoreFromBackup(){
		// backupData keeps nothing, so restoring rebuilds from getBeanItemsFromDyDataCache
		// instead.
		buildComboboxBeanFromDyData();
	}
	public Serializable getValue(Serializable key) {
		return beanData.getValue(key);
	}
	
	/**
	 * 该方法将用该数据直接替换现有内容，请小心使用！
	 * @param values_
	 */
	public void setValues(Map<Serializable, StringAccessedInterface> values_){
		// Holding the instance lock keeps other synchronized methods from interleaving with the
		// clear and refill.
		synchronized(this){
			if (beanData == null){
				beanData = makeBeanData(beantype);
			} 
			beanData.clear();
			beanData.addAll(values_);
		}
	}

	private void initKeyObject(){
		if (keyObject == null){
			synchronized(this){
				if (keyObject == null) 	keyObject = getKeyObject();
			}
		}
	}
	public void addValue(DyData theData){
		// keyObject is filled from the first non-special item, so later keys can be converted to
		// its type.
		if (keyObject == null){
			initKeyObject();
		}
		Key key = theData.getKey();
		// For example, a Key with value 5 becomes Integer 5 when the stored keys are Integers.
		Serializable matchedKey = convertKeyToMapClassType(key);
		// The converted key is checked, removed and inserted here.
		if (beanData.containsKey(matchedKey)){
			beanData.removeKey(matchedKey);
		}
		addValueToBeanData(matchedKey, theData);
		// Marks the bean dirty and persists it immediately, so each add writes the file.
		setChangedSinceLastSaveToFile(true);
		saveToFile();
	}
	
	protected void addValueToBeanData(Serializable key, DyData theData){
		StringAccessedInterface value;
		Key theKey_ = theData.getKey();
		// A key that carries its own display text is stored as the item itself; any other key is
		// shown through the data's toString.
		if (theKey_ instanceof StringAccessedInterface){
			value = (StringAccessedInterface)theKey_;
		} else {
			value = new StringWrapper(theData.toString());
		}
		this.beanData.put(key, value);
	}
	
	public boolean isKeyAlwaysSameToValue() {
		return false;
	}

	public void removeValue(DyData theData){
		// Unlike addValue, this path also fires a value-change event, because removeKey raises
		// one.
		removeKey(theData.getKey());
		setChangedSinceLastSaveToFile(true);
		saveToFile();
    }

	/**
	 * 将Key转换为本数据应该得到的实际数据类型
	 * @param key
	 * @return
	 */
	private synchronized Serializable convertKeyToMapClassType(Serializable key){
		// Keys flagged by isObjectSpecialItemKey pass through unconverted.
		if (SBTSelectionItem.isObjectSpecialItemKey(key)){
			return key;
		}
		Serializable matchedKey;
		// With no sample yet, the first key seen becomes the sample and is returned unchanged.
		if (keyObject == null){
			matchedKey = key;
			keyObject = key;
		} else if (keyObject.getClass().isInstance(key)){	// key类型属于keyObject类型的子类
			matchedKey = key;
		} else if (keyObject instanceof SBTSelectionItem){
			// Wraps the key in a selection item with an empty display text.
			matchedKey = new SBTSelectionItem(key, "");
		} else if (keyObject instanceof Integer){
			if (key instanceof Integer){
				matchedKey = (Integer)key;
			} else if (key instanceof Key){
				// Key values are narrowed to int by a cast; for example, a Key of value 7 gives
				// Integer 7.
				matchedKey = (int)((Key)key).getValue();
			} else {
				if (key instanceof StringAccessedInterface){
					matchedKey =  ((StringAccessedInterface)key).getKeyValue();
				} else {
					matchedKey = key;
				}
				// Other keys go through their string form, so "12" becomes 12, while a non-numeric
				// string throws NumberFormatException.
				matchedKey = Integer.parseInt(matchedKey.toString());
			}
		} else if (keyObject instanceof String){
			if (key instanceof StringAccessedInterface){
				// A String sample compares against the key value's text; for example, an item
				// keyed "A" matches "A".
				matchedKey = ((StringAccessedInterface)key).getKeyValue().toString();
			} else {
				matchedKey = key.toString();
			}
		} else if (keyObject instanceof Key){
			if (key instanceof Long){
				// A Key sample produces a new key of the same class from the long value, so both
				// Long 9 and the string "9" give makeNewInstance(9).
				matchedKey = ((Key)keyObject).makeNewInstance(((Long)key).longValue());
			} else {
				matchedKey = ((Key)keyObject).makeNewInstance(Long.parseLong(String.valueOf(key)));
			}
		} else {
			// Any other sample type prints a stack trace and returns null, so the caller then
			// works with a null key.
			matchedKey = null;
			Exception e = new Exception("Unmatched Key: key=" + key + ": class is" 
					+ key.getClass().getName() + "  keyObject class is " + keyObject.getClass().getName());
			e.printStackTrace();
		}
		return matchedKey;
		
	}
	

	
	protected Serializable getKeyObject(){
		Serializable rtn = null;
		// Scans values in store order and returns the key value of the first item that is not
		// special; it returns null if every item is special or the store is empty.
		Iterator<StringAccessedInterface> ite = beanData.getValueIterator();
		while (ite.hasNext()){
			rtn = ite.next();
			if (SBTSelectionItem.isObjectSpecialItem(rtn)){
				rtn = null;
				continue;
			} 
			else{
				break;
			}
		}
		// The check only fails when rtn is null, since the iterator yields StringAccessedInterface
		// items.
		if (rtn instanceof StringAccessedInterface){
			rtn= ((StringAccessedInterface)rtn).getKeyValue();
		}
		return rtn;
	}

	public Object removeKey(Serializable key) {
		if (keyObject == null){
			initKeyObject();
		}
		Serializable matchedKey = convertKeyToMapClassType(key);
		Object rtn = beanData.removeKey(matchedKey);
		if (rtn == null && beanData.size() > 0){
		}
		// The edit flag and the event are raised even when nothing was removed.
		setIsEdited();
		KeyAccessed.KeyAccessedInterface oldValue;
		if (key instanceof KeyAccessed.KeyAccessedInterface){
			oldValue = (KeyAccessed.KeyAccessedInterface)key; 
		} else {
			// A key without a KeyAccessed form gets an old value rebuilt from the converted key
			// and the removed item's text, which is "null" when nothing was removed.
			oldValue = new SBTSelectionItem(matchedKey, String.valueOf(rtn));
		}
		// A null new value with an old value tells listeners that an entry disappeared.
		fireValueChangeEvent(null, oldValue);
		return rtn;
	}
	public boolean containsKey(Serializable key){
		if (keyObject == null){
			initKeyObject();
		}
		Serializable matchedKey = convertKeyToMapClassType(key);
		boolean rtn = beanData.containsKey(matchedKey);
		return rtn;
	}
	
	
	public Serializable getKey(Serializable value) {
		Serializable rtn = null;
		Iterator<StringAccessedInterface> valueIterator = this.beanData.getValueIterator();
		while(valueIterator.hasNext()) {
			StringAccessedInterface element = valueIterator.next();
			// Matches either the item itself or its display text, so items and display strings
			// both work; the first match wins, and the result is null when nothing matches.
			if (GF.isSameObject(element, value)) {
				rtn = element.getKeyValue();
				break;
			}
			if (GF.isSameObject(element.getDisplay(), value)){
				rtn = element.getKeyValue();
				break;
			}
		}
		return rtn;
	}
	
	
	/**
	 * 由类别查找对应的列表框数据
	 * @param key
	 * @return
	 */
	public static ComboboxBean find(int key) {
		return ComboboxBean.find(new ComboBoxBeanKey(key));
	}

	public static ComboboxBean find(ComboBoxBeanKey key) {
		if (key == null) return null;
		// A key class may have its own registered dummy; otherwise the shared dummy performs the
		// lookup.
		ComboboxBean localDummy_ = (ComboboxBean)CacheableDataManager.getDummyByKeyClass(key.getClass());
		if (localDummy_ == null){
			localDummy_ = dummy;
		}
		ComboboxBean rtn = localDummy_.findObject(key);
		return rtn;
	}
	/**
	 * 纯凭内存生成。
	 * @param key
	 * @return
	 */
	public static ComboboxBean makeBeanFromMemory(ComboBoxBeanKey key){
		if (key == null) return null;
		ComboboxBean localDummy_ = (ComboboxBean)CacheableDataManager.getDummyByKeyClass(key.getClass());
		if (localDummy_ == null){
			localDummy_ = dummy;
		}
		ComboboxBean rtn = (ComboboxBean)localDummy_.makeObjectFromMemory(key);
		return rtn;
	}
	@Override
	public ComboboxBean findObject(Key theKey_) {
		return (ComboboxBean)super.findObject(theKey_);
	}
	@Override
	public ComboBoxBeanKey getKey() {
		return (ComboBoxBeanKey)super.getKey();
	}

	/**
	 * 查找本实例所要求的数据。
	 */
	private void findData() {
		// Local sources come first; the server is contacted only if they fail and the key is also
		// absent from the cache, which is rechecked under the instance lock.
		boolean rtn_ = findDataFromLocal();
		if (!rtn_){
			synchronized(this){
				Key comboBoxBeanKey = getKey();
				rtn_ = isObjInCacheByKey(comboBoxBeanKey);
				if (!rtn_){
					synchronizeFromServerForcing();
					// After a forced sync, the bean is added to the cache again.
					addToCache();
				}
			}
		}
	}

	/**
	 * 从本地Cache和内存中查找相应数据。注意：此方法不会从服务器上同步。
	 * @return
	 */
	protected final boolean findDataFromLocal() {
		Key comboBoxBeanKey = getKey();
		boolean rtn ;
		CacheableData theObj_ = findObjectFromLocalCache(comboBoxBeanKey);
		ComboboxBean comboboxdata = null;
		if (theObj_ != null) {
			comboboxdata = (ComboboxBean)theObj_;
			// Copies the cached bean's items only when it is a different object, because clearing
			// a shared store first would leave nothing to copy.
			if (beanData != comboboxdata.beanData){
				synchronized(this){
					beanData.clear();
					beanData.putAll(comboboxdata.beanData);
				}
			}
			// A cached but empty bean falls back to the item list, just as a cache miss does.
			if (size() == 0 ) {
				rtn = buildComboboxBeanFromDyData();
			} else {
				rtn = true;
			}
		} else {
			rtn = buildComboboxBeanFromDyData();
		}
		return rtn;
	}
	
	
	@Override
	public int initPropertyValue(String property_name,
			Serializable property_value) {
		return -1;
	}

	protected final synchronized boolean buildComboboxBeanFromDyData(){
		if (isReadingData()){
			// 本func0的目的为了由local cache来恢复数据
			//	在数据正在装入过程中，反而在下面过程中被清空，这回出错！
			return false;
		}
		List<? extends Serializable> beanItmes = getBeanItemsFromDyDataCache();
		// The store is cleared before the empty check, so a null or empty item list leaves the
		// bean empty and returns false.
		clear();
		if (beanItmes == null || beanItmes.size() == 0){
			return false;
		}
		constructBeanData(beanItmes, true);
		return true;
	}
	
	
	protected List<? extends Serializable> getBeanItemsFromDyDataCache(){
		// The base class supplies no items, so buildComboboxBeanFromDyData returns false unless a
		// subclass overrides this.
		return null;
	}
	
	public void setBlankItemDisplay(String display){
		getBlankItem().setDisplay(display);
	}
	
	public final SBTSelectionItem getBlankItem(){
		if (theBlankItem == null){
			// Copies the shared BLANKITEM, so setBlankItemDisplay changes only this bean's copy.
			theBlankItem = new SBTSelectionItem(SBTSelectionItem.BLANKITEM.getKeyValue(), SBTSelectionItem.BLANKITEM.getDisplay());
		}
		return theBlankItem;
	}
	/**
	 * 根据SelectList对象来构建
	 *
	 */
	public synchronized void constructBeanData(List<? extends Serializable> beanItems, boolean toUpdateUI){
		// Each item is stored under itself as the key.
		for(int i = 0; i < beanItems.size(); i++){
			Serializable item = beanItems.get(i);
			if (!beanData.containsKey(item)){	//若已经包含，就会抛出Duplication Exception
				beanData.put(item, item);
			}
		}
		// Drops the READING marker; if the list carried the SELECT_BLANK_KEY entry, this bean's
		// blank item takes position 0 instead.
		beanData.removeKey(SBTSelectionItem.READING);
		Object select_blank_key = beanData.removeKey(SBTSelectionItem.SELECT_BLANK_KEY);
		SBTSelectionItem blankItem = getBlankItem();

		if (select_blank_key != null) {
			beanData.insertElementAt(blankItem, 0);
		}
		setChangedSinceLastSaveToFile(true);
		saveToFile();
		if (toUpdateUI) {
			// Sends the blank item as both the new and the old value.
			fireValueChangeEvent(blankItem, blankItem);
		}
	}


	@Override
	public DyData findObjectFromLocalCache(Key theKey_) {
		ComboboxBean rtn = (ComboboxBean)super.findObjectFromLocalCache(theKey_);
		if (rtn != null && rtn.isKeyRestored && rtn.containsKey(SBTSelectionItem.READING)){
			// 当前为被READING状态，则需要被刷新。
			rtn.removeKey(SBTSelectionItem.READING);
		}
		return rtn;
	}

	@Override
	protected final CSTObject readFromServer() {
		CSTObject rtn = populateServerData(beanData);
		// Saves only when the fetch succeeds, but removes the READING marker in every case, so the
		// list leaves its loading state even after a failed request.
		if (rtn != null){
			saveToFile();
		}
		beanData.removeKey(SBTSelectionItem.READING);
		return rtn;
	}
	
	protected CSTObject populateServerData(ComboboxBeanDataInterface beanData_){
		String queryStr  = getQueryString();
		SbtHttpComm theComm = SbtHttpComm.getNewSilentSbtHttpComm();
		CSTObject theCSTObject = (CSTObject)theComm.getResult(queryStr, null);
		CSTObject rtn;
		if (theCSTObject != null){
			String errMsg = theCSTObject.getMessage();
			// A blank message means success: the store is cleared and refilled from the returned
			// map. A non-blank message is shown to the user and null is returned, leaving the
			// store untouched.
			if (GF.isBlank(errMsg)){
				beanData_.clear();
				if (theCSTObject.getReturnObject() != null){
					beanData_.addAll((HashMap)theCSTObject.getReturnObject());
				}
				rtn = theCSTObject;
			} else {
				rtn = null;
				FunctionWindow.displayErrorMesg(errMsg);
			}
		} else {
			// A missing response also gives null.
			rtn = null;
		}
		return rtn;
	}
	
	/**
	 * 换成新的同步队列数据。
	 */
	@Override
	public SyncDyDataQueue<ComboboxBean> makeNewSyncQueue(){
		SyncDyDataQueue<ComboboxBean> syncQueue = new SyncDyDataQueue<ComboboxBean>("刷新") {
			private static final long serialVersionUID = 20100818L;
			@Override
			public String add(GetDataByKeyable<ComboboxBean> key){
				// While GF.isDownloadingData is set, the request is dropped and null is returned
				// instead of being queued.
				if (GF.isDownloadingData) return null;
				ComboboxBean theBean = key.getDyData();
				// 状态提前设置，以便保证在该下拉框准备就绪之前，不会被再次请求从服务器上下载。
				theBean.setReadingData(true);
				String err_ = super.add(key);
				return err_;
			}
		};
		return syncQueue;
	}
	/**
	 * 注意：只重新装入缓冲中存在的信息或用缺省值
	 */
	public void fireValueChangeEvent(){
		Serializable newValue = getDefaultValue();	// 缺省值有可能为null
		// Only a List-backed store can supply its first element as the fallback; a map-backed
		// store skips this step.
		if ((newValue == null || newValue.equals(getBlankItem())) && beanData != null && beanData instanceof List){
			List<?> dataList = (List)beanData;
			if (dataList.size() > 0){
				newValue = (Serializable)dataList.get(0);
			}
		}
		if (newValue == null) {
			newValue = getBlankItem();
		}
		fireValueChangeEvent(newValue, null);
	}
	
	public void fireValueChangeEvent(Serializable newValue, Serializable oldValue){
		ValueChangedEvent e = new ValueChangedEvent(this);
		e.setValue(newValue);
		// Both values are sent as String.valueOf text, so a null side arrives as "null".
		e.setNewValueString(String.valueOf(newValue));
		e.setOldValueString(String.valueOf(oldValue));
		triggerValueChangedEvent(e);
	}
	
	protected String getQueryString(){
		// Appends the key's numeric value to a fixed request prefix.
		return "18006&TYPE=" + getKey().getValue();
	}

	public Serializable getDefaultValue(){
		return getBlankItem();
	}
	/**
	 * 从服务器上下载所有的下拉框数据。
	 *
	 */
	public static void refreshAll(){
		int company_id = SBTCtapi.getLoginCompanyUserID();
		String queryStr  = "18006&mode=downloadAll&company_id=" + company_id;
		SbtHttpComm theComm = SbtHttpComm.getNewSilentSbtHttpComm();
		CSTObject theCSTObject = (CSTObject)theComm.getResult(queryStr);
		if (theCSTObject == null) return;
		if (theCSTObject.getReturnObject() == null) return;
		// The response maps each list type to its complete item map.
		HashMap<Integer, HashMap<Serializable, StringAccessedInterface>> allMap
			= (HashMap<Integer, HashMap<Serializable, StringAccessedInterface>>)theCSTObject.getReturnObject();
		Iterator<Integer> it = allMap.keySet().iterator();
		while(it.hasNext()){
			Integer key = it.next();
			ComboBoxBeanKey comboBoxKey;
			// Company-specific types get a key bound to the login company; all other types get a
			// plain key.
			if (ComboBoxByCompanyBeanKey.isCompanyComboBoxBeanKey(key)){
				comboBoxKey = new ComboBoxByCompanyBeanKey(key.intValue(), company_id);
			} else {
				comboBoxKey = new ComboBoxBeanKey(key);
			}
			ComboboxBean bean = comboBoxKey.makeDyDataFromLocalCache();
			// Each list's items replace whatever the local bean held before it is saved.
			bean.setValues(allMap.get(key));
			bean.saveToFile(false);
		}

	}

	@Override
	public String getCacheName() {
		return COMBOBOX_CACHE;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final CacheableData getNewInstance(Key key) {
		ComboBoxBeanKey comboBoxBeanKey = (ComboBoxBeanKey)key;
		// The key decides which bean class is instantiated.
		ComboboxBean bean = comboBoxBeanKey.getNewComboxBeanInstance(); 
		return bean;
	}
	@Override
	public boolean isSavableToFile() {
		return true;
	}
	public static void removeFromCache(ComboBoxBeanKey key){
		ComboboxBean bean_local_cache_ = key.getDyDataFromLocalCache();
		if (bean_local_cache_ != null) {
			removeFromCache(bean_local_cache_);
		}
	}
	public static void removeFromCache(ComboboxBean boxBean){
			// A bean is removed from the cache only when its data can be found locally.
			boolean rtn = boxBean.findDataFromLocal();
			if (rtn){
				boxBean.removeFromCache();
			}
	}
	@Override
	public String toString(){
		return getDataDescription();
	}

	@Override
	public String getDataDescription() {
		// Falls back to a fixed default description when no name is set.
		if (name == null) return "下拉框数据";
		else return name;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	@Override
	protected void populateValueByDyDataInfo() {
		// call by getDyDataInfo.
		Exception e = new Exception("不知道如何定义本方法");
		e.printStackTrace();
	}
	@Override
	public Serializable[] convertArrayToInfo(SBTVector<Serializable> v) {
		return null;
	}
	@Override
	public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
		return null;
	}
	@Override
	protected String getDeleteString() {
		return null;
	}
	@Override
	public DyDataColumnIdentifier getDyDataInfoColumnNames() {
		return null;
	}
	@Override
	public DTObject post(SBTAsynWorker sw) {
		return null;
	}
	@Override
	public DTObject save(SBTAsynWorker sw) {
		return null;
	}

	public final void setReadingData(boolean b){
		// Once reading has started, further calls are ignored, including setReadingData(false);
		// clearing the marker needs ensureReadingStatus.
		if (isReadingData()) return ;
		ensureReadingStatus(b);
	}
	public final synchronized void ensureReadingStatus(boolean b){
		if (!b){
			if (beanData != null)	beanData.removeKey(SBTSelectionItem.READING);
		} else {
			// Keeps the current store in oldBeanData and swaps in an empty one holding only the
			// READING item, so the display shows the placeholder while the old items stay
			// reachable.
			oldBeanData = beanData;
			beanData = makeBeanData(beantype);
			if (beanData != null)	setReadingStatusToBeanData(beanData);
		}
		// Fires in both directions, with READING_ITEM as the new value and the default as the old
		// value.
		fireValueChangeEvent(SBTSelectionItem.READING_ITEM, getDefaultValue());
	}
	protected void setReadingStatusToBeanData(ComboboxBeanDataInterface beanData_){
		// A map store keys the reading item by its key value; any other store takes the item
		// itself as the key, with a null value.
		if (beanData_ instanceof ComboboxBeanHashMap){
			beanData_.put(SBTSelectionItem.READING_ITEM.getKeyValue(), SBTSelectionItem.READING_ITEM);
		} else {
			beanData_.put(SBTSelectionItem.READING_ITEM, null);
		}
	}
	
	
	public boolean isReadingData(){
		boolean rtn;
		// Either marker form counts, matching the two shapes written by
		// setReadingStatusToBeanData.
		if (!beanData.containsKey(SBTSelectionItem.READING) && !beanData.containsKey(SBTSelectionItem.READING_ITEM)){
			rtn = false;
		} else {
			rtn = true;
		}
		return rtn;
	}
	
	public final void refresh(RefreshComboBoxListener.REFRESH_MODE refresh_mode, String refreshType_){
		RefreshComboBoxListener refreshComboBoxListener = getRefreshListener(refreshType_);
		refreshComboBoxListener.setReadFromServer(refresh_mode);
	    ActionEvent e = new ActionEvent(this, 1001, "refresh");
	    ActionCommandWorker<ActionEvent> acw = new ActionCommandWorker<ActionEvent>(refreshComboBoxListener, e);
	    // Runs the listener through an ActionCommandWorker using a synthetic "refresh" event with
	    // id 1001, the value of ActionEvent.ACTION_PERFORMED.
	    acw.performAction();	
	}
	
	private RefreshComboBoxListener getRefreshListener(String refreshType_){
		return new RefreshComboBoxListener(this, refreshType_);
	}
	

	static public void main(String[] argc)
			throws InstantiationException, IllegalAccessException {
	}
	
	public ComboboxBeanDataInterface getOldBeanData() {
		return oldBeanData;
	}
	
	public void setOldBeanData(ComboboxBeanDataInterface oldBeanData) {
		this.oldBeanData = oldBeanData;
	}
	
	public ComboboxBeanDataInterface getBeanData() {
		return beanData;
	}
	/**
	 * !!!!!!!!!! 注意：有可能影响IdentityCombobox属性的类型，而导至下拉框崩溃。
	 * @param beanData
	 */
	public void setBeanData(ComboboxBeanDataInterface beanData) {
		// Leaves beantype unchanged, so a later makeBeanData call may build a store of a different
		// type.
		this.beanData = beanData;
	}
}
