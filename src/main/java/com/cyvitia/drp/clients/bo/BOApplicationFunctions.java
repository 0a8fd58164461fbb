/*
 * Application functions for this client: it hands the client application to ApplicationFunctions,
 * gives OrderRetail as the retail order class and returns an empty string as the system type.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;
import com.cyvitia.drp.clients.rtl.OrderRetail;

public class BOApplicationFunctions extends ApplicationFunctions
{

	public BOApplicationFunctions(ClientApplication client_class)
	{
		super(client_class);
	}
	/**
	 * 返回零售单据的类型
	 */
	@Override
	public Class<? extends OrderBean> getOrderRetailDummy()
	{
		return OrderRetail.class;
	}
	@Override
	public String getSystemType()
	{
		return "";
	}
}
