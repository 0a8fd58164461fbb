/*
 * Renders a cell as a centered SBTCheckBox whose checked state is taken from the cell value.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.component.SBTCheckBox;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;

public class JCheckBoxTableCellRender extends SBTAbstractButtonTableCellRender {

	private static final long serialVersionUID = 20070409L;

	public JCheckBoxTableCellRender() {
		super(4);
	}
	protected SBTCheckBox makeButton() {
		SBTCheckBox checkBox = new SBTCheckBox();
		checkBox.setHorizontalAlignment(SBTCheckBox.CENTER);			
		return checkBox;
	}

	/**
	 * Unwraps a ColortableData to its value. A Boolean is used directly; anything else is parsed
	 * from its string form, so only "true" in any letter case selects the box, and null shows it
	 * unchecked.
	 */
	protected JComponent getSBTDefinedComponent(JTable table, Object value, boolean isSelected,boolean hasFocus, int row, int column) {
		JComponent rtn = super.getSBTDefinedComponent(table, value, isSelected, hasFocus, row, column);
		if (rtn instanceof JCheckBox) {
			JCheckBox c = (JCheckBox) rtn;
			if(value instanceof ColortableData) {
				value=((ColortableData)value).getValue();
			}
			boolean isSelected_;
			if (value instanceof Boolean) {
				isSelected_ = ((Boolean) value).booleanValue();
			} else {
				String value_ = value == null ? "" : value.toString();
				isSelected_ = new Boolean(value_);
			}
			c.setSelected(isSelected_);
		}			
		return rtn;
	}
	
}
