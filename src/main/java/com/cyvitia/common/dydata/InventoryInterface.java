/*
 * Common inventory view implemented by both InvKey and InventoryBean, so callers can read totals,
 * component keys, readiness and the data grid, or force a server read, through either.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.Fashion2DDataInterface;

public interface InventoryInterface extends Fashion2DDataInterface{
	public float getTotalInv();
	public Key getWarehouseKey();
	public ProductKey<?> getTproductKey();
	public DyUsersKey getTuserKey();
	public boolean isDataReady();
	public CSTObject readFromServer();
	public Fashion2DData getData() ;
}
