/*
 * Holds discount factors for one package description and resolves one for each product. Lookup
 * checks the per-product map by product key, then the category map by product type id, then the
 * company-wide value. A null map skips that level.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.dydata.ProductBean;

import java.io.Serializable;
import java.util.HashMap;

public class DiscountRate implements Serializable {

	/**
	 * Returned when neither map has an entry; starts at 1 until set to a positive value.
	 */
	private float companyWideDiscount = 1;
	private HashMap<Integer,Float> individualProductDiscount;
	private HashMap<Integer,Float> catagoryDiscount;
	private final int tpackage_desc_id;
	
	public DiscountRate(int package_desc_id) {
		this.tpackage_desc_id = package_desc_id;
	}
	
	public float getDiscount(ProductBean productBean) {
		//search for individual product discount
		if (individualProductDiscount != null) {
			
			// The product key's value is cast to int before lookup. For example, if product 7 maps
			// to 0.8 and its category maps to 0.9, 0.8 is returned.
			Float rtn = individualProductDiscount.get((int)productBean.getKey().getValue());
			if(rtn != null )
				return rtn;
		}
		//search for catagory discount
		if (catagoryDiscount != null) {
			Float rtn = catagoryDiscount.get(productBean.getProductTypeId());
			if(rtn != null )
				return rtn;
		}
		
		return companyWideDiscount;
	}

	public int getPackage_desc_id() {
		return tpackage_desc_id;
	}
	
	
	public HashMap<Integer, Float> getIndividualProductDiscount() {
		return individualProductDiscount;
	}

	public void setIndividualProductDiscount(
			HashMap<Integer, Float> individualProductDiscount) {
		// The caller's map object is stored, so later changes to it affect lookups.
		this.individualProductDiscount = individualProductDiscount;
	}

	public HashMap<Integer, Float> getCatagoryDiscount() {
		return catagoryDiscount;
	}

	public void setCatagoryDiscount(HashMap<Integer, Float> catagoryDiscount) {
		this.catagoryDiscount = catagoryDiscount;
	}


	public float getCompanyWideDiscount() {
		return companyWideDiscount;
	}

	public void setCompanyWideDiscount(float companyWideDiscount) {
		// Zero or negative values are ignored and the previous factor stays.
		if(companyWideDiscount > 0 )
			this.companyWideDiscount = companyWideDiscount;
	}

	private static final long serialVersionUID = 20080402L;
}
