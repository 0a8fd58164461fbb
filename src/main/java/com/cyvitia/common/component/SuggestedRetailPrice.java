/*
 * Finds the suggested retail price of a product within one discount package from two optional
 * maps, one keyed by product ID and one by product category ID. The setters keep the maps they are
 * given, so later changes to those maps show up in lookups.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.dydata.ProductBean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 一个折扣包的建议零售价。查找顺序：按产品ID，再按产品类别；都没有时为0，表示没有建议零售价。
 */
public class SuggestedRetailPrice implements Serializable {

	private HashMap<Integer,Float> individualProductSuggestedRetailPrice;
	private HashMap<Integer,Float> catagorySuggestedRetailPrice;
	private final int tpackage_desc_id;

	public SuggestedRetailPrice(int package_desc_id) {
		this.tpackage_desc_id = package_desc_id;
	}

	/**
	 * The product-ID entry wins over the category entry. For example, with IDs {42→9.5} and
	 * categories {3→12.0}, product 42 of category 3 gives 9.5, product 7 of category 3 gives 12.0,
	 * and product 7 of category 5 gives 0.
	 */
	public float getSuggestedRetailPrice(ProductBean productBean) {
		if (individualProductSuggestedRetailPrice != null) {
			Float rtn = individualProductSuggestedRetailPrice.get((int)productBean.getKey().getValue());
			if(rtn != null )
				return rtn;
		}
		if (catagorySuggestedRetailPrice != null) {
			Float rtn = catagorySuggestedRetailPrice.get(productBean.getProductTypeId());
			if(rtn != null )
				return rtn;
		}
		return 0.0f;
	}

	public void setIndividualProductSuggestedRetailPrice(
			HashMap<Integer, Float> individualProductSuggestedRetailPrice) {
		this.individualProductSuggestedRetailPrice = individualProductSuggestedRetailPrice;
	}

	public HashMap<Integer, Float> getCatagorySuggestedRetailPrice() {
		return catagorySuggestedRetailPrice;
	}

	public void setCatagorySuggestedRetailPrice(HashMap<Integer, Float> catagorySuggestedRetailPrice) {
		this.catagorySuggestedRetailPrice = catagorySuggestedRetailPrice;
	}

	private static final long serialVersionUID = 20080402L;
}
