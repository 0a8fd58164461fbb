/*
 * Supplies its own createUI, so each combo box gets a fresh instance of this subclass.
 */
package com.cyvitia.common.component;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * CacheDataCombobox的UI，与SBTComboBoxUI相同；数据在下拉前由下拉框自行准备
 */
public class CacheDataComboboxUI extends SBTComboBoxUI {

	public static ComponentUI createUI(JComponent c) {
		return new CacheDataComboboxUI();
	}
}
