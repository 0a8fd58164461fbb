/*
 * Holds the stock of one store product, keyed by item id and store nick, as a colour-by-size
 * quantity grid filled from the product's SKU map. getData builds the grid lazily under a
 * per-instance lock with a second null check and fills it through parseInvFromSku. readFromServer
 * refreshes the product's SKU values remotely. toString and getTextValue display the grid's total.
 * The product is looked up again on each use from the TBProductKey built in the constructor.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.cache.LockManager;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.TextValueReceiver;
import com.cyvitia.constants.TaobaoSkuMap;
import com.cyvitia.drp.clients.bo.InventoryFashionBean;
import com.cyvitia.taobao.utils.TaobaoSkuUtil;

import java.io.Serializable;
import java.util.Iterator;

import sun.misc.Lock;

public class TaobaoInventory extends InventoryFashionBean implements Serializable, TextValueReceiver, DyData.AsynFetchFromServer
{	
	public static final TaobaoInventory DUMMY = new TaobaoInventory(TBInvKey.NULL_KEY);
	
	
	public TaobaoInventory(TBProduct tbproduct_) 
	{
		this(new TBInvKey(tbproduct_.getIID(), tbproduct_.getStoreNick()));
	}
	
	
	public TaobaoInventory(TBInvKey key)
	{
		super(key);
		TBProductKey tmp_prd_key_ = null;
		// A null key leaves tbPrdKey null.
		if(key != null)
		{
			tmp_prd_key_ = new TBProductKey(key.getIID(), key.getTaobaoStoreNick());
		}
		this.tbPrdKey = tmp_prd_key_;
	}
	
	
	public TaobaoInventory(String iid, String taobaoStoreNick_)
	{
		this(new TBInvKey(iid, taobaoStoreNick_));
	}
	
	
	public TBInvKey getKey()
	{
		return (TBInvKey)super.getKey();
	}
	
	
	@Override  
	public TaobaoInventory readResolve()
	{
		return (TaobaoInventory)super.readResolve();
	}
	
	
	public String getIID()
	{
		// The IID is the key's numeric value written out as text.
		return String.valueOf(getKey().getValue());
	}

	
	@Override
	public void setRowIndicator(boolean b)
	{ 
		RowIndicatorMng rowIndicatorMng_ = getRowIndicatorMng();
		rowIndicatorMng_.setBeingEdited(this, b);
	}
	
	
	public String getTaobaoStoreNick()
	{
		return getKey().getTaobaoStoreNick();
	}
	
	
	public TBProduct getTBProduct()
	{
		TBProduct tbproduct = TBProduct.findTBProductByTBProductKey(tbPrdKey);
	    return tbproduct;
	}

	
	@Override
	public boolean isOld()
	{
		return super.isOld();
	}
	

	public TbFashion2DData getData()
	{
		if(isInvDataNull())
		{
			Lock lock = LockManager.getLockPerInstanceAndCategory(this, "getFashion2DData");
			synchronized(lock)
			{
				// Checked again inside the lock so that threads passing the first check together
				// create and fill just one grid.
				if(isInvDataNull())
				{
					TbFashion2DData inv_data_ = new TbFashion2DData();
					// The grid is set before parsing because parseInvFromSku calls getData again;
					// with the grid in place, that inner call skips this branch.
					setInvData(inv_data_);
					TBProduct tbproduct = getTBProduct();
					parseInvFromSku(tbproduct.getSkuMap());
				}
				
			}
		}
		return (TbFashion2DData)super.getData();
	}

	
	public String toString()
	{
		String rtn;		
		// Until the data is ready, an empty string is shown and a background sync is started, so
		// the total shows up on a later call.
		if(!isDataReady())
		{
			rtn = "";
			syncInBackground();
		}
		else
		{
			rtn = Qty.getDisplay(getTotalInv());
		}
		return rtn;
	}
	
	
	public void setTotal(int total_)
	{
		total = total_;
		// The total is saved at once. Within this class it is read only when parseInvFromSku fills
		// the single fixed entry.
		saveToFile();
	}


	public DyDataColumnIdentifier getDyDataInfoColumnNames()
	{
		return null;
	}


	public String getDataDescription()
	{
		return "淘宝宝贝" + getTBProduct().getTitle() + "的库存";
	}


	public String getQueueName()
	{
		return "淘宝宝贝库存";
	}


	public CSTObject readFromServer()
	{
		TBProduct tbproduct = getTBProduct();

		// The returned object carries only the current time, and the fetched SKU values stay on
		// the product. A failure is logged and stored as the product's error indicator instead of
		// being thrown, and the edited flag is cleared in either case.
		CSTObject obj_ = new CSTObject(System.currentTimeMillis());
		try
		{
			tbproduct.readSKUValuesFromTaobao();
		}
		catch(Exception e)
		{
			CSF.logMesg(e);
			tbproduct.setErrorIndicator(e.getMessage());
		}
		setIsEdited(false);
		return obj_;
	}


	public void parseInvFromSku(TaobaoSkuMap skuMap)
	{
		setChangedSinceLastSaveToFile(true);
		// In the DRP system, or when there are no SKUs, the whole stock goes into one fixed
		// colour/size entry that holds total. Otherwise each SKU gets its own entry.
		if (SBTCtapi.isDrpSystem() || skuMap == null || skuMap.size() == 0)
		{
			TaobaoSkuUtil.TbFshCodeStruct fshCodeStruct_ = TaobaoSkuUtil.TbFshCodeStruct.makeInstance(9223372036854775806L, "统色", "均码");
			TbFashion2DData invData_ = getData();
			invData_.setQty(fshCodeStruct_, total);
		}
		else
		{
			parseTbInventoryData(skuMap);
		}
		saveToFile();
	}


	private void parseTbInventoryData(TaobaoSkuMap skuMap)
	{
		TaobaoSkuMap.SkuIDKeyedValues sku_ids_ = skuMap.getSkuIDs();
		Iterator<String> ite = sku_ids_.keySet().iterator();
		TbFashion2DData invData_ = getData();
		// The grid is cleared first so that SKUs missing from the map do not keep old quantities.
		invData_.clear();
		while(ite.hasNext())
		{
			String sku_id_ = ite.next();
			TaobaoSkuMap.TaobaoInvStruct taobaoInvStruct_ = skuMap.getTaobaoInventory(sku_id_);
			float qty_;
			// Zero and negative stock are both stored as 0. A SKU id that is not numeric makes
			// Long.parseLong throw NumberFormatException.
			if (taobaoInvStruct_.qty > 0)
			{
				qty_ = taobaoInvStruct_.qty;
			}
			else
			{
				qty_ = 0;
			}
			long sku_id_value_ = Long.parseLong(sku_id_);
			TaobaoSkuUtil.TbFshCodeStruct fshCodeStruct = TaobaoSkuUtil.TbFshCodeStruct.makeInstance(sku_id_value_, taobaoInvStruct_.color_name, taobaoInvStruct_.size_name);
			invData_.setQty(fshCodeStruct, qty_);
		}
	}


	public String getCacheName()
	{
		return "TaobaoInventory";
	}


	public TBProductKey getTproductKey()
	{	
		TBProduct tbProduct_ = getTBProduct();
		TBProductKey tbProductKey_ = tbProduct_.getKey();
		return tbProductKey_;
	}


	public void setTextValue(String value)
	{
		// 无需实现
	}


	public String getTextValue()
	{
		Fashion2DData invData_ = getData();
		return Qty.getDisplay(invData_.getTotal());
	}

	
	/**
	 * Grid whose cell keys are built by TbFshCodeStruct, the same key type that
	 * parseTbInventoryData writes with.
	 */
	public static class TbFashion2DData extends Fashion2DData
	{
		public TbFashion2DData()
		{
			super("淘宝库存");
		}
		
		
		@Override
		public TaobaoSkuUtil.TbFshCodeStruct makeFshCodeStructInstance(long color_id_value_, long size_id_value_)
		{
			return TaobaoSkuUtil.TbFshCodeStruct.makeInstance(color_id_value_, size_id_value_);
		}
		
		
		private static final long serialVersionUID = 201401191L;
	}
	
	
	private final TBProductKey tbPrdKey;
	private int total;
	
	
	private static final long serialVersionUID = 201205224L;
}
