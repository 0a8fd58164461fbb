/*
 * Mouse and key listener for a LocalHistTable. It turns off the inherited click-to-edit step.
 * Instead, when the pointer moves over a non-empty row in the column named "操作", it opens that
 * cell's editor directly.
 */
package com.cyvitia.common.sbttable;

import java.awt.event.MouseEvent;

@SuppressWarnings("serial")
public class LocalHistTableMouseAndKeyEventListener extends JTableObjectMouseAndKeyEventListener {
	public LocalHistTableMouseAndKeyEventListener(LocalHistTable<?> table) {
		super(table);
	}

	@Override
	public boolean prepareEditingAction(MouseEvent ee) {
		return false;
	}

	@Override
	protected boolean mouseMovedOnTable(MouseEvent e) {
		boolean rtn = super.mouseMovedOnTable(e);

		if (rtn) {
			LocalHistTable<?> jtableobject = this.getTableObject();
			// Here cursorLocation.x is the row and cursorLocation.y is the column.
			String cloumnCor = jtableobject.getColumnName(cursorLocation.y);
			if (cloumnCor.equals("操作")) {
				boolean isRowEmpty = jtableobject.isRowEmpty(cursorLocation.x);
				if (!isRowEmpty) {
					// Any edit in progress is stopped first, so only one cell editor is open when
					// the hovered cell starts editing.
					jtableobject.stopCellEditing();

					jtableobject.editCellAt(cursorLocation.x, cursorLocation.y);
				}
			}
		}

		return rtn;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public LocalHistTable<?> getTableObject() {
		return (LocalHistTable) super.getTableObject();
	}
}
