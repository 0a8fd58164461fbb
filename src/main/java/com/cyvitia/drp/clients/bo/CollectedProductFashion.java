/*
 * A product type for collected orders that keeps the integer ids of orders linked to it and caches
 * instances through a shared dummy. getInstanceByProductFashion copies a product's key and number,
 * fetches from the server when the instance is not populated, and adds the result to the cache.
 * Order ids are stored as Integer values narrowed from key values; getAllMyCollectedOrders turns
 * each back into a key and resolves it with OrderFashion.findByKey.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.drp.clients.constants.JxcProductKey;

import java.util.Vector;

public class CollectedProductFashion extends ProductJxc{
	/**
	 * Shared instance that receives the static lookups and the cache clear; it is not final, so it
	 * can be reassigned.
	 */
	public static CollectedProductFashion dummy = new CollectedProductFashion();

	/**
	 * Order ids as int values, in insertion order; null until first read through
	 * getAllMyCollectedOrderKeys.
	 */
	private Vector<Integer> allMyCollectedOrderKeys;

	private static final long serialVersionUID = 20060805L;

	/**
	 * The cast throws ClassCastException unless the product's key is a JxcProductKey; the user
	 * number is set before the populated check, and the instance is added to the cache whether or
	 * not a server fetch was needed.
	 */
	public static CollectedProductFashion getInstanceByProductFashion(
			ProductBean product_) {
		CollectedProductFashion rtn_ = new CollectedProductFashion(
				(JxcProductKey) product_.getKey());
		rtn_.setUserNo(product_.getProductNo());
		if (!rtn_.isPopulated()) {
			rtn_.synchronizeFromServerForcing();
		}
		rtn_.addToCache();
		return rtn_;
	}

	protected Object readResolve() {
		return super.readResolve();
	}

	public static CollectedProductFashion findCollectedProductFashion(Key key_) {
		return (CollectedProductFashion) dummy.findObject(key_);
	}

	public static CollectedProductFashion findCollectedProductFashionByNo(
			String productNo_) {
		return (CollectedProductFashion) dummy.findObjectByUserNo(productNo_);
	}

	public ProductBean find(Key key_) {
		return (CollectedProductFashion) dummy.findObject(key_);
	}

	protected CollectedProductFashion(JxcProductKey key_) {
		super(key_);
	}

	protected CollectedProductFashion() {
		super();
	}

	public ProductJxc makeNewInstance(Key key_) {
		return new CollectedProductFashion((JxcProductKey) key_);
	}

	/**
	 * 获得所有信息
	 * 
	 * @return
	 */
	public Vector<OrderFashion> getAllMyCollectedOrders() {
		Vector<OrderFashion> rtn_ = new Vector<OrderFashion>();
		Vector<Integer> orderKeys = getAllMyCollectedOrderKeys();
		for (int i = 0; i < orderKeys.size(); i++) {
			int orderID_ = orderKeys.get(i);
			// The stored int is widened back to long and made into a product key, which is then
			// passed to OrderFashion.findByKey.
			JxcProductKey prdKey_ = ProductJxc.getDUMMY()
					.makeNewKey((long) orderID_);
			rtn_.add(OrderFashion.findByKey(prdKey_));
		}
		return rtn_;
	}

	/**
	 * 获得所有信息
	 * 
	 * @return
	 */
	public Vector<Integer> getAllMyCollectedOrderKeys() {
		if (allMyCollectedOrderKeys == null) {
			allMyCollectedOrderKeys = new Vector<Integer>();
		}
		return allMyCollectedOrderKeys;
	}

	/**
	 * 添加订单
	 * 
	 * @param orderID_
	 *            要添加的订单ID
	 * @return 是否添加成功
	 */
	public boolean addCollectedOrderKeys(Key orderID_) {
		if (orderID_ == null) {
			return false;
		}
		// The (int) cast keeps only the low 32 bits of the key's value, and the same narrowed
		// value is used for both the duplicate check and the add, so each int value is stored at
		// most once.
		if (!getAllMyCollectedOrderKeys().contains(Integer.valueOf((int) orderID_.getValue()))) {
			return getAllMyCollectedOrderKeys().add((int) orderID_.getValue());
		}
		return false;
	}

	/**
	 * 剔除订单
	 * 
	 * @param orderID_
	 *            要剔除的订单ID
	 * @return 是否剔除成功
	 */
	public boolean removeCollectedOrderKeys(Key orderID_) {
		if (orderID_ == null) {
			return false;
		}
		// The list holds Integer values, so the key's value is boxed as an Integer before
		// contains and remove.
		if (getAllMyCollectedOrderKeys().contains(Integer.valueOf((int) orderID_.getValue()))) {
			return getAllMyCollectedOrderKeys().remove(Integer.valueOf((int) orderID_.getValue()));
		}
		return false;
	}

	/**
	 * 删除缓存
	 */
	public static void cleanAllCollectedProductsCache() {
		dummy.cleanAllMyCache();
	}

}
