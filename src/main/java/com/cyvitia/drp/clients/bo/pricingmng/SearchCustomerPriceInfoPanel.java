/*
 * Search info panel for customer prices that passes its list table to JXCSearchInfoPanel and
 * supplies the matching condition form.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.component.DyDataSearchConditionalPanel;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;

/**
 * 描述：客户价格信息面板
 * <p>文件名：SearchCustomerPriceInfoPanel</p>
 */
public class SearchCustomerPriceInfoPanel extends JXCSearchInfoPanel {

	private static final long serialVersionUID = 20090319L;

	/**
	 * Create this component's content
	 */
	public SearchCustomerPriceInfoPanel(ShowSearchableHistListTable listTable) {
		super(listTable);
	}
	@Override
	protected DyDataSearchConditionalPanel createSearchConditionalPanel() {
		// The form is bound to this panel as its owning info panel.
		return new SearchCustomerPriceConditionalPanel(this);
	}
}
