/*
 * Keeps a two-way registry between order classes, numeric order-type codes and display
 * descriptions, filled by initProperties, which must run before any lookup. Each pair call writes
 * all three maps so they stay consistent. New orders are built by reflection from the registered
 * class and a key. One dummy instance per class is built on demand and cached; that cache is
 * separate from the registry and survives re-initialisation.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderFactoryInterface;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.transport.NoDuplicationHashMap;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;
import com.cyvitia.drp.clients.pr.DyPurchasePayable;
import com.cyvitia.drp.clients.pr.DySaleReceivable;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class OrderFashionFactory implements OrderFactoryInterface {

	public static final OrderFashionFactory TheInstance = new OrderFashionFactory();

	private final NoDuplicationHashMap<Class<? extends OrderBean>, Integer> classToTypeLookupMap;
	private final NoDuplicationHashMap<Integer, Class<? extends OrderBean>> typeToClassLookupMap;
	private final NoDuplicationHashMap<Integer, String> typeToDescriptionLookupMap;
	/**
	 * Not cleared by initProperties, so dummies built before a re-initialisation stay cached.
	 */
	private final HashMap<Class<? extends OrderBean>, OrderFashion> dummyLookupMap = new HashMap<Class<? extends OrderBean>, OrderFashion>();

	protected OrderFashionFactory() {
		classToTypeLookupMap = new NoDuplicationHashMap<Class<? extends OrderBean>, Integer>();
		typeToClassLookupMap = new NoDuplicationHashMap<Integer, Class<? extends OrderBean>>();
		typeToDescriptionLookupMap = new NoDuplicationHashMap<Integer, String>();
	}

	@Override
	public void initProperties() {
		// Clearing first lets initProperties be called again without keeping stale pairs.
		classToTypeLookupMap.clear();
		typeToClassLookupMap.clear();
		typeToDescriptionLookupMap.clear();
		// The base order class is registered under -1 as the undefined type.
		pair(OrderFashion.class, -1, "未定义单据类型");
		ApplicationFunctions af_ = JXCApplication.getTheApplicationFunctions();

		// The classes come from the application functions, so the class registered for each code
		// is whichever class those return.
		pair(af_.getOrderPurchaseDummy(), 5, "采购单");
		pair(af_.getOrderSalesDummy(), 0, "批发单");
		pair(af_.getOrderAdjustDummy(), 23, "调整单");
		pair(af_.getOrderInvInDummy(), 10, "入库单");
		pair(af_.getOrderInvOutDummy(), 9, "出库单");
		pair(af_.getOrderShowDummy(), 18, "订货会订单");
		pair(af_.getOrderAttemperDummy(), 6, "调拨单");
		pair(af_.getOrderRemoveDummy(), 26, "移库单");
		pair(af_.getOrderPurchaseReturnDummy(), 22, "采购退货单");
		pair(af_.getOrderSalesReturnDummy(), 11, "批发退货单");
		pair(af_.getOrderCheckDummy(), 27, "实物盘点单");
		pair(af_.getOrderRetailDummy(), 4, "零售单");
	    pair(af_.getOrderSupplyDummy(), 30, "补货单");

		// Payable and receivable documents use codes 1000 and 1001, registered by class directly
		// rather than through the application functions.
		pair(DyPurchasePayable.class, 1000, "采购应付单");
		pair(DySaleReceivable.class, 1001, "销售应收单");
	}

	public void pair(Class<? extends OrderBean> typeClass, int type, String desc_) {
		classToTypeLookupMap.put(typeClass, type);
		typeToClassLookupMap.put(type, typeClass);
		typeToDescriptionLookupMap.put(type, desc_);
	}

	@Override
	public int getOrderType(Class<? extends OrderBean> typeClass) {
		Integer rtn = classToTypeLookupMap.get(typeClass);
		// If the class has no entry and the lookup yields null, unboxing throws
		// NullPointerException.
		return rtn.intValue();
	}

	@Override
	public OrderFashion createNewInstanceByOrderType(int type_, OrderKey keyValue_) {
		Class<? extends OrderBean> theTypeClass_ = typeToClassLookupMap.get(type_);
		if (keyValue_ == null) {
			keyValue_ = makeBlankKey(type_);
		}
		try {
			// getConstructor matches parameter types exactly, so the class needs a public
			// constructor taking the key's runtime class; an unknown type gives a null class whose
			// NullPointerException is caught below and turned into a null result.
			Constructor<?> constructor = theTypeClass_.getConstructor(keyValue_.getClass());
			OrderFashion rtn = (OrderFashion) constructor.newInstance(keyValue_);
			return rtn;
		} catch (Exception e) {
			GF.logMesg(e);
			return null;
		}

	}

	/**
	 * Hook for subclasses; here every type gets the same shared null key.
	 */
	protected OrderKey makeBlankKey(@SuppressWarnings("unused") int type_) {
		return OrderKey.NULL_ORDER_KEY;
	}

	@Override
	public OrderFashion getDUMMY(Class<? extends OrderBean> type) {
		return getDUMMY(type, OrderKey.class);
	}
	
	@Override
	public OrderFashion getDUMMY(Class<? extends OrderBean> typeClass,  Class<? extends OrderKey> keyClass) {
		// The key class matters only on the first call for a type class; later calls return the
		// cached dummy whatever keyClass is passed.
		OrderFashion rtn = dummyLookupMap.get(typeClass);
		if (rtn == null) {
			Integer type = classToTypeLookupMap.get(typeClass);
			// Each new dummy gets a fresh key from Key.getNextKey, built as an instance of the
			// requested key class.
			OrderKey key = (OrderKey) Key.makeNewInstance(
					Key.getNextKey(), keyClass);
			rtn = createNewInstanceByOrderType(type, key);
			OrderBean.removeLastNewOrder(rtn);
			dummyLookupMap.put(typeClass, rtn);
		}
		return rtn;
	}

	@Override
	public String getOrderTypeString(int order_type_) {
		return typeToDescriptionLookupMap.get(order_type_);
	}

}
