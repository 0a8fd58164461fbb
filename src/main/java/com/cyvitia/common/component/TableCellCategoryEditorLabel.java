/*
 * Shows a category cell value as readable text. The value is unwrapped from its table cell, and a
 * numeric ID becomes the category's name through the given category dummy; setValue keeps the
 * label text in step with the stored value.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyProductCategory;
import com.cyvitia.common.sbttable.CellEdingWindow;
import com.cyvitia.common.sbttable.ColortableData;

/**
 * 表格中编辑类目的标签：显示类目名称，点击后由编辑窗口选择类目
 */
public class TableCellCategoryEditorLabel extends CellFiredLabel {

	private final DyProductCategory categoryDummy;

	private static final long serialVersionUID = 20100423L;

	public TableCellCategoryEditorLabel(String title, CellEdingWindow window, DyProductCategory categoryDummy_) {
		super(title, window);
		this.categoryDummy = categoryDummy_;
	}

	/**
	 * 类目的显示串：选择项取其显示串，类目ID按类目查找其名称
	 */
	public String getCategoryDisplay(Object value_) {
		if (value_ instanceof ColortableData) {
			value_ = ((ColortableData) value_).getValue();
		}
		if (GF.isBlank(value_)) {
			return "";
		}
		if (value_ instanceof StringAccessedInterface) {
			return KeyAccessed.getDisplay(value_);
		}
		String s_ = String.valueOf(value_).trim();
		// Only an optionally signed digit string is looked up, so "15" shows the name of category
		// 15 when found. Text such as "abc", or an ID with no category, shows as typed.
		if (categoryDummy != null && s_.matches("-?\\d+")) {
			DyData category_ = categoryDummy.findObject(categoryDummy.makeNewKey(Long.parseLong(s_)));
			if (category_ != null) {
				return category_.toString();
			}
		}
		return s_;
	}

	@Override
	public void setValue(Object value_) {
		super.setValue(value_);
		setText(getCategoryDisplay(value_));
	}
}
