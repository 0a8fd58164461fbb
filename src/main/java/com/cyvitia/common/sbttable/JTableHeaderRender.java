/*
 * Renders column and column-group headers with centred text. Font, colours and border are taken
 * from the table header. The font is plain in embedded mode, where a JTableObject's embedded font
 * is preferred, and bold otherwise. When the column is a JTableColumn, its header tip text becomes
 * the tooltip.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.GF;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 表格列头（以及列组头）的渲染器：文字居中，普通模式用粗体，嵌入模式用普通字体。
 * 列是JTableColumn且设置了列头帮助文字时，作为提示显示。
 */
public class JTableHeaderRender extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 20081028L;

	private final boolean isEmbededMode;

	public JTableHeaderRender(boolean isEmbededMode_) {
		super();
		this.isEmbededMode = isEmbededMode_;
		setHorizontalAlignment(SwingConstants.CENTER);
		setOpaque(true);
	}

	public boolean isEmbededMode() {
		return isEmbededMode;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Font chain: the header font, replaced by the table's embedded font in embedded mode, and
		// finally the 12-point client font if both are null.
		Font font_ = null;
		if (table != null) {
			JTableHeader header = table.getTableHeader();
			if (header != null) {
				setForeground(header.getForeground());
				setBackground(header.getBackground());
				font_ = header.getFont();
			}
			if (table instanceof JTableObject && isEmbededMode) {
				Font embededFont_ = ((JTableObject) table).getEmbeded_font();
				if (embededFont_ != null) {
					font_ = embededFont_;
				}
			}
		}
		if (font_ == null) {
			font_ = GF.UI.SBT_CLIENT_FONT_12;
		}
		setFont(isEmbededMode ? font_.deriveFont(Font.PLAIN) : font_.deriveFont(Font.BOLD));
		// A null header value shows as empty text, not "null".
		setText(value == null ? "" : value.toString());
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));

		String tip_ = null;
		// Range checks keep an invalid column index from throwing; such headers get no tooltip.
		if (table != null && column >= 0) {
			TableColumnModel columnModel_ = table.getColumnModel();
			if (column < columnModel_.getColumnCount()) {
				TableColumn col_ = columnModel_.getColumn(column);
				if (col_ instanceof JTableColumn) {
					tip_ = ((JTableColumn) col_).getHeaderToolTipText();
				}
			}
		}
		// Setting null clears a tip left over from an earlier paint when the column has no tip
		// text.
		setToolTipText(tip_);
		return this;
	}
}
