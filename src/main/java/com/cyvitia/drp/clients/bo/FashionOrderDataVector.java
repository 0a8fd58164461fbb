/*
 * Order data vector whose factory methods create FashionItemBean rows and further
 * FashionOrderDataVector instances, so new rows and new vectors for a fashion order keep the
 * fashion item type.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.OrderDataVector;

public class FashionOrderDataVector
	extends OrderDataVector
{
	static private final long serialVersionUID = 20070117L;

	public FashionOrderDataVector()
	{
		super();
	}

	public FashionOrderDataVector(int initialCapacity_)
	{
		super(initialCapacity_);
	}
 
	@Override
	public OrderDataVector makeNewDataVector(int initialCapacity)
	{
		return new FashionOrderDataVector(initialCapacity);
	}

	@Override
	public ItemBean makeNewItemBean(int size)
	{
		return new FashionItemBean(size);
	}
	
}
