/*
 * Models one Taobao item category, keyed by its numeric cid, as cached dynamic data that is filled
 * from the Taobao API. For a non-negative key, readFromServer opens a TbClientComm for the default
 * connected store and runs populateFromSerever. That method fetches the category's own record, its
 * child list and the shared top-level list, then the item props for any cid other than 0. Every
 * response goes through parse, which picks one of three parsers that write column values named in
 * TBCategoryColumnIdentifier. isOld and isOlder decide when the cached copy must be read again,
 * and the static dummy instance serves keyed lookups.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.scheduler.AsyncInterface;
import com.pack.utils.scheduler.SyncDyDataQueue;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.HttpComm;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.constants.TBCategoryParser;
import com.cyvitia.taobao.utils.TaobaoStoreData;
import com.cyvitia.taobao.utils.TbClientComm;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.jdom.Document;
import org.jdom.Element;

public class TBCategory extends DyProductCategory {

	/**
	 * Maps cid text to category name for the date-based query. checkAddQualityChange clears it
	 * before each query, and parseWithDateTime fills it. A repeated cid overwrites the earlier
	 * name, and a missing cid or name node is stored as "".
	 */
	private HashMap<String, String> addQualityChange = new HashMap<String, String>();

	/**
	 * Shared by all instances. getDefaultTaobaoProperty replaces it whenever it is null or no
	 * longer connected.
	 */
	private static TaobaoStoreData.TaobaoStoreProperty defaultTaobaoStoreProperty;

	/**
	 * Hour threshold used by isOlder: a last sync whose hour is below 5 always counts as stale.
	 */
	private static final int taobaoUpdateCategoryTime = 5;

	public static final int TB_CATEGORY_ROOT_KEY = 0;

	/**
	 * Built with a null key, so it stands for no real category; it only serves as the receiver for
	 * findObject and findObjectFromLocalCache and is registered by TBCategoryKey.
	 */
	public static final TBCategory dummy = new TBCategory(null);

	protected static final String DATA_DESCRIPTION = "产品类别";

	/**
	 * Static, so the top-level category response is fetched once and then reused by every instance
	 * in getAllRootCategory.
	 */
	private static Document RootCategoryDom = null;

	/**
	 * Once this is set, getChildDocument skips both the request and the parse, so child ids parsed
	 * earlier stay as they are.
	 */
	private Document myChildCategoryDom = null;

	public static TBCategory getDUMMY() {
		return dummy;
	}

	/**
	 * The cached property is reused while it reports connected; otherwise a fresh one is taken
	 * from TaobaoStoreData.
	 */
	public static TaobaoStoreData.TaobaoStoreProperty getDefaultTaobaoProperty() {

		if (defaultTaobaoStoreProperty == null
				|| !defaultTaobaoStoreProperty.isConnected()) {

			defaultTaobaoStoreProperty = TaobaoStoreData.getTheInstance()
					.getDefaultConnectedTaobaoStoreProperty();
		}

		return defaultTaobaoStoreProperty;
	}

	public static String getDefaultStoreNick() {

		return getDefaultTaobaoProperty().getStore_name();
	}

	@Override
	protected Object readResolve() {

		return super.readResolve();
	}

	public TBCategory() {

	}

	public TBCategory(final TBCategoryKey key) {
		super(key);

	}

	/**
	 * Only stored and returned through getAsynStatus and setAsynStatus; nothing in this class
	 * changes it by itself.
	 */
	private AsyncInterface.AsynStatus asynStatus = AsyncInterface.AsynStatus.FINISHED_PROCESSED;

	/**
	 * Searches the PROPS value written by populateFromSerever. It returns null when props were
	 * never loaded, and otherwise uses the substring match of findByKeyName.
	 */
	public ItemPropsValueMap findItemPropsValueMapByName(final String name) {

		final ItemPropsMap skuWholeMap = getProps();
		ItemPropsValueMap rtn;
		if (skuWholeMap != null) {
			rtn = skuWholeMap.findByKeyName(name);
		} else {
			rtn = null;
		}
		return rtn;
	}

	/**
	 * 判断时间段内是否有新增的资质类目
	 * 
	 * @param time_
	 *            :String型,time_=当前日期-1判断是否有新增的资质类目
	 * @return :boolean型,返回true:有新增的资质类目, 返回false:无
	 */

	public boolean checkAddQualityChange(String time_) {

		/** 获取当前类目cid */
		long thisCid = this.getKey().getValue();

		/** 获取所有cid变化的类目Hashmap */
		addQualityChange.clear();
		// Fills addQualityChange through parse and parseWithDateTime before the keys are scanned.
		this.getDocumentWithDateTime(time_);
		Iterator<String> iter = addQualityChange.keySet().iterator();
		while (iter.hasNext()) {

			// Returns true on the first key equal to this category's cid, and false when no key
			// matches or the map is empty.
			long cid = Long.parseLong(iter.next());
			boolean flag = (thisCid == cid);
			if (flag) {
				return true;
			}
		}

		return false;

	}

	/**
	 * Results are added to addQualityChange, which checkAddQualityChange clears before each
	 * check. Only the first result page is read.
	 */
	private void getDocumentWithDateTime(String dateTime_) {

		// Passes only the date, with null cid and cids, so parse falls through to
		// parseWithDateTime.
		TbClientComm theComm = new TbClientComm(
				TBCategory.getDefaultTaobaoProperty().getStore_name());
		String cid = null;
		String cids = null;
		HashMap<String, String> parameters = TBCategoryParser
				.getSearchURLParameters(cid, cids, dateTime_);
		int pageNo = 1;
		Document doc = theComm.getResult(parameters, pageNo);

		this.parse(doc, null, null, dateTime_);

	}

	private static TBCategory TB_ROOT_CATEGORY;

	public static final TBCategory getRootCategory() {
		// Lazily set on first call from the local cache under key 0. If that misses, a new root
		// named "宝贝类目" is built with no server read and kept for later calls.
		if (TB_ROOT_CATEGORY == null) {
			TB_ROOT_CATEGORY = (TBCategory) dummy
					.findObjectFromLocalCache(TB_CATEGORY_ROOT_KEY);
			if (TB_ROOT_CATEGORY == null) {
				TB_ROOT_CATEGORY = new TBCategory(new TBCategoryKey(
						TB_CATEGORY_ROOT_KEY));
				TB_ROOT_CATEGORY.initName("宝贝类目");
			}
		}
		return TB_ROOT_CATEGORY;
	}

	public static TBCategory findCategory(int key) {

		return findCategory(new TBCategoryKey(key));
	}

	public static TBCategory findCategory(final TBCategoryKey key_) {

		// Lookup goes through the dummy instance, since findObject needs a receiver.
		return (TBCategory) dummy.findObject(key_);
	}

	private void getDocumentWithCid(TbClientComm comm) {

		// This category's own cid goes in the second request argument and as cids to parse, so
		// parseWithCids sets IS_PARENT, NAME and PARENT_CID.
		String cid = String.valueOf(this.getKey().getValue());
		HashMap<String, String> parameters = TBCategoryParser
				.getSearchURLParameters(null, cid, null);
		int pageNo = 1;
		Document doc = comm.getResult(parameters, pageNo);

		this.parse(doc, null, cid, null);

	}

	/**
	 * 根据parent_cid获取该类目下的所有子类目问题,同上
	 */
	private void getChildDocument(TbClientComm comm) {

		if (myChildCategoryDom == null) {
			String cids = null;
			// Here the cid is the first argument, so the request lists the children of this
			// category and parse sends the response to parseWithParentCid.
			String cid = String.valueOf(this.getKey().getValue());
			HashMap<String, String> parameters = TBCategoryParser
					.getSearchURLParameters(cid, cids, null);
			int pageNo = 1;
			myChildCategoryDom = comm.getResult(parameters, pageNo);

			this.parse(myChildCategoryDom, cid, null, null);
		}
	}

	private Document getAllRootCategory(TbClientComm comm) {

		// Only the fetch is cached; parse still runs on every call so that each instance gets its
		// own ALLROOTCATORYID value.
		if (RootCategoryDom == null) {
			String parent_cid = null;
			int pageNo = 1;
			HashMap<String, String> parameters = TBCategoryParser
					.getSearchURLParameters(String.valueOf(TB_CATEGORY_ROOT_KEY), parent_cid, null);
			RootCategoryDom = comm.getResult(parameters, pageNo);
		}
		this.parse(RootCategoryDom, String.valueOf(TB_CATEGORY_ROOT_KEY),
				null, null);
		return RootCategoryDom;
	}

	/**
	 * 返回参数传入后的节点所有属性
	 * 
	 * @param document
	 *            :Document类型
	 * @param parent_cid
	 *            :String型
	 * @param cids
	 *            :String型
	 * @param dateTime
	 *            :String型
	 */
	
	private void parse(Document document, String parent_cid, String cids, String dateTime) {

		// Dispatch order is cids, then parent_cid, then dateTime, and the first non-blank one
		// wins. For example, ("123", null, null) goes to parseWithParentCid. A null document or
		// root, or all-blank arguments, set nothing.
		if (document != null) {

			Element rootE = document.getRootElement();
			if (rootE != null) {
				if (!GF.isBlank(cids)) {
					this.parseWithCids(rootE);
				} else if (!GF.isBlank(parent_cid)) {
					this.parseWithParentCid(rootE, parent_cid);
				} else if (!GF.isBlank(dateTime)) {
					this.parseWithDateTime(rootE);
				}
			}
		}
	}

	/**
	 * 根据cid获取该类目的属性问题
	 * 
	 * @param e
	 *            根节点
	 */
	private void parseWithCids(Element e) {

		/** 获取父类目节点 */
		Element item_cats = e.getChild("item_cats");
		if (item_cats != null) {

			/** 获取子类目节点 */
			Element item_cat = item_cats.getChild("item_cat");
			if (item_cat != null) {

				/** 是否有子类目 */
				Element is_parentNode = item_cat.getChild("is_parent");
				// Stored as trimmed text; isParent later turns it into a boolean with
				// Boolean.parseBoolean.
				String is_parent = String.valueOf(is_parentNode.getText()
						.trim());
				this.initPropertyValue(TBCategoryColumnIdentifier.InfoColumns.IS_PARENT,
						is_parent);

				/** 分类名称 */
				String name = "";
				// Key 0 always gets the fixed root name, whatever name the response carries.
				if (TBCategory.TB_CATEGORY_ROOT_KEY == this.getKey().getValue()) {

					name = "宝贝类目";
				} else {
					Element nameNode = item_cat.getChild("name");
					name = nameNode.getText().trim();
				}
				this.initPropertyValue(
						TBCategoryColumnIdentifier.InfoColumns.NAME, name);

				/** 父分类目录ID */
				Element parent_cidNode = item_cat.getChild("parent_cid");
				// Parsed as an int; isRootCategory and getParent_cid read this value.
				int parent_cid = Integer
						.parseInt(parent_cidNode.getText().trim());
				this.initPropertyValue(
						TBCategoryColumnIdentifier.InfoColumns.PARENT_CID,
						parent_cid);
			}
		}

	}

	/**
	 * 根据parent_cid获取该类目下的所有子类目问题
	 * 
	 * @param e
	 *            根节点
	 * @param parent_cid
	 *            父类目ID
	 */

	private void parseWithParentCid(Element e, String parent_cid) {

		Element item_cats = e.getChild("item_cats");
		if (item_cats != null) {

			@SuppressWarnings("unchecked")
			List<Element> itemCats = item_cats.getChildren();
			SBTVector<Integer> allRootCategoryId = new SBTVector<Integer>();

			SBTVector<Integer> subCategoryId = new SBTVector<Integer>();

			// A "0" parent means the response lists top-level categories. Every instance records
			// them as ALLROOTCATORYID, and only the key-0 root also takes them as its children.
			// For example, cids 16 and 20 give every caller ALLROOTCATORYID [16, 20], and only the
			// root also gets 下层类目ID [16, 20].
			if (parent_cid.equals("0")) {
				for (int i = 0; i < itemCats.size(); i++) {
					Element itemCat = itemCats.get(i);
					Element cid = itemCat.getChild("cid");
					int intCid = Integer.parseInt(cid.getText().trim());
					allRootCategoryId.add(Integer.valueOf(intCid));

					if (this.getKey().getValue() == TB_CATEGORY_ROOT_KEY) {
						subCategoryId.add(intCid);
					}
				}
				setPropertyValue(
						TBCategoryColumnIdentifier.InfoColumns.ALLROOTCATORYID,
						allRootCategoryId);
				if (this.getKey().getValue() == TB_CATEGORY_ROOT_KEY) {
					setPropertyValue("下层类目ID", subCategoryId);
				}
			} else {
				// For any other parent, every listed cid becomes a child id of this instance,
				// replacing the earlier list.
				for (int i = 0; i < itemCats.size(); i++) {
					Element itemCat = itemCats.get(i);
					Element cid = itemCat.getChild("cid");
					int intCid = Integer.parseInt(cid.getText().trim());

					subCategoryId.add(intCid);
				}
				setPropertyValue("下层类目ID", subCategoryId);
			}
		}
	}

	/**
	 * 根据更新时间获取有cid变化的类目
	 * 
	 * @param e
	 *            根节点
	 */

	private void parseWithDateTime(Element e) {

		// Each item_cat element adds one cid-to-name entry, and any missing cid or name node
		// becomes "".
		if (!GF.isBlank(e)) {

			Element itemCatsNode = e.getChild("item_cats");

			if (!GF.isBlank(itemCatsNode)) {

				List<Element> catList = itemCatsNode.getChildren();

				for (int i = 0; i < catList.size(); i++) {

					Element itemCatNode = catList.get(i);

					if (!GF.isBlank(itemCatNode)) {

						Element cidNode = itemCatNode.getChild("cid");
						Element nameNode = itemCatNode.getChild("name");

						String cid = "";
						String name = "";

						if (!GF.isBlank(cidNode)) {

							cid = cidNode.getTextTrim();
						}
						if (!GF.isBlank(nameNode)) {

							name = nameNode.getTextTrim();
						}

						this.addQualityChange.put(cid, name);
					}
				}
			}
		}
	}

	public boolean isLeafCategory() {

		// Simply the negation of isParent, so the root is never a leaf and an unset IS_PARENT
		// counts as a leaf.
		boolean rtn = true;
		// isParent answers the root and an unset IS_PARENT.
		if (isParent()) {
			rtn = false;
		}
		return rtn;
	}

	public boolean isRootCategory() {

		boolean rtn = false;
		// Means a top-level category whose parent is 0, not the cid-0 root itself, which isRoot
		// checks.
		int parent_cid = getPropertyIntegerValue(TBCategoryColumnIdentifier.InfoColumns.PARENT_CID);
		if (parent_cid == TB_CATEGORY_ROOT_KEY) {
			rtn = true;
		}
		return rtn;
	}

	public SBTVector<Integer> getAllRootCategoryId() {

		@SuppressWarnings("unchecked")
		SBTVector<Integer> allRootCategoryId = (SBTVector<Integer>) getPropertyValue(TBCategoryColumnIdentifier.InfoColumns.ALLROOTCATORYID);
		return allRootCategoryId;
	}


	private static final long serialVersionUID = 20110805L;

	/**
	 * 24 * 3600 * 1000 = 86,400,000 ms, one day, which fits in int arithmetic before widening to
	 * long.
	 */
	private static long local_cache_time_out_length = 24 * 3600 * 1000;

	@Override
	public CSTObject readFromServer() {
		CSTObject rtn;
		// Negative keys never reach the network and return null. Otherwise the returned CSTObject
		// comes back empty, and the category is filled as a side effect.
		if (this.getKey().getValue() >= 0) {
			TbClientComm theComm = new TbClientComm(
					TBCategory.getDefaultTaobaoProperty().getStore_name());
			rtn = populateFromSerever(theComm);
		} else {
			rtn = null;
		}
		return rtn;
	}
	public String getNameWidhtoutDelayed() {
		String rtn;
		// The name is read before the fetch, so a blank name comes back blank on this call, and
		// the fetched name is only seen on a later call.
		rtn = this.getName();
		if (GF.isBlank(rtn)) {
			this.readFromServer();
		}
		return rtn;
	}
	@Override
	public DyDataColumnIdentifier getDyDataInfoColumnNames() {

		return TBCategoryColumnIdentifier.INSTANCE;
	}

	@Override
	public DyProductCategoryKey makeNewKey(long key_) {

		return new TBCategoryKey(key_);
	}

	@Override
	public String getCacheName() {

		return "TBCategory";
	}

	@Override
	protected DyData getNewInstance(final Key key) {
		// The cast requires a TBCategoryKey; any other Key type throws ClassCastException.
		TBCategory rtn = new TBCategory((TBCategoryKey) key);
		return rtn;
	}

	@Override
	public TBCategory findDyCategory(final int ttype_id) {

		// Ignores the receiver and always looks up through the dummy instance.
		return (TBCategory) dummy.findObject(new TBCategoryKey(ttype_id));
	}

	@Override
	public String getDataDescription() {

		return "淘宝类目";
	}

	@Override
	public <T extends DyData> SyncDyDataQueue<T> makeNewSyncQueue() {

		return super.makeNewSyncQueue();
	}

	@Override
	public String getLeafDataDescription() {

		return getName();
	}



	public int getCid() {

		// Narrows the long key value to int.
		return (int) getKey().getValue();
	}

	public int getParent_cid() {

		int parent_cid = getPropertyIntegerValue(TBCategoryColumnIdentifier.InfoColumns.PARENT_CID);

		return parent_cid;
	}

	@Override
	public int getParent_ttyp_id() {

		return getParent_cid();
	}

	@Override
	public boolean isRoot() {

		if (TB_CATEGORY_ROOT_KEY == this.getCid()) {

			return true;
		}
		return false;
	}

	public boolean isParent() {

		// The root is always a parent. An unset IS_PARENT gives false, and parseBoolean is true
		// only for "true" in any case, so a value such as "1" gives false.
		if (this.getKey().getValue() == TB_CATEGORY_ROOT_KEY) {

			return true;
		}

		String is_parent = getPropertyStringValue(TBCategoryColumnIdentifier.InfoColumns.IS_PARENT);
		if (is_parent == null) {

			return false;
		}

		return Boolean.parseBoolean(is_parent);
	}

	@Override
	protected boolean shouldReadFromServerForNewInstance(final long keyValue) {
		// Uses the same non-negative rule as readFromServer, so negative keys are never fetched.
		if (keyValue >= 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public AsyncInterface.AsynStatus getAsynStatus() {

		return asynStatus;
	}

	@Override
	public void setAsynStatus(final AsyncInterface.AsynStatus status_) {

		asynStatus = status_;
	}

	private CSTObject populateFromSerever(HttpComm cm) {
		CSTObject rtn = new CSTObject();

		// Order: this category's own record, then its children, then the top-level list, then
		// props, and finally the sync time. Setting the sync time last makes isOlder measure from
		// the end of this population.
		getDocumentWithCid((TbClientComm) cm);
		getChildDocument((TbClientComm) cm);
		getAllRootCategory((TbClientComm) cm);

		// the root (cid 0) is no category of the store's: it has no props to read
		if (!isRoot()) {
			ItemPropsMap props = getProps((TbClientComm) cm);
			setProps(props);
		}

		/** 更新同步时间 */
		updateSyncTiemApproximate();

		return rtn;
	}

	@Override
	public boolean isOld() {

		// Stale when this key is missing from the local cache, or when isOlder reports it older
		// than the one-day timeout.
		boolean rtn = false;
		TBCategory category = (TBCategory) dummy
				.findObjectFromLocalCache(getKey());
		if (category == null) {
			rtn = true;
		} else if (isOlder(getLocalCashTimeOut())) {
			rtn = true;
		} else {
			rtn = false;
		}

		return rtn;
	}

	@Override
	public boolean isOlder(final long milli_seconds) {

		long last_sync_time_ = getSyncTime();
		// A negative sync time means the data was never synced, so it is stale.
		if (last_sync_time_ < 0) {

			return true;
		}

		// A negative limit turns off every expiry check below, including the day and hour rules.
		if (milli_seconds < 0) {

			return false;
		}

		long current_time = SBTCtapi.getCurrentServerTimeMillis();
		long time_elapsed_ = current_time - last_sync_time_;

		// Example: synced at hour 3 on the same getDay, 6 hours ago, with a one-day limit. This
		// check fails, the day check passes, and the hour rule returns true. A sync at hour 6
		// would return false.
		if (time_elapsed_ > milli_seconds) {

			return true;
		}

		/** 判断是否跨天：比较具体的天数，因为天数多减和月数多减需要考虑许多情况 */
		SBTDate lastSyncDate = new SBTDate(last_sync_time_);
		SBTDate currentDate = new SBTDate(current_time);
		if (lastSyncDate.getDay() != currentDate.getDay()) {

			return true;
		}

		/** 判断是否跨过淘宝更新商品目录时间 */
		if (lastSyncDate.getHours() < taobaoUpdateCategoryTime) {

			// 如果上次同步小于taobaoUpdateCategoryTime时间，则更新
			return true;
		}

		return false;
	}

	@Override
	protected long getLocalCashTimeOut() {

		return local_cache_time_out_length;
	}
	
	private ItemPropsMap getProps(TbClientComm comm){
		
		// Sends one request, with no page number, using the parameters built by
		// getPropsParameters, then parses the response into nested maps.
		String cid = String.valueOf(this.getKey().getValue());
		Document doc = comm.getResult((HashMap)(this.getPropsParameters(cid)));
		ItemPropsMap props = this.parseProps(doc,comm,cid);
		return props;
	}
	
	private static HashMap<String,String> getPropsParameters(String cid){
		HashMap<String,String> rtn = new HashMap<String,String>();
		// The taobao.itemprops.get API method, asked for every field that TBProductFunc lists.
		rtn.put("method", "taobao.itemprops.get");
		rtn.put("cid", cid);
		rtn.put("fields", TBProductFunc.getAllTBProductPropsFields());
		return rtn;
	}
	
	/**
	 * Returns an empty map, never null, when the document, root or item_props is blank. Each prop
	 * must carry the flag, must, pid, multi and name nodes. Only child_path, prop_values and a
	 * value's is_parent are optional.
	 */
	public ItemPropsMap parseProps(Document doc_,TbClientComm comm_,String cid_){

		ItemPropsMap itemPropsMap = new ItemPropsMap();
		
		Element rootE_ = null;
		Element item_props_ = null;
		List<Element> prop_values_ = null;
		List<Element> props_ = null;

		if( GF.isBlank(doc_) ){
			return itemPropsMap; 
		}
		rootE_ = doc_.getRootElement();
		if( GF.isBlank(rootE_) ){
			return itemPropsMap; 
		}
		item_props_ = rootE_.getChild("item_props");
		if( GF.isBlank(item_props_) ){
			return itemPropsMap; 
		}
		
		props_ = item_props_.getChildren();
		for(Iterator<Element> it = props_.iterator();it.hasNext();){
			Element prop = it.next();
			Element is_color_prop_Node = prop.getChild("is_color_prop");
			String is_color_prop = is_color_prop_Node.getText().trim();
			Element is_enum_prop_Node = prop.getChild("is_enum_prop");
			String is_enum_prop = is_enum_prop_Node.getText().trim();
			Element is_input_prop_Node = prop.getChild("is_input_prop");
			String is_input_prop = is_input_prop_Node.getText().trim();
			Element is_key_prop_Node = prop.getChild("is_key_prop");
			String is_key_prop = is_key_prop_Node.getText().trim();
			Element is_sale_prop_Node = prop.getChild("is_sale_prop");
			String is_sale_prop = is_sale_prop_Node.getText().trim();
			Element is_item_prop_Node = prop.getChild("is_item_prop");
			String is_item_prop = is_item_prop_Node.getText().trim();
			
			Element child_path_Node = prop.getChild("child_path");
			
			Element mustNode = prop.getChild("must");
			String must = mustNode.getText().trim();
			Element pidNode = prop.getChild("pid");
			String pid = pidNode.getText().trim();
			Element multiNode = prop.getChild("multi");
			String multi = multiNode.getText().trim();
			Element nameItemNode= prop.getChild("name");
			String pidName = nameItemNode.getText().trim();
			ItemPropsKeyMap itemPropsKeyMap = new ItemPropsKeyMap();
			itemPropsKeyMap.put("pid", pid);
			itemPropsKeyMap.put("must", must);
			itemPropsKeyMap.put("multi", multi);
			itemPropsKeyMap.put("name", pidName);
			itemPropsKeyMap.put("is_color_prop", is_color_prop);
			itemPropsKeyMap.put("is_enum_prop", is_enum_prop);
			itemPropsKeyMap.put("is_input_prop", is_input_prop);
			itemPropsKeyMap.put("is_key_prop", is_key_prop);
			itemPropsKeyMap.put("is_sale_prop", is_sale_prop);
			itemPropsKeyMap.put("is_item_prop", is_item_prop);
			if(!GF.isBlank(child_path_Node)){
				String child_path = child_path_Node.getText().trim();
				itemPropsKeyMap.put("child_path", child_path);
			}
			
			ItemPropsValueMap itemPropsValueMap = new ItemPropsValueMap(); 
			
			// The value map is put in before it is filled; later puts still show because the map
			// holds the same object. Keys compare by content, so two props with identical fields
			// collapse into one entry.
			itemPropsMap.put(itemPropsKeyMap, itemPropsValueMap);
		
			Element prop_values = prop.getChild("prop_values");
			if(!GF.isBlank(prop_values)){
				prop_values_ = prop_values.getChildren();
				for(int j=0;j<prop_values_.size();j++){
					Element prop_value = prop_values_.get(j);
					Element vidNode = prop_value.getChild("vid");
					IsParentMap isParentMap = new IsParentMap();
					Element nameValueNode = prop_value.getChild("name");
					String vidName = nameValueNode.getText().trim();
					isParentMap.put("name", vidName);
					Element is_parentNode = prop_value.getChild("is_parent");
					if(is_parentNode != null){
						String is_parent = is_parentNode.getText().trim();
						isParentMap.put("is_parent", is_parent);
					}
					String vid = vidNode.getText().trim();
					// Value keys join pid and vid with a colon; for example pid 20000 and vid 123
					// give "20000:123".
					itemPropsValueMap.put(pid+":"+vid, isParentMap);
				}
				
			}					
		}
		return itemPropsMap;

	}

	public void setProps(ItemPropsMap props){
		
		// A null argument leaves the earlier PROPS value in place.
		if(props != null){
			setPropertyValue(TBCategoryColumnIdentifier.InfoColumns.PROPS, props);
		}
	}
	public ItemPropsMap getProps(){
		ItemPropsMap props = (ItemPropsMap)getPropertyValue(TBCategoryColumnIdentifier.InfoColumns.PROPS);
		return props;
	}
	
	/**
	 * Maps each prop's field map to its value map. As a non-static inner class, each instance also
	 * holds a reference to the TBCategory that made it.
	 */
	public class ItemPropsMap extends HashMap<ItemPropsKeyMap,ItemPropsValueMap>{

		private static final long serialVersionUID = 20110604L;
		
		public ItemPropsValueMap findByKeyName(String name_){
			ItemPropsValueMap rtn = null;
			Set<ItemPropsKeyMap> keySet = this.keySet();
			Iterator<ItemPropsKeyMap> keyIt = keySet.iterator(); 
			while (keyIt.hasNext()) {
				ItemPropsKeyMap key = keyIt.next();
				// Substring match: "Size" matches a prop named "Shoe Size". Every key is scanned,
				// and the last match in HashMap order wins, and that order is unspecified.
				if(key.getName().indexOf(name_) > -1){
					rtn = this.get(key);
				}
			}
			return rtn;
		}
		
	}
	
	/**
	 * Holds one prop's fields as raw text sorted by field name. The is* getters return the text,
	 * for example "true", not a boolean, and give null when the field is absent.
	 */
	public class ItemPropsKeyMap extends TreeMap<String,String>{
		private static final long serialVersionUID = 20110604L;
		public String getName(){
			String rtn = this.get("name");
			return rtn;			
		}
		public String getMulti(){
			String rtn = this.get("multi");
			return rtn;			
		}
		public String getMust(){
			String rtn = this.get("must");
			return rtn;			
		}
		public String getPid(){
			String rtn = this.get("pid");
			return rtn;			
		}
		public String isColorProp(){
			String rtn = this.get("is_color_prop");
			return rtn;
		}
		public String isEnumProp(){
			String rtn = this.get("is_enum_prop");
			return rtn;
		}
		public String isInputProp(){
			String rtn = this.get("is_input_prop");
			return rtn;
		}
		public String isKeyProp(){
			String rtn = this.get("is_key_prop");
			return rtn;
		}
		public String isSaleProp(){
			String rtn = this.get("is_sale_prop");
			return rtn;
		}
		
		
	}
	
	/**
	 * Maps "pid:vid" keys to each value's IsParentMap.
	 */
	public class ItemPropsValueMap extends HashMap<String, HashMap<?, ?>>{
	
		private static final long serialVersionUID = 20110604L;
		/**
		 * Returns the "pid:vid" key whose value name matches name_ under GF.isSameObject. The last
		 * match in HashMap order wins, and the result is null when nothing matches.
		 */
		public String getTBSkuCodeByName(String name_){
			String rtn = null;
			Set<String> keySet = this.keySet();
			Iterator<String> keyIt = keySet.iterator(); 
			while (keyIt.hasNext()) {
				String key = keyIt.next();
				HashMap<?, ?> value = this.get(key);
				Object itemName = value.get("name");
				if(GF.isSameObject(itemName, name_)){
					rtn = key;
				}				
			}
			return rtn;
		}
	}
	
	/**
	 * Holds one prop value's name, plus is_parent when the response carried it.
	 */
	public class IsParentMap extends HashMap<String, String>{
		
		private static final long serialVersionUID = 20110604L;
		
		public String getName(){
			String rtn = this.get("name");
			return rtn;		
		}
		public void setName(String name_){
			
		}
		public String getIs_parent(){
			String rtn = this.get("is_parent");
			return rtn;	
		}
	}

}
