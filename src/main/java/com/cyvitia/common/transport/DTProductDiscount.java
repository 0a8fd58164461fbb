/*
 * Carries one sales and customer pair's pricing rules in three maps keyed by package_desc_id:
 * discount rates, suggested retail prices and wholesale prices. Callers install the maps through
 * the setters first. Each set* helper then looks up the entry for a package_desc_id, creates it
 * with empty inner maps when it is absent, and writes one value into it. Discounts can be written
 * per product, per type id or company-wide. The two price maps are written only per type id here.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.component.DiscountRate;
import com.cyvitia.common.component.SuggestedRetailPrice;
import com.cyvitia.common.component.WholesalesPrice;

import java.io.Serializable;
import java.util.HashMap;

public class DTProductDiscount implements Serializable
{

	/**
	 * Fixed stream version; changing it makes instances serialized under the old value unreadable.
	 */
	private static final long serialVersionUID = 20081218L;

	private int tsales_id;
	private int tcustomer_id;
	/**
	 * Null until setDiscountRateMap is called; the discount helpers below put into this map, so it
	 * must be set to a mutable map first.
	 */
	private HashMap<Integer, DiscountRate> discountRateMap;
	private HashMap<Integer, SuggestedRetailPrice> suggestedRetailPriceMap;
	private HashMap<Integer, WholesalesPrice> wholesalesPriceMap;

	public DTProductDiscount(int tsales_id_, int tcustomer_id_) {
		tsales_id = tsales_id_;
		tcustomer_id = tcustomer_id_;
	}

	public int getTsales_id() {
		return tsales_id;
	}

	public int getTcustomer_id() {
		return tcustomer_id;
	}

	public HashMap<Integer, DiscountRate> getDiscountRateMap() {
		return discountRateMap;
	}

	public void setDiscountRateMap(HashMap<Integer, DiscountRate> discountRateMap) {
		this.discountRateMap = discountRateMap;
	}

	public HashMap<Integer, SuggestedRetailPrice> getSuggestedRetailPriceMap() {
		return suggestedRetailPriceMap;
	}

	public void setSuggestedRetailPriceMap(HashMap<Integer, SuggestedRetailPrice> suggestedRetailPriceMap) {
		this.suggestedRetailPriceMap = suggestedRetailPriceMap;
	}

	public HashMap<Integer, WholesalesPrice> getWholesalesPriceMap() {
		return wholesalesPriceMap;
	}

	public void setWholesalesPriceMap(HashMap<Integer, WholesalesPrice> wholesalesPriceMap) {
		this.wholesalesPriceMap = wholesalesPriceMap;

	}

	/**
	 * Get-or-create: an absent key yields a new DiscountRate with empty category and product maps,
	 * stored back so later calls for the same package_desc_id reuse it. For example, two
	 * setCatogaryDiscount calls for package 5 share one entry.
	 */
	private DiscountRate getDiscountRate(int package_desc_id) {
		DiscountRate rtn = this.discountRateMap.get(package_desc_id);
		if(rtn == null) {
			rtn = new DiscountRate(package_desc_id);
			rtn.setCatagoryDiscount(new HashMap<Integer, Float>());
			rtn.setIndividualProductDiscount(new HashMap<Integer, Float>());
			discountRateMap.put(package_desc_id, rtn);
		}
		return rtn;
	}

	/**
	 * Writes into the per-product map keyed by tproduct_id; a repeated id replaces the earlier
	 * discount.
	 */
	public void setIndividualProductDiscount(int package_desc_id, int tproduct_id, float discount) {
		DiscountRate dr = getDiscountRate(package_desc_id);
		dr.getIndividualProductDiscount().put(tproduct_id, discount);
	}

	private SuggestedRetailPrice getSuggestedRetailPrice(int package_desc_id) {
		SuggestedRetailPrice rtn = this.suggestedRetailPriceMap.get(package_desc_id);
		if(rtn == null) {
			rtn = new SuggestedRetailPrice(package_desc_id);
			rtn.setCatagorySuggestedRetailPrice(new HashMap<Integer, Float>());
			rtn.setIndividualProductSuggestedRetailPrice(new HashMap<Integer, Float>());
			suggestedRetailPriceMap.put(package_desc_id, rtn);
		}
		return rtn;
	}

	/**
	 * Only the category map is written; the individual-product map created by the helper stays
	 * empty here.
	 */
	public void setSuggestedRetailPrice(int package_desc_id, int ttyp_id, float suggestedRetailPrice) {
		SuggestedRetailPrice dr = getSuggestedRetailPrice(package_desc_id);
		dr.getCatagorySuggestedRetailPrice().put(ttyp_id, suggestedRetailPrice);
	}

	private WholesalesPrice getWholesalesPrice(int package_desc_id) {
		WholesalesPrice rtn = this.wholesalesPriceMap.get(package_desc_id);
		if(rtn == null) {
			rtn = new WholesalesPrice(package_desc_id);
			rtn.setCatagoryWholesalesPrice(new HashMap<Integer, Float>());
			rtn.setIndividualProductWholesalesPrice(new HashMap<Integer, Float>());
			wholesalesPriceMap.put(package_desc_id, rtn);
		}
		return rtn;
	}

	public void setWholesalesPrice(int package_desc_id, int ttyp_id, float wholesalesPrice) {
		WholesalesPrice dr = getWholesalesPrice(package_desc_id);
		dr.getCatagoryWholesalesPrice().put(ttyp_id, wholesalesPrice);
	}

	public void setCatogaryDiscount(int package_desc_id, int ttyp_id, float discount) {
		DiscountRate dr = getDiscountRate(package_desc_id);
		dr.getCatagoryDiscount().put(ttyp_id, discount);
	}

	/**
	 * Sets the single company-wide value on the package's DiscountRate, overwriting any earlier
	 * one, and leaves its category and product maps untouched.
	 */
	public void setCompanyWideDiscount(int package_desc_id, float companyWideDiscount) {
		DiscountRate dr = getDiscountRate(package_desc_id);
		dr.setCompanyWideDiscount(companyWideDiscount);
	}

}
