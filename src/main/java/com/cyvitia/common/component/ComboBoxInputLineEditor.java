/*
 * Supplies the editor for an editable SBTComboBox: a text field that narrows a filtering model's
 * list as the user types and maps the typed text back to an item when the box reads its value. Key
 * releases call filterByInput, which sets the model's filter while isFiltering is true, so a
 * setItem call made during filtering leaves the typed text alone. setItem stores the item and
 * shows its display string and tooltip. getItem first compares the field against that stored item,
 * then searches the box.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;

/**
 * 可编辑下拉框的编辑器。输入时按输入的文字过滤下拉列表；
 * 确认时按显示串找到对应项，找不到时提示不存在。
 */
public class ComboBoxInputLineEditor implements ComboBoxEditor {

	private final SBTComboBox comboBox;

	private final SBTComboBoxInputField inputField;

	/**
	 * Last item accepted by setItem; getItem returns it when the text still matches it or when no
	 * match is found.
	 */
	private Object item;

	/**
	 * 过滤时模型会通知下拉框重设编辑器，此时不能覆盖正在输入的文字
	 */
	private boolean isFiltering = false;

	public ComboBoxInputLineEditor(SBTComboBox comboBox_) {
		this.comboBox = comboBox_;
		this.inputField = new SBTComboBoxInputField();
		this.inputField.setName(comboBox_.getName());
		this.inputField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				if (isFilterKey(e)) {
					filterByInput();
				}
			}
		});
	}

	/**
	 * Arrow, function and modifier keys, Ctrl or Alt combinations, and Enter, Escape and Tab do
	 * not trigger filtering.
	 */
	private static boolean isFilterKey(KeyEvent e) {
		int code = e.getKeyCode();
		if (e.isActionKey() || e.isControlDown() || e.isAltDown()) {
			return false;
		}
		return code != KeyEvent.VK_ENTER && code != KeyEvent.VK_ESCAPE && code != KeyEvent.VK_TAB
				&& code != KeyEvent.VK_SHIFT && code != KeyEvent.VK_CONTROL && code != KeyEvent.VK_ALT;
	}

	private void filterByInput() {
		ComboBoxModel model_ = comboBox.getModel();
		if (!(model_ instanceof FilterComboBoxModel) || !comboBox.isEditable()) {
			return;
		}
		// The flag is reset in finally, so an exception from setFilter cannot leave setItem
		// ignoring later updates.
		isFiltering = true;
		try {
			((FilterComboBoxModel) model_).setFilter(inputField.getText());
		} finally {
			isFiltering = false;
		}
		// Hiding and reshowing refreshes the popup for the filtered list; with no matches it stays
		// hidden.
		if (comboBox.isShowing()) {
			comboBox.hidePopup();
			if (model_.getSize() > 0) {
				comboBox.showPopup();
			}
		}
	}

	@Override
	public Component getEditorComponent() {
		return inputField;
	}

	@Override
	public void setItem(Object anObject) {
		if (isFiltering) {
			return;
		}
		item = anObject;
		String text_;
		if (anObject == null) {
			text_ = "";
		} else if (anObject instanceof StringAccessedInterface) {
			text_ = ((StringAccessedInterface) anObject).getDisplay();
		} else {
			text_ = String.valueOf(anObject);
		}
		inputField.setText(text_ == null ? "" : text_);
		// 只放字串的下拉框，非特殊的选中项以其字串取提示
		Object tipObject_ = anObject;
		if (!comboBox.isItemSelectionItemType() && anObject instanceof StringAccessedInterface
				&& !SBTSelectionItem.isObjectSpecialItem(anObject)) {
			tipObject_ = text_;
		}
		inputField.setToolTipText(comboBox.getEditorComponentToolTipText(tipObject_));
	}

	/**
	 * 以输入的文字找到对应的项；找不到时提示，并保留原来的项
	 */
	@Override
	public Object getItem() {
		// The text is converted with the box's convertCase before it is compared or looked up.
		String text_ = comboBox.convertCase(inputField.getText());
		String itemDisplay_;
		if (item instanceof StringAccessedInterface) {
			itemDisplay_ = ((StringAccessedInterface) item).getDisplay();
		} else {
			itemDisplay_ = item == null ? "" : String.valueOf(item);
		}
		if (GF.hasSameStringValue(text_, itemDisplay_)) {
			return item;
		}
		if (GF.isBlank(text_)) {
			// Blank text gives the box's blank item for selection-item boxes and an empty string
			// otherwise.
			return comboBox.isItemSelectionItemType() ? comboBox.getBlankItem() : "";
		}
		StringAccessedInterface found_ = comboBox.getSelectionItemByDisplay(text_);
		if (found_ == null) {
			ComboBoxModel model_ = comboBox.getModel();
			boolean exists_ = false;
			if (model_ instanceof FilterComboBoxModel) {
				// Text that is in the model's full item list is accepted, even when the current
				// filter hides it.
				exists_ = ((FilterComboBoxModel) model_).getAllItems().contains(text_);
			}
			if (exists_) {
				return text_;
			}
			if (comboBox.isShowing()) {
				// The notice appears only while the box is showing and lasts 2000 ms; the previous
				// item is returned.
				MessagePopup.popup(inputField, comboBox.promptForNonExist(text_), 2000L);
			}
			return item;
		}
		if (comboBox.isItemSelectionItemType()) {
			return found_;
		}
		return text_;
	}

	@Override
	public void selectAll() {
		inputField.selectAll();
		inputField.requestFocus();
	}

	@Override
	public void addActionListener(ActionListener l) {
		inputField.addActionListener(l);
	}

	@Override
	public void removeActionListener(ActionListener l) {
		inputField.removeActionListener(l);
	}
}
