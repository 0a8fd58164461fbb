package com.cyvitia.common.sbttable;

import javax.swing.JTable;

/**
 * The component of the cell editor can be changed dynamically.
 *
 */
public interface DynamicCellEditingComponent {

    /**
     * Called before editing starts so the editor component can be reconfigured for this cell.
     */
    public void prepareEditing(JTable table, Object value, boolean isSelected, int row, int column);
}
