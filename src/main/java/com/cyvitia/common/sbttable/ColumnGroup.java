/*
 * Models one header group as a tree whose leaves are TableColumns and whose inner nodes are nested
 * ColumnGroups, plus the text and renderer drawn above them. add keeps a running minimum and
 * maximum of leaf model indexes, so the span is known without walking the tree. A child group's
 * span is read when it is added, so columns added to that child later do not widen the parent.
 * getColumnGroups finds the chain of groups above a column, getDepth counts levels, and getSize
 * combines this group's own header height with the summed widths of its children plus the margin
 * that setColumnMargin pushes down the tree.
 */
package com.cyvitia.common.sbttable;

import java.awt.Component;
import java.awt.Dimension;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 *
 * A class represents a column group (multiple columns)
 *
 */
public class ColumnGroup implements Serializable {
    /**
     * Never null after construction, since the constructor substitutes a default and
     * setHeaderRenderer ignores null.
     */
    private TableCellRenderer renderer;
    /**
     * Holds only TableColumn or ColumnGroup entries in insertion order, because add drops every
     * other type.
     */
    private Vector<Object> columnAndGroups;
    private String text;
    /**
     * Added once per direct leaf column in getSize; nested groups add their own copy.
     */
    private int columnMargin = 0;
    //leaf columns' first and last columns' model index
    private int firstColumnModelIndex = Integer.MAX_VALUE;
    /**
     * Sentinels for an empty group: first stays Integer.MAX_VALUE and last stays -1, so merging an
     * empty group into a parent changes neither bound.
     */
    private int lastColumnModelIndex = -1;
    private static final long serialVersionUID = 20100622L;

    public ColumnGroup(String text, boolean isEmbededMode) {
        this(null, text, isEmbededMode);
    }

    /**
     * A null renderer falls back to a JTableHeaderRender built with the embedded flag.
     */
    public ColumnGroup(TableCellRenderer renderer, String text, boolean isEmbededMode) {
        if (renderer == null) {
            this.renderer = new JTableHeaderRender(isEmbededMode);
        } else {
            this.renderer = renderer;
        }
        this.text = text;
        columnAndGroups = new Vector<Object>();
    }
    
    /**
     * Depth-first and in insertion order: for children [A, group(B, C), D] the result is A, B, C,
     * D.
     */
    public ArrayList<TableColumn> getAllMyChildrenColumns() {
        ArrayList<TableColumn> rtn = new ArrayList<TableColumn>();
        Iterator<Object> it = this.columnAndGroups.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof TableColumn) {
                rtn.add((TableColumn)o);
            } else if (o instanceof ColumnGroup) {
                rtn.addAll(((ColumnGroup)o).getAllMyChildrenColumns());
            }
        }
        return rtn;
    }
    
    /**
     * Only direct leaf columns; columns inside nested groups are not included.
     */
    public ArrayList<TableColumn> getAllColumns() {
        ArrayList<TableColumn> rtn = new ArrayList<TableColumn>();
        Iterator<Object> it = this.columnAndGroups.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof TableColumn) {
                rtn.add((TableColumn)o);
            }
        }
        return rtn;
    }
    
    /**
     * Only direct child groups, without recursion.
     */
    public ArrayList<ColumnGroup> getAllColumnGroups() {
        ArrayList<ColumnGroup> rtn = new ArrayList<ColumnGroup>();
        Iterator<Object> it = this.columnAndGroups.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof ColumnGroup) {
                {
                rtn.add((ColumnGroup)o);
            }
        }
        }
        return rtn;
    }

    public int getFirstColumnModelIndex() {
        return this.firstColumnModelIndex;
    }
    
    public int getLastColumnModelIndex() {
        return this.lastColumnModelIndex;
    }

    /**
     * Null and unsupported types return early, so they neither change the span nor join the
     * children. Example: a group holding model indexes 3 and 5 has span 3..5, and adding a child
     * group spanning 1..4 makes it 1..5.
     */
    public void add(Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof TableColumn ){
            int index = ((TableColumn)obj).getModelIndex();
            if (index < this.firstColumnModelIndex) {
                this.firstColumnModelIndex = index;
            }
            if (index > this.lastColumnModelIndex) {
                this.lastColumnModelIndex = index;
            }
        } else if (obj instanceof ColumnGroup) {
            int index = ((ColumnGroup)obj).firstColumnModelIndex;
            if (index < this.firstColumnModelIndex) {
                this.firstColumnModelIndex = index;
            }
            int index2 = ((ColumnGroup)obj).lastColumnModelIndex;
            if (index2 > this.lastColumnModelIndex) {
                this.lastColumnModelIndex = index2;
            }
        } else {
            return;
        }
        columnAndGroups.addElement(obj);
    }

    /**
     * cg accumulates the path from the outermost group down. Each branch gets a clone, so a failed
     * branch leaves no entry behind. The result ends with the group that directly holds c, or is
     * null if no descendant holds it.
     */
    public Vector<ColumnGroup> getColumnGroups(TableColumn c, Vector<ColumnGroup> cg) {
        cg.addElement(this);
        if (columnAndGroups.contains(c)) {
            return cg;
        }
        Enumeration elements = columnAndGroups.elements();
        while (elements.hasMoreElements()) {
            Object obj = elements.nextElement();
            if (obj instanceof ColumnGroup) {
                Vector<ColumnGroup> groups = ((ColumnGroup) obj).getColumnGroups(c, (Vector<ColumnGroup>)cg.clone());
                if (groups != null) {
                    return groups;
                }
            }
        }
        return null;
    }

    /**
     * A group that holds only columns returns 2, and one that wraps such a group returns 3, so the
     * count includes the leaf header row.
     */
    public int getDepth() {
        int depth = 1;
        Enumeration<Object> elements = columnAndGroups.elements();
        while (elements.hasMoreElements()) {
            Object obj = elements.nextElement();
            if (obj instanceof ColumnGroup) {
                int cur = ((ColumnGroup) obj).getDepth();
                if (cur > depth) {
                    depth = cur;
                }
            }
        }
        return depth + 1;
    }

    public TableCellRenderer getHeaderRenderer() {
        return renderer;
    }

    public void setHeaderRenderer(TableCellRenderer renderer) {
        if (renderer != null) {
            this.renderer = renderer;
        }
    }

    public Object getHeaderValue() {
        return text;
    }

    /**
     * The height is only this group's own header cell, with no children. For two direct columns 80
     * and 100 wide with margin 1, the width is 182. A nested group adds its width with no extra
     * margin.
     */
    public Dimension getSize(JTable table) {
        Component comp = renderer.getTableCellRendererComponent(table, getHeaderValue(), false, false, -1, -1);
        int height = comp.getPreferredSize().height;
        int width = 0;
        Enumeration<Object> elements = columnAndGroups.elements();
        while (elements.hasMoreElements()) {
            Object obj = elements.nextElement();
            if (obj instanceof TableColumn) {
                TableColumn aColumn = (TableColumn) obj;
                width += aColumn.getWidth();
                width += columnMargin;
            } else {
                Dimension adim = ((ColumnGroup) obj).getSize(table);
                width += adim.width;
            }
        }
        return new Dimension(width, height);
    }

    /**
     * Applies the same margin to every nested group so getSize stays consistent across levels.
     */
    public void setColumnMargin(int margin) {
        columnMargin = margin;
        Enumeration<Object> elements = columnAndGroups.elements();
        while (elements.hasMoreElements()) {
            Object obj = elements.nextElement();
            if (obj instanceof ColumnGroup) {
                ((ColumnGroup) obj).setColumnMargin(margin);
            }
        }
    }
}
