/*
 * Presents a product as a thin wrapper whose data is kept in a DTProductInfo. The constructors
 * either create that info object for a product ID or adopt one that is passed in, and almost every
 * getter and setter forwards to it. Only the 2D inventory data and the image URL table are held in
 * this object itself. setProductColorAndSize unpacks a keyed table of color, size and material
 * lists into the info object. getID and toString also read through to the info, so two DTProduct
 * objects built on one DTProductInfo share every forwarded value.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.SBTDate;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * DTProduct作为对DTProductInfo这个数据的封装,真实的数据在DTProductInfo中
 */
public class DTProduct extends DTObject implements DTProductInterface {
	//rebind with the product info here;
	private DTProductInfo productInfo;
	//the 2D data
	private Fashion2DData inv_data;
	
	/**
	 * Adds string constants to those of DTObject.KEY; as interface fields they are implicitly
	 * public static final.
	 */
	public interface KEY extends DTObject.KEY {
		String PRODUCT_ID = "productID";
		String TINVENTORY_USER_ID = "TINVENTORY_USER_ID";
		String WAREHOUSE_ID = "warehouse_id";
	}

	public DTProduct(SyncTimeStamper syncTime_, String productID) {
		super(syncTime_);
		// Builds a fresh DTProductInfo for the ID with the same time stamper, so the wrapper and
		// its info carry one sync time.
		productInfo = new DTProductInfo(syncTime_, productID);
	}
	public DTProduct(SyncTimeStamper syncTime_, DTProductInfo productInfo) {
		super(syncTime_);
		// Adopts the caller's info object without copying it, so changes made through either
		// reference affect both. A null here makes every later forwarding call throw
		// NullPointerException.
		this.productInfo = productInfo;
	}
	
	@Override
	public String getID() {
		// The ID comes from the info object, not from state held in DTObject.
		return productInfo.getID();
	}	
	
	public DTProductInfo getProductInfo() {
		return productInfo;
	}

	public void setStandCost(float standCost_) {
		productInfo.setStandCost(standCost_);
	}
	
	public float getStandCost() {
		return productInfo.getStandCost();
	}
	
	public void setTradePrice(float tradePrice) {
		productInfo.setTradePrice(tradePrice);
	}
	
	public void setDynaMap(HashMap<String, String> dynaMap) {
		productInfo.setDynaMap(dynaMap);
	}
	
	public float getTradePrice() {
		return productInfo.getTradePrice();
	}
	
	public void setLastCost(float lastCost_) {
		productInfo.setLastCost(lastCost_);
	}

	public float getLastCost() {
		return productInfo.getLastCost();
	}
	
	public void setProductNo(String productNo_) {
		productInfo.setProductNo(productNo_);
	}

	public String getProductNo() {
		return productInfo.getProductNo();
	}

	public void setProductName(String productName_) {
		productInfo.setProductName(productName_);
	}
	
	public String getProductName() {
		return productInfo.getProductName();
	}

	public void setCategory_id(int category_id_) {
		productInfo.setCategory_id(category_id_);
	}
	
	public int getCategory_id() {
		return productInfo.getCategory_id();
	}

	public void setTopLimit_count(int toplimit_count_) {
		productInfo.setTopLimit_count(toplimit_count_);
	}
	
	public int getTopLimit_count() {
		return productInfo.getTopLimit_count();
	}

	public void setLowerLimit_count(int lowerlimit_count_) {
		productInfo.setLowerLimit_count(lowerlimit_count_);
	}

	public int getLowerLimit_count() {
		return productInfo.getLowerLimit_count();
	}

	public void setAskPrice(float askPrice_) {
		productInfo.setAskPrice(askPrice_);
	}

	public float getAskPrice() {
		return productInfo.getAskPrice();
	}
	
	public void setUnit(int unit_) {
		productInfo.setUnit(unit_);
	}
	
	public int getUnit() {
		return productInfo.getUnit();
	}
	
	public int getDiscountable() {
		return productInfo.getDiscountable();
	}
	
	public void setDiscountable(int discountable_) {
		productInfo.setDiscountable(discountable_);
	}
	
	public int getSeason() {
		return productInfo.getSeason();
	}
	
	public void setSeason(int season_) {
		productInfo.setSeason(season_);
	}
	
	public int getStyle() {
		return productInfo.getStyle();
	}
	
	public void setStyle(int style_) {
		productInfo.setStyle(style_);
	}
	
	public int getStylist() {
		return productInfo.getStylist();
	}
	
	public void setStylist(int stylist_id_) {
		productInfo.setStylist(stylist_id_);
	}
	
	public int getTrademark() {
		return productInfo.getTrademark();
	}
	
	public void setTrademark(int trademark_) {
		productInfo.setTrademark(trademark_);
	}
	
	public int getYear() {
		return productInfo.getYear();
	}
	
	public void setYear(int year_) {
		productInfo.setYear(year_);
	}
	
	public int getCurrency() {
		return productInfo.getCurrency();
	}
	
	public void setCurrency(int currency_) {
		productInfo.setCurrency(currency_);
	}
	
	public SBTSelectionItem getProductStatus() {
		return productInfo.getProductStatus();
	}
	
	public void setProductStatus(SBTSelectionItem productStatus_) {
		productInfo.setProductStatus(productStatus_);
	}
	
	public int getTuser_id() {
		return productInfo.getTuser_id();
	}
	
	public void setTuser_id(int tuser_id_) {
		productInfo.setTuser_id(tuser_id_);
	}
	
	public void setBarcodeMap(Map<Fashion2DData.FshCodeStruct, String> map) {
		productInfo.setBarCodeMap(map);
	}
	
	public Map<Fashion2DData.FshCodeStruct, String> getBarcodeMap() {
		return productInfo.getBarCodeMap();
	}

	public SBTDate getTimeCreated() {
		return productInfo.getTimeCreated();
	}

	public void setTimeCreated(SBTDate timeCreated_) {
		productInfo.setTimeCreated(timeCreated_);
	}

	public SBTDate getTimeModified() {
		return productInfo.getTimeModified();
	}
	
	public void setText(String text_) {
		productInfo.setText(text_);
	}

	public String getText() {
		return productInfo.getText();
	}
	
	public void setTimeModified(SBTDate timeModified_) {
		productInfo.setTimeModified(timeModified_);
	}
	
	public void setProductColorAndSize(
			Hashtable<String, NoDuplicationList<Integer>> ht_) {
		// A null table is ignored and leaves the info's colors, sizes and faces unchanged.
		// Otherwise the lists under "color", "size" and "material" are each converted with
		// NoDuplicationList.convertToLongList. They are then stored as colors, sizes and faces, so
		// the material list is what feeds setFaces.
		if (ht_ != null) {
			productInfo.setColors(NoDuplicationList.convertToLongList(ht_
					.get("color")));
			productInfo
					.setSizes(NoDuplicationList.convertToLongList(ht_
							.get("size")));
			productInfo.setFaces(NoDuplicationList.convertToLongList(ht_
					.get("material")));

		}
	}

	/**
	 * Held only in this wrapper, not in the info, so another wrapper over the same DTProductInfo
	 * does not see these URLs. It is null until setImageUrls is called.
	 */
	private Hashtable<?, String> imageUrls;

	public Hashtable<?, String> getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(Hashtable<?, String> imageUrls) {
		this.imageUrls = imageUrls;
	}
	
	public Fashion2DData getInventory2DData() {
		// Null until setInventory2DData is called; like imageUrls, this is not stored in the info
		// object.
		return inv_data;
	}
	
	public void setInventory2DData(Fashion2DData inv_data_) {
		this.inv_data = inv_data_;
	}

	@Override
	public String toString() {
		// Renders the product by the product number from its info object rather than by ID or
		// name.
		return getProductNo();
	}

	private static final long serialVersionUID = 201006090926L;
}
