/*
 * Supplies the container that handles a given order class, building it on first request and
 * caching it in a static Hashtable keyed by class. makeOrderContainerInstance walks a chain of
 * isAssignableFrom tests where the first match wins, so a subclass is served by its own container
 * only if its test comes before its parent's. For sales, purchase returns and sales returns, the
 * retail-system flag picks between two containers. An unmatched class is logged and yields null,
 * which callers receive as is.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.drp.clients.pr.DyPurchasePayable;
import com.cyvitia.drp.clients.pr.DySaleReceivable;
import com.cyvitia.drp.clients.pr.PurchasePayableContainer;
import com.cyvitia.drp.clients.pr.SaleReceivableContainer;
import com.cyvitia.drp.clients.rtl.OrderRetail;
import com.cyvitia.drp.clients.rtl.RetailOrderContainer;
import com.cyvitia.drp.clients.rtl.RetailReturnOrderContainer;

import java.util.Hashtable;

public class OrderContainerFactoryDrpImpl implements OrderContainerFactory {

	/**
	 * Shared entry point; the private constructor below keeps this the only instance, though the
	 * cache itself is static.
	 */
	public static final OrderContainerFactoryDrpImpl Instance = new OrderContainerFactoryDrpImpl();

	private static final Hashtable<Class<? extends OrderFashion>, OrderContainer> class2ContainerMap = new Hashtable<Class<? extends OrderFashion>, OrderContainer>();

	private OrderContainerFactoryDrpImpl() {
	}

	@Override
	public OrderContainer getOrderContainer(Class<? extends OrderFashion> orderClass_) {
		// Hashtable rejects null keys, so a null class throws NullPointerException here before any
		// matching.
		OrderContainer theContainer_ = class2ContainerMap.get(orderClass_);
		if (theContainer_ == null) {
			theContainer_ = makeOrderContainerInstance(orderClass_);
			// An unknown class is not cached, so it is rebuilt and logged again on every request.
			if (theContainer_ != null) {
				// The container picked for a class is fixed from here on, so a later change in
				// SBTCtapi.isRetailSystem() does not affect classes already looked up.
				class2ContainerMap.put(orderClass_, theContainer_);
			}
		}
		return theContainer_;
	}

	private static OrderContainer makeOrderContainerInstance(Class<? extends OrderFashion> orderClass_) {
		OrderContainer theContainer_;
		// Test order matters: OrderInvOut extends OrderInvIn, which extends OrderAdjust, so those
		// two are tested before OrderAdjust; an OrderInvOut class therefore gets
		// OutInventoryContainer rather than NewAdjustContainer.
		if (OrderRetail.class.isAssignableFrom(orderClass_)) {
			// 零售销售单
			theContainer_ = RetailOrderContainer.getTheInstance();
		} else if (OrderPurchase.class.isAssignableFrom(orderClass_)) {
			// 采购单
			theContainer_ = NewPurchaseContainer.getTheInstance();
		} else if (OrderShow.class.isAssignableFrom(orderClass_)) {
			// 订货会订单
			theContainer_ = NewOrderShowContainer.getTheInstance();
		} else if (OrderSales.class.isAssignableFrom(orderClass_)) {
			// 日常销售单
			if (SBTCtapi.isRetailSystem()) {
				theContainer_ = SalesOrderContainer.getTheInstance();
			} else {
				theContainer_ = NewSalesContainer.getTheInstance();
			}
		} else if (OrderInvOut.class.isAssignableFrom(orderClass_)) {
			// 出库单
			theContainer_ = OutInventoryContainer.getTheInstance();
		} else if (OrderInvIn.class.isAssignableFrom(orderClass_)) {
			// 入库单
			theContainer_ = InInventoryContainer.getTheInstance();
		} else if (OrderAdjust.class.isAssignableFrom(orderClass_)) {
			// 调整单
			theContainer_ = NewAdjustContainer.getTheInstance();
		} else if (OrderAttemper.class.isAssignableFrom(orderClass_)) {
			// 调拨单
			theContainer_ = NewAttemperContainer.getTheInstance();
		} else if (OrderRemove.class.isAssignableFrom(orderClass_)) {
			// 移库单
			theContainer_ = NewRemoveContainer.getTheInstance();
		} else if (OrderPurchaseReturn.class.isAssignableFrom(orderClass_)) {
			// 采购退货单
			if (SBTCtapi.isRetailSystem()) {
				// In a retail system, purchase returns and sales returns both share
				// RetailReturnOrderContainer.
				theContainer_ = RetailReturnOrderContainer.getTheInstance();
			} else {
				theContainer_ = PurchaseReturnContainer.getTheInstance();
			}
		} else if (OrderSalesReturn.class.isAssignableFrom(orderClass_)) {
			// 销售退货单
			if (SBTCtapi.isRetailSystem()) {
				theContainer_ = RetailReturnOrderContainer.getTheInstance();
			} else {
				theContainer_ = SalesReturnContainer.getTheInstance();
			}
		} else if (OrderCheck.class.isAssignableFrom(orderClass_)) {
			// 盘点单
			theContainer_ = CheckOrderContainer.getTheInstance();
		} else if (OrderSupply.class.isAssignableFrom(orderClass_)) {
			// 补货单
			theContainer_ = SupplyOrderContainer.getInstance();
		} else if (DySaleReceivable.class.isAssignableFrom(orderClass_)) {
			// 销售应收账
			theContainer_ = SaleReceivableContainer.getTheInstance();
		} else if (DyPurchasePayable.class.isAssignableFrom(orderClass_)) {
			// 采购应付账
			theContainer_ = PurchasePayableContainer.getTheInstance();
		} else {
			// A new Exception is built only so the log carries a stack trace and the unknown class
			// name; nothing is thrown.
			GF.logMesg(new Exception("未知订单类型:" + orderClass_.getName()));
			theContainer_ = null;
		}
		return theContainer_;
	}

}
