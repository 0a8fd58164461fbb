/*
 * Renders row-number cells. It finds the main JTableObject, either through a RowHeaderTable or
 * from the table itself, reads that table's indicator for the view row, and builds the text, tip
 * and foreground color from it. Unselected cells take the look of the table header.
 */
package com.cyvitia.common.sbttable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * 行头表行号列的渲染器：显示行号；主表的行带有行指示器时，显示指示器的文字、提示和颜色。
 */
public class RowNumberRender extends JTableCellRender {
	private static final long serialVersionUID = 20091228L;

	public RowNumberRender() {
		super(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Any other kind of table gets no indicator and shows plain numbers.
		JTableObject mainTable_ = null;
		if (table instanceof RowHeaderTable) {
			mainTable_ = ((RowHeaderTable) table).getMainTable();
		} else if (table instanceof JTableObject) {
			mainTable_ = (JTableObject) table;
		}
		Object indicator_ = null;
		// The bounds check keeps a row header that is longer than the main table from querying
		// rows the main table does not have.
		if (mainTable_ != null && row >= 0 && row < mainTable_.getRowCount()) {
			indicator_ = mainTable_.getRowNumberIndicatorByView(row);
		}
		String text_;
		String tip_ = null;
		Color color_ = null;
		if (indicator_ instanceof RowIndicator) {
			RowIndicator rowIndicator_ = (RowIndicator) indicator_;
			text_ = rowIndicator_.getDisplay();
			if (text_ == null) {
				text_ = "";
			}
			// Row numbers are 1-based. For example, view row 4 with the error indicator shows
			// "5×".
			if (rowIndicator_.isShowRowNumber()) {
				text_ = String.valueOf(row + 1) + text_;
			}
			tip_ = rowIndicator_.getTip();
			color_ = rowIndicator_.getColor();
		} else if (indicator_ != null) {
			// An indicator that is not a RowIndicator contributes only its toString, with no
			// number, tip or color.
			text_ = indicator_.toString();
		} else {
			text_ = String.valueOf(row + 1);
		}
		JComponent rtn_ = (JComponent) super.getTableCellRendererComponent(table, text_, isSelected, hasFocus, row, column);
		// Set on every call, so when no RowIndicator applies the tip is set to null.
		rtn_.setToolTipText(tip_);
		if (!isSelected) {
			// If the look and feel defines no header background, the background from super is
			// kept.
			Color background_ = UIManager.getColor("TableHeader.background");
			if (background_ != null) {
				rtn_.setBackground(background_);
			}
		}
		if (color_ != null) {
			// Only the foreground is changed, and only when the indicator has a color.
			rtn_.setForeground(color_);
		}
		return rtn_;
	}
}
