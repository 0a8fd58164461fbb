/*
 * Cell editor for a JTableObject that edits through an SBTCheckBox handed to the JTableCellEditor
 * base.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.component.SBTCheckBox;

public class JCheckBoxTableCellEditor extends JTableCellEditor {

	private static final long serialVersionUID = 20091029L;
	
	public JCheckBoxTableCellEditor(JTableObject jtable,SBTCheckBox checkBox_){
		super(jtable, checkBox_);//must be a JCheckBox
	}

}
