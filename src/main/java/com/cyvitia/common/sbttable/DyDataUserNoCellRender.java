/*
 * Renders numbered cells. It unwraps a ColortableData to reach a DyDataUserNo, and when that
 * object has display text, it passes the text to the base renderer in place of the cell value.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.dydata.DyDataUserNo;

import java.awt.Component;

import javax.swing.JTable;

/**
 * 编号（货号、用户编号）列的渲染器。编号带有临时显示文字（例如“正在更新...”）时显示该文字。
 */
public class DyDataUserNoCellRender extends JTableCellRender {
	private static final long serialVersionUID = 20090929L;

	public DyDataUserNoCellRender() {
		super(0);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Object realValue_ = value;
		// The wrapper is opened only to inspect the value. When no display text exists, the
		// original object, wrapper included, goes on unchanged.
		if (realValue_ instanceof ColortableData) {
			realValue_ = ((ColortableData) realValue_).getValue();
		}
		if (realValue_ instanceof DyDataUserNo) {
			String display_ = ((DyDataUserNo) realValue_).getTableCellRenderDisplay();
			// A null display text means the normal rendering of the value is kept.
			if (display_ != null) {
				value = display_;
			}
		}
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
