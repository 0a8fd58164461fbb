/*
 * Annotation field for the delivery address. One order type reads a property; any other order uses
 * the customer's street, or an empty string.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.OrderBean;

public class AnnoDestAddr
    extends AnnoField
{

	public AnnoDestAddr()
	{
		super("收货地址");
	}

	protected Object getValue(OrderBean theOrder_)
	{
		// The comparison uses the exact runtime class name, so only objects of exactly that class
		// take this property path; subclasses do not.
		if (!GF.isBlank(theOrder_) && "com.cyvitia.common.dydata.TBOrder".equals(theOrder_.getClass().getName()))
		{
			return	theOrder_.getPropertyValue("收货人地址");
		}

		String rtn_ = "";
		if (theOrder_ != null)
		{
			DyUsers theUser = theOrder_.getCustomer();
			if (theUser != null)
			{
				return theUser.getStreet();
			}
		}
		return rtn_;
	}

}
