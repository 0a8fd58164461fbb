/*
 * Right-aligns amount cells and turns the cell value into a double and then into display text
 * through formatValue, before the parent renderer draws it.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.UIAmountValue;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class AmountCellRender extends JTableCellRender {
	private static final long serialVersionUID = 20070307L;

	public AmountCellRender() {
		super(5);
		setHorizontalAlignment(JLabel.RIGHT);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// Coloured cell data is unwrapped first so the type checks below see the inner value.
		if (value instanceof ColortableData) {
			value = ((ColortableData) value).getValue();
		}

		double x;
		String strValue="";
		// A value that formats itself skips the numeric conversion.
		if (value instanceof AmountCellRenderValue) {
			strValue=((AmountCellRenderValue) value).getStringValue();
		} else {
			if (GF.isBlank(value)) {
				x = 0; //then give 0 to Amount.getDisplay
			}else {
				if (value instanceof Amount) {
					x = ( (Amount) value).doubleValue();
				}
				else if (value instanceof Float) {
					x = ( (Float) value).floatValue();
				}
				else if (value instanceof Integer) {
					x = ( (Integer) value).floatValue();
				}
				else if (value instanceof UIAmountValue){
					x = ((UIAmountValue)value).getValue();
				} else {
					// Any other type is parsed from its text, so a non-numeric value makes
					// parseDouble throw NumberFormatException.
					x = Double.parseDouble(value.toString());
				}
			}
			strValue=formatValue(x);
		}
		Component rtn = super.getTableCellRendererComponent(table, strValue,
				isSelected, hasFocus, row, column);
		return rtn;
	}
	/**
	 * Subclasses can override this to format amounts differently.
	 */
	protected String formatValue(double value){
		return Amount.getDisplay(value);	
	}
	public interface AmountCellRenderValue{
		public String getStringValue();
	}
}
