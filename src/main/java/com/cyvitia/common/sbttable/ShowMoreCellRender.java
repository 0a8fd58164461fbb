/*
 * Table cell renderer that shows a blank cell for empty rows and a detail icon label for all other
 * rows, always opaque.
 */
package com.cyvitia.common.sbttable;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;

public class ShowMoreCellRender extends JTableCellRender {
	private static final long serialVersionUID = 20071212L;

	public ShowMoreCellRender() {
		super(5);
	}

	/**
	 * 空行显示空白单元格，否则显示详情图标
	 * 
	 * @see JTableCellRender#getSBTDefinedComponent(javax.swing.JTable,
	 *      java.lang.Object, boolean, boolean, int, int)
	 */
	protected JComponent getSBTDefinedComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		JComponent rtn;
		JTableObject jto = (JTableObject) table;
		if (jto.isRowEmpty(row)) {
			rtn = getBlankCellComponent();
		} else {
			// The icon is loaded from the classpath again for every non-empty cell rendered.
			ImageIcon btnIcon = new ImageIcon(getClass().getResource(
					"/com/cyvitia/common/images/newUI/firstpage/detail.png"));
			rtn = new JLabel(btnIcon);
		}
		rtn.setOpaque(true);
		return rtn;
	}
}
