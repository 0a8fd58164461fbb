/*
 * Renders table cells. getTableCellRendererComponent asks subclasses for their own component,
 * falls back to this label, then sets font and colours through setRenderComponentProperty.
 * Background colour follows a fixed priority: selected row, cursor row, the row data's own colour,
 * uneditable shading, alternating table row colours, then the default. Row data is looked up by
 * converting the view row to the model row, so sorting does not mix rows up. Cell values wrapped
 * in ColortableData can supply a foreground colour and their own text.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.dydata.DyDataInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 表格单元的基本渲染器。
 * 子类可以用getSBTDefinedComponent给出自己的渲染组件，否则用本标签显示单元的值。
 * 渲染组件的颜色由setRenderColor设置：选中行、光标行、行颜色、单元颜色以及不可编辑单元的颜色。
 */
public class JTableCellRender extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 20070317L;

	/**
	 * 行数据实现此接口时，可以要求该行用粗体显示。
	 */
	public interface CellRenderFontInfo {
		public void setShowFontBold(boolean b);

		public boolean toShowFontBold();
	}

	/**
	 * 不可编辑单元的显示方式：SHOW_NORMAL与可编辑单元一样显示，SHOW_UNEDITED用不可编辑的底色显示。
	 */
	public enum SHOW_MODE {
		SHOW_NORMAL, SHOW_UNEDITED
	}

	/**
	 * 空白单元（例如合计行上的按钮列）共用的组件。
	 */
	protected static final JLabel BLANK_CELL_COMPONENT = new JLabel();
	static {
		// Opaque is needed, or the uneditable background colour would not be painted.
		BLANK_CELL_COMPONENT.setOpaque(true);
		BLANK_CELL_COMPONENT.setBackground(GF.UI.COLOR_UNEDITABLE_BCK);
	}

	private final int renderType;
	/**
	 * Defaults to shading uneditable cells; setEditorColor with SHOW_NORMAL turns this off.
	 */
	private SHOW_MODE uneditableColorMode = SHOW_MODE.SHOW_UNEDITED;

	public JTableCellRender() {
		this(SwingConstants.LEADING);
	}

	/**
	 * renderType是对齐方式（SwingConstants.CENTER、LEFT、RIGHT、LEADING、TRAILING）时，
	 * 按它设置文字的水平对齐；其它值保持默认对齐，由子类自己设置。
	 */
	public JTableCellRender(int renderType_) {
		super();
		this.renderType = renderType_;
		switch (renderType_) {
		case SwingConstants.CENTER:
		case SwingConstants.LEFT:
		case SwingConstants.RIGHT:
		case SwingConstants.LEADING:
		case SwingConstants.TRAILING:
			setHorizontalAlignment(renderType_);
			break;
		default:
			break;
		}
	}

	public int getRenderType() {
		return renderType;
	}

	public void setEditorColor(SHOW_MODE mode_) {
		this.uneditableColorMode = mode_;
	}

	public SHOW_MODE getUneditableColorMode() {
		return uneditableColorMode;
	}

	protected Color getDefaultBackgroundColor() {
		return GF.UI.COLOR_TABLE_WHITE;
	}

	protected JComponent getBlankCellComponent() {
		return BLANK_CELL_COMPONENT;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Subclasses return null to use this label; the label's text is set by super through
		// setValue below.
		JComponent rtn_ = getSBTDefinedComponent(table, value, isSelected, hasFocus, row, column);
		if (rtn_ == null) {
			rtn_ = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
		// Runs for both kinds of component, so a subclass component gets the same font and colours
		// as the label.
		setRenderComponentProperty(rtn_, table, value, isSelected, hasFocus, row, column);
		// 显示文字为null（如没有名称的卡类型）时显示空白：导出Excel读的就是这个文字
		if (rtn_ == this && getText() == null) {
			setText("");
		}
		return rtn_;
	}

	/**
	 * 子类返回自己的渲染组件；返回null时使用本标签。
	 */
	protected JComponent getSBTDefinedComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		return null;
	}

	/**
	 * 设置渲染组件的字体、颜色和提示。
	 */
	protected void setRenderComponentProperty(JComponent rtn_, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (rtn_ == null) {
			return;
		}
		// The shared blank component only has its background reset; its font and foreground are
		// left as they are.
		if (rtn_ == BLANK_CELL_COMPONENT) {
			rtn_.setBackground(GF.UI.COLOR_UNEDITABLE_BCK);
			return;
		}
		Font font_ = table.getFont();
		Object rowData_ = getRowData(table, row);
		// Bold is derived from the table font only when the row data asks for it; a null table
		// font is passed through unchanged.
		if (rowData_ instanceof CellRenderFontInfo && ((CellRenderFontInfo) rowData_).toShowFontBold() && font_ != null) {
			font_ = font_.deriveFont(Font.BOLD);
		}
		rtn_.setFont(font_);
		// Colours are set here only for JTableObject. Other tables keep the colours super already
		// chose, or none for a subclass component.
		if (table instanceof JTableObject) {
			setRenderColor(rtn_, (JTableObject) table, value, isSelected, hasFocus, row, column);
		}
	}

	/**
	 * 按单元的状态设置背景色；单元值带颜色时用它作前景色。
	 */
	protected void setRenderColor(JComponent rtn_, JTableObject table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Color background_ = getColorState(table, getUneditableColorMode(), value, isSelected, hasFocus, row, column);
		rtn_.setBackground(background_);
		// Selection wins over a cell's own colour. An unselected ColortableData with a null colour
		// falls back to the table foreground.
		if (isSelected) {
			rtn_.setForeground(table.getSelectionForeground());
		} else if (value instanceof ColortableData && ((ColortableData) value).getColor() != null) {
			rtn_.setForeground(((ColortableData) value).getColor());
		} else {
			rtn_.setForeground(table.getForeground());
		}
	}

	/**
	 * 单元当前应显示的背景色：选中行用选中色，光标所在行用光标行颜色，
	 * 行数据有行颜色时用行颜色，不可编辑单元按mode_决定是否用不可编辑的底色，其它用表格的行颜色（轮流）或默认底色。
	 */
	public Color getColorState(JTable table, SHOW_MODE mode_, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The order of the checks is the priority. For example, a cursor row that is also
		// uneditable shows the cursor-row colour, because that check returns first.
		if (isSelected) {
			return table.getSelectionBackground();
		}
		if (table instanceof JTableObject && ((JTableObject) table).getCursor_position_row() == row) {
			return GF.UI.COLOR_MOUSECLICKED_ROW_BCK;
		}
		Object rowData_ = getRowData(table, row);
		if (rowData_ instanceof DyDataInfo) {
			Color rowColor_ = ((DyDataInfo) rowData_).getRowColor();
			if (rowColor_ != null) {
				return rowColor_;
			}
		}
		// This only applies in SHOW_UNEDITED mode. In SHOW_NORMAL, uneditable cells fall through
		// to the row colours like editable ones.
		if (mode_ == SHOW_MODE.SHOW_UNEDITED && !table.isCellEditable(row, column)) {
			return getUneditedColor(table, value, isSelected, row, column);
		}
		// Row colours cycle by view row. With two colours, row 5 uses index 5 % 2 = 1, the second
		// colour.
		if (table instanceof JTableObject && row >= 0) {
			java.util.ArrayList<Color> rowColors_ = ((JTableObject) table).getRowColors();
			if (rowColors_ != null && rowColors_.size() > 0) {
				// 行颜色轮流使用，例如白、浅黄相间
				return rowColors_.get(row % rowColors_.size());
			}
		}
		return getDefaultBackgroundColor();
	}

	/**
	 * 不可编辑单元的底色。
	 */
	public static Color getUneditedColor(JTable table, Object value, boolean isSelected, int row, int column) {
		// getColorState has already handled selection before calling this, so the selected branch
		// only matters to other callers.
		if (isSelected && table != null) {
			return table.getSelectionBackground();
		}
		return GF.UI.COLOR_UNEDITABLE_BCK;
	}

	/**
	 * Returns the model row object for a view row, or null when the table is not a JTableObject or
	 * either index is out of range. The view-to-model conversion keeps row colours and bold
	 * attached to the data after sorting.
	 */
	private static Object getRowData(JTable table, int row) {
		if (!(table instanceof JTableObject) || row < 0) {
			return null;
		}
		JTableObject jto_ = (JTableObject) table;
		if (row >= jto_.getRowCount()) {
			return null;
		}
		int modelRow_ = jto_.convertRowIndexToModel(row);
		java.util.Vector<?> data_ = jto_.getDataVector();
		if (data_ == null || modelRow_ < 0 || modelRow_ >= data_.size()) {
			return null;
		}
		return data_.get(modelRow_);
	}

	/**
	 * 单元值可能包在ColortableData里；带显示文字的值显示它的文字。
	 */
	@Override
	protected void setValue(Object value) {
		if (value instanceof ColortableData) {
			setText(value.toString());
		} else if (value instanceof StringAccessedInterface) {
			setText(((StringAccessedInterface) value).getDisplay());
		} else {
			super.setValue(value);
		}
	}
}
