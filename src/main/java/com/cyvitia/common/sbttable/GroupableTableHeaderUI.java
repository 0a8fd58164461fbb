/*
 * Paints multi-level table headers. For each column it walks that column's groups from the
 * outermost down, paints each group's rectangle, and shrinks the column's own cell to the space
 * left below them. A group's rectangle is worked out at the first column that reaches it and
 * reused for its later columns. The preferred size adds up the columns' preferred widths plus the
 * margins, and takes its height from the header's own recalculation.
 */
package com.cyvitia.common.sbttable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * GroupableTableHeader的UI：在列头的上方画出列组（多层列头）。
 * 每一列下方画自己的列头，上方依次画它所在的各层列组，同一列组只画一次，宽度跨过组内所有列。
 */
public class GroupableTableHeaderUI extends BasicTableHeaderUI {

	public static ComponentUI createUI(JComponent c) {
		// Swing's look-and-feel factory hook; it creates a new UI instance for each header.
		return new GroupableTableHeaderUI();
	}

	private GroupableTableHeader getGroupableHeader() {
		// The header must be a GroupableTableHeader, or this cast fails.
		return (GroupableTableHeader) header;
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		Rectangle clipBounds = g.getClipBounds();
		TableColumnModel columnModel = header.getColumnModel();
		// A header with no columns paints nothing.
		if (columnModel == null || columnModel.getColumnCount() == 0) {
			return;
		}
		GroupableTableHeader groupableHeader = getGroupableHeader();
		groupableHeader.setColumnMargin();
		int headerHeight = header.getSize().height;
		Hashtable<ColumnGroup, Rectangle> paintedGroups = new Hashtable<ColumnGroup, Rectangle>();
		Rectangle cellRect = new Rectangle(0, 0, 0, headerHeight);
		for (int column = 0; column < columnModel.getColumnCount(); column++) {
			TableColumn aColumn = columnModel.getColumn(column);
			cellRect.y = 0;
			cellRect.width = aColumn.getWidth();
			cellRect.height = headerHeight;
			Enumeration<ColumnGroup> groups = groupableHeader.getColumnGroups(aColumn);
			if (groups != null) {
				int groupHeight = 0;
				while (groups.hasMoreElements()) {
					ColumnGroup cGroup = groups.nextElement();
					// A group first met at a column starts at that column's x. Its width and
					// height come from the group's getSize, so it can span the later columns of
					// the group.
					Rectangle groupRect = paintedGroups.get(cGroup);
					if (groupRect == null) {
						groupRect = new Rectangle(cellRect);
						Dimension d = cGroup.getSize(header.getTable());
						groupRect.width = d.width;
						groupRect.height = d.height;
						paintedGroups.put(cGroup, groupRect);
					}
					paintCell(g, groupRect, cGroup, clipBounds);
					// The heights add up down the levels. Example: with a header 60 high and two
					// groups of 20 each, the column's own cell starts at y = 40 and is 20 high.
					groupHeight += groupRect.height;
					cellRect.height = headerHeight - groupHeight;
					cellRect.y = groupHeight;
				}
			}
			cellRect.width = aColumn.getWidth();
			// Columns outside the clip are not painted, but x still advances so that later columns
			// stay in place.
			if (cellRect.intersects(clipBounds)) {
				paintCell(g, cellRect, column);
			}
			// x advances by the column width alone; no column margin is added here.
			cellRect.x += cellRect.width;
		}
	}

	private void paintCell(Graphics g, Rectangle cellRect, int columnIndex) {
		TableColumn aColumn = header.getColumnModel().getColumn(columnIndex);
		TableCellRenderer renderer = aColumn.getHeaderRenderer();
		// A column without its own renderer uses the header's default renderer.
		if (renderer == null) {
			renderer = header.getDefaultRenderer();
		}
		Component component = renderer.getTableCellRendererComponent(header.getTable(), aColumn.getHeaderValue(), false, false, -1, columnIndex);
		// The component is added to the renderer pane before being painted through it, as Swing's
		// CellRendererPane expects.
		rendererPane.add(component);
		rendererPane.paintComponent(g, component, header, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
	}

	private void paintCell(Graphics g, Rectangle cellRect, ColumnGroup cGroup, Rectangle clipBounds) {
		if (!cellRect.intersects(clipBounds)) {
			return;
		}
		TableCellRenderer renderer = cGroup.getHeaderRenderer();
		// Groups pass column index -1. The group's renderer must not be null.
		Component component = renderer.getTableCellRendererComponent(header.getTable(), cGroup.getHeaderValue(), false, false, -1, -1);
		rendererPane.add(component);
		rendererPane.paintComponent(g, component, header, cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
	}

	private int getHeaderHeight() {
		GroupableTableHeader groupableHeader = getGroupableHeader();
		groupableHeader.reCalculateHeaderHeight();
		return groupableHeader.getHeaderHeight();
	}

	private Dimension createHeaderSize(long width) {
		TableColumnModel columnModel = header.getColumnModel();
		// Kept as a long so that wide tables cannot overflow; the result is capped at
		// Integer.MAX_VALUE.
		width += columnModel.getColumnMargin() * columnModel.getColumnCount();
		if (width > Integer.MAX_VALUE) {
			width = Integer.MAX_VALUE;
		}
		return new Dimension((int) width, getHeaderHeight());
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		// Preferred widths are summed, not the current widths.
		long width = 0;
		Enumeration<TableColumn> enumeration = header.getColumnModel().getColumns();
		while (enumeration.hasMoreElements()) {
			TableColumn aColumn = enumeration.nextElement();
			width = width + aColumn.getPreferredWidth();
		}
		return createHeaderSize(width);
	}
}
