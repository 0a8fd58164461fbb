/*
 * A table-cell popup editor that passes its table, trigger label and SKU-properties container
 * unchanged to JTablePopupEditor and adds nothing of its own.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.component.CellFiredLabel;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.JTablePopupEditor;
import com.cyvitia.taobao.ui.component.TBSkusPropsContainer;

public class JTableSkusPropsEditor extends JTablePopupEditor {
	private static final long serialVersionUID = 20100901L;
	
	public JTableSkusPropsEditor(JTableObject jtable, CellFiredLabel label, TBSkusPropsContainer skusPropsContainer) {
		super(jtable, label, skusPropsContainer);
	}

}
