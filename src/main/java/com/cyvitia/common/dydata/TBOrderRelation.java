/*
 * Keeps a process-wide cache of order relations in the static orderRelationMap, with one list per
 * relation type (19 merge, 20 split, 21 modify). readFromServer fetches every relation from the
 * server. setAllOrderRelationMap then clears the cache and rebuilds it by converting each
 * transport relation into a MergeRelation, SplitRelation or ModifyRelation, after which saveToFile
 * is called. Lookups such as hasMerged and hasSplited go through getRelationList, which creates a
 * type's list on first use via constructRelationMap and then asks the typed list for the relations
 * that involve one order id.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.DuplexMap;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.constants.DTTBMergeRelation;
import com.cyvitia.constants.DTTBModifyRelation;
import com.cyvitia.constants.DTTBRelation;
import com.cyvitia.constants.DTTBSplitRelation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public abstract class TBOrderRelation extends DyData {
	public static final Key THEINSTANCE = new Key(1L);
	private static final long serialVersionUID = 20081020L;

	protected TBOrderRelation() {
	}

	protected TBOrderRelation(Key key) {
		super(key);
	}

	protected Object readResolve() {
		return super.readResolve();
	}

	/**
	 * Keyed by MERGE_FLAG, SPLIT_FLAG or MODIFY_FLAG, and holding the typed list subclasses, so
	 * callers cast values back to MergeList, SplitList or ModifyList; entries are created lazily
	 * and wiped by setAllOrderRelationMap.
	 */
	public static final HashMap<Integer, ArrayList<?>> orderRelationMap = new HashMap();
	public static final int MERGE_FLAG = 19;
	public static final int SPLIT_FLAG = 20;
	public static final int MODIFY_FLAG = 21;

	/**
	 * Uses the literal 19, equal to MERGE_FLAG, and answers true when the merge list returns a
	 * non-empty list for the order id.
	 */
	public static boolean hasMerged(String order_id) {
		boolean rtn = false;
		int mergeType = 19;
		ArrayList mergeList = getRelationList(mergeType, order_id);
		if (mergeList.size() > 0) {
			rtn = true;
		}
		return rtn;
	}

	/**
	 * Same pattern as hasMerged, using 20 (SPLIT_FLAG) and the split list.
	 */
	public static boolean hasSplited(String order_id) {
		boolean rtn = false;
		int splitType = 20;
		ArrayList mergeList = getRelationList(splitType, order_id);
		if (mergeList.size() > 0) {
			rtn = true;
		}
		return rtn;
	}

	/**
	 * Only types 19 and 20 are dispatched to a typed list; any other type returns null. For
	 * example, getRelationList(21, "A") builds or fetches the ModifyList and still returns null.
	 */
	public static ArrayList<String> getRelationList(int type_, String orderID_) {
		ArrayList rtn = null;
		ArrayList<?> relationMap = getRelationList(type_);
		if (type_ == 19)
			rtn = ((MergeRelation.MergeList) relationMap).getRelationList(orderID_);
		else if (type_ == 20)
			rtn = ((SplitRelation.SplitList) relationMap).getRelationList(orderID_);
		return rtn;
	}

	/**
	 * On a cache miss it delegates to constructRelationMap, so the first lookup after a clear
	 * creates an empty list for that type.
	 */
	public static ArrayList<?> getRelationList(int type) {
		Integer typeInteger = Integer.valueOf(type);
		ArrayList list = (ArrayList) orderRelationMap.get(typeInteger);
		if (list == null) {
			list = constructRelationMap(type);
		}

		return list;
	}

	/**
	 * Checks the map again before creating, so calling it directly for a type that already has a
	 * list returns the existing list instead of replacing it; types other than 19, 20 and 21 get
	 * no list and return null.
	 */
	public static ArrayList<?> constructRelationMap(int type) {
		Integer typeInteger = Integer.valueOf(type);
		ArrayList list = (ArrayList) orderRelationMap.get(typeInteger);
		if (list == null) {
			if (type == 19)
				list = new MergeRelation.MergeList();
			else if (type == 20)
				list = new SplitRelation.SplitList();
			else if (type == 21)
				list = new ModifyRelation.ModifyList();
			orderRelationMap.put(typeInteger, list);
		}
		return list;
	}

	public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
		return null;
	}

	public Serializable[] convertArrayToInfo(SBTVector<Serializable> v) {
		return null;
	}

	public DyDataColumnIdentifier getDyDataInfoColumnNames() {
		return null;
	}

	public String getDataDescription() {
		return "关联";
	}

	public DTObject save(SBTAsynWorker sw) {
		return null;
	}

	protected String getDeleteString() {
		return null;
	}

	/**
	 * The cache is rebuilt before saveToFile, so the saved copy reflects the data just fetched.
	 */
	protected CSTObject readFromServer() {
		SbtHttpComm theComm = SbtHttpComm.getNewSilentSbtHttpComm();
		CSTObject obj = (CSTObject) theComm.getResult("18048&mode=retrieveAllRelation");

		setAllOrderRelationMap(obj);
		saveToFile();
		return obj;
	}

	/**
	 * The server's return object is a HashMap whose values are lists of DTTBRelation. Each
	 * relation is routed by its runtime class, not by the key it was filed under, and relations of
	 * any other DTTBRelation subclass are dropped.
	 */
	public HashMap<Integer, ArrayList<?>> setAllOrderRelationMap(CSTObject obj) {
		// Clearing first means the getRelationList calls below recreate empty typed lists, so old
		// relations never mix with new ones.
		orderRelationMap.clear();
		HashMap rtnMap = (HashMap) obj.getReturnObject();
		HashMap hm = rtnMap;
		Set mergeSet = hm.keySet();
		Iterator mergeIt = mergeSet.iterator();
		while (mergeIt.hasNext()) {
			Integer mergeKey = (Integer) mergeIt.next();
			ArrayList dtRelationList = (ArrayList) hm.get(mergeKey);
			Iterator dtMergeIt = dtRelationList.iterator();
			while (dtMergeIt.hasNext()) {
				DTTBRelation relation = (DTTBRelation) dtMergeIt.next();
				if ((relation instanceof DTTBMergeRelation)) {
					DTTBMergeRelation dtRelation = (DTTBMergeRelation) relation;
					ArrayList relationList = (ArrayList) getRelationList(19);
					MergeRelation merge = new MergeRelation();
					merge.setDestOrderID(dtRelation.getDestOrderId());
					merge.setSourceList(dtRelation.getSourceOrderList());
					relationList.add(merge);
				} else if ((relation instanceof DTTBSplitRelation)) {
					DTTBSplitRelation dtRelation = (DTTBSplitRelation) relation;
					ArrayList relationList = (ArrayList) getRelationList(20);
					SplitRelation split = new SplitRelation();
					split.setSourceOrderID(dtRelation.getSourceOrderId());
					split.setDestList(dtRelation.getDestOrderList());
					relationList.add(split);
				} else if ((relation instanceof DTTBModifyRelation)) {
					DTTBModifyRelation dtRelation = (DTTBModifyRelation) relation;
					ArrayList relationList = (ArrayList) getRelationList(21);
					ModifyRelation modify = new ModifyRelation();
					modify.setDestOrderID(dtRelation.getDestOrderId());
					modify.setSourceOrderID(dtRelation.getSourceOrderId());
					relationList.add(modify);
				}
			}
		}
		// Empties the server's map after copying, so the CSTObject handed back by readFromServer
		// no longer holds the relations; they are only reachable through orderRelationMap.
		rtnMap.clear();
		return orderRelationMap;
	}

	protected void populateValueByDyDataInfo() {
		Exception e = new Exception("不知道如何定义本方法");
		e.printStackTrace();
	}

	public static final String SOURCE_ORDER = "源单据";
	public static final String DEST_ORDER = "目标单据";

	/**
	 * Two-way lookup of order-id pairs over DuplexMap, where an id may appear either as key or as
	 * value; each lookup tries the key side first.
	 */
	class OtherMap extends DuplexMap<String, String> {
		private static final long serialVersionUID = 20110815;

		OtherMap() {
		}

		/**
		 * Returns the pair in key-then-value order, whichever side the id was found on, or an
		 * empty list. With A mapped to B, both getRelationList("A") and getRelationList("B")
		 * return [A, B].
		 */
		public ArrayList<String> getRelationList(String orderID_) {
			ArrayList rtn = new ArrayList();
			String value = getByKey(orderID_);

			if (value != null) {
				rtn.add(orderID_);
				rtn.add(value);
			} else {
				String key = getbyValue(orderID_);
				if (key != null) {
					rtn.add(key);
					rtn.add(orderID_);
				}
			}
			return rtn;
		}

		/**
		 * When the id is not a key, it is returned if it is stored as a value, else null.
		 */
		public String getValueString(String orderID_) {
			String rtn = null;
			String value = getByKey(orderID_);
			if (value == null) {
				if (getbyValue(orderID_) != null)
					rtn = orderID_;
			} else {
				rtn = value;
			}
			return rtn;
		}

		/**
		 * Returns the key side of the pair: the id itself when it is a key, else the key that maps
		 * to it, else null. With A mapped to B, getKeyString("B") returns A.
		 */
		public String getKeyString(String orderID_) {
			String rtn = null;
			String value = getByKey(orderID_);
			if (value == null) {
				rtn = getbyValue(orderID_);
			} else {
				rtn = orderID_;
			}

			return rtn;
		}
	}

	public String getCacheName() {
		return null;
	}

	protected CacheableData getNewInstance(Key key) {
		return null;
	}

	public static class RelationKey extends Key implements GetDataByKeyable<TBOrderRelation> {
		private static final long serialVersionUID = 20110427;
		/**
		 * Sentinel key built from Integer.MIN_VALUE.
		 */
		public static final RelationKey RELATION_NULL_KEY = new RelationKey(-2147483648);

		public RelationKey(Object value_) {
			super(value_);
		}

		public RelationKey(long value_) {
			super(value_);
		}

		public RelationKey(int value_) {
			super(value_);
		}

		public TBOrderRelation getDyData() {
			Exception e = new Exception("这里还不知道怎么做呢~!");
			e.printStackTrace();
			return null;
		}

		/**
		 * String.valueOf applied to the null from getDyData yields the text "null" for every key.
		 */
		public String getDisplay() {
			return String.valueOf(getDyData());
		}
	}
}
