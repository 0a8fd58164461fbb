/*
 * Manages product categories through the shared CategoryContainer screen, as a single lazily
 * created instance. It supplies the function group, a new DyProductCategory for each new entry,
 * the singleton list table and a header panel for editing. After a successful change it refreshes
 * the product-type combobox cache. It also disables every toolbar button.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.dydata.DyProductCategory;
import com.cyvitia.drp.clients.bo.basmng.CategoryContainer;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * 产品类别管理
 */
public class ProductCategoryContainer extends CategoryContainer<DyProductCategory> {
	private static ProductCategoryContainer theInstance;
	private static final long serialVersionUID = 20070831L;

	public static ProductCategoryContainer getTheInstance() {
		if (theInstance == null) {
			theInstance = new ProductCategoryContainer();
		}
		return theInstance;
	}

	private ProductCategoryContainer() {
		super("产品类别管理");
	}

	@Override
	protected Integer getFunctionGroupID() {
		return FunctionGroup.ProductCategory;
	}

	@Override
	public DyProductCategory getNewDyData() {
		return new DyProductCategory();
	}

	@Override
	protected ProductCategoryListTable createSearchResultTable() {
		return ProductCategoryListTable.getProductCategoryListTable(this);
	}

	@Override
	protected void afterChangeSuccess() {
		// Comboboxes that list product types read this cache, so it is refreshed to show the
		// change.
		CacheDataCombobox.refreshType(SBTCtConstants.comboboxKey.PRDTYPECOMBOX);
	}

	@Override
	public ProductCategoryHeaderPanel makeDyDataEditingPage() {
		return new ProductCategoryHeaderPanel(this);
	}
	
	@Override
	public String getActionName() {
		return "产品类别";
	}
	
	@Override
	protected void setToolBarPanelEnabled() {
		// Every entry in the button list is cast to JComponent and disabled, whatever its current
		// state.
		ImageToolBarPanel toolBarPanel = this.getToolBarPanel();
		ArrayList<Object> buttonList = toolBarPanel.getButtonList();
		for(int i = 0; i < buttonList.size(); i++) {
			JComponent component = (JComponent) buttonList.get(i);
			component.setEnabled(false);
		}
	}
}
