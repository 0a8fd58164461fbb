/*
 * Reacts to the selection and keys of one SBTComboBox. Each newly selected item, except an item
 * whose key matches the blank key string, goes to itemStateChanged2, and a true result hides an
 * open popup. The down arrow opens the popup of an editable box that is showing. Mouse events and
 * key release or typing are ignored.
 */
package com.cyvitia.common.component;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * 下拉框的缺省监听器。选中一项后调用itemStateChanged2，子类在其中处理选择。
 */
public class DefaultComboBoxListener implements ItemListener, MouseListener, KeyListener {

	protected final SBTComboBox comboBox;

	/**
	 * Guards against re-entry: while itemStateChanged2 runs, a selection it makes raises another
	 * event, and that event is dropped.
	 */
	private boolean isProcessing = false;

	public DefaultComboBoxListener(SBTComboBox comboBox_) {
		this.comboBox = comboBox_;
	}

	/**
	 * 选中非空白项时调用itemStateChanged2；处理中再次引起的选择不再处理
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() != ItemEvent.SELECTED || isProcessing) {
			return;
		}
		Object item_ = e.getItem();
		if (item_ instanceof StringAccessedInterface && SBTSelectionItem.SELECT_BLANK_KEY_STRING
				.equals(String.valueOf(((StringAccessedInterface) item_).getKeyValue()))) {
			return;
		}
		isProcessing = true;
		try {
			if (itemStateChanged2(e) && comboBox.isPopupVisible()) {
				comboBox.hidePopup();
			}
		} finally {
			// Reset in finally, so an exception from itemStateChanged2 does not leave every later
			// selection ignored.
			isProcessing = false;
		}
	}

	/**
	 * 选中一项后的处理，子类覆盖；返回true表示处理完毕，收起下拉列表
	 */
	protected boolean itemStateChanged2(ItemEvent e) {
		return true;
	}

	@Override
	public void mouseClicked(MouseEvent e_) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * 可编辑的下拉框按下箭头键时弹出下拉列表
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_DOWN && comboBox.isEditable() && !comboBox.isPopupVisible()
				&& comboBox.isShowing()) {
			comboBox.showPopup();
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}
}
