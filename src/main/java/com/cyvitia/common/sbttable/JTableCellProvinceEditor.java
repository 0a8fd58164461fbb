/*
 * Cell editor for the province column; it exposes the province combo box that was given to the
 * combo-box parent editor.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.component.ProvinceComboBox;

/**
 * 省份列的单元编辑器。城市列用同一个省份下拉框的城市下拉框编辑，
 * 编辑城市时按该行的省份重建城市列表（CityComboBox.prepareEditing）。
 */
public class JTableCellProvinceEditor extends JTableCellComboBoxEditor {
	private static final long serialVersionUID = 20090710L;

	public JTableCellProvinceEditor(JTableObject jtable, ProvinceComboBox province_) {
		super(jtable, province_);
	}

	public ProvinceComboBox getProvinceComboBox() {
		return (ProvinceComboBox) editorComponent;
	}
}
