/*
 * A table-cell popup editor that passes its table, trigger label and category-properties container
 * unchanged to JTablePopupEditor and adds no behavior of its own.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.component.CellFiredLabel;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.JTablePopupEditor;
import com.cyvitia.taobao.ui.component.TBCategoryPropsContainer;

public class JTableCategoryPropsEditor extends JTablePopupEditor {

	private static final long serialVersionUID = 20100901L;
	
	public JTableCategoryPropsEditor(JTableObject jtable, CellFiredLabel label, TBCategoryPropsContainer categoryPropsContainer) {
		super(jtable, label, categoryPropsContainer);
	}

}
