/*
 * Annotation field that returns the customer company name of the order, or an empty string when no
 * order is given.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;

public class AnnoCustomer
    extends AnnoField
{

	public static final String name = "客户";

	public AnnoCustomer()
	{
		super(name);
	}

	@Override
	protected Object getValue(OrderBean theOrder_)
	{
		String rtn_ = "";
		if (theOrder_ != null)
		{
			rtn_ = theOrder_.getCustomerCompanyName();
		}
		return rtn_;
	}

}
