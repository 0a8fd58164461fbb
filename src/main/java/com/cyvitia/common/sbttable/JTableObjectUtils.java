/*
 * Pushes column visibility changes out to live tables and to stored settings. A caller fills a
 * TableColumnChangedEvent with column names, an optional table-name pattern and an optional table
 * class, then passes it to fireTableColumnPropertyChangedEvent. For each column, that method
 * stores the setting under the pattern and sets the column's visibility on every matching
 * instance. Each table that changed is then told once that its structure changed.
 */
package com.cyvitia.common.sbttable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class JTableObjectUtils {

	public static class TableColumnChangedEvent {
		private HashMap<String, Boolean> colVisibilitys;
		private String tableNamePattern;
		private Class<? extends JTableObject> tableClass;

		/**
		 * @return the column visibilities keyed by column name
		 */
		public HashMap<String, Boolean> getColumnVisibilities() {
			return colVisibilitys;
		}

		/**
		 * The map is created only on the first put, so an event with no puts returns null from
		 * getColumnVisibilities and the fire method does nothing.
		 */
		public void putColumnVisibility(String columnName_, boolean isVisible_) {
			if (colVisibilitys == null) {
				colVisibilitys = new HashMap<String, Boolean>();
			}
			colVisibilitys.put(columnName_, isVisible_);
		}

		/**
		 * @return the tableNamePattern
		 */
		public String getTableNamePattern() {
			return tableNamePattern;
		}

		/**
		 * @param tableNamePattern_
		 *            the tableNamePattern to set
		 */
		public void setTableNamePattern(String tableNamePattern_) {
			this.tableNamePattern = tableNamePattern_;
		}

		public Class<? extends JTableObject> getTableClass() {
			// A null class falls back to JTableObject.class, so getAllInstaces is asked for the
			// base type rather than a subclass.
			if (tableClass == null) {
				tableClass = JTableObject.class;
			}
			return tableClass;
		}

		public void setTableClass(Class<? extends JTableObject> tableClass) {
			this.tableClass = tableClass;
		}
	}

	public static void fireTableColumnPropertyChangedEvent(TableColumnChangedEvent event) {
		HashMap<String, Boolean> columnVisibilities_ = event.getColumnVisibilities();
		if (columnVisibilities_ == null) {
			return;
		}

		// Column names are copied into a list before the loop, so the loop does not walk the map's
		// live key set.
		ArrayList<String> column_names_ = new ArrayList<String>(columnVisibilities_.size());
		Collection<String> name_collection_ = columnVisibilities_.keySet();
		Iterator<String> name_ite_ = name_collection_.iterator();
		while (name_ite_.hasNext()) {
			column_names_.add(name_ite_.next());
		}

		String tableNamePattern_ = event.getTableNamePattern();
		Class<? extends JTableObject> tableType_ = event.getTableClass();

		ArrayList<JTableObject> appliedTableList_ = new ArrayList<JTableObject>();
		for (int column_index_ = 0; column_index_ < column_names_.size(); column_index_++) {
			String columnName_ = column_names_.get(column_index_);

			Boolean isVisible_ = columnVisibilities_.get(columnName_);
			// A column mapped to null is treated as hidden.
			if (isVisible_ == null) {
				isVisible_ = false;
			}

			// The stored setting is written for every column, even when no live table matches the
			// pattern.
			JTableObjectSetting.setColumnSettingByKeyPattern(tableNamePattern_, columnName_, isVisible_);

			ArrayList<JTableObject> allListTable = JTableObject.getAllInstaces(tableType_);
			for (int table_index_ = 0; table_index_ < allListTable.size(); table_index_++) {
				JTableObject jtableobject = allListTable.get(table_index_);

				// A null pattern matches every table. Otherwise the pattern must appear somewhere
				// in the table's name: "Order" matches both "OrderList" and "MyOrderTable".
				if (tableNamePattern_ != null) {
					if (jtableobject.getName().indexOf(tableNamePattern_) < 0) {
						continue;
					}
				}

				JTableColumn theColumn = jtableobject.getColumnFromTableModel(columnName_);
				if (theColumn != null) {
					theColumn.setVisible(isVisible_);
					// Each table is recorded once, so changing three columns of one table still
					// fires only one structure change for it.
					if (appliedTableList_.contains(jtableobject) == false) {
						appliedTableList_.add(jtableobject);
					}
				}
			}
		}

		// Structure changes are fired after all columns are updated, so each table redraws once,
		// with its final column set.
		for (int i = 0; i < appliedTableList_.size(); i++) {
			JTableObject applied_table_ = appliedTableList_.get(i);
			applied_table_.fireTableStructureChanged();
		}
	}

}
