/*
 * Represents one order detail line as a string-keyed map that holds color, size, product number,
 * name, prices, quantity, unit and remark under fixed Chinese keys. The item ID, product ID,
 * inbound and outbound quantities and two Fashion2DData grids are plain fields instead. Typed
 * getters convert map entries, with blank ones read as -1 for ints and 0 for floats. getPostQty
 * turns the fields into a signed posting quantity, and addItemQty merges another line's
 * quantities. clone copies through newInstance so that subclasses keep their own type.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.Qty;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 
 * DTItem.java
 * 
 * 明细对象
 * 
 */
public class DTItem extends HashMap<String, Serializable>
{
	private static final long serialVersionUID = 200701301L;

	/**
	 * Fixed at construction; getID and newInstance both read it, so a clone keeps the same item
	 * ID.
	 */
	private final int titem_id;

	/** 产品ID **/
	private int tproduct_id;

	/** 单据中项目入库数量 **/
	private float in_qty;

	/** 单据中项目出库数量 **/
	private float out_qty;

	/**
	 * 末端数据,存储总数据
	 */
	private Fashion2DData data_total;

	/**
	 * 末端数据,存储的是某个订单收货信息
	 */
	private Fashion2DData data_received;

	public DTItem(int titem_id_)
	{
		titem_id = titem_id_;
	}

	public String getID()
	{
		return String.valueOf(titem_id);
	}

	public void setProductID(int productID_)
	{
		this.tproduct_id = productID_;
	}

	public int getProductID()
	{
		return tproduct_id;
	}

	public void setColor(int color_)
	{
		put("颜色", color_);
	}

	public int getColor()
	{
		// Yields -1 when the stored color is blank.
		return intValue("颜色");
	}

	public void setSize(int size_)
	{
		put("尺寸", size_);
	}

	public int getSize()
	{
		return intValue("尺寸");
	}

	public void setProductNo(String productNo_)
	{
		put("货号", productNo_);
	}

	public String getProductNo()
	{
		return (String) get("货号");
	}

	public void setProductName(String productName_)
	{
		put("名称", productName_);
	}

	public String getProductName()
	{
		return (String) get("名称");
	}

	public void setItemAsk(Amount itemAsk_)
	{
		put("吊牌零售价", itemAsk_);
	}

	public Amount getItemAsk()
	{
		return (Amount) get("吊牌零售价");
	}

	public void setItemBid(Amount itemBid_)
	{
		put("实际售价", itemBid_);
	}

	public Amount getItemBid()
	{
		return (Amount) get("实际售价");
	}

	public void setItemWholeSalesPrice(Amount itemWholeSalesPrice_)
	{
		put("实际批发价", itemWholeSalesPrice_);
	}

	public Amount getItemWholeSalesPrice()
	{
		return (Amount) get("实际批发价");
	}

	public void setItemQty(float itemQty_)
	{
		put("数量", itemQty_);
	}

	public float getItemQty()
	{
		// Yields 0 when the stored quantity is blank.
		return floatValue("数量");
	}

	public void setInQty(float inQty_)
	{
		in_qty = inQty_;
	}

	public float getInQty()
	{
		return in_qty;
	}

	public void setOutQty(float outQty_)
	{
		out_qty = outQty_;
	}

	public float getOutQty()
	{
		return out_qty;
	}

	/**
	 * 返回出库数量(为零时取入库数量),符号与明细数量一致
	 * 
	 * @return
	 */
	public float getPostQty()
	{
		float inQty = getInQty();
		float outQty = getOutQty();
		float itemQty = getItemQty();
		// Outbound wins unless Qty treats it as zero, in which case inbound is used; e.g. out 0,
		// in 5 and item quantity -3 give 5, which becomes abs 5 and is then negated to -5.
		float postQty = Qty.isZero(outQty) ? inQty : outQty;
		postQty = Math.abs(postQty);
		// Only the sign of the item quantity is used, and a zero item quantity leaves the result
		// positive.
		if (itemQty < 0) postQty = -postQty;
		return postQty;
	}

	public String getItemBack()
	{
		return (String) get("明细备注");
	}

	public void setItemBack(String itemBack)
	{
		put("明细备注", itemBack);
	}

	/**
	 * 把一个item 加到当前的item中
	 * 
	 * @param toAdd
	 */
	public void addItemQty(DTItem toAdd)
	{
		// Only the three quantities are summed; the map attributes of toAdd, such as prices and
		// product fields, are left out.
		float itemQty_ = getItemQty() + toAdd.getItemQty();
		float inQty_ = getInQty() + toAdd.getInQty();
		float outQty_ = getOutQty() + toAdd.getOutQty();
		setItemQty(itemQty_);
		setInQty(inQty_);
		setOutQty(outQty_);
	}

	public int getUnit()
	{
		return intValue("单位");
	}

	public void setUnit(int unit)
	{
		put("单位", unit);
	}

	/**
	 * Subclasses override this so that clone returns their own type, carrying the same item ID.
	 */
	protected DTItem newInstance()
	{
		return new DTItem(titem_id);
	}

	@Override
	public DTItem clone()
	{
		// Copies the values setter by setter, so map keys without a setter here are dropped. The
		// Fashion2DData and Amount objects are shared with the original by reference. A blank
		// color, size or unit comes back as an explicit -1 entry.
		DTItem aDTItem = newInstance();
		aDTItem.setProductID(getProductID());
		aDTItem.setColor(getColor());
		aDTItem.setSize(getSize());
		aDTItem.setProductNo(getProductNo());
		aDTItem.setProductName(getProductName());
		aDTItem.setItemAsk(getItemAsk());
		aDTItem.setItemBid(getItemBid());
		aDTItem.setItemQty(getItemQty());
		aDTItem.setInQty(getInQty());
		aDTItem.setOutQty(getOutQty());
		aDTItem.setItemBack(getItemBack());
		aDTItem.setData_received(getData_received());
		aDTItem.setData_total(getData_total());
		aDTItem.setUnit(getUnit());
		aDTItem.setItemWholeSalesPrice(getItemWholeSalesPrice());
		return aDTItem;
	}

	public Fashion2DData getData_received()
	{
		return data_received;
	}

	public void setData_received(Fashion2DData data_received_)
	{
		this.data_received = data_received_;
	}

	public Fashion2DData getData_total()
	{
		return data_total;
	}

	public void setData_total(Fashion2DData data_total_)
	{
		this.data_total = data_total_;
	}

	private int intValue(String key_)
	{
		Object value_ = get(key_);
		if (GF.isBlank(value_)) return -1;
		// Numbers are truncated, and other values are parsed from their string form; e.g. a Float
		// 3.7 gives 3, a stored "12" gives 12, and a non-integer string throws
		// NumberFormatException.
		if (value_ instanceof Number) return ((Number) value_).intValue();
		return Integer.parseInt(String.valueOf(value_));
	}

	private float floatValue(String key_)
	{
		Object value_ = get(key_);
		// Uses the same conversion as intValue, but the blank default is 0 rather than -1.
		if (GF.isBlank(value_)) return 0;
		if (value_ instanceof Number) return ((Number) value_).floatValue();
		return Float.parseFloat(String.valueOf(value_));
	}
}
