/*
 * Finds a product's wholesale price within one discount package from an optional map by product ID
 * and one by product category ID. The setters keep the maps given, so later changes to them show
 * in lookups.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.dydata.ProductBean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 一个折扣包的批发价。查找顺序：按产品ID，再按产品类别；都没有时为0，表示没有批发价。
 */
public class WholesalesPrice implements Serializable {

	private HashMap<Integer,Float> individualProductWholesalesPrice;
	private HashMap<Integer,Float> catagoryWholesalesPrice;
	private final int tpackage_desc_id;

	public WholesalesPrice(int package_desc_id) {
		this.tpackage_desc_id = package_desc_id;
	}

	/**
	 * The ID entry wins. 0 comes back when neither map has an entry, as with IDs {42→8.0} and
	 * product 7 of an uncovered category 5, so a stored 0 means the same as none.
	 */
	public float getWholesalesPrice(ProductBean productBean) {
		if (individualProductWholesalesPrice != null) {
			Float rtn = individualProductWholesalesPrice.get((int)productBean.getKey().getValue());
			if(rtn != null )
				return rtn;
		}
		if (catagoryWholesalesPrice != null) {
			Float rtn = catagoryWholesalesPrice.get(productBean.getProductTypeId());
			if(rtn != null )
				return rtn;
		}
		return 0.0f;
	}

	public void setIndividualProductWholesalesPrice(
			HashMap<Integer, Float> individualProductWholesalesPrice) {
		this.individualProductWholesalesPrice = individualProductWholesalesPrice;
	}

	public HashMap<Integer, Float> getCatagoryWholesalesPrice() {
		return catagoryWholesalesPrice;
	}

	public void setCatagoryWholesalesPrice(HashMap<Integer, Float> catagoryWholesalesPrice) {
		this.catagoryWholesalesPrice = catagoryWholesalesPrice;
	}

	private static final long serialVersionUID = 20080402L;
}
