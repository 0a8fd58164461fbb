/*
 * Carries one product record for transfer. It holds product number, name, tag and retail prices,
 * unit, a remark, an update flag, a list of String[] quantity rows, an ItemStruct array, and an
 * optional map of extra properties. The extra-property map is created on the first put, so reads
 * before that return null. getID always returns null, so these objects carry no identifier through
 * that method. The public string and index constants name product attributes and positions for
 * callers, and none of them is read inside this class.
 */
package com.cyvitia.common.transport;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class DTItemObject extends DTObject
{
	public static final String PRD_NAME = "name";
	public static final String CATEGORY_NAME = "ttyp_id";
	public static final String PRICE_NAME = "tproduct_ask";
	public static final String COLOR_CODE_NAME = "COLOR_CODE_NAME";
	public static final String SIZE_CODE_NAME = "SIZE_CODE_NAME";
	public static final String UNITS_NAME = "unit";
	public static final String STAND_COST_NAME = "stand_cost";
	public static final String LAST_COST_NAME = "last_cost";
	public static final String TRADE_PRICE_NAME = "trade_price";
	public static final String TAGGED_PRICE_NAME = "TAGGED_PRICE_NAME";
	public static final String DESC_NAME = "DESC_NAME";
	public static final String SPPR_NAME = "SPPA_NAME";
	public static final String BRAND_NAME = "trademark";
	public static final String YEAR_NAME = "year";
	public static final String SEASON_NAME = "season";
	public static final String STYLE_NAME = "style";
	public static final String STYLIST_NAME = "stylist";
	public static final String MATERIA_CODE_NAME = "MATERIA_CODE_NAME";
	public static final String MATERIA_NAME = "MATERIA_NAME";
	public static final String BARCODR_NAME = "BARCODE_NAME";

	private String productNo; // 货号
	private String productName; // 商品名称
	private float askPrice; // 吊牌价格
	private float bidPrice; // 零售价格
	private List<String[]> totalQty;
	private String itemBack; // 商品说明

	/**
	 * These name positions 0, 1 and 2 for color, size and quantity, but no code in this class
	 * reads them.
	 */
	public final static int COLOR_INDEX = 0;
	public final static int SIZE_INDEX = 1;
	public final static int QTY_INDEX = 2;

	// 单位
	private String unit;

	private boolean isNeedUpdate;

	/**
	 * Stays null until the first putMiscProperty, so a null from getMiscProperty can mean either
	 * an unknown name or an empty object.
	 */
	private HashMap<String, Serializable> misc_property_map;

	public float getAskPrice()
	{
		return askPrice;
	}

	public void putMiscProperty(String name_, Serializable value_)
	{
		// Created lazily, so objects without extra properties carry no map.
		if (misc_property_map == null)
		{
			misc_property_map = new HashMap<String, Serializable>();
		}
		misc_property_map.put(name_, value_);
	}

	public Serializable getMiscProperty(String name_)
	{
		if (misc_property_map == null)
		{
			return null;
		}
		return misc_property_map.get(name_);
	}

	public HashMap<String, Serializable> getOptionalPropertyMap()
	{
		// Returns the live map, or null if nothing was ever put, and changes made through it
		// change this object.
		return misc_property_map;
	}

	public void setAskPrice(float askPrice)
	{
		this.askPrice = askPrice;
	}

	public float getBidPrice()
	{
		return bidPrice;
	}

	public void setBidPrice(float bidPrice)
	{
		this.bidPrice = bidPrice;
	}

	public String getItemBack()
	{
		return itemBack;
	}

	public void setItemBack(String itemBack)
	{
		this.itemBack = itemBack;
	}

	public List<String[]> getTotalQty()
	{
		return totalQty;
	}

	public void setTotalQty(List<String[]> itemQty)
	{
		this.totalQty = itemQty;
	}

	public String getProductNo()
	{
		return productNo;
	}

	public void setProductNo(String productNo)
	{
		this.productNo = productNo;
	}

	@Override
	public String getID()
	{
		// Always null, so code that keys objects on getID cannot tell these apart.
		return null;
	}

	public String getProductName()
	{
		return productName;
	}

	public void setProductName(String productName)
	{
		this.productName = productName;
	}

	public String getUnit()
	{
		return unit;
	}

	public void setUnit(String unit)
	{
		this.unit = unit;
	}

	public boolean isNeedUpdate()
	{
		return isNeedUpdate;
	}

	public void setNeedUpdate(boolean isNeedUpdate)
	{
		this.isNeedUpdate = isNeedUpdate;
	}

	public ItemStruct[] getItem_struct_list()
	{
		// Returns the stored array itself, so the caller and this object share it.
		return item_struct_list;
	}

	public void setItem_struct_list(ItemStruct[] item_struct_list)
	{
		this.item_struct_list = item_struct_list;
	}

	private ItemStruct[] item_struct_list;

	private static final long serialVersionUID = 20070130L;

	public DTItemObject(DTObject.SyncTimeStamper syncTime_)
	{
		// A null stamper gives a sync time of -1, as DTObject sets it.
		super(syncTime_);
	}
}
