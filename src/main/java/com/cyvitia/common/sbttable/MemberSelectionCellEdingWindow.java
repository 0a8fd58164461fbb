/*
 * Popup editing window for member-selection cells. Each time it is shown, it hands the key of the
 * row being edited to its MemberSelectionCellModifier, so the modifier works on that record.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.component.MemberSelectionCellModifier;
import com.cyvitia.common.component.PopupCellEditor;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.TableRowData;

import java.io.Serializable;

@SuppressWarnings("serial")
public class MemberSelectionCellEdingWindow<T extends Serializable> extends CellEdingWindow {
	private static final long serialVersionUID = 20110503L;

	public MemberSelectionCellEdingWindow(String title) {
		super(title);
	}

	/**
	 * Returns -1 when there is no row data or the row has no key. Otherwise the key's value is
	 * converted to int.
	 */
	public final int getDyDataID() {
		TableRowData theData = getDyData();
		if (theData == null) {
			return -1;
		} else {
			Key theKey = theData.getKey();
			if (theKey == null) {
				return -1;
			} else {
				return (int) theKey.getValue();
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setPopupCellEditor(PopupCellEditor popupEditor_) {
		// The cast is checked when the editor is set, so an editor that is not a
		// MemberSelectionCellModifier fails here rather than on show.
		MemberSelectionCellModifier<T> memberSelectionCellModifier = (MemberSelectionCellModifier<T>) popupEditor_;
		super.setPopupCellEditor(memberSelectionCellModifier);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setVisible(boolean b) {
		// The ID is passed before the window is shown, so the modifier already has it when the
		// window appears. Hiding the window skips this.
		if (b == true) {
			MemberSelectionCellModifier<T> popupCellEditor = (MemberSelectionCellModifier<T>) getPopupCellEditor();
			popupCellEditor.setDyDataID(getDyDataID());
		}
		super.setVisible(b);
	}
}
