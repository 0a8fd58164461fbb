/*
 * A toolbar panel for the product hit view, reachable as a lazily created shared instance through
 * getTheInstance. Its overrides turn off the generic search features: it supplies an empty
 * condition map, no advanced-condition frame and a null button list. Each result frame it opens is
 * built on the container singleton's table and has a fixed title.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.taobao.ui.component.SearchMoreConditionFrame;
import com.cyvitia.taobao.ui.hitstat.ProductHitManagerContainer;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductHitManagerToolBarPanel extends TBProductToolBarPanel {
	/**
	 * Created on the first getTheInstance call. Later calls ignore their container argument and
	 * return this first instance, although the public constructor can still make others.
	 */
	private static ProductHitManagerToolBarPanel theInstance;

	private static final long serialVersionUID = 20081209L;

	public static ProductHitManagerToolBarPanel getTheInstance(ProductHitManagerContainer productHitManagerContainer_) {
		if (theInstance == null) {
			theInstance = new ProductHitManagerToolBarPanel(productHitManagerContainer_);
		}
		return theInstance;
	}

	public ProductHitManagerToolBarPanel(ProductHitManagerContainer productHitManagerContainer_) {
		super(productHitManagerContainer_);
	}
	
	@Override
	protected ProductHitManagerFrame getNewSearchResultFrame(String title) {
		// The title argument is ignored. The table comes from the container singleton, not from
		// the container passed to the constructor.
		HistListTable<?> listTable_ = ProductHitManagerContainer.getTheInstance().getHistListTable();
		return new ProductHitManagerFrame(listTable_, "宝贝流量设置");
	}
	
	@Override
	protected HashMap<String, String> getSearchCondionDom() {
		// A new empty map is returned on each call, so no preset search parameters are added.
		return new HashMap<String, String>();
	}
	
	@Override
	protected SearchMoreConditionFrame<TBProduct> initMoreConditionFrame() {
		// Supplies no advanced-condition frame for this panel.
		return null;
	}
	
	@Override
	protected ArrayList<Object> makeButtonList() {
		return null;
	}
}
