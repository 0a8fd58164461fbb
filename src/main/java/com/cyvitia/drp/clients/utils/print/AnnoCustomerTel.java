/*
 * Annotation field that returns the order customer's telephone number. It is empty when there is
 * no order, no customer or no number.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.OrderBean;

public class AnnoCustomerTel
    extends AnnoUserDefined
{
	public static final String NAME = "电话";

	public AnnoCustomerTel()
	{
		super(NAME);
	}

	@Override
	protected String getValue(OrderBean theOrder_)
	{
		String rtn = "";
		if (theOrder_ != null)
		{
			DyUsers customer = theOrder_.getCustomer();
			if (customer != null)
			{
				rtn = customer.getTel();
			}
		}

		if (rtn == null)
		{
			rtn = "";
		}
		return rtn;
	}

}
