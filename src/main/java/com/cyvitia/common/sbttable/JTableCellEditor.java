/*
 * Edits the cells of a JTableObject. The constructor chooses a delegate according to the kind of
 * editing component, and that delegate moves values between the cell and the component.
 * stopCellEditing validates the text first and keeps editing when validation fails. After a
 * successful stop it fires the stop-editing and value-changed events and copies the value to the
 * other selected rows. It then moves the cursor by the key recorded with setKeyEvent.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.StringAccessedInterface;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * JTableObject的单元编辑器。编辑组件可以是文本输入框(SBTTextFieldWrapper/TextInputLine)、
 * JCheckBox、JComboBox、按钮或标签。
 * 结束编辑时先校验输入值，成功后按引起结束编辑的按键移动光标。
 */
public class JTableCellEditor extends DefaultCellEditor {
	private static final long serialVersionUID = 20070317L;

	protected JTableObject jtableobject;
	/**
	 * Set before editing stops and cleared by stopCellEditing, so each key moves the cursor at
	 * most once.
	 */
	private KeyEvent keyEvent;
	/**
	 * The view row of the last successful edit, read by batchUpdate; it is -1 until the first one.
	 */
	private int lastEditedRow = -1;

	/**
	 * 子类自己设置编辑组件和delegate时使用。
	 */
	public JTableCellEditor() {
		// DefaultCellEditor needs a component, so a placeholder text field is passed. Subclasses
		// replace editorComponent and delegate.
		super(new JTextField());
	}

	public JTableCellEditor(JTableObject jtable_, JComponent editor_) {
		super(new JTextField());
		setJTableObject(jtable_);
		editorComponent = editor_;
		// The order of the type checks matters: a JCheckBox is also an AbstractButton, so it must
		// be tested before the general button case.
		if (editor_ instanceof SBTTextFieldWrapper) {
			SBTTextFieldWrapper field_ = (SBTTextFieldWrapper) editor_;
			if (jtable_ != null) {
				field_.setTableCellEditorProperty(jtable_);
			}
			delegate = new TextFieldWrapperDelegate();
			// Pressing Enter in the inner field fires the delegate's action, which stops editing.
			field_.getTextField().addActionListener(delegate);
		} else if (editor_ instanceof JCheckBox) {
			final JCheckBox checkBox_ = (JCheckBox) editor_;
			delegate = new EditorDelegate() {
				private static final long serialVersionUID = 20070317L;

				public void setValue(Object value) {
					if (value instanceof ColortableData) {
						value = ((ColortableData) value).getValue();
					}
					boolean selected = false;
					if (value instanceof Boolean) {
						selected = ((Boolean) value).booleanValue();
					} else if (value instanceof String) {
						// Only the exact, case-sensitive string "true" selects the box; any other
						// type leaves it unselected.
						selected = value.equals("true");
					}
					checkBox_.setSelected(selected);
				}

				public Object getCellEditorValue() {
					return Boolean.valueOf(checkBox_.isSelected());
				}
			};
			checkBox_.addActionListener(delegate);
			checkBox_.setRequestFocusEnabled(false);
			// One click starts editing, so a single click toggles the box.
			setClickCountToStart(1);
		} else if (editor_ instanceof JComboBox) {
			final JComboBox<?> comboBox_ = (JComboBox<?>) editor_;
			// This client property tells Swing's look and feel that the combo box is a table cell
			// editor.
			comboBox_.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
			delegate = new EditorDelegate() {
				private static final long serialVersionUID = 20070317L;

				public void setValue(Object value) {
					comboBox_.setSelectedItem(value);
				}

				public Object getCellEditorValue() {
					return comboBox_.getSelectedItem();
				}
			};
			comboBox_.addActionListener(delegate);
			setClickCountToStart(1);
		} else if (editor_ instanceof JTextField) {
			// a plain text field (the 密码 cells' password field): shows the value's text, hands on the typed text
			final JTextField textField_ = (JTextField) editor_;
			delegate = new EditorDelegate() {
				private static final long serialVersionUID = 20070317L;

				public void setValue(Object value) {
					textField_.setText(getDisplay(value));
				}

				public Object getCellEditorValue() {
					return textField_.getText();
				}
			};
			textField_.addActionListener(delegate);
		} else if (editor_ instanceof AbstractButton) {
			// Other buttons use the base delegate, which hands back the value it was given, so
			// clicking a button leaves the cell value unchanged.
			delegate = new SBTEditorDelegate();
			((AbstractButton) editor_).addActionListener(delegate);
			setClickCountToStart(1);
		} else if (editor_ instanceof JLabel) {
			final JLabel label_ = (JLabel) editor_;
			// No listener is added. The label only shows the text, and the value passes through
			// unchanged.
			delegate = new EditorDelegate() {
				private static final long serialVersionUID = 20070317L;

				public void setValue(Object value) {
					super.setValue(value);
					label_.setText(getDisplay(value));
				}
			};
			setClickCountToStart(1);
		} else {
			// Any other component gets no listener; the cell keeps the value it was given.
			delegate = new SBTEditorDelegate();
		}
	}

	public void setJTableObject(JTableObject jtable_) {
		this.jtableobject = jtable_;
	}

	public JTableObject getJTableObject() {
		return jtableobject;
	}

	public JComponent getEditorComponent() {
		return editorComponent;
	}

	/**
	 * 记下引起编辑动作的按键，结束编辑后按它移动光标。
	 */
	public void setKeyEvent(KeyEvent keyEvent_) {
		this.keyEvent = keyEvent_;
	}

	public KeyEvent getKeyEvent() {
		return keyEvent;
	}

	public void setCellEditorValue(Object value) {
		delegate.setValue(value);
	}

	public boolean isEditorAbstractButton() {
		return editorComponent instanceof AbstractButton;
	}

	/**
	 * 左右键在文字中间时用来移动文字光标，此时返回true；在文字的头尾时返回false，由表格移动单元光标。
	 */
	public boolean isEditingText(KeyEvent e) {
		JTextComponent text_ = getTextComponent();
		// Example with text "abc": with the caret at 0, LEFT returns false and the table moves the
		// cell; RIGHT returns true. Any selection returns false, and keys other than LEFT and
		// RIGHT return true.
		if (text_ == null || e == null) {
			return false;
		}
		int caret_ = text_.getCaretPosition();
		int length_ = text_.getDocument().getLength();
		if (text_.getSelectionStart() != text_.getSelectionEnd()) {
			return false;
		}
		switch (e.getKeyCode()) {
		case KeyEvent.VK_LEFT:
			return caret_ > 0;
		case KeyEvent.VK_RIGHT:
			return caret_ < length_;
		default:
			return true;
		}
	}

	private JTextComponent getTextComponent() {
		if (editorComponent instanceof SBTTextFieldWrapper) {
			return ((SBTTextFieldWrapper) editorComponent).getTextField();
		} else if (editorComponent instanceof JTextComponent) {
			return (JTextComponent) editorComponent;
		}
		return null;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// 同一个编辑器也可能用在行头表中（例如锁定的选择列），编辑时绑定正在编辑的表格
		if (table instanceof JTableObject) {
			jtableobject = (JTableObject) table;
		}
		// The component is prepared for the cell before the delegate loads the value.
		if (editorComponent instanceof DynamicCellEditingComponent) {
			((DynamicCellEditingComponent) editorComponent).prepareEditing(table, value, isSelected, row, column);
		}
		delegate.setValue(value);
		return editorComponent;
	}

	/**
	 * 校验输入的文字，校验通过后结束编辑，通知表格单元值的变化，并按记下的按键移动光标。
	 */
	@Override
	public boolean stopCellEditing() {
		int editingRow_ = -1;
		int editingColumn_ = -1;
		if (jtableobject != null) {
			editingRow_ = jtableobject.getEditingRow();
			editingColumn_ = jtableobject.getEditingColumn();
		}
		JTextComponent text_ = getTextComponent();
		// Only text editors bound to a table with an editing row are validated. The warning shows
		// whenever there is a message, and returning false keeps the editor open.
		if (text_ != null && jtableobject != null && editingRow_ >= 0) {
			StringBuffer errmsg_ = new StringBuffer();
			boolean valid_ = validateInputValue(text_.getText(), editingRow_, editingColumn_, errmsg_);
			if (errmsg_.length() > 0) {
				JOptionPane.showMessageDialog(jtableobject.getRootPane(), errmsg_.toString(), "提示", JOptionPane.WARNING_MESSAGE);
			}
			if (!valid_) {
				return false;
			}
		}
		// The row and column were saved earlier because stopping the edit ends the table's
		// editing, after which the table no longer reports them.
		boolean isCellEditing_ = jtableobject != null && editingRow_ >= 0 && editingColumn_ >= 0;
		Object oldValue_ = null;
		if (isCellEditing_) {
			// 取其文字：数量、金额等单元的值对象在结束编辑时被原地改成新值
			oldValue_ = getValueString(jtableobject.getValueAt(editingRow_, editingColumn_));
		}
		// Through Swing's editingStopped, the table writes the editor value into the cell and
		// removes the editor.
		boolean rtn = stopCellEditingWraper();
		if (rtn && isCellEditing_) {
			Object newValue_ = jtableobject.getValueAt(editingRow_, editingColumn_);
			fireCellValueChanged(oldValue_, newValue_, editingRow_, editingColumn_);
			lastEditedRow = editingRow_;
			batchUpdate(editingColumn_);
			// The key is cleared before moving, so a later stop that has no new key does not move
			// the cursor.
			KeyEvent keyEvent_ = this.keyEvent;
			this.keyEvent = null;
			moveCursorUponStopEditing(keyEvent_, editingRow_, editingColumn_, false);
		}
		return rtn;
	}

	/**
	 * 结束编辑后通知表格：总是调用processCellEditorStopEditingEvent，值有变化时再调用processCellValueChangedEvent。
	 * 事件的行列是视图中的序号，事件源是表格。
	 */
	private void fireCellValueChanged(Object oldValue_, Object newValue_, int row_, int column_) {
		String oldString_ = getValueString(oldValue_);
		String newString_ = getValueString(newValue_);
		CellValueChangedEvent event_ = new CellValueChangedEvent(jtableobject);
		event_.setRow(row_);
		event_.setColumn(column_);
		event_.setProperty_name(jtableobject.getColumnName(column_));
		Object realValue_ = newValue_;
		if (realValue_ instanceof ColortableData) {
			realValue_ = ((ColortableData) realValue_).getValue();
		}
		// The event value stays null when the new value is not Serializable.
		if (realValue_ instanceof java.io.Serializable) {
			event_.setValue((java.io.Serializable) realValue_);
		}
		event_.setOldValueString(oldString_);
		event_.setNewValueString(newString_);
		// The table decides from the two texts whether the cell counts as edited. The stop-editing
		// event always fires, while the value-changed event fires only for an edit.
		boolean isEdited_ = jtableobject.isEdited(oldString_, newString_, row_, column_);
		if (isEdited_) {
			jtableobject.setEdited(true, row_, column_);
		}
		jtableobject.processCellEditorStopEditingEvent(event_);
		if (isEdited_) {
			jtableobject.processCellValueChangedEvent(event_);
		}
	}

	private static String getValueString(Object value_) {
		if (value_ instanceof ColortableData) {
			value_ = ((ColortableData) value_).getValue();
		}
		// A null value gives null here, unlike getDisplay, which gives "". A change from null to
		// "" therefore still shows as different text.
		if (value_ == null) {
			return null;
		}
		return getDisplay(value_);
	}

	/**
	 * 真正结束编辑，子类可以在这里阻止结束编辑。
	 */
	protected boolean stopCellEditingWraper() {
		return super.stopCellEditing();
	}

	/**
	 * 由表格按按键移动光标。
	 */
	protected void moveCursorUponStopEditing(KeyEvent keyEvent_, int editingRow, int editingColumn, boolean shouldStopCellEditing) {
		if (jtableobject != null && keyEvent_ != null) {
			jtableobject.moveCursorUponStopEditing(keyEvent_, editingRow, editingColumn, shouldStopCellEditing);
		}
	}

	/**
	 * 校验输入值，错误信息加到errmsg里。默认交给表格的validateInputValue。
	 */
	protected boolean validateInputValue(String inputvalue, int editingRow, int editingColumn, StringBuffer errmsg) {
		String err_ = jtableobject.validateInputValue(inputvalue, editingRow, editingColumn);
		// A blank error means the input is valid.
		if (!GF.isBlank(err_)) {
			errmsg.append(err_);
			return false;
		}
		return true;
	}

	/**
	 * 编辑的行是选中的多行之一时，编辑的值也写到其它选中行的同一列上（不可编辑的单元除外）。
	 */
	protected void batchUpdate(int column) {
		if (jtableobject == null || column < 0 || lastEditedRow < 0) {
			return;
		}
		int[] rows_ = jtableobject.getSelectedRows();
		// Example: with rows 2, 3 and 5 selected and row 3 edited, the object read from row 3 is
		// passed to setValueAt for rows 2 and 5 wherever they are editable. With a single selected
		// row, or when the edited row is not selected, nothing is copied.
		if (rows_ == null || rows_.length <= 1 || !jtableobject.isRowSelected(lastEditedRow)) {
			return;
		}
		Object value_ = jtableobject.getValueAt(lastEditedRow, column);
		for (int i = 0; i < rows_.length; i++) {
			int row_ = rows_[i];
			if (row_ != lastEditedRow && jtableobject.isCellEditable(row_, column)) {
				jtableobject.setValueAt(value_, row_, column);
			}
		}
	}

	private static String getDisplay(Object value) {
		if (value instanceof ColortableData) {
			value = ((ColortableData) value).getValue();
		}
		if (value == null) {
			return "";
		} else if (value instanceof StringAccessedInterface) {
			// Objects with their own display text show that text; all others use toString.
			return ((StringAccessedInterface) value).getDisplay();
		}
		return value.toString();
	}

	/**
	 * 文本输入框的delegate：显示值的文字，取回输入的文字。
	 */
	protected class TextFieldWrapperDelegate extends EditorDelegate {
		private static final long serialVersionUID = 20070317L;

		public void setValue(Object value) {
			super.setValue(value);
			SBTTextFieldWrapper field_ = (SBTTextFieldWrapper) editorComponent;
			field_.setText(getDisplay(value));
			// 输入框按Esc时恢复到它的值：取这个单元显示的文字（按输入框的格式），而不是上一个单元
			// 提交的文字；再设一次文字，输入框算已编辑，获得焦点时不重新格式化，保留全选
			SBTTextField text_ = field_.getTextField();
			String shown_ = text_.getText();
			try {
				text_.commitEdit();
			} catch (ParseException e) {
				// When the shown text does not parse, the field's value is cleared instead of
				// keeping the previous one.
				text_.setValue(null);
			}
			text_.setText(shown_);
		}

		public Object getCellEditorValue() {
			// Returns the typed text, a String, rather than the object that was loaded.
			return ((SBTTextFieldWrapper) editorComponent).getText();
		}
	}

	/**
	 * 按钮等组件的delegate：保留单元原来的值，组件的动作结束编辑。
	 */
	protected class SBTEditorDelegate extends EditorDelegate {
		/**
		 * Inherits the base behaviour: the value passed to setValue is returned as the editor
		 * value.
		 */
		private static final long serialVersionUID = 20070317L;
	}
}
