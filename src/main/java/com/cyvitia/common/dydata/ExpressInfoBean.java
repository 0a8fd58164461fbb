/*
 * Mutable holder for one shipping label's data: address parts, recipient contacts, item and order
 * details, remarks and SKU text, all kept as plain strings. It implements ExpressInfo, and every
 * getter returns its field exactly as the matching setter stored it, with no checks or conversion.
 * A field never set stays null and its getter returns null.
 */
package com.cyvitia.common.dydata;

public class ExpressInfoBean implements ExpressInfo {

	/**
	 * Nothing here validates or normalises any field, so empty strings, nulls and any text format
	 * pass straight through to whoever reads the label.
	 */
	private String city;//市
	private String taddr_name;//地区
	private String street;//街道
	private String state;//省
	/**
	 * country and zip have no setter in ExpressInfo, so code that holds only the interface cannot
	 * change them.
	 */
	private String country;
	private String zip;
	private String personal_name;//收货人姓名
	private String personal_tel;//收货人电话
	private String personal_nick;//收货人旺旺
	private String personal_mphn;//收货人手机
	private String itemName;//商品名称
	/**
	 * itemCodes is returned as text by getItemCodes and is never parsed here, so no number format
	 * is enforced.
	 */
	private String itemCodes;//商品数量
	private String itemInfo;//商品附言
	private String tbOrderNo;//交易订单号
	private String buyerFeedBack;//买家备注
	private String remarksSeller;//卖家备注
	private String skuProperties;//SKU属性
	/**
	 * These two fields start with a capital letter, and their setter parameters differ in case, so
	 * the setters assign them without this.
	 */
	private String TBProductNames;//总的商品名称
	private String sellerNo;//发货人编号
	private String TBProductTotal;//商品总数
	private String productInformation;//商品信息
	
	
	
	@Override
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	@Override
	public String getTaddr_name() {
		return taddr_name;
	}

	@Override
	public void setTaddr_name(String taddr_name) {
		this.taddr_name = taddr_name;
	}

	@Override
	public String getStreet() {
		return street;
	}

	@Override
	public void setStreet(String street) {
		this.street = street;
	}

	@Override
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	@Override
	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	@Override
	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	@Override
	public String getPersonal_name() {
		return personal_name;
	}

	@Override
	public void setPersonal_name(String personal_name) {
		this.personal_name = personal_name;
	}

	@Override
	public String getPersonal_tel() {
		return personal_tel;
	}

	@Override
	public void setPersonal_tel(String personal_tel) {
		this.personal_tel = personal_tel;
	}

	@Override
	public String getPersonal_nick() {
		return personal_nick;
	}

	public void setPersonal_nick(String personal_nick) {
		this.personal_nick = personal_nick;
	}

	@Override
	public String getPersonal_mphn() {
		return personal_mphn;
	}

	@Override
	public void setPersonal_mphn(String personal_mphn) {
		this.personal_mphn = personal_mphn;
	}

	@Override
	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	@Override
	public String getItemCodes() {
		return itemCodes;
	}

	public void setItemCodes(String itemCodes) {
		this.itemCodes = itemCodes;
	}

	/**
	 * getMemo and setMemo read and write the itemInfo field, not a field named memo, so the memo
	 * and the item note are one value.
	 */
	@Override
	public String getMemo() {
		return itemInfo;
	}

	public void setMemo(String itemInfo) {
		this.itemInfo = itemInfo;
	}

	@Override
	public String getTbOrderNo() {
		return tbOrderNo;
	}

	public void setTbOrderNo(String tbOrderNo) {
		this.tbOrderNo = tbOrderNo;
	}

	@Override
	public String getBuyerFeedBack() {
		return buyerFeedBack;
	}

	public void setBuyerFeedBack(String buyerFeedBack) {
		this.buyerFeedBack = buyerFeedBack;
	}

	@Override
	public String getRemarksSeller() {
		return remarksSeller;
	}

	public void setRemarksSeller(String remarksSeller) {
		this.remarksSeller = remarksSeller;
	}
	@Override
	public String getSkuProperties() {
		return skuProperties;
	}
	public void setSkuProperties(String skuProperties) {
		this.skuProperties = skuProperties;
	}

	@Override
	public String getTBProductNames() {
		return TBProductNames;
	}

	public void setTBProductNames(String tBProductNames) {
		TBProductNames = tBProductNames;
	}
	
	@Override
	public String getSellerNo() {
		return sellerNo;
	}

	public void setSellerNo(String sellerNo) {
		this.sellerNo = sellerNo;
	}

	@Override
	public String getTBProductTotal() {
		return TBProductTotal;
	}

	public void setTBProductTotal(String tBProductTotal) {
		TBProductTotal = tBProductTotal;
	}
	
	@Override
	public String getProductInformation() {
		return productInformation;
	}

	public void setProductInformation(String productInformation) {
		this.productInformation = productInformation;
	}
	/**
	 * Returns the empty string on every call. No field or setter stands behind it, so a store name
	 * can never be set on this bean.
	 */
	@Override
	public String getStoreName() {
		return "";
	}

}
