/*
 * Singleton worksheet table for customer categories. Each row gets save, close and delete buttons.
 * The "登陆系统" column is edited through a combo box holding the same configured login pages as the
 * header panel. All other columns use the inherited editor.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.DyCustomerCategory;
import com.cyvitia.common.sbttable.ActionCellRender;
import com.cyvitia.common.sbttable.JTableCellComboBoxEditor;
import com.cyvitia.common.sbttable.JTableCellEditor;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DistCategoryListTable extends
		CategoryListTable<DyCustomerCategory> {

	private static final long serialVersionUID = 20070131L;

	private static DistCategoryListTable theInstance;

	/**
	 * The first call creates the table with the given container. Later calls ignore the argument
	 * and return that same instance.
	 */
	public static DistCategoryListTable getDistCategoryListTable(
			DistCategoryContainer caregoryContainer) {
		if (theInstance == null) {
			theInstance = new DistCategoryListTable(caregoryContainer);
		}
		return theInstance;
	}

	private DistCategoryListTable(DistCategoryContainer caregoryContainer) {
		super("分支机构类别工作表", caregoryContainer);
	}

	protected void addButtonsToActionCellRender(ActionCellRender render) {
		// Buttons are added in this order: save, close, delete.
		addRowSaveButtonToActionRender(render);
		addCloseButtonToActionRender(render);
		addDeleteButtonToActionRender(render);
	}

	protected void setEditor(JTableColumn theColumn_) {

		String columnName = theColumn_.getColumnName();
		// The match is on the exact column name, which must equal the name given to the header
		// panel's box.
		if ("登陆系统".equals(columnName)) {
			SBTComboBox urlBox = new SBTComboBox();
			urlBox.setName("登陆系统");

			// A new box and model are built each time this column's editor is set, so the items
			// reflect the configuration at that moment.
			Vector<KeyAccessed.KeyAccessedInterface> v = new Vector<KeyAccessed.KeyAccessedInterface>();
			Hashtable<String, String> htmlUserConfig = SelectConfig
					.getHtmlUserConfig();
			Enumeration<String> keys = htmlUserConfig.keys();
			while (keys.hasMoreElements()) {
				String name_ = keys.nextElement();
				String page_ = htmlUserConfig.get(name_);
				v.add(new SBTSelectionItem(name_, page_));

			}
			urlBox.setDefaultComboBoxModel(v);

			JTableCellEditor backEditor = new JTableCellComboBoxEditor(this,
					urlBox);
			theColumn_.setCellEditor(backEditor);
		} else {
			super.setEditor(theColumn_);
		}
	}
}
