/*
 * Abstract search toolbar for TBOrder data backed by a TBToolBarDyDataContainer; this layer fixes
 * the favorite type at 111.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.taobao.bo.TBToolBarDyDataContainer;
import com.cyvitia.taobao.ui.component.TBSearchToolBarPanel;

public abstract class TBOrderToolBarPanel extends TBSearchToolBarPanel<TBOrder> {

	private static final long serialVersionUID = 20110226L;
	
	public TBOrderToolBarPanel(TBToolBarDyDataContainer<TBOrder> dyDataContainer) {
		super(dyDataContainer);
	}

	@Override
	protected int getFavoriteType() {
		return 111;
	}	
}
