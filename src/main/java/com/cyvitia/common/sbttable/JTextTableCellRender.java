/*
 * Renders every cell in a column with one fixed text, whatever the cell's value, unless
 * getSBTDefinedComponent supplies its own component. In both cases, the row under the table's
 * cursor position gets the clicked-row background.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.GF;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;

public class JTextTableCellRender extends JTableCellRender {
	private static final long serialVersionUID = 20080908L;
	private final String displayText;

	public JTextTableCellRender(String text) {
		super(0);
		this.displayText = text;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// A defined component takes priority. Only the default label branch has its text replaced.
		JComponent rtn_ = getSBTDefinedComponent(table, value, isSelected, hasFocus, row, column);
		if (rtn_ != null) {
			setRenderComponentProperty(rtn_, table, value, isSelected, hasFocus, row, column);
		} else {
			rtn_ = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			((JLabel) rtn_).setText(this.displayText);
		}

		// The highlight applies only when the table is a JTableObject whose cursor row equals this
		// row.
		if (table instanceof JTableObject) {
			JTableObject sbtable = (JTableObject) table;
			if (sbtable.getCursor_position_row() == row) {
				rtn_.setBackground(GF.UI.COLOR_MOUSECLICKED_ROW_BCK);
			}
		}

		return rtn_;
	}
}
