/*
 * Adapts a DyUsers record to ExpressInfo, so that a company can act as sender or receiver on an
 * express slip. The name, street, mobile, phone and address-name values can be overridden through
 * setters. Each of those getters returns the override unless GF.isBlank judges it blank, and
 * otherwise falls back to the matching user field. City, state, country, zip and nickname are read
 * only from the wrapped user. Order-specific getters return null, and product information is held
 * only in this object.
 */
package com.cyvitia.drp.clients.utils.expressprint;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.ExpressInfo;

public class CompanyExpressInfoData implements ExpressInfo {

	/**
	 * Wrapped user, dereferenced directly by every fallback getter, so it must be non-null before
	 * any address value is read.
	 */
	private DyUsers theUser;
	private String productInformation;
	private String taddr_name;
	private String street;
	private String mphn;
	private String personal_name;
	private String personal_tel;

	public CompanyExpressInfoData(DyUsers company) {
		theUser = company;
	}

	@Override
	public String getCity() {
		// City and state are converted through getDisplay on the user's value, so the user must
		// have them set.
		return theUser.getCity().getDisplay();
	}

	@Override
	public String getCountry() {
		return theUser.getCountry();
	}

	@Override
	public String getPersonal_mphn() {
		// Until a non-blank mobile is set, for example after setPersonal_mphn("") or with no call
		// at all, the user's own mobile is returned.
		return GF.isBlank(mphn) ? theUser.getMobile() : mphn;
	}

	@Override
	public String getPersonal_name() {
		return GF.isBlank(personal_name) ? theUser.getLinkman() : personal_name;
	}

	@Override
	public String getPersonal_nick() {
		// The nickname is the value of the user number, with no override.
		return theUser.getUserNo().getValue();
	}

	@Override
	public String getPersonal_tel() {
		return GF.isBlank(personal_tel) ? theUser.getTel() : personal_tel;
	}

	@Override
	public String getState() {
		return theUser.getState().getDisplay();
	}

	@Override
	public String getStreet() {
		return GF.isBlank(street) ? theUser.getStreet() : street;
	}

	@Override
	public String getTaddr_name() {
		return GF.isBlank(taddr_name) ? theUser.getCompanyName() : taddr_name;
	}

	@Override
	public String getZip() {
		return theUser.getZip();
	}

	/**
	 * Order-specific fields return null; PreviewPanel draws any null field value as an empty
	 * string.
	 */
	@Override
	public String getItemName() {
		return null;
	}

	@Override
	public String getItemCodes() {
		return null;
	}

	@Override
	public String getTbOrderNo() {
		return null;
	}

	@Override
	public String getMemo() {
		return null;
	}

	@Override
	public String getBuyerFeedBack() {
		return null;
	}

	@Override
	public String getRemarksSeller() {
		return null;
	}

	@Override
	public String getSkuProperties() {
		return null;
	}

	@Override
	public String getTBProductNames() {
		return null;
	}

	@Override
	public String getSellerNo() {
		return null;
	}

	@Override
	public String getTBProductTotal() {
		return null;
	}

	@Override
	public String getProductInformation() {
		return productInformation;
	}

	/**
	 * Not an interface method: only holders of this concrete type can fill the product
	 * information.
	 */
	public void setProductInformation(String productInformation) {
		this.productInformation = productInformation;
	}

	@Override
	public void setTaddr_name(String addr_name) {
		taddr_name = addr_name;
	}

	@Override
	public void setStreet(String street) {
		this.street = street;
	}

	@Override
	public void setPersonal_mphn(String mphn) {
		this.mphn = mphn;
	}

	@Override
	public void setPersonal_name(String personal_name) {
		this.personal_name = personal_name;
	}

	@Override
	public void setPersonal_tel(String tel) {
		this.personal_tel = tel;
	}

	@Override
	public String getStoreName() {
		// Returns an empty string, unlike the other unsupported fields, which return null.
		return "";
	}
}
