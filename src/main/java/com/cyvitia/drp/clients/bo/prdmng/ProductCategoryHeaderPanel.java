/*
 * Supplies the product category editing panel, reusing CategoryHeaderPanel and only giving it its
 * own border title.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.dydata.DyProductCategory;
import com.cyvitia.drp.clients.bo.basmng.CategoryHeaderPanel;

public class ProductCategoryHeaderPanel extends CategoryHeaderPanel<DyProductCategory> {
	private static final long serialVersionUID = 20070913L;

	public ProductCategoryHeaderPanel(ProductCategoryContainer categoryContainer) {
		super(categoryContainer);
	}

	@Override
	protected String getBorderTitle() {
		return "产 品 类 别";
	}
}
