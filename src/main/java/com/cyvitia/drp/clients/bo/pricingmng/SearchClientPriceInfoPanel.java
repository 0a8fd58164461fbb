/*
 * Search info panel for retail discounts that passes its list table to JXCSearchInfoPanel and
 * supplies the matching condition form.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.component.DyDataSearchConditionalPanel;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;

/**
 * 描述：零售折扣信息面板
 * <p>文件名：SearchClientPriceInfoPanel</p>
 */
public class SearchClientPriceInfoPanel extends JXCSearchInfoPanel {

	private static final long serialVersionUID = 20090319L;

	/**
	 * Create this component's content
	 */
	public SearchClientPriceInfoPanel(ShowSearchableHistListTable listTable) {
		super(listTable);
	}
	@Override
	protected DyDataSearchConditionalPanel createSearchConditionalPanel() {
		// The form is bound to this panel as its owning info panel.
		return new SearchClientPriceConditionalPanel(this);
	}
}
