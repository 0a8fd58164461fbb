/*
 * Edits a table cell either through a label that opens a popup editing window, or through a plain
 * text field. The choice is made per cell by PopupCellEditor.shouldPopup(row, column). The
 * constructors chain: title to window, window to label, then the main constructor. The main
 * constructor builds the text field and installs a custom delegate. The delegate wraps incoming
 * values in ColortableData and sends the value to whichever component is active: text to the label
 * or field, and the raw value to the popup editor. On commit it reads the value back from the same
 * component.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.CellFiredLabel;
import com.cyvitia.common.component.PopupCellEditor;
import com.cyvitia.common.transport.TextValueReceiver;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

@SuppressWarnings({ "serial" })
public class JTablePopupEditor extends JTableCellEditor {
	private final CellFiredLabel cellFiredLabel;
	private final SBTTextFieldWrapper inputField;
	private final PopupCellEditor popupCellEditor;

	public JTablePopupEditor(JTableObject jtable, String popupWindowTitle, PopupCellEditor popupCellEditor_) {
		this(jtable, new CellEdingWindow(popupWindowTitle), popupCellEditor_);
	}

	// The window is wired to the table and the popup editor only after the chained constructor has
	// finished building the label and delegate.
	public JTablePopupEditor(JTableObject jtable, CellEdingWindow cellEditingWidnow, PopupCellEditor popupCellEditor_) {
		this(jtable, new CellFiredLabel("", cellEditingWidnow), popupCellEditor_);

		cellEditingWidnow.setTable(jtable);
		cellEditingWidnow.setPopupCellEditor(popupCellEditor_);
	}

	private static final long serialVersionUID = 20100901L;

	public JTablePopupEditor(JTableObject jtable, CellFiredLabel label, PopupCellEditor popupCellEditor_) {
		super(jtable, label);
		cellFiredLabel = label;
		popupCellEditor = popupCellEditor_;

		inputField = new SBTTextFieldWrapper();
		inputField.setTableCellEditorProperty(jtable);

		// This replaces the delegate set up by the superclass constructor, so setValue and
		// getCellEditorValue branch on the chosen component.
		setDelegate();
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// editorComponent must be set before the superclass call, because the delegate's setValue
		// checks it to decide where the value goes.
		if (this.popupCellEditor.shouldPopup(row, column)) {
			editorComponent = this.cellFiredLabel;
		} else {
			editorComponent = this.inputField;
		}

		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	// The editing row and column are read from the popup window, not from the table.
	public int getEditingRow() {
		return getPopupWindow().getEditingRow();
	}

	public int getEditingColumn() {
		return getPopupWindow().getEditingColumn();
	}

	public CellEdingWindow getPopupWindow() {
		return this.cellFiredLabel.getPopupWindow();
	}

	private void setDelegate() {
		this.delegate = new DefaultCellEditor.EditorDelegate() {
			private static final long serialVersionUID = 20100519L;

			@Override
			public void setValue(Object value) {
				// A plain value is wrapped in ColortableData, so super.setValue always stores a
				// ColortableData. getCellEditorValue depends on that when it casts.
				ColortableData cellValue;
				if (value instanceof ColortableData) {
					cellValue = (ColortableData) value;
				} else {
					cellValue = new ColortableData(value);
				}

				Object valueInColortableData = cellValue.getValue();
				cellValue.setValue(valueInColortableData);
				super.setValue(cellValue);

				// For example, null shows as "", a TextValueReceiver shows its getTextValue(), and
				// an Integer 42 shows as "42".
				String text;
				if (valueInColortableData == null) {
					text = "";
				} else if (valueInColortableData instanceof TextValueReceiver) {
					text = ((TextValueReceiver) valueInColortableData).getTextValue();
				} else {
					text = valueInColortableData.toString();
				}

				// In popup mode the popup editor also receives the raw value, so the window opens
				// on the current cell content.
				if (editorComponent instanceof CellFiredLabel) {
					popupCellEditor.setEditorValue(valueInColortableData);
					((CellFiredLabel) editorComponent).setText(text);
				} else if (editorComponent instanceof SBTTextFieldWrapper) {
					((SBTTextFieldWrapper) editorComponent).setText(text);
				}
			}

			@Override
			public Object getCellEditorValue() {
				Object rtn;
				// In popup mode the committed value is whatever the popup editor holds, not the
				// label's text.
				if (editorComponent instanceof CellFiredLabel) {
					rtn = popupCellEditor.getEditorValue();
				} else if (editorComponent instanceof SBTTextFieldWrapper) {
					String text = ((SBTTextFieldWrapper) editorComponent).getText();
					// If the cell being edited holds a TextValueReceiver, the typed text is written
					// into that object and the object is returned instead of the string. It is
					// only written when the text actually changed.
					if (popupCellEditor != null && ((rtn = ((ColortableData) super.getCellEditorValue()).getValue()) instanceof TextValueReceiver)) {
						TextValueReceiver txtValueReceiver_ = (TextValueReceiver) rtn;
						String old_text_ = txtValueReceiver_.getTextValue();
						if (GF.isSameObject(old_text_, text) == false) {
							txtValueReceiver_.setTextValue(text);
						}
					} else {
						rtn = text;
					}
				} else {
					// If neither known component is active, an empty string is committed.
					rtn = "";
				}

				return rtn;
			}
		};
	}

	public PopupCellEditor getPopupCellEditor() {
		return popupCellEditor;
	}
}
