/*
 * Renders quantities right-aligned with the pattern "0.0", or "0" when quantities are
 * integer-only; values within 0.01 of zero show as an empty cell.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;

public class QtyCellRender extends AmountCellRender {

	public QtyCellRender() {
		super();
		setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		if(!SBTCtapi.isQtyOnlyInt()){
			formatter = "0.0";
		}else{
			formatter = "0";
		}
	}

	private String formatter;

	protected String formatValue(double value) {
		if (Math.abs(value) < 0.01) {
			return "";
		} else {
			return GF.convertFloat2String(value, formatter);
		}
	}

	private static final long serialVersionUID = 20070307L;

	/**
	 * Replaces the pattern the constructor chose.
	 */
	public void setFormatter(String formatter_) {
		this.formatter = formatter_;
	}

}
