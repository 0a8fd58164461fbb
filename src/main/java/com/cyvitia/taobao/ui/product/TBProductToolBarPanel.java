/*
 * Toolbar for searching Taobao products, which also owns a product edit window.
 * showEditProductFrame builds that window on its first call, around a container made from the
 * toolbar's own dynamic data container. It keeps the window in editProductFrame and reuses it for
 * every later product, and getEditProductFrame returns that window.
 */
package com.cyvitia.taobao.ui.product;

import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.taobao.bo.TBToolBarDyDataContainer;
import com.cyvitia.taobao.ui.component.TBSearchToolBarPanel;

/**
 * 宝贝查询页面的工具栏
 */
public abstract class TBProductToolBarPanel extends TBSearchToolBarPanel<TBProduct> {

	private static final long serialVersionUID = 20110226L;

	public TBProductToolBarPanel(TBToolBarDyDataContainer<TBProduct> dyDataContainer) {
		super(dyDataContainer);
	}

	@Override
	protected int getFavoriteType() {
		return 110;
	}

	/**
	 * @return 从本工具栏打开的宝贝编辑窗口，没有打开过时为null
	 */
	public TBProductReferFrame getEditProductFrame() {
		return editProductFrame;
	}

	/**
	 * 在宝贝编辑窗口中编辑宝贝，窗口只创建一次
	 */
	public TBProductReferFrame showEditProductFrame(TBProduct product_) {
		// Only the first call creates the window; later calls just load the new product into it.
		if (editProductFrame == null) {
			TBProductReferContainer container_ = new TBProductReferContainer(getDyDataContainer());
			editProductFrame = new TBProductReferFrame(container_);
		}
		editProductFrame.showProduct(product_);
		return editProductFrame;
	}

	private TBProductReferFrame editProductFrame;
}
