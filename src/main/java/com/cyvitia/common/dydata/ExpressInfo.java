/*
 * Gives read access to what an express waybill prints: the receiver's address parts, name, nick
 * and phones, and the order, item, memo, seller and store text. Only street, address name,
 * personal name and the two phone numbers can be written. ExpressPrintField.getValue reads its
 * text from this interface.
 */
package com.cyvitia.common.dydata;

/**
 * 快递单打印所需的信息：收件地址、收件人、订单及商品信息。
 * 实现者：ExpressInfoBean、CompanyExpressInfoData。
 */
public interface ExpressInfo {

	public String getCity();

	public String getCountry();

	public String getState();

	public String getStreet();

	public void setStreet(String street);

	public String getZip();

	public String getTaddr_name();

	public void setTaddr_name(String taddr_name);

	public String getPersonal_name();

	public void setPersonal_name(String personal_name);

	public String getPersonal_nick();

	public String getPersonal_tel();

	public void setPersonal_tel(String personal_tel);

	public String getPersonal_mphn();

	public void setPersonal_mphn(String personal_mphn);

	public String getItemName();

	public String getItemCodes();

	public String getTbOrderNo();

	public String getMemo();

	public String getBuyerFeedBack();

	public String getRemarksSeller();

	public String getSkuProperties();

	public String getTBProductNames();

	public String getSellerNo();

	public String getTBProductTotal();

	public String getProductInformation();

	public String getStoreName();
}
