/*
 * Table cell renderer that only sets text: a ColortableData is unwrapped to its value, whose
 * display string or toString is shown, with null giving an empty string; the cell's color and
 * status prefix are not used here.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.component.StringAccessedInterface;

/**
 * a table cell renderer used to render ColortableData
 * (only sets its display text)
 * 
 */
public class ColortableDataRender extends JTableCellRender {
	public ColortableDataRender() {
		super(5);
	}

	public void setValue(Object value_) {
		
		String display_ = "";
		if (value_ instanceof ColortableData) {

			value_ = ((ColortableData) value_).getValue();
		}

		if (value_ instanceof StringAccessedInterface) {
			display_ = ((StringAccessedInterface) value_).getDisplay();
		} else if (value_ != null) {
			display_ = value_.toString();
		} 

		setText(display_);
	}

	private static final long serialVersionUID = 20070317L;
}
