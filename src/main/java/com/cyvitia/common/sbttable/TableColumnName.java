/*
 * Value type naming a table column, its group, and whether it is visible. toString returns the
 * bare column name for display in Swing components. Equality compares the name and the group but
 * ignores visibility, so visible can change without changing equality.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.GF;

import java.io.Serializable;

public class TableColumnName implements Serializable {

    public final String columnName;
    public final String columnGroupName;
    public boolean visible;

    private static final long serialVersionUID = 20100216L;

    public TableColumnName(String columnName, String columnGroupName, boolean visible) {
        this.columnName = columnName;
        this.columnGroupName = columnGroupName;
        this.visible = visible;
    }

    /**
     * 用于JComponent显示
     */
    @Override
    public String toString() {
        return columnName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof TableColumnName)) {
            return false;
        }

        TableColumnName to = (TableColumnName) o;
        if (GF.equals(columnName, to.columnName) //
                && GF.equals(columnGroupName, to.columnGroupName)) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes on the column name alone, which stays consistent with equals because equal
        // objects must have equal names.
        return columnName.hashCode();
    }
}
