/*
 * Base renderer that draws a cell as a button, which a subclass builds once through makeButton. A
 * row whose data is an SBTAnchorableVector gets the blank cell component. Other rows use the
 * superclass component and fall back to the button when that is null. A Boolean value sets the
 * button's selected state. setButtonProperty then applies the table's selection colors, font and
 * focus border to the button on every call, whichever component is returned.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.SBTAnchorableVector;

import java.awt.Color;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

public abstract class SBTAbstractButtonTableCellRender extends JTableCellRender {
	private JComponent btn;
	private static final long serialVersionUID = 20071212L;

	protected abstract JComponent makeButton();

	public SBTAbstractButtonTableCellRender(int render_type) {
		super(render_type);
		init();
	}

	protected SBTAbstractButtonTableCellRender() {
		init();
	}

	private void init() {
		this.setBackground(getDefaultBackgroundColor());
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	/**
	 * The first call builds the button and caches it; setButton replaces the cached one.
	 */
	public final JComponent getButton() {
		if (btn == null) {
			btn = this.makeButton();
		}

		return btn;
	}

	public final void setButton(JComponent jcomponent) {
		this.btn = jcomponent;
	}

	@Override
	protected JComponent getSBTDefinedComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JComponent rtn;

		// The table must be a JTableObject, because its data vector is read directly here.
		Object rowData = ((JTableObject) table).getDataVector().getRow(row);

		if (rowData instanceof SBTAnchorableVector) {
			rtn = this.getBlankCellComponent();
		} else {
			rtn = super.getSBTDefinedComponent(table, value, isSelected, hasFocus, row, column);
		}
		if (rtn == null) {
			rtn = getButton();
		}

		if (rtn instanceof AbstractButton && value instanceof Boolean) {
			((AbstractButton) rtn).setSelected((Boolean) value);
		}

		setButtonProperty(table, value, isSelected, hasFocus, row, column);

		return rtn;
	}

	protected void setButtonProperty(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		btn = getButton();
		if (isSelected) {
			btn.setForeground(table.getSelectionForeground());
			btn.setBackground(table.getSelectionBackground());
		} else {
			btn.setForeground(table.getForeground());
			btn.setBackground(table.getBackground());
		}
		btn.setFont(table.getFont());
		// A focused, selected cell uses the focus-selected border if the look and feel defines
		// one, and falls back to the plain focus border otherwise.
		if (hasFocus) {
			// Focused-and-selected combination
			Border border = null;
			if (isSelected) {
				border = UIManager.getBorder("Table.focusSelectedCellHighlightBorder");
			}
			if (border == null) {
				border = UIManager.getBorder("Table.focusCellHighlightBorder");
			}
			btn.setBorder(border);
			// Focus colors apply only to cells that are focused, not selected, and editable; every
			// other cell keeps the colors set above.
			if (!isSelected && table.isCellEditable(row, column)) {
				Color col;
				// Shift the focused-not-selected colors
				col = UIManager.getColor("Table.focusCellForeground");
				if (col != null) {
					btn.setForeground(col);
				}
				col = UIManager.getColor("Table.focusCellBackground");
				if (col != null) {
					btn.setBackground(col);
				}
			}
		} else {
			btn.setBorder(noFocusBorder);
		}
	}
}
