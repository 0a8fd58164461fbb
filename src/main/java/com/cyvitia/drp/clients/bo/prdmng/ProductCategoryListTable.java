/*
 * Shares one category list table for the product category screen.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.dydata.DyProductCategory;
import com.cyvitia.drp.clients.bo.basmng.CategoryListTable;

public class ProductCategoryListTable extends CategoryListTable<DyProductCategory> {
	private static final long serialVersionUID = 20100710L;

	private static ProductCategoryListTable theInstance;

	/**
	 * The container only matters on the first call; later calls return the first table whatever
	 * container is passed.
	 */
	public static ProductCategoryListTable getProductCategoryListTable(ProductCategoryContainer caregoryContainer) {
		if (theInstance == null) {
			theInstance = new ProductCategoryListTable(caregoryContainer);
		}
		return theInstance;
	}

	private ProductCategoryListTable(ProductCategoryContainer caregoryContainer) {
		super("产品类别工作表", caregoryContainer);
	}

}
