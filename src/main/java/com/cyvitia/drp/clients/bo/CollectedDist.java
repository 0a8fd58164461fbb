/*
 * Represents a distributor record in the cache that tracks which collected orders belong to it.
 * Order keys are kept in a Vector, created on first use, with no duplicates;
 * getAllMyCollectedOrders resolves each stored key through OrderFashion.findByKey in the same
 * order. Lookups go through the shared dummy instance, and cleanAllCollectedDistsCache empties
 * that cache. The DyData server and conversion hooks do no work here.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;

import java.io.Serializable;
import java.util.Vector;

public class CollectedDist extends DyData {
	
	public static final CollectedDist dummy = new CollectedDist();

	/**
	 * Keys of the orders linked to this record, in insertion order; null until first read through
	 * getAllMyCollectedOrderKeys.
	 */
	private Vector<Key> allMyOrderKeys;
	
	private static final long serialVersionUID = 20060805L;

	public String getCacheName() {
		return "CollectedDist";
	}

	public static CollectedDist findCollectedDist(Key key_) {
		return (CollectedDist) find(key_);
	}

	public static DyData find(Key key_) {
		return (CollectedDist) dummy.findObject(key_);
	}

	protected CollectedDist(Key key_) {
		super(key_);
	}
	protected CollectedDist() {
		super();
	}

	protected DyData getNewInstance(Key key) {
		return new CollectedDist(key);
	}

	/**
	 * Builds a new Vector with one entry per stored key, in key order, so the result is the same
	 * size as the key list; each entry is whatever findByKey returns for that key.
	 */
	public Vector<OrderFashion> getAllMyCollectedOrders() {
		Vector<OrderFashion> rtn_ = new Vector<OrderFashion>();
		Vector<Key> orderKeys = getAllMyCollectedOrderKeys();
		for(int i=0; i<orderKeys.size(); i++){
			Key orderID_ = orderKeys.get(i);
			rtn_.add(OrderFashion.findByKey(orderID_));
		}
		return rtn_;
	}

	public Vector<Key> getAllMyCollectedOrderKeys() {
		if (allMyOrderKeys == null) {
			allMyOrderKeys = new Vector<Key>();
		}
		return allMyOrderKeys;
	}

	/**
	 * Returns false for null or for a key already present as judged by Key.equals, so each key is
	 * stored at most once; otherwise it returns the result of Vector.add, which is true.
	 */
	public boolean addCollectedOrderKeys(Key orderID_) {
		if (orderID_ == null) {
			return false;
		}
		if (!getAllMyCollectedOrderKeys().contains(orderID_)) {
			return getAllMyCollectedOrderKeys().add(orderID_);
		}
		return false;
	}

	/**
	 * The list holds Key objects, so the String is made into a Key before contains and remove.
	 */
	public boolean removeCollectedOrderKeys(String orderID_) {
		if (orderID_ == null) {
			return false;
		}
		if (getAllMyCollectedOrderKeys().contains(new Key(orderID_))) {
			return getAllMyCollectedOrderKeys().remove(new Key(orderID_));
		}
		return false;
	}

	/**
	 * Runs cleanAllMyCache on the dummy instance, which serves as the cache holder for this type.
	 */
	public static void cleanAllCollectedDistsCache() {
		dummy.cleanAllMyCache();
	}

	protected String getDeleteString() {
		return null;
	}

	public DTObject save(SBTAsynWorker sw) {
		return null;
	}

	protected CSTObject readFromServer() {
		return null;
	}

	public String getDataDescription() {
		return "订货会经销商";
	}

	protected void populateValueByDyDataInfo() {
		Exception e = new Exception("不知道如何定义本方法");
		e.printStackTrace();
	}

	public Serializable[] convertArrayToInfo(SBTVector<Serializable> v) {
		Exception e = new Exception("不知道如何定义本方法");
		e.printStackTrace();
		return null;
	}

	public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
		Exception e = new Exception("不知道如何定义本方法");
		e.printStackTrace();
		return null;
	}

	public DyDataColumnIdentifier getDyDataInfoColumnNames() {
		Exception e = new Exception("不知道如何定义本方法");
		e.printStackTrace();
		return null;
	}

	protected Object readResolve() {

		return super.readResolve();
	}

}
