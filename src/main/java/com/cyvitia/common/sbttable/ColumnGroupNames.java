/*
 * Pairs a group name with an ordered list of column entries and finds an entry's position by its
 * text.
 */
package com.cyvitia.common.sbttable;

import java.util.ArrayList;

/**
 *
 * A class represents a column group including column group name and column names
 *
 */
public class ColumnGroupNames {

    public String group_name;
    /**
     * May be null when the first constructor receives null; getSize and getIndex then act as if
     * the list were empty.
     */
    public ArrayList columns;

    public ColumnGroupNames(String grp_name, ArrayList columns) {
        this.group_name = grp_name;
        this.columns = columns;
    }

    /**
     * Copies each array element into a new list in order, so later changes to the array are not
     * seen.
     */
    public ColumnGroupNames(String grp_name, Object[] column_names) {
        this.group_name = grp_name;
        this.columns = new ArrayList();
        for (int j = 0; j < column_names.length; j++) {
            this.columns.add(column_names[j]);
        }
    }

    public int getSize() {
        if (this.columns != null) {
            return this.columns.size();
        } else {
            return 0;
        }
    }

    /**
     * Compares each non-null entry's toString with the name and returns the first match. For
     * entries ["Qty", null, "Price"], "Price" gives 2 and an unknown name gives -1.
     */
    public int getIndex(String column_name) {
        int rtn = -1;
        if (this.columns != null) {
            for (int i = 0; i < this.columns.size(); i++) {
                Object theColumn = this.columns.get(i);
                if (theColumn == null) {
                    continue;
                }
                if (theColumn.toString().equals(column_name)) {
                    rtn = i;
                    break;
                }
            }
        }
        return rtn;
    }
}
