/*
 * Annotation field that returns the order's property of the same name unchanged.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;

public class AnnoBuyerLeaveMessage
    extends AnnoField
{
	public static final String name = "买家留言";

	public AnnoBuyerLeaveMessage()
	{
		super(name);
	}

	@Override
	protected Object getValue(OrderBean theOrder_)
	{

		return theOrder_.getPropertyValue("买家留言");
	}

}
