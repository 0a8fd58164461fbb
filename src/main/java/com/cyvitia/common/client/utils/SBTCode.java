/*
 * Keeps one process-wide SBTCode object that holds the product base code groups, keyed by code
 * type, and writes them to the file cache. The static initializer takes the instance from the
 * SBTCode cache or creates it, then binds the shared FashionCodesMap to it. getTheInstance runs a
 * one-time build, guarded by InitLock, which walks every product group id and creates each type's
 * CodeMap. Building a CodeMap reads its ProductBaseGroup through getAllFashionByType, which syncs
 * from the server when the data is marked corrupted and not yet ready. Add, remove, update and
 * refresh calls change the group map and the code index together, then save to file.
 */
package com.cyvitia.common.client.utils;

import com.pack.utils.cache.CacheableDataCache;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.component.SelectionItemMap;
import com.cyvitia.common.dydata.CodeString;
import com.cyvitia.common.dydata.CodeStringFactory;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataUserNo;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.ProductBaseGroup;
import com.cyvitia.common.dydata.ProductBaseGroupMap;
import com.cyvitia.common.dydata.SBTCodeBean;
import com.cyvitia.common.dydata.SBTCodeBeanKey;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTProductBase;
import com.cyvitia.common.transport.DyDataColumnIdentifier;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import sun.misc.Lock;

/**
 * 基础代码缓存管理类。
 */
public class SBTCode extends DyData {

	private static SBTCode TheInstance;

	public static void reset() {
		// getTheInstance may itself run the first build, so a reset can trigger two builds in a
		// row.
		SBTCode theInst = SBTCode.getTheInstance();
		// The status is set to CORRUPPTED and kept short of FINISHED so that isDataReady is false.
		// The first getAllFashionByType call during the rebuild then reloads everything from the
		// server, unless loading is already in progress.
		theInst.setDataStatus(DataStatus.CORRUPPTED);
		theInst.initial_status = InitStatus.BEING_INIT;
		fashionCodeMap.clear();
		theInst.buildCacheForAllTcodeType();
	}

	/**
	 *
	 * 生成唯一对象。先从缓存中查找是否已经存在，如果已经存在，直接使用；
	 * 否则，创建唯一对象。最后将其放入缓存
	 *
	 */
	static {
		// The cache is looked up by the string constant SbtCodeCacheName. It is a compile-time
		// constant, so it has a value here even though it is declared further down.
		final CacheableDataCache cache_ = com.pack.utils.cache.CacheManager.TheInstance.get(SBTCode.SbtCodeCacheName);
		final SBTCode codeInCache_ = (SBTCode) cache_.get(SBTCodeKey.THEINSTANCE);
		if (codeInCache_ == null) {
			TheInstance = new SBTCode(SBTCodeKey.THEINSTANCE);
		} else {
			TheInstance = codeInCache_;
		}
		// The instance is added to the cache whether it was found there or newly made, and
		// fashionCodeMap is then built around that same object.
		TheInstance.addToCache();
		fashionCodeMap = new FashionCodesMap(TheInstance);
	}

	public static void initCacheForAllTcodeType() {
		if (TheInstance.initial_status.equals(InitStatus.NOT_INIT)) {
			synchronized (InitLock) {
				if (TheInstance.initial_status.equals(InitStatus.NOT_INIT)) {
					// BEING_INIT is set before building. Any nested getTheInstance call made
					// during the build, for example through getCodeID or SBTCodeKey.getDyData,
					// therefore skips the guarded block instead of starting a second build.
					TheInstance.initial_status = InitStatus.BEING_INIT;
					TheInstance.buildCacheForAllTcodeType();
				}
			}
		}
	}

	public static interface CodeTypeToComboboxBeanKeyManager {
		public ComboBoxBeanKey getComboBoxBeanKey(int tcode_type);
		public void registerComboBoxBeanKey(int tcode_type, ComboBoxBeanKey comboBoxBeanKey);
	}

	/**
	 * 确保所有代码类型的缓存已经初始化，然后返回唯一对象
	 *
	 * @return 对象。
	 */
	public static SBTCode getTheInstance() {
		initCacheForAllTcodeType();
		return TheInstance;
	}

	private void buildCacheForAllTcodeType() {
		final boolean oldLoadingStatus = ClientContextWrapper.getLoadingContainerStatus();
		// The loading flag is turned on only for the build, and the previous value is put back
		// afterwards rather than cleared.
		ClientContextWrapper.setLoadingContainerStatus(true);
		final ArrayList<Integer> fashion_grp_ids_ = ProductBaseGroupMap.ProductBaseGroupIDs;
		for (int i = 0; i < fashion_grp_ids_.size(); i++) {
			final int a_fsh_grp_id__ = fashion_grp_ids_.get(i);
			// Calling this for its side effect creates and caches the CodeMap for each product
			// group id, filling the id-to-key index as it goes.
			getFashionCodeMap(a_fsh_grp_id__);
		}
		ClientContextWrapper.setLoadingContainerStatus(oldLoadingStatus);
		initial_status = InitStatus.FINISHED;
	}

	/**
	 * @param key
	 *            SBTCodeKey.THEINSTANCE
	 */
	protected SBTCode(SBTCodeKey key) {
		super(key);
		initial_status = InitStatus.NOT_INIT;
	}

	protected SBTCode() {
		initial_status = InitStatus.NOT_INIT;
	}

	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

	public static ComboBoxBeanKey getComboBoxBeanKey(final int tcode_type) {
		// This resolves to the static manager field, not the interface of the same name.
		// setCodeTypeToComboboxBeanKeyManager must register a manager before this is called.
		return CodeTypeToComboboxBeanKeyManager.getComboBoxBeanKey(tcode_type);
	}

	public static SBTCodeBeanKey getFashionCodeByTcode_id(final int tcode_id) {
		final SBTCodeBeanKey rtn = fashionCodeMap.getFashionCodeByTcode_id(tcode_id);
		return rtn;
	}

	/**
	 * 加入指定fashion类型的值，如果该类型不存在，则先添加该类型的分组，然后保存到文件
	 *
	 * @param type
	 * @param sbtCodeBean
	 */
	public void addValueToProductBaseGroupMap(final int type, final SBTCodeBean sbtCodeBean) {
		final ProductBaseGroup vec = this.getAllFashionByType(type);
		vec.addSBTCodeBean(sbtCodeBean);
		final CodeMap codesByType = fashionCodeMap.getCodeMap(type);
		codesByType.addCode(sbtCodeBean.getKey());
		// The reverse id index is updated by hand here, because CodeMap.addCode fills only the
		// per-type map.
		fashionCodeMap.id2KeyMap.put(sbtCodeBean.getKey().getKeyValue(), sbtCodeBean.getKey());
		setIsEdited();
		saveToFile();
	}

	/**
	 * 删除指定fashion类型中ID为tcode_id的值
	 *
	 * @param type
	 * @param tcode_id
	 * @return 被删除的key，没有找到时为null
	 */
	public SBTCodeBeanKey removeValueFromProductBaseGroupMap(final int type, final int tcode_id) {
		final ProductBaseGroup vec = this.getAllFashionByType(type);
		SBTCodeBeanKey rtn = null;
		if (vec != null) {
			for (int i = 0; i < vec.size(); i++) {
				final SBTCodeBeanKey theCodeKey_ = vec.get(i);
				if (theCodeKey_.getValue() == tcode_id) {
					// Only the first entry whose value equals tcode_id is removed, and nothing is
					// saved when there is no match.
					rtn = vec.remove(i);
					fashionCodeMap.removeCode(type, tcode_id);
					setIsEdited();
					saveToFile();
					break;
				}
			}
		}
		return rtn;
	}

	public Object removeValueFromProductBaseGroupMap(final int type, final DTProductBase productbase) {
		// The product base id is a numeric string. A non-numeric id throws NumberFormatException
		// before any change is made.
		return removeValueFromProductBaseGroupMap(type, Integer.parseInt(productbase.getID()));
	}

	/**
	 * 取得指定类型的代码映射，没有时根据该类型的产品分组构建。
	 *
	 * @param type
	 *            值类型
	 * @return 代码映射。
	 */
	public CodeMap getFashionCodeMap(final int type) {
		final CodeMap map = fashionCodeMap.get(type);
		return map;
	}

	/**
	 * 取得指定类型的产品分组。数据损坏且没有在加载时，先从服务器同步并保存到文件。
	 *
	 * @param type
	 *            值类型
	 * @return 产品分组。
	 */
	public ProductBaseGroup getAllFashionByType(final int type) {

		// load data at run time
		final DataStatus dataStatus_ = this.getDataStatus();
		// A server sync happens only when three things hold: the build has not reached FINISHED,
		// no loading is in progress, and the data status is CORRUPPTED. Otherwise the groups
		// already in memory are used.
		if (!isDataReady() &&
				! getLoadingInfoStatus() &&
				dataStatus_.equals(DataStatus.CORRUPPTED)) {

		if (!isDataReady() &&
			!getLoadingInfoStatus() ) {
		
			synchronizeFromServer();
			setChangedSinceLastSaveToFile(true);
			saveToFile();
			}
		}

		// This never returns null, because an empty group is created for an unknown type.
		final ProductBaseGroup rtn = getProductBaseGroup(type);

		return rtn;
	}

	/**
	 * @param type
	 *            产品分组编号
	 * @return 产品列表
	 */
	private ProductBaseGroup getProductBaseGroup(final int type) {
		ProductBaseGroup rtn = productBaseGroupMap.get(type);
		if (rtn == null) {
			rtn = new ProductBaseGroup();
			// A new empty group is saved to file immediately, so looking up any new type leaves a
			// persisted empty group behind.
			productBaseGroupMap.put(Integer.valueOf(type), rtn);
			setIsEdited();
			saveToFile();
		}
		return rtn;
	}

	/**
	 * 判断数据是否已经准备完毕
	 *
	 * @return true --> 数据已经准备完毕; false --> 数据还没有准备完毕。
	 */
	public boolean isDataReady() {
		if (initial_status.equals(InitStatus.FINISHED))
			return true;
		else
			return false;
	}

	/**
	 * 从服务器端加载sbt代码表，并将其转换为productBaseGroupMap
	 *
	 * @see com.cyvitia.common.dydata.DyData#readFromServer()
	 */
	@Override
	protected CSTObject readFromServer() {
		final CSTObject obj = getCSTObjectFromServer();
		final ProductBaseGroupMap productBaseMap_ = setProductBaseGroupMap(obj);
		if (productBaseMap_ == null) {
			return null;
		} else {
			return obj;
		}
	}

	/**
	 * Client从服务器端取出的DTProductBase信息转换成SBTCode里面的信息
	 *
	 * @param obj
	 *            服务器端产品基本信息
	 */
	public ProductBaseGroupMap setProductBaseGroupMap(final CSTObject obj) {
		final DTProductBase.DTProductBaseGroupMap productBaseMap_ = (DTProductBase.DTProductBaseGroupMap) obj
				.getReturnObject();
		// The old groups are dropped first, so types the server no longer returns disappear.
		productBaseGroupMap.reset();
		final Set<Integer> types_ = productBaseMap_.keySet();
		final Iterator<Integer> ite_types_ = types_.iterator();
		while(ite_types_.hasNext()) {
			final Integer aType_ = ite_types_.next();
			final DTProductBase.DTProductBaseGroup dtPrdBaseGrp_ = productBaseMap_.get(aType_);
			final ProductBaseGroup prdBaseGrp_ = ProductBaseGroup.convert(dtPrdBaseGrp_);
			productBaseGroupMap.put(aType_, prdBaseGrp_);
		}
		addDefaultColorAndSize();
		// The lazy code maps are cleared so they rebuild from the new groups on the next lookup.
		// For example, if the server returns types 101 and 5, then 102 is created empty, the
		// default color is added to it, and the default size is added to 101 if it is missing.
		fashionCodeMap.clear();
		return productBaseGroupMap;
	}

	private void addDefaultColorAndSize() {
		// 颜色分组
		ProductBaseGroup prdColorGrp_ = getProductBaseGroup(102);
		// The defaults are added only when absent, so repeat syncs do not duplicate them.
		if (!prdColorGrp_.containsKey(ColorString.DEFAULT_COLOR_ID_INT)) {
			final SBTCodeBeanKey key_ = new SBTCodeBeanKey(ColorString.DEFAULT_COLOR_ID_INT);
			final SBTCodeBean bean = key_.getDyData();
			prdColorGrp_.addSBTCodeBean(bean);
		}
		// 尺码分组
		ProductBaseGroup prdSizeGrp_ = getProductBaseGroup(101);
		if (!prdSizeGrp_.containsKey(SizeString.DEFAULT_SIZE_ID_INT)) {
			final SBTCodeBeanKey key_ = new SBTCodeBeanKey(SizeString.DEFAULT_SIZE_ID_INT);
			final SBTCodeBean bean = key_.getDyData();
			prdSizeGrp_.addSBTCodeBean(bean);
		}
	}

	/**
	 * 获得SBTCode从服务器查出来的结果CSTObject
	 *
	 * @return SBTCode从服务器查出来的结果CSTObject
	 */
	public CSTObject getCSTObjectFromServer() {
		// A silent communication object is used, and the whole code table is fetched through the
		// retrieveAllFashion mode.
		final SbtHttpComm theComm = SbtHttpComm.getNewSilentSbtHttpComm();
		final CSTObject obj = (CSTObject) theComm.getResult("18036"
				+ "&mode=retrieveAllFashion");
		return obj;
	}

	/**
	 * 刷新指定的产品
	 *
	 * @param type
	 *            产品类型
	 */
	public void refreshFashion(final int type) {
		final CSTObject obj = SbtHttpComm.getQueryResult("18036"
				+ "&mode=getFashion&type=" + type);
		final DTProductBase.DTProductBaseGroup rtn_ = (DTProductBase.DTProductBaseGroup) obj.getReturnObject();
		final ProductBaseGroup pbg = ProductBaseGroup.convert(rtn_);
		// Removing the type's code map also drops its ids from the reverse index, so the next
		// getFashionCodeMap call rebuilds both from the new group.
		fashionCodeMap.remove(type);
		productBaseGroupMap.put(Integer.valueOf(type), pbg);
		setChangedSinceLastSaveToFile(true);
		saveToFile();
	}

	/**
	 * 刷新所有的产品
	 */
	public void refreshAllFashion() {
		setIsEdited();
		// The whole table is reloaded through the inherited sync. Cached code maps are then
		// cleared by setProductBaseGroupMap via readFromServer.
		synchronizeFromServer();
	}

	/**
	 * 修改指定的产品
	 */
	public void updateFashion(final SBTCodeBeanKey theSBTCodeBeanKey, final int type, final boolean isDel) {
		ProductBaseGroup vec = this.getAllFashionByType(type);
		CodeMap map = getFashionCodeMap(type);
		final Integer keyType = Integer.valueOf(type);
		if (vec == null) {
			vec = new ProductBaseGroup();
			productBaseGroupMap.put(keyType, vec);
		}
		if (map == null) {
			map = new CodeMap();
			fashionCodeMap.put(keyType, map);
		}
		// An existing entry is always taken out first. With isDel false, the bean is then looked
		// up again and added back. For example, updating key 7 in type 102 replaces its stale
		// entry in both the group and the CodeMap.
		vec.remove(theSBTCodeBeanKey);
		// Removes by a Long, matching the keys stored by addCode.
		map.remove(Long.valueOf(theSBTCodeBeanKey.getValue()));
		if (!isDel) {
			final SBTCodeBean bean_ = theSBTCodeBeanKey.getDyData();
			vec.addSBTCodeBean(bean_);
			final CodeMap codesByType = fashionCodeMap.getCodeMap(type);
			codesByType.addCode(theSBTCodeBeanKey);
		}
		setChangedSinceLastSaveToFile(true);
		saveToFile();
	}

	public void doSaveToFileCache() {
		this.setChangedSinceLastSaveToFile(true);
		this.saveToFile();
	}

	/**
	 * 搜索指定类型的码，按代码或名称忽略大小写完全匹配
	 *
	 * @param code_type_
	 *            类型
	 * @param code
	 *            SBT_CODE
	 * @param name
	 *            SBT_NAME
	 * @return 搜索到的码
	 */
	public SBTCodeBean getCode(final int code_type_, final String code, final String name) {
		// The search runs only if at least one of code and name is non-blank.
		if (GF.isBlank(code) && GF.isBlank(name)) {
			return null;
		}
		final ProductBaseGroup productBases = getAllFashionByType(code_type_);
		for (int i = 0; i < productBases.size(); i++) {
			final SBTCodeBeanKey key = productBases.get(i);
			final SBTCodeBean theBean = key.getDyData();
			// The bean's type is set before comparing, so the returned bean always carries the
			// requested code type.
			theBean.initType(code_type_);
			// Within each entry the code is checked before the name, and the first entry that
			// matches either one wins, in group order.
			if (code != null && code.equalsIgnoreCase(theBean.getCode())) {
				return theBean;
			}
			if (name != null && name.equalsIgnoreCase(theBean.getName())) {
				return theBean;
			}
		}
		return null;
	}

	/**
	 * 按名称查找指定类型的代码ID，找不到时返回-1
	 */
	public int getCodeID(final int code_type_, final String code_name) {
		// The search is by name only. -1 marks not found, and the long key value is narrowed to
		// int.
		final SBTCodeBean theBean = SBTCode.getTheInstance().getCode(code_type_, null, code_name);
		if (theBean == null) {
			return -1;
		} else {
			return (int) theBean.getKey().getValue();
		}
	}

	public ColorString getDefaultColorString() {
		return CodeStringFactory.getDefaultColorString(SBTCtapi.getTenant_id());
	}

	public SizeString getDefaultSizeString() {
		return CodeStringFactory.getDefaultSizeString(SBTCtapi.getTenant_id());
	}

	public CodeString getDefaultMaterialString() {
		return CodeStringFactory.getDefaultMaterialString(SBTCtapi.getTenant_id());
	}

	/**
	 * Return this data cacheName
	 *
	 * @return this data cacheName
	 */
	@Override
	public String getCacheName() {
		return SbtCodeCacheName;
	}

	private static final String SbtCodeCacheName = "SBTCode";

	@Override
	public String getDataDescription() {
		return "基础代码";
	}

	@Override
	protected SBTCode getNewInstance(final Key key) {
		final SBTCode rtn_ = new SBTCode((SBTCodeKey) key);
		// Instances built through the DyData factory path are registered in the memory cache
		// straight away.
		rtn_.addToMemoryCache();
		return rtn_;
	}

	@Override
	public DTObject save(final SBTAsynWorker sw) {
		return null;
	}

	@Override
	public Serializable[] convertArrayToInfo(final SBTVector<Serializable> v) {
		return null;
	}

	@Override
	public Serializable[] convertDTObjectToInfo(final DTObject dtObject) {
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
	public DyDataUserNo getUserNo() {
		return null;
	}

	@Override
	protected void populateValueByDyDataInfo() {
	}

	/**
	 * store all of the sbtcodes of one code_type as an instance of CodeMap,
	 * keyed by the code id
	 */
	public static class CodeMap extends SelectionItemMap<Number> {
		private static final long serialVersionUID = 20120807224L;

		public void addCode(final SBTCodeBeanKey sbtCodeBeanKey) {
			// Entries are keyed by a Long made from the key value. Removals must use a Long too,
			// or they will miss.
			put(Long.valueOf(sbtCodeBeanKey.getValue()), sbtCodeBeanKey);
		}

	}

	public static void setCodeTypeToComboboxBeanKeyManager(final CodeTypeToComboboxBeanKeyManager theManager_) {
		CodeTypeToComboboxBeanKeyManager = theManager_;
	}

	public static CodeTypeToComboboxBeanKeyManager CodeTypeToComboboxBeanKeyManager;

	private static class FashionCodesMap implements Serializable {
		/**
		 * type2CodeMap holds each type's CodeMap. id2KeyMap is a reverse index from code id to key
		 * across all types. Every method that changes both locks on this object so the two stay
		 * consistent.
		 */
		private final ConcurrentHashMap<Number, CodeMap> type2CodeMap = new ConcurrentHashMap<Number, CodeMap>();
		private final ConcurrentHashMap<Number, SBTCodeBeanKey> id2KeyMap = new ConcurrentHashMap<Number, SBTCodeBeanKey>();
		private final SBTCode sbtCodeInstance;

		public FashionCodesMap(final SBTCode sbtCodeInstance_) {
			sbtCodeInstance = sbtCodeInstance_;
		}

		public void clear() {
			synchronized (this) {
				type2CodeMap.clear();
				id2KeyMap.clear();
			}
		}

		public SBTCodeBeanKey getFashionCodeByTcode_id(final int tcode_id) {
			final SBTCodeBeanKey rtn_;
			synchronized (this) {
				rtn_ = id2KeyMap.get(tcode_id);
			}
			return rtn_;
		}

		public void put(final Integer type_, final CodeMap codeMap_) {
			synchronized (this) {
				type2CodeMap.put(type_, codeMap_);
				// Every entry of the given map is added to the reverse index, replacing any key
				// already stored under the same id.
				final Set<Number> keyset_ = ((AbstractMap) codeMap_).keySet();
				final Iterator<Number> ite_ = keyset_.iterator();
				while(ite_.hasNext()) {
					final Number tcode_id = ite_.next();
					final SBTCodeBeanKey code_key_ = (SBTCodeBeanKey) codeMap_
							.get(tcode_id);
					id2KeyMap.put(tcode_id, code_key_);
				}
			}
		}

		public CodeMap get(final int type_) {
			return getCodeMap(type_);
		}

		public CodeMap remove(final int type_) {
			CodeMap rtn;
			synchronized (this) {
				// When a type is dropped, each of its ids is also removed from the reverse index.
				rtn = type2CodeMap.remove(Integer.valueOf(type_));
				if (rtn != null) {
					final Set<Number> keyset_ = ((AbstractMap) rtn).keySet();
					final Iterator<Number> ite_ = keyset_.iterator();
					while(ite_.hasNext()) {
						final Number tcode_id = ite_.next();
						id2KeyMap.remove(tcode_id);
					}
				}
			}
			return rtn;
		}

		public SBTCodeBeanKey removeCode(final int type, final int tcode_id) {
			synchronized (this) {
				final CodeMap codesByType = get(type);
				SBTCodeBeanKey rtn;
				if (codesByType != null) {
					// The CodeMap is searched with a Long and the reverse index with an Integer,
					// matching the way each map is filled.
					rtn = (SBTCodeBeanKey) codesByType.remove(Long.valueOf(tcode_id));
					id2KeyMap.remove(Integer.valueOf(tcode_id));
				} else {
					rtn = null;
				}
				return rtn;
			}
		}

		public CodeMap getCodeMap(final int type) {
			synchronized (this) {
				CodeMap map = type2CodeMap.get(type);
				// The empty map is stored before the group is read. Because the lock is reentrant,
				// a nested lookup of the same type on this thread finds that map instead of
				// building a second one.
				if (map == null) {
					map = new CodeMap();
					type2CodeMap.put(type, map);
					final ProductBaseGroup vec = sbtCodeInstance.getAllFashionByType(type);
					if (vec != null) {
						for (int i = 0; i < vec.size(); i++) {
							final SBTCodeBeanKey key = vec.get(i);
							map.addCode(key);
							id2KeyMap.put(key.getKeyValue(), key);
						}
					}
				}
				return map;
			}
		}

		private static final long serialVersionUID = 20120805L;
	}

	/**
	 * stores the product base groups, keyed by fashion product group type
	 */
	private final ProductBaseGroupMap productBaseGroupMap = new ProductBaseGroupMap();

	/**
	 * This is shared by all callers and bound to TheInstance in the static initializer.
	 */
	private final static FashionCodesMap fashionCodeMap;

	private static final long serialVersionUID = 2010082413L;

	private enum InitStatus {
		NOT_INIT, BEING_INIT, FINISHED
	};

	/**
	 * NOT_INIT changes to BEING_INIT when a build starts and to FINISHED when it ends. isDataReady
	 * is true only at FINISHED.
	 */
	private InitStatus initial_status = InitStatus.NOT_INIT;

	/**
	 * This is used only as the monitor for the double-checked block in initCacheForAllTcodeType.
	 */
	private final static Lock InitLock = new Lock();

}
