/*
 * Order line item that can carry a Fashion2DTableManager; 2D data lookups and the total quantity
 * are delegated to it, giving null or 0 when there is none. clone copies the manager, so the copy
 * and the original do not share one grid.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.transport.Fashion2DData;

public class FashionItemBean
 extends ItemBean
{
	private Fashion2DTableManager theFashion2DTableManager;

	static private final long serialVersionUID = 20070117L;

	public FashionItemBean()
	{
		init();
	}
	
	protected FashionItemBean(int size_)
	{
		super(size_);
		init();
	}
	
	private void init()
	{
		theFashion2DTableManager = null;
	}

	public void setFashion2DManager(Fashion2DTableManager theManager_)
	{
		theFashion2DTableManager = theManager_;
	}

	public Fashion2DTableManager getFashion2DManager()
	{
		return theFashion2DTableManager;
	}

	public Fashion2DData getFashion2DData(String type_)
	{
		if (theFashion2DTableManager == null)
			return null;
		return theFashion2DTableManager.makeAndGet(type_);
	}

	@Override
	public synchronized FashionItemBean clone()
	{
		FashionItemBean rtn = (FashionItemBean) super.clone();
		if(theFashion2DTableManager != null)
			rtn.theFashion2DTableManager = theFashion2DTableManager.clone();
		else
			rtn.theFashion2DTableManager = null;
		return rtn;
	}

	@Override
	public ItemBean getNewInstance()
	{
		return new FashionItemBean(size());
	}

	@Override
	public float getTotalQty(int qty_column_model_index)
	{
		// The column index is ignored; the total comes from the manager's whole grid.
		if(theFashion2DTableManager == null)
	   		return 0;
		return theFashion2DTableManager.getTotal();
	}
}
