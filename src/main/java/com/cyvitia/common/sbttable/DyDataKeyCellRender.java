/*
 * Renders a table cell by first turning the value into the object to display, then delegating to
 * JTableCellRender with centered text. ColortableData is unwrapped first, and then the value's
 * type picks the path. Integers are treated as keys and resolved through the DyData placeholder
 * with a per-renderer Key cache. Other values are looked up by their string form. Display values
 * that are AsyncInterface are registered with the table's listener along with their row and
 * column.
 */
package com.cyvitia.common.sbttable;

import com.pack.utils.scheduler.AsyncInterface;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.Key;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * It is the renderer for a className which extends DyData for a TableCell
 *
 */
public class DyDataKeyCellRender extends JTableCellRender {

    /**
     * Reuses one Key per integer value; it grows with each distinct integer rendered and is never
     * cleared.
     */
    private final HashMap<Integer, Key> lookupMap = new HashMap<Integer, Key>();
    private final DyData classDummy;
    private static final long serialVersionUID = 20110501L;

    public DyDataKeyCellRender(final DyData classDummy_) {
        super(0);
        setHorizontalAlignment(SwingConstants.CENTER);
        this.classDummy = classDummy_;
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected,
            final boolean hasFocus, final int row, final int column) {
        // Unwraps first so the type checks below see the inner value.
        if (value instanceof ColortableData) {
            value = ((ColortableData) value).getValue();
        }
        final Object display_value;
        // Blank values are shown as they are, with no lookup.
        if (GF.isBlank(value)) {
            display_value = value;
        } else if (value instanceof StringAccessedInterface) {
            display_value = ((StringAccessedInterface) value).getDisplay();
        } else if (value instanceof DyData) {
            display_value = value;
        } else if (value instanceof GetDataByKeyable) {
            display_value = ((GetDataByKeyable) value).getDyData();
        } else if (value instanceof Integer && this.classDummy != null) {
            final Key theKey = this.getKey((Integer) value);
            display_value = this.classDummy.findObject(theKey, false);
        } else if (this.classDummy != null) {
            // Any other value is looked up by its String.valueOf form.
            display_value = this.classDummy.findObject(String.valueOf(value));
        } else {
            display_value = value;
        }
        if (display_value instanceof AsyncInterface) {
            // Casts the table to JTableObject, so this renderer needs a JTableObject when the
            // value is asynchronous.
            final AsyncInterfaceTableCellListener listner = ((JTableObject) table).getAsyncInterfaceTableCellListener();
            listner.addObservedObject((AsyncInterface) display_value, row, column);
        }
        final Component rtn = super.getTableCellRendererComponent(table, display_value, isSelected, hasFocus, row, column);
        return rtn;
    }

    /**
     * Builds the Key once per integer and returns the cached instance afterwards.
     */
    private Key getKey(final Integer value) {
        Key rtn = this.lookupMap.get(value);
        if (rtn == null) {
            rtn = this.classDummy.makeNewKey(value.intValue());
            this.lookupMap.put(value, rtn);
        }
        return rtn;
    }
}
