/*
 * Annotation field for the change owed. It is the received-payment header value minus the goods
 * total plus freight income, clamped at zero and formatted to two decimals.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.OrderBean;

public class AnnoChange
    extends AnnoField
{
	public static final String NAME = "找零";

	public AnnoChange()
	{
		super(NAME);
	}

	@Override
	protected Object getValue(OrderBean theOrder_)
	{
		String rtn_ = "";
		if (theOrder_ != null)
		{
			String pay_amount = theOrder_.getOrderHeaderProperty("实收款");
			float paymentAmount_ = GF.parseFloatContainNegative(GF.encodeToStr(pay_amount));

			float merchandise_amount = theOrder_.getTotalAmount();
			float shippingcharge = theOrder_.getPropertyFloatValue("运费收入");

			float actual_amount_ = shippingcharge + merchandise_amount;
			// Example: paid 200, goods 150 and freight 10 give 40.00. Paid 100 gives −60, which
			// becomes 0.00.
			float change = paymentAmount_ - actual_amount_;
			if (change < 0)
			{
				change = 0;
			}
			return GF.convertFloat2StringContainNegative(change, "0.00");
		}
		return rtn_;
	}

}
