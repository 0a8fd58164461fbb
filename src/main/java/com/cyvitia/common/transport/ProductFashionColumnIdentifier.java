/*
 * Extends the general product layout by appending four columns to the visible list; the static
 * block sets up INSTANCE.
 */
package com.cyvitia.common.transport;

import java.util.ArrayList;

/**
 * 服装产品的列：在产品通用列之外，默认还显示颜色、尺寸、款式和设计师。
 */
public class ProductFashionColumnIdentifier extends ProductGeneralColumnIdentifier {

	private static final long serialVersionUID = 20100812L;

	public static final ProductFashionColumnIdentifier INSTANCE = new ProductFashionColumnIdentifier();

	static {
		INSTANCE.init();
	}

	/**
	 * Protected so that subclasses can reuse this layout; other code uses INSTANCE.
	 */
	protected ProductFashionColumnIdentifier() {
	}

	@Override
	protected ArrayList<String> getVisibleColumns() {
		// The four columns are appended after the parent's list, so they show after the general
		// product columns, in this order.
		ArrayList<String> rtn = super.getVisibleColumns();
		rtn.add(InfoColumns.COLOR);
		rtn.add(InfoColumns.SIZE);
		rtn.add(InfoColumns.STYLE);
		rtn.add(InfoColumns.STYLIST);
		return rtn;
	}
}
