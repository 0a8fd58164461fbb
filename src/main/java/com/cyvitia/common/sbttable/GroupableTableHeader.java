/*
 * Table header that stacks nested ColumnGroups over the ordinary column headers. Its UI class ID
 * is registered with UIManager so Swing creates a GroupableTableHeaderUI for it. Callers add
 * top-level groups and then call setColumnMargin and reCalculateHeaderHeight. These pass the
 * column model's margin down the group trees and size the header from each column's renderer
 * height plus the groups above it. Column reordering is always disabled.
 */
package com.cyvitia.common.sbttable;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GroupableTableHeader extends JTableHeader {

    /**
     * Mapped to GroupableTableHeaderUI in the static block below.
     */
    private static final String uiClassID = "GroupableTableHeaderUI";
    private int headerHeight;
    private final boolean isEmbededMode;

    public GroupableTableHeader(final TableColumnModel model, final boolean isEmbededMode_) {
        super(model);
        this.isEmbededMode = isEmbededMode_;
        this.setReorderingAllowed(false);
    }

    public GroupableTableHeaderUI getComponentUI() {
        return (GroupableTableHeaderUI) ui;
    }

    @Override
    protected TableCellRenderer createDefaultRenderer() {
        return new JTableHeaderRender(this.isEmbededMode);
    }

    @Override
    public void setReorderingAllowed(final boolean b) {
        // The argument is ignored, so reordering stays off whatever a caller passes.
        this.reorderingAllowed = false;
    }

    /**
     * Creates the list on first use; the same group can be added more than once.
     */
    public void addColumnGroup(final ColumnGroup g) {
        if (this.columnGroups == null) {
            this.columnGroups = new Vector<ColumnGroup>();
        }
        this.columnGroups.addElement(g);
    }

    public void removeColumnGroup(final ColumnGroup g) {
        if (this.columnGroups == null) {
            return;
        }
        this.columnGroups.remove(g);
    }

    /**
     * Top-level groups are tried in order, and the first one that holds the column wins. The
     * result lists the groups from outermost to innermost, or is null when there are no groups or
     * no match.
     */
    public Enumeration<ColumnGroup> getColumnGroups(final TableColumn col) {
        if (this.columnGroups == null) {
            return null;
        }
        final Enumeration<ColumnGroup> elements = this.columnGroups.elements();
        while (elements.hasMoreElements()) {
            final ColumnGroup cGroup = elements.nextElement();
            final Vector<ColumnGroup> v_ret = cGroup.getColumnGroups(col, new Vector<ColumnGroup>());
            if (v_ret != null) {
                return v_ret.elements();
            }
        }
        return null;
    }

    public int getHeaderHeight() {
        return this.headerHeight;
    }
    public static final int DEFAULT_HEADER_HEIGHT = 36;

    /**
     * Example: a column header 20 high under two groups 18 high each gives 56, and the header
     * takes the maximum over all columns. A result below DEFAULT_HEADER_HEIGHT or above 768 resets
     * it to 36.
     */
    public void reCalculateHeaderHeight() {
        this.headerHeight = 0;
        final TableColumnModel columnModel = this.getColumnModel();
        for (int column = 0; column < columnModel.getColumnCount(); column++) {
            final TableColumn aColumn = columnModel.getColumn(column);
            final TableCellRenderer renderer = aColumn.getHeaderRenderer();
            final Component comp = renderer.getTableCellRendererComponent(this.getTable(), aColumn.getHeaderValue(),
                    false, false, -1, column);
            int cHeight = comp.getPreferredSize().height;
            final Enumeration<ColumnGroup> elements = this.getColumnGroups(aColumn);
            if (elements != null) {
                while (elements.hasMoreElements()) {
                    final ColumnGroup cGroup = elements.nextElement();
                    cHeight += cGroup.getSize(this.getTable()).height;
                }
            }
            this.headerHeight = Math.max(this.headerHeight, cHeight);
        }
        if (this.headerHeight < DEFAULT_HEADER_HEIGHT || this.headerHeight > 768) {
            this.headerHeight = DEFAULT_HEADER_HEIGHT;
        }
    }

    @Override
    public String getUIClassID() {
        return uiClassID;
    }

    /**
     * Reads the margin from the column model and pushes it into every group tree so group widths
     * include it.
     */
    public void setColumnMargin() {
        if (this.columnGroups == null) {
            return;
        }
        final int columnMargin = this.getColumnModel().getColumnMargin();
        final Enumeration<ColumnGroup> elements = this.columnGroups.elements();
        while (elements.hasMoreElements()) {
            final ColumnGroup cGroup = elements.nextElement();
            cGroup.setColumnMargin(columnMargin);
        }
    }

    /**
     * Matches top-level groups only, by header text, and returns the first match.
     */
    public ColumnGroup getColumnGroup(final String groupName) {
        if (this.columnGroups == null) {
            return null;
        }
        final Enumeration<ColumnGroup> elements = this.columnGroups.elements();
        while (elements.hasMoreElements()) {
            final ColumnGroup cGroup = elements.nextElement();
            if (cGroup.getHeaderValue().equals(groupName)) {
                return cGroup;
            }
        }
        return null;
    }

    public Vector<ColumnGroup> getAllColumnGroups() {
        // Returns the live vector, not a copy, and it is null until a group is added.
        return this.columnGroups;
    }

    static {
        // Runs when the class loads, so the UI mapping exists before any instance asks for its UI.
        UIManager.put(uiClassID, GroupableTableHeaderUI.class.getName());
    }
    private static final long serialVersionUID = 20081028L;
    /**
     * Null until addColumnGroup runs; each method that reads it checks for null first.
     */
    protected Vector<ColumnGroup> columnGroups = null;
}
