/*
 * Single-method factory that returns an OrderContainer for a given OrderFashion subclass.
 */
package com.cyvitia.drp.clients.bo;

public interface OrderContainerFactory {
	public OrderContainer getOrderContainer(Class<? extends OrderFashion> orderFashionClass);
}
