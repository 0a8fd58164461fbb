/*
 * Manager for the outgoing-inventory grid. A post takes the "outInv" list from the result map and
 * applies it through doSimplePost with factor -1. The grid counts as finished once the order's
 * post has succeeded or the order is finished.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.transport.FashionItemData;

import java.util.ArrayList;
import java.util.Map;

public class Fashion2DTableManagerInvOut
	extends Fashion2DTableManager
{
	static private final long serialVersionUID = 20070219L;

	public Fashion2DTableManagerInvOut(OrderKey orderID,
									   ProductKey<?> productID)
	{
		super(orderID, productID);
	}

	public void doPost(Map<String, ArrayList<FashionItemData>> postResult_)
	{
		ArrayList<FashionItemData>
			productColorSize = postResult_.get("outInv");
		// The factor is -1, where the incoming manager uses 1.
		doSimplePost(-1, productColorSize);
	}
   public boolean isFinished()
   {
  	  OrderFashion theOrder_ = getOrder();
    // Returns false only when the post has not succeeded and the order is not finished.
    if( !theOrder_.getIsPostSucceeded() && !theOrder_.getIsFinished())
    	return false;
    return true;
  }
}
