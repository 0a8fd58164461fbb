/*
 * Maps an order class to the OrderContainer that handles it. TBOrder types get TBOrderContainer
 * and TBOrderRetail types get TBRetailOrderContainer, and these results are cached per class. Any
 * other class is handed to OrderContainerFactoryDrpImpl on every lookup, because a null from
 * makeOrderContainerInstance is never cached.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.dydata.TBOrderRetail;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.OrderContainerFactory;
import com.cyvitia.drp.clients.bo.OrderContainerFactoryDrpImpl;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.taobao.ui.inventory.TBRetailOrderContainer;
import com.cyvitia.taobao.ui.order.TBOrderContainer;

import java.util.Hashtable;

public class OrderContainerFactoryTaobaoImpl implements OrderContainerFactory {
	
	public static final OrderContainerFactoryTaobaoImpl Instance = new OrderContainerFactoryTaobaoImpl();
	
	/**
	 * Static, so every instance shares one cache; Hashtable rejects null keys, so a null order
	 * class throws NullPointerException at get.
	 */
	private static final Hashtable<Class<? extends OrderFashion>, OrderContainer> class2ContainerMap = new Hashtable<Class<? extends OrderFashion>, OrderContainer>();
	
	/**
	 * Constructor
	 */
	private OrderContainerFactoryTaobaoImpl() {
		super();
	}

	/* (non-Javadoc)
	 * @see com.cyvitia.drp.clients.bo.OrderContainerFactory#getOrderContainer(java.lang.Class)
	 */
	@Override
	public OrderContainer getOrderContainer(Class<? extends OrderFashion> orderClass_) {
		
		OrderContainer theContainer_ = class2ContainerMap.get(orderClass_);
		
		if (theContainer_ == null) {
			
			theContainer_ = makeOrderContainerInstance(orderClass_);
			if (theContainer_ != null) {
				
				class2ContainerMap.put(orderClass_, theContainer_);
				
			} else {
				
				// The DRP fallback result is returned but not stored, so such classes are
				// delegated again on each call.
				theContainer_ = OrderContainerFactoryDrpImpl.Instance.getOrderContainer(orderClass_);
			}
			
		}
		
		return theContainer_;
	}

	private static OrderContainer makeOrderContainerInstance(Class<? extends OrderFashion> orderClass_) {
		
		OrderContainer theContainer_;
		// TBOrder is tested first, so a class assignable to both TBOrder and TBOrderRetail gets
		// TBOrderContainer.
		if (TBOrder.class.isAssignableFrom(orderClass_)) {
			
			theContainer_ = TBOrderContainer.getInstance(TBOrderContainer.class, "TBOrder");
			
		} else if(TBOrderRetail.class.isAssignableFrom(orderClass_)) {
			
			theContainer_ = TBRetailOrderContainer.getTheInstance();
			
		} else {
			
			theContainer_ = null;
			
		}
		
		return theContainer_;
	}

}
