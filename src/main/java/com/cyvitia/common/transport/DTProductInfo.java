/*
 * Carries one product's record between layers: an identity given as a String ID at construction,
 * codes and names, prices and costs, classification ints, stock limits, timestamps and a status
 * item. Colour, size and face ids are held in NoDuplicationList instances, barcodes in a map keyed
 * by Fashion2DData.FshCodeStruct, and custom fields in a String map. Most members are plain
 * getters and setters with no checks. Only the two map getters create their maps on first access,
 * so callers can write into them without calling a setter first.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.SBTDate;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DTProductInfo extends DTObject
{
	/**
	 * Returned by getID, which overrides DTObject's identity accessor; only the constructor and
	 * setID change it.
	 */
	private String productID;
	/**
	 * 货品编号
	 */
	private String productNo;
	/**
	 * 货品名称
	 */
	private String productName;
	private String text;// 商品文字说明

	private float askPrice;
	private float discount;
	/**
	 * 标准成本
	 */
	private float standCost;
	/**
	 * 最后成本
	 */
	private float lastCost;
	private float tradePrice;
	private SBTDate timeCreated;
	private SBTDate timeModified;

	private int tuser_id;
	private int year;
	private int unit;
	private int season;
	private int style;
	private int stylist;
	private int discountable;
	private int trademark;
	private int currency;

	private int category_id;
	/**
	 * Reached through setTopLimit_count and getTopLimit_count, whose capitalization differs from
	 * the field name; the lower limit follows the same pattern.
	 */
	private int toplimit_count;
	private int lowerlimit_count;
	private SBTSelectionItem productStatus;

	/**
	 * Created on demand by getDynaMap; if setDynaMap stores null, the next get creates a new empty
	 * map.
	 */
	private HashMap<String, String> dynaMap;// 存放系统定制区域信息

	/**
	 * Null until getBarCodeMap or setBarCodeMap is called; a map passed to the setter is kept
	 * exactly as given.
	 */
	private Map<Fashion2DData.FshCodeStruct, String> barCodeMap;

	/**
	 * Colour, size and face ids stay null unless set, because no getter creates them.
	 */
	private NoDuplicationList<Long> sizes;
	private NoDuplicationList<Long> colors;
	private NoDuplicationList<Long> faces;

	private static final long serialVersionUID = 20100427L;

	/**
	 * The sync time stamper goes to DTObject, and productID_ becomes the value getID returns.
	 */
	public DTProductInfo(SyncTimeStamper syncTime_, String productID_) {
		super(syncTime_);
		this.productID = productID_;
	}

	public void setID(String productID_)
	{
		this.productID = productID_;
	}

	@Override
	public String getID()
	{
		return this.productID;
	}

	public void setStandCost(float standCost_)
	{
		this.standCost = standCost_;
	}

	public float getStandCost()
	{
		return this.standCost;
	}

	public void setLastCost(float lastCost_)
	{
		this.lastCost = lastCost_;
	}

	public float getLastCost()
	{
		return this.lastCost;
	}

	public void setProductNo(String productNo_)
	{
		this.productNo = productNo_;
	}

	public String getProductNo()
	{
		return this.productNo;
	}

	public void setProductName(String productName_)
	{
		this.productName = productName_;
	}

	public String getProductName()
	{
		return this.productName;
	}

	public void setCategory_id(int category_id_)
	{
		this.category_id = category_id_;
	}

	public int getCategory_id()
	{
		return this.category_id;
	}

	public void setTopLimit_count(int toplimit_count_)
	{
		this.toplimit_count = toplimit_count_;
	}

	public int getTopLimit_count()
	{
		return this.toplimit_count;
	}

	public void setLowerLimit_count(int lowerlimit_count_)
	{
		this.lowerlimit_count = lowerlimit_count_;
	}

	public int getLowerLimit_count()
	{
		return this.lowerlimit_count;
	}

	public void setAskPrice(float askPrice_)
	{
		this.askPrice = askPrice_;
	}

	public float getAskPrice()
	{
		return this.askPrice;
	}

	public void setDiscount(float discount_)
	{
		this.discount = discount_;
	}

	public float getDiscount()
	{
		return this.discount;
	}

	public void setUnit(int unit_)
	{
		this.unit = unit_;
	}

	public int getUnit()
	{
		return this.unit;
	}

	public int getDiscountable()
	{
		return discountable;
	}

	public void setDiscountable(int discountable)
	{
		this.discountable = discountable;
	}

	public int getSeason()
	{
		return season;
	}

	public void setSeason(int season)
	{
		this.season = season;
	}

	public int getStyle()
	{
		return style;
	}

	public void setStyle(int style)
	{
		this.style = style;
	}

	public int getStylist()
	{
		return stylist;
	}

	public void setStylist(int stylist)
	{
		this.stylist = stylist;
	}

	public int getTrademark()
	{
		return trademark;
	}

	public void setTrademark(int trademark)
	{
		this.trademark = trademark;
	}

	public int getYear()
	{
		return year;
	}

	public SBTDate getTimeModified()
	{
		return timeModified;
	}

	public void setTimeModified(SBTDate timeModified_)
	{
		this.timeModified = timeModified_;
	}

	public SBTDate getTimeCreated()
	{
		return timeCreated;
	}

	public void setTimeCreated(SBTDate timeCreated)
	{
		this.timeCreated = timeCreated;
	}

	public float getTradePrice()
	{
		return tradePrice;
	}

	public void setTradePrice(float tradePrice)
	{
		this.tradePrice = tradePrice;
	}

	public void setYear(int year)
	{
		this.year = year;
	}

	public int getCurrency()
	{
		return currency;
	}

	public void setCurrency(int currency)
	{
		this.currency = currency;
	}

	public SBTSelectionItem getProductStatus()
	{
		return productStatus;
	}

	public void setProductStatus(SBTSelectionItem productStatus)
	{
		this.productStatus = productStatus;
	}

	public int getTuser_id()
	{
		return tuser_id;
	}

	public void setTuser_id(int tuser_id)
	{
		this.tuser_id = tuser_id;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public NoDuplicationList<Long> getColors()
	{
		return colors;
	}

	public void setColors(NoDuplicationList<Long> colors_)
	{
		this.colors = colors_;
	}

	public NoDuplicationList<Long> getFaces()
	{
		return faces;
	}

	public void setFaces(NoDuplicationList<Long> faces_)
	{
		this.faces = faces_;
	}

	public NoDuplicationList<Long> getSizes()
	{
		return sizes;
	}

	public void setSizes(NoDuplicationList<Long> sizes_)
	{
		this.sizes = sizes_;
	}

	/**
	 * Synchronized so two threads calling it on a fresh object cannot each create and install a
	 * separate map. The map created here is a ConcurrentHashMap, so later puts from several
	 * threads need no further lock.
	 */
	public synchronized Map<Fashion2DData.FshCodeStruct, String> getBarCodeMap()
	{
		if(this.barCodeMap == null) {
			this.barCodeMap = new ConcurrentHashMap<Fashion2DData.FshCodeStruct, String>();
		}
		return barCodeMap;
	}

	public void setBarCodeMap(Map<Fashion2DData.FshCodeStruct, String> barCodeMap)
	{
		this.barCodeMap = barCodeMap;
	}

	/**
	 * Creates an empty HashMap on the first call and returns that same instance afterwards, so
	 * entries put into the returned map stay on this object.
	 */
	public HashMap<String, String> getDynaMap()
	{
		if(dynaMap == null)
			dynaMap = new HashMap<String, String>();
		return dynaMap;
	}

	public void setDynaMap(HashMap<String, String> dynaMap)
	{
		this.dynaMap = dynaMap;
	}

}
