/*
 * Annotation field that returns the order header's comment property, or an empty string when no
 * order is given.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;

public class AnnoComment
    extends AnnoField
{
	public static final String NAME = "备注";

	public AnnoComment()
	{
		super(NAME);
	}

	@Override
	protected Object getValue(OrderBean theOrder_)
	{
		String rtn_ = "";
		if (theOrder_ != null)
		{
			rtn_ = theOrder_.getOrderHeaderProperty("备注");
		}
		return rtn_;
	}

}
