/*
 * Deprecated factory contract for new retail order and list containers.
 */
package com.cyvitia.drp.clients.rtl;

@Deprecated
public interface RetailOrderMakable {

	public RetailOrderContainer getNewRetailOrderContainer();
	public RetailListContainer getNewRetailListContainer();
	
}
