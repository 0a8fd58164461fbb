/*
 * Carries one row of a statistics result: order and product IDs and numbers, names of company,
 * sender, receiver, address and product attributes, float quantities, and several money values as
 * Amount. The lab price, bid price, item total, suggested retail total and standard cost total
 * getters create a zero Amount on first read when the field is null and keep it, so they never
 * return null; the other Amount getters return null until set. Color and size getters likewise
 * swap in default IDs for values of zero or below.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.SizeString;

import java.io.Serializable;
import java.util.Date;

public class DTStatResult implements Serializable {

	/**
	 * Fixed serialization version; changing it breaks reading previously serialized rows.
	 */
	private static final long serialVersionUID = 20070130L;
	public DTStatResult() {
	}
	private int tproduct_id;
	
	private String operator;    //经手人
	public void setTproductID(int tproduct_id_) {
		tproduct_id = tproduct_id_;
	}
	
	public int getTproductID() {
		return tproduct_id;
	}
	
	public String getOperator() {
		return operator;
	}
	
	public void setOperator(String operator) {
		this.operator=operator;
	}
	
	private int torder_id;
	public void setTorderID(int torder_id_) {
		torder_id = torder_id_;
	}
	
	public int getTorderID() {
		return torder_id;
	}
	
	private float titem_qty;
	public void setTitemQty(float titem_qty_) {
		titem_qty = titem_qty_;
	}
	
	public float getTitemQty() {
		return titem_qty;
	}
	
	private float tinventory_qty;
	
	public void setTinventoryQty(float tinventory_qty_) {
		tinventory_qty = tinventory_qty_;
	}
	
	public float getTinventoryQty() {
		return tinventory_qty;
	}
	
	private Amount labprice;
	/**
	 * The float overload wraps the value in a new Amount; the Amount overload below stores the
	 * caller's object itself.
	 */
	public void setLabPrice(float labPrice_) {
		labprice = new Amount(labPrice_);
	}
	
	public void setLabPrice(Amount labPrice_) {
		labprice = labPrice_;
	}
	
	public Amount getLabPrice() {
		// A missing price reads as a zero Amount, and that instance is stored, so later reads
		// return the same object.
		if(labprice == null) {
			labprice = new Amount(0.0f);
		}
		
		return labprice;
	}
	
	private Amount bidPrice;
	public void setBidPrice(float bidPrice_) {
		bidPrice = new Amount(bidPrice_);
	}
	
	/**
	 * Unlike lab price there is no Amount overload of setBidPrice, only the float one.
	 */
	public Amount getBidPrice() {
		if(bidPrice == null) {
			bidPrice = new Amount(0.0f);
		}
		return bidPrice;
	}
	
	private Amount titemTotalAmount;
	
	/**
	 * Read and written through the SuggestedRetailTotal accessors, not methods named after this
	 * field.
	 */
	private Amount standTotalAmount;

	
	/**
	 * These cost and amount fields have no zero default: their getters return null until set,
	 * except standardCostTotal.
	 */
	private Amount realAmount;

	
	private Amount standardCost;

	
	private Amount standardCostTotal;

	
	private Amount lastCost;

	
	private Amount lastCostTotal;
	
	private String torder_no;
	
	public void setTorderNo(String torder_no_) {
		torder_no = torder_no_;
	}
	
	public String getTorderNo() {
		return torder_no;
	}
	
	private String tproduct_no;
	
	public void setProductNo(String productNo_) {
		tproduct_no = productNo_;
	}
	
	public String getProductNo() {
		return tproduct_no;
	}
	
	private String tproduct_name;
	
	public void setProductName(String productName_) {
		tproduct_name = productName_;
	}
	
	public String getProductName() {
		return tproduct_name;
	}
	
	private String torder_back;
	
	public void setTorderBack(String torderBack_) {
		torder_back = torderBack_;
	}
	
	public String getTorderBack() {
		return torder_back;
	}

	private String titem_back;
	
	public void setTitemBack(String titemBack_) {
		titem_back = titemBack_;
	}
	
	public String getTitemBack() {
		return titem_back;
	}

	
	
	private String company_name;

	public void setCompanyName(String companyName_) {
		company_name = companyName_;
	}
	
	public String getCompanyName() {
		return company_name;
	}
	
	private String sender_name;
	
	public void setSenderName(String senderName_) {
		sender_name = senderName_;
	}

	public String getSenderName() {
		return sender_name;
	}
	
	private String rece_name;

	public String getReceName() {
		return rece_name;
	}
	
	public void setReceName(String receiver_name) {
		rece_name = receiver_name;
	}
	
	private String addr_name;
	
	public void setAddrName(String addrName_) {
		addr_name = addrName_;
	}
	
	public String getAddrName() {
		return addr_name;
	}

	

	private String category_name;
	
	public void setCategoryName(String categoryName_) {
		category_name = categoryName_;
	}
	
	public String getCategoryName() {
		return category_name;
	}
	
	/**
	 * Exposed through setTradeMare and getTradeMare.
	 */
	private String brand_name;
	
	public void setTradeMare(String tradeMare_) {
		brand_name = tradeMare_;
	}
	
	public String getTradeMare() {
		return brand_name;
	}

	/**
	 * Exposed through setParticularYear and getParticularYear.
	 */
	private String year;
	
	public void setParticularYear(String particularYear_) {
		year = particularYear_;
	}
	
	public String getParticularYear() {
		return year;
	}
	
	private String season;
	
	public void setSeason(String season_) {
		season = season_;
	}
	
	public String getSeason() {
		return season;
	}
	
	/**
	 * Exposed through setMateriat and getMateriat.
	 */
	private String material;
	
	public void setMateriat(String materiat_) {
		material = materiat_;
	}
	
	public String getMateriat() {
		return material;
	}
	
	private String style;
	
	public void setStyle(String style_) {
		style = style_;
	}
	
	public String getStyle() {
		return style;
	}
	
	private String stylist;
	
	public void setStylist(String stylist_) {
		stylist = stylist_;
	}
	
	public String getStylist() {
		return stylist;
	}
	
	/** 新建单据的时间 */
	private Date time_created;
	
	/**
	 * Delegates to setTimeCreated, so both accessor pairs read and write the single time_created
	 * field.
	 */
	public void setTimeCretaedExact(Date timeCretaedExact_) {
		setTimeCreated(timeCretaedExact_);
	}
	
	public Date getTimeCretaedExact() {
		return getTimeCreated();
	}

	private int color;
	private int size;
	public void setColor(int color_) {
		color = color_;
	}
	public int getColor() {
		// Zero or negative means unset: the ColorString default ID is written back into the field
		// and returned, so after setColor(-3) this call and every later one return the default.
		if(color <= 0)
			color = ColorString.DEFAULT_COLOR_ID_INT;
		return color;
	}
	public void setSize(int size_) {
		size = size_;
	}
	public int getSize() {
		// Same rule as getColor, using SizeString's default size ID.
		if(size <= 0)
			size = SizeString.DEFAULT_SIZE_ID_INT;
		return size;
	}
	public void setTimeCreated(Date timeCreated_) {
		time_created = timeCreated_;
	}
	
	public Date getTimeCreated() {
		return time_created;
	}
	
	public void setTitemTotalAmount(float titemTotalAmount_) {
		titemTotalAmount = new Amount(titemTotalAmount_);
	}
	
	public Amount getTitemTotalAmount() {
		if(titemTotalAmount == null) {
			titemTotalAmount = new Amount(0.0f);
		}
		
		return titemTotalAmount;
	}
	
	
	/**
	 * Both overloads store into standTotalAmount; the float form wraps the value in a new Amount,
	 * the Amount form keeps the given object.
	 */
	public void setSuggestedRetailTotal(float suggestedRetailTotal_) {
		standTotalAmount = new Amount(suggestedRetailTotal_);
	}
	
	public void setSuggestedRetailTotal(Amount suggestedRetailTotal_) {
		standTotalAmount = suggestedRetailTotal_;
	}
	
	public Amount getSuggestedRetailTotal() {
		if(standTotalAmount == null) {
			standTotalAmount = new Amount(0.0f);
		}
		
		return standTotalAmount;
	}
	
	
	/**
	 * Item remark behind getItemBack and setItemBack, a field separate from titem_back used by
	 * getTitemBack.
	 */
	private String desc;
	
	public String getItemBack() {
		return desc;
	}
	
	public void setItemBack(String itemBack_) {
		desc = itemBack_;
	}
	
	
	public Amount getRealAmount() {
		return realAmount;
	}
	
	public void setRealAmount(Amount realAmount) {
		this.realAmount = realAmount;
	}

	
	
	
	public Amount getStandardCost() {
		return standardCost;
	}
	
	public void setStandardCost(Amount standardCost) {
		this.standardCost = standardCost;
	}

	
	public Amount getStandardCostTotal() {
		// The only cost value here with a zero default; getStandardCost, by contrast, returns null
		// until set.
		if(standardCostTotal == null) {
			standardCostTotal = new Amount(0.0f);
		}
		return standardCostTotal;
	}
	

	public void setStandardCostTotal(Amount standardCostTotal_) {
		standardCostTotal = standardCostTotal_;
	}

	
	public Amount getLastCost() {
		return lastCost;
	}
	
	public void setLastCost(Amount lastCost) {
		this.lastCost = lastCost;
	}

	public Amount getLastCostTotal() {
		return lastCostTotal;
	}
	
	public void setLastCostTotal(Amount lastCostTotal) {
		this.lastCostTotal = lastCostTotal;
	}
	
	//盘点人
	private int inventory_user_id;
	public int getInventory_user_id() {
		return inventory_user_id;
	}

	public void setInventory_user_id(int inventory_user_id) {
		this.inventory_user_id = inventory_user_id;
	}
	
	//批发价
	private String trade_price;
	/**
	 * Wholesale price is a String, unlike the Amount prices, so no conversion happens here.
	 */
	public String getWholeSalePrice() {
		return trade_price;
	}

	public void setWholeSalePrice(String tradePrice) {
		trade_price = tradePrice;
	}
	//折扣
	private Amount concessions;
	public Amount getConcessions() {
		return concessions;
	}

	public void setConcessions(Amount concessions) {
		this.concessions = concessions;
	}
	/**
	 * Total counterpart of concessions; both stay null until set.
	 */
	private Amount concessionsTotal;
	public Amount getConcessionsTotal() {
		return concessionsTotal;
	}

	public void setConcessionsTotal(Amount concessionsTotal) {
		this.concessionsTotal = concessionsTotal;
	}
}
