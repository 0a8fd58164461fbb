/*
 * Base for cell-editing windows on the role table: the edited cell's data ID is read as the role
 * ID, its data is cast to DyRole and its table is cast to PriorityListTable.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.component.KeyedValue;
import com.cyvitia.common.dydata.DyRole;
import com.cyvitia.common.sbttable.MemberSelectionCellEdingWindow;

public abstract class RoleEdingWindow extends
        MemberSelectionCellEdingWindow<KeyedValue<Integer>> {
    private static final long serialVersionUID = 20100901L;

    protected RoleEdingWindow(String title) {
        super(title);
    }

    public int getRoleID() {
        return this.getDyDataID();
    }

    public DyRole getCurrentRole() {
        return (DyRole) this.getDyData();
    }

    public PriorityListTable getPriorityListTable() {
        return (PriorityListTable) this.getJTableObject();
    }

}
