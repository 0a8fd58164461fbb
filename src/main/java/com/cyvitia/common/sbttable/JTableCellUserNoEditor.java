/*
 * Edits a number cell as plain text but returns a DyDataUserNo of the class given to the
 * constructor. It replaces the parent's delegate so text is taken from the wrapped value on the
 * way in and turned back into a number object on the way out.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.DyDataUserNo;
import com.cyvitia.common.transport.CSF;

import javax.swing.DefaultCellEditor;

/**
 * 编号（例如货号）的单元编辑器：在文本框中输入编号，编辑结果是给定类型的DyDataUserNo。
 */
public class JTableCellUserNoEditor extends JTableCellEditor {
	private static final long serialVersionUID = 20090929L;

	private final Class<? extends DyDataUserNo> userNoClass;

	public JTableCellUserNoEditor(JTableObject jtable_, Class<? extends DyDataUserNo> userNoClass_) {
		super(jtable_, new TextInputLine());
		this.userNoClass = userNoClass_;

		// This delegate replaces the one the parent constructor installed, so this conversion
		// applies to every edit.
		delegate = new DefaultCellEditor.EditorDelegate() {
			private static final long serialVersionUID = 20090929L;

			public void setValue(Object value) {
				// super.setValue stores the original value in the delegate's value field, which
				// getCellEditorValue reads back as the old value.
				super.setValue(value);
				Object realValue_ = value;
				if (realValue_ instanceof ColortableData) {
					realValue_ = ((ColortableData) realValue_).getValue();
				}
				// A null value shows as empty text, not "null".
				String text_ = realValue_ == null ? "" : realValue_.toString();
				((SBTTextFieldWrapper) editorComponent).setText(text_);
			}

			/**
			 * 原来的值是编号时，复制一份再设置新的编号；否则新建一个编号。
			 */
			public Object getCellEditorValue() {
				String text_ = ((SBTTextFieldWrapper) editorComponent).getText();
				Object oldValue_ = value;
				if (oldValue_ instanceof ColortableData) {
					oldValue_ = ((ColortableData) oldValue_).getValue();
				}
				DyDataUserNo rtn;
				// When the old value is already of the required class, the new text is set on a
				// clone of it. This keeps the old object's other properties. Any other old value,
				// including null, gets a new instance built from the text.
				if (userNoClass.isInstance(oldValue_)) {
					rtn = ((DyDataUserNo) oldValue_).clone();
					rtn.setValue(text_);
				} else {
					rtn = CSF.makeNewInstance(userNoClass, text_);
				}
				return rtn;
			}
		};
	}

	public Class<? extends DyDataUserNo> getUserNoClass() {
		return userNoClass;
	}
}
