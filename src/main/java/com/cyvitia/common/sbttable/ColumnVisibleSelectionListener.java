/*
 * Shows or hides one table column when its check box menu item toggles, and records the choice in
 * the table's settings before the table rebuilds its structure.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.AsynActionListener;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBoxMenuItem;

/**
 * Shows or hides a table column when its check box menu item is toggled,
 * keeping at least one column visible.
 *
 */
public class ColumnVisibleSelectionListener extends AsynActionListener {

    private final JTableObject tableobject;

    public ColumnVisibleSelectionListener(final JTableObject tableobject_) {
        this.tableobject = tableobject_;
    }

    @Override
    public boolean prepareAction(final ActionEvent e) {
        // Unchecking the last visible column is undone by re-selecting the item and stopping, so
        // one column always remains.
        final JCheckBoxMenuItem source = (JCheckBoxMenuItem) e.getSource();
        if (tableobject.getVisibleTitle().size() == 1 && !source.isSelected()) {
            source.setSelected(true);
            return false;
        }
        final String columnName = e.getActionCommand();
        // The action command is used as the column name; an unknown name leaves the setting and
        // the table unchanged.
        final JTableColumn col = tableobject.getColumnFromTableModel(columnName);
        if (col != null) {
            final boolean selected = source.isSelected();
            final JTableObjectSetting tableSetting = tableobject.findTableSetting();
            // The setting is updated before the column flag, and the structure change fires last
            // so the table rebuilds with both in place.
            tableSetting.setColumnVisibleByUser(columnName, selected);
            col.setVisible(selected);
            tableobject.fireTableStructureChanged();
        }
        return false;
    }
}
