/*
 * Holds a sender's or receiver's address and contact details plus a store name. It can be built by
 * copying any ExpressInfo or filled by parsing a comma-separated receiving address text.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;

import java.io.Serializable;

/**
 * 淘宝订单快递单上的发件人或收件人信息，比ExpressInfoBean多了店铺名称，
 * 并可以从淘宝的收货地址文字中解析出各项。
 */
public class TBExpressInfo extends ExpressInfoBean implements Serializable {

	private static final long serialVersionUID = 20120614L;

	private String storeName;

	public TBExpressInfo() {
		super();
	}

	/**
	 * @return 复制了info_各项的TBExpressInfo；info_本身是TBExpressInfo时直接返回
	 */
	public static TBExpressInfo valueOf(ExpressInfo info_) {
		// A null argument is returned as is. A TBExpressInfo is returned as the same instance, not
		// a copy, so changing the result changes the argument.
		if (info_ == null || info_ instanceof TBExpressInfo) {
			return (TBExpressInfo) info_;
		}
		TBExpressInfo rtn = new TBExpressInfo();
		rtn.setCity(info_.getCity());
		rtn.setCountry(info_.getCountry());
		rtn.setState(info_.getState());
		rtn.setStreet(info_.getStreet());
		rtn.setZip(info_.getZip());
		rtn.setTaddr_name(info_.getTaddr_name());
		rtn.setPersonal_name(info_.getPersonal_name());
		rtn.setPersonal_nick(info_.getPersonal_nick());
		rtn.setPersonal_tel(info_.getPersonal_tel());
		rtn.setPersonal_mphn(info_.getPersonal_mphn());
		rtn.setItemName(info_.getItemName());
		rtn.setItemCodes(info_.getItemCodes());
		rtn.setMemo(info_.getMemo());
		rtn.setTbOrderNo(info_.getTbOrderNo());
		rtn.setBuyerFeedBack(info_.getBuyerFeedBack());
		rtn.setRemarksSeller(info_.getRemarksSeller());
		rtn.setSkuProperties(info_.getSkuProperties());
		rtn.setTBProductNames(info_.getTBProductNames());
		rtn.setSellerNo(info_.getSellerNo());
		rtn.setTBProductTotal(info_.getTBProductTotal());
		rtn.setProductInformation(info_.getProductInformation());
		rtn.setStoreName(info_.getStoreName());
		return rtn;
	}

	@Override
	public String getStoreName() {
		// Never returns null; an unset store name reads as an empty string.
		return storeName == null ? "" : storeName;
	}

	public void setStoreName(String storeName_) {
		this.storeName = storeName_;
	}

	/**
	 * 解析淘宝的收货地址文字，如"张三，13800000000，0571-88888888，浙江省 杭州市 西湖区 文三路1号，310000"。
	 * 各段以逗号分隔：6位数字为邮编，1开头的11位数字为手机，其余数字为电话，
	 * 带空格的一段为地址(依次为省、市、区，其后为街道)，第一个不属于以上各项的短文字为姓名。
	 */
	public void setPropertyByValueString(String value_) {
		if (GF.isBlank(value_)) {
			return;
		}
		// Splits on both the full-width and the ASCII comma. The example above parses to name 张三,
		// mobile 13800000000, telephone 0571-88888888, zip 310000, and the spaced segment becomes
		// the address.
		String[] parts_ = value_.trim().split("[，,]");
		String name_ = null;
		String address_ = null;
		for (int i = 0; i < parts_.length; i++) {
			String part_ = parts_[i].trim();
			if (part_.length() == 0) {
				continue;
			}
			// The order of these checks matters. An 11-digit mobile number would also match the
			// telephone pattern, so it must be tested before it.
			if (part_.matches("\\d{6}")) {
				setZip(part_);
			} else if (part_.matches("1\\d{10}")) {
				setPersonal_mphn(part_);
			} else if (part_.matches("[\\d\\-() ]{7,}")) {
				setPersonal_tel(part_);
			} else if (name_ == null && part_.indexOf(' ') < 0 && part_.length() <= 10) {
				name_ = part_;
			} else if (address_ == null) {
				address_ = part_;
			} else {
				// Further address segments are joined to the first with a single space.
				address_ = address_ + " " + part_;
			}
		}
		// Fields are set only when a matching segment was found, so earlier values stay for
		// anything missing.
		if (name_ != null) {
			setPersonal_name(name_);
		}
		if (address_ != null) {
			setAddress(address_);
		}
	}

	/**
	 * 以空格分出省、市、区，其余为街道；没有空格时全部作为街道。
	 */
	private void setAddress(String address_) {
		// The limit of 4 keeps any spaces inside the street. "浙江省 杭州市 西湖区 文三路1号" gives state,
		// city, district (taddr_name) and street. With three fields the third is the street; with
		// two fields the street is left unchanged.
		String[] fields_ = address_.trim().split("\\s+", 4);
		if (fields_.length < 2) {
			setStreet(address_.trim());
			return;
		}
		setState(fields_[0]);
		setCity(fields_[1]);
		if (fields_.length == 2) {
			return;
		}
		if (fields_.length == 3) {
			setStreet(fields_[2]);
			return;
		}
		setTaddr_name(fields_[2]);
		setStreet(fields_[3]);
	}
}
