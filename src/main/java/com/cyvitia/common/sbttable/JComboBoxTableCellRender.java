/*
 * Renders a combo-box column as a centered, opaque JLabel holding the selected item's display text
 * instead of the combo box itself.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTSelectionItem;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class JComboBoxTableCellRender extends SBTAbstractButtonTableCellRender {

	private static final long serialVersionUID = 20070401L;

	public JComboBoxTableCellRender() {};
	
	public JComboBoxTableCellRender(SBTComboBox c_) {
		super();
		this.setButton(c_);
	}
	
	protected SBTComboBox makeButton() {
		return new SBTComboBox();
	}
	
	protected JComponent getSBTDefinedComponent(JTable table, Object value, boolean isSelected,boolean hasFocus, int row, int column) {
		
		JComponent rtn = super.getSBTDefinedComponent(table, value, isSelected, hasFocus, row, column); 
		
		String display = null;
		
		// A null value or an item with a null key shows empty text; the READING key shows
		// READING_ITEM's display; any other item shows its own display.
		if(value==null||value instanceof SBTSelectionItem) {
			Object key=null;
			if(value==null) {
				display="";
			}
			else{
				key = ((SBTSelectionItem)value).getKeyValue();
			}
			if(key==null) 
				display = "";
			else if(key ==SBTSelectionItem.READING) {
				display = SBTSelectionItem.READING_ITEM.getDisplay();
			}
			else
				display=((SBTSelectionItem)value).getDisplay();

		}
		else  {
			// Other values are looked up in the combo box by their string as a key, and the raw
			// string is shown when no item matches; if the component is not an SBTComboBox,
			// display stays null.
			if (rtn instanceof SBTComboBox) {
				SBTComboBox c = (SBTComboBox) rtn;
				String value_ = value.toString();
				
					KeyAccessed.KeyAccessedInterface theItem = c.getSBTSelectionByKey(value_);
					if(theItem==null) 
						display= value_;
					else 
						display = theItem.getDisplay();
				
			}
		}

		
		
		// The superclass component is replaced, so it serves only for the key lookup above.
		rtn = new JLabel(display);
		((JLabel)rtn).setOpaque(true);
		((JLabel)rtn).setHorizontalAlignment(SwingConstants.CENTER);

		return rtn;
	}

}
