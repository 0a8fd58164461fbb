/*
 * Swing UI delegate for combo boxes that supplies its own arrow button, an SBTComboBox-specific
 * editor and a popup that shows the combo's function components below its list. Each time the
 * popup shows, it first adds any function components it has not yet added and then packs, so
 * components registered on the combo after an earlier popup still appear. Buttons among them hide
 * the popup when clicked.
 */
package com.cyvitia.common.component;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * SBTComboBox的UI：编辑器为ComboBoxInputLineEditor；
 * 下拉列表下方显示下拉框的功能项（刷新、增加新项等），点击后收起下拉列表。
 */
public class SBTComboBoxUI extends BasicComboBoxUI {

	public static ComponentUI createUI(JComponent c) {
		return new SBTComboBoxUI();
	}

	@Override
	protected JButton createArrowButton() {
		JButton rtn = SBTButton.createComboboxDropDownButton();
		// BasicComboBoxUI gives its own arrow button this name, so lookups by name still find the
		// replacement.
		rtn.setName("ComboBox.arrowButton");
		return rtn;
	}

	@Override
	protected ComboBoxEditor createEditor() {
		// Other combo boxes keep the basic editor.
		if (comboBox instanceof SBTComboBox) {
			return new ComboBoxInputLineEditor((SBTComboBox) comboBox);
		}
		return super.createEditor();
	}

	@Override
	protected ComboPopup createPopup() {
		return new SBTComboPopup(comboBox);
	}

	/**
	 * 弹出下拉列表（已弹出时不变）
	 */
	public void triggerPopup() {
		// Skipped while the combo is not on screen, because the popup is placed relative to it.
		if (comboBox.isShowing() && !isPopupVisible(comboBox)) {
			setPopupVisible(comboBox, true);
		}
	}

	/**
	 * 在列表下方附加功能项的下拉列表
	 */
	protected static class SBTComboPopup extends BasicComboPopup {

		private final ArrayList<Component> addedComponents = new ArrayList<Component>();

		/**
		 * One shared listener, so every function button closes the same popup.
		 */
		private final ActionListener hidingListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				SBTComboPopup.this.hide();
			}
		};

		private static final long serialVersionUID = 20100814L;

		@SuppressWarnings({ "rawtypes", "unchecked" })
		public SBTComboPopup(JComboBox combo) {
			super(combo);
		}

		private void syncFunctionComponents() {
			if (!(comboBox instanceof SBTComboBox)) {
				return;
			}
			ArrayList<Component> list_ = ((SBTComboBox) comboBox).getComponentList();
			for (int i = 0; i < list_.size(); i++) {
				Component c_ = list_.get(i);
				// The check adds each component, and its hiding listener, only once, however often
				// the popup shows.
				if (!addedComponents.contains(c_)) {
					addedComponents.add(c_);
					add(c_);
					if (c_ instanceof AbstractButton) {
						((AbstractButton) c_).addActionListener(hidingListener);
					}
				}
			}
		}

		@Override
		public void show() {
			syncFunctionComponents();
			super.show();
			// Packing after showing lets the popup grow to fit the function components just added.
			pack();
		}
	}
}
