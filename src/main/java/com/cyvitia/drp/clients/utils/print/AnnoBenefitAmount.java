/*
 * Annotation field for the discount: the standard total minus the actual total, to two decimals.
 * For example, 120.5 − 100 gives "20.50". It is empty when there is no order.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.OrderBean;

public class AnnoBenefitAmount
    extends AnnoField
{

	public AnnoBenefitAmount()
	{
		super("优惠金额");
	}

	protected Object getValue(OrderBean theOrder_)
	{
		String rtn_ = "";
		if (theOrder_ != null)
		{
			rtn_ = GF.convertFloat2String(
				theOrder_.getStandTotalAmount() - theOrder_.getTotalAmount(),
				"0.00");
		}
		return rtn_;
	}

}
