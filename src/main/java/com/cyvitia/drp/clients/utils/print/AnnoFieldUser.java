/*
 * Annotation field whose order property holds a user key, displayed as that user's name. The two
 * fixed field names checked in the code take their property name from the order's sender or
 * receiver column title; any other field uses its own name. A blank property is returned as is. An
 * unknown user gives an empty string. Any lookup error is logged and gives an empty string.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.transport.OrderColumnIdentifier;

public class AnnoFieldUser
    extends AnnoField
{

	public AnnoFieldUser(String property_name)
	{
		super(property_name);
	}

	protected final Object getValue(OrderBean theOrder_)
	{
		Object rtn_;
		if (theOrder_ != null)
		{
			// The cast assumes the order's column-name object is an OrderColumnIdentifier; a
			// failure here happens outside the try block.
			OrderColumnIdentifier oci = (OrderColumnIdentifier) theOrder_.getDyDataInfoColumnNames();

			String name = null;

			if (getName().equals("发货方"))
			{
				name = oci.getSenderNameTitle();
			}
			if (getName().equals("收货方"))
			{
				name = oci.getReceiverNameTitle();
			}

			try
			{
				rtn_ = theOrder_.getPropertyValue(name == null ? getName() : name);
				// A blank value skips the lookup and is returned unchanged; getValue() later shows
				// a null as an empty string.
				if (!GF.isBlank(rtn_))
				{
					DyUsers user = DyUsers.find(new DyUsersKey(rtn_));
					if (user == null)
					{
						rtn_ = "";
					}
					else
					{
						rtn_ = user.getName();
					}
				}
			}
			catch (Exception e)
			{
				GF.logMesg(e);
				rtn_ = "";
			}

		}
		else
		{
			rtn_ = "";
		}
		return rtn_;
	}

}
