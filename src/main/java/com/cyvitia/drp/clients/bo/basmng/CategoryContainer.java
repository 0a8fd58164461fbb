/*
 * Abstract search container for code-category data. It builds the update request from the selected
 * row of its category list table and supplies a category toolbar. Subclasses provide
 * afterChangeSuccess, which the header panel calls after a successful add.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.component.DyDataSearchContainer;
import com.cyvitia.common.dydata.DyCategory;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;

import org.jdom.Document;
import org.jdom.Element;

/**
 * <p>Description:基础资料中代码类数据的回应容器</p>
 */
public abstract class CategoryContainer<T extends DyCategory>
    extends DyDataSearchContainer<T> {
  protected int DIVIDERSIZE = 10;

  protected abstract void afterChangeSuccess();

  protected CategoryContainer(String actionName) {
    super(actionName);
  }
@Override
protected ShowSearchableHistListTable<T> makeNewHistListTable() {
	return null;
}
@Override
  protected Document getUpdateDom() {
	  // The cast assumes the container's list table is a CategoryListTable.
	  CategoryListTable<T> listTable = (CategoryListTable<T>)getHistListTable();
	  // Ending any cell edit first commits the typed value, so the reads below see it.
	  listTable.stopCellEditing();

	  int row_ = listTable.getSelectedRow();
	  // With no row selected there is nothing to update, and null is returned.
	  if (row_ == -1) return null;

	  Element root = new Element("root");
	  Document dom = new Document(root);
	  // Columns are found by their model names, so reordering columns in the view does not change
	  // which values are read.
	  String name = (String)listTable.getValueAtColumnModelIndex(row_, listTable.getColumnIndexByModel("名称"));
	  String comment = (String)listTable.getValueAtColumnModelIndex(row_,
			    listTable.getColumnIndexByModel("备注") );
	  String tTyp_ID = (String)listTable.getValueAtColumnModelIndex(row_, 
			  listTable.getColumnIndexByModel("KEY_COLUMN_NAME"));

	  // The request carries the name, the comment and the key column value as attributes on the
	  // root element.
	  root.addAttribute("name", name);
	  root.addAttribute("comment", comment);
	  root.addAttribute("tTyp_ID", tTyp_ID);  
	  return dom;
  }

  protected CategoryToolBarPanel<T> makeToolBarPanel() {
	CategoryToolBarPanel<T> categoryToolBarPanel = new CategoryToolBarPanel<T>(this);
	// The toolbar gets its default image background before the container uses it.
	categoryToolBarPanel.setDefaultImageBackground(); 
    return categoryToolBarPanel;
  }
@Override
public boolean canShow() {
	return true;
}
@Override
public void setToolBarProperty() {
}
@Override
protected void reset() {
}
}
