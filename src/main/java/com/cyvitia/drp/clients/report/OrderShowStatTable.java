/*
 * Table for the order-show analysis: its columns come from OrderShowStatTableColumnIdentifiers.
 * After the inherited visibility rules run, it shows the product name, product number, show code
 * and dealer columns according to the panel's toggle buttons.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTCtapi;

/**
 * 订货会分析结果TABLE
 * 
 */
public class OrderShowStatTable extends StatTable {

	private static final long serialVersionUID = 20090618L;

	public OrderShowStatTable(final OrderShowStatResultPanel statTablePanel) {
		super(statTablePanel);
	}

	@Override
	protected StatTableColumnIdentifiers makeTableColumnIdentifiers() {
		return new OrderShowStatTableColumnIdentifiers();
	}

	@Override
	protected void setSelectableButtonColumnsVisibility() {
		super.setSelectableButtonColumnsVisibility();
		final StatResultPanel panel = getStatResultPanel();
		// Each column is visible exactly when its matching button is selected.
		setVisible("产品名称", panel.btnProductName.isSelected());
		setVisible("产品货号", panel.btnProductNo.isSelected());
		setVisible("订货会代码", panel.btnOrderShowNo.isSelected());
		setVisible("经销商", panel.btnDist.isSelected());
		// the colour and size columns exist only outside the DRP system (OrderShowStatTableColumnIdentifiers)
		if (!SBTCtapi.isDrpSystem()) {
			setVisible(StatTableColumnIdentifiers.COLOR, panel.btnColor.isSelected());
			setVisible(StatTableColumnIdentifiers.SIZE, panel.btnSize.isSelected());
		}
	}
}
