/*
 * Cell editor that shows a ProductCodeSet cell as text in a CellFiredLabel, replacing the
 * inherited editor delegate with one that keeps values wrapped in ColortableData.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.component.CellFiredLabel;
import com.cyvitia.common.dydata.ProductCodeSet;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;

public class JTableCellCodeEditor extends JTableCellEditor {
	private static final long serialVersionUID = 20100519L;
	
	public JTableCellCodeEditor(JTableObject jtable_, CellFiredLabel codeLabel_) {
		super(jtable_, codeLabel_);
		
		// Replaces the delegate set up by the superclass constructor, so setValue and
		// getCellEditorValue follow the rules below.
		delegate = new DefaultCellEditor.EditorDelegate() {
			private static final long serialVersionUID = 20100519L;
			
			// Wraps plain values in ColortableData. The inner value must be a ProductCodeSet or
			// null or the cast throws; the label shows its toString, or empty text for null.
			public void setValue(Object value) {
				ColortableData cellValue;
				if(value instanceof ColortableData) {
					cellValue = (ColortableData)value;
				}else {
					cellValue = new ColortableData(value);
				}
				Object valueInColortableData = cellValue.getValue();
				ProductCodeSet<?> theRealCodeSet = null;
				theRealCodeSet = (ProductCodeSet<?>) valueInColortableData;
				String codeSetString;
				if(theRealCodeSet==null) codeSetString = "";
				else codeSetString = theRealCodeSet.toString();
				cellValue.setValue(theRealCodeSet);
				super.setValue(cellValue);
				((JLabel)editorComponent).setText(codeSetString);
			}

			// Returns the label's own value, not the ColortableData passed to setValue.
			public Object getCellEditorValue() {
				CellFiredLabel codeEditorLabel = (CellFiredLabel)editorComponent;
				Object rtn = codeEditorLabel.getValue();
				return rtn;
			}
		};
	}

}
