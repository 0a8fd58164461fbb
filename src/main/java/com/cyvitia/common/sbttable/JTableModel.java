/*
 * Table model whose data is always a TableDataVector and whose column identifiers are JTableColumn
 * objects. Plain identifiers are converted to JTableColumn the first time they are read. One
 * column, matched by name ignoring case, is the key column, and getKeyValue reads it from a model
 * row, unwrapping ColortableData. Listener registration ignores duplicates.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.CacheableData;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.transport.TableRowDataColumnIdentifier;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * 表格的数据模型。列标识是JTableColumn的列表，数据是TableDataVector。
 * 其中一列可以指定为主键列，每行在主键列上的值就是该行的主键；未指定时是KEY_COLUMN_NAME列。
 */
public class JTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 20070317L;

	/**
	 * Defaults to KEY_COLUMN_NAME; setKeyColumnName changes which column holds the row key.
	 */
	private String keyColumnName = TableRowDataColumnIdentifier.InfoColumns.KEY_COLUMN_NAME;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public JTableModel(Vector titles_) {
		// Starts with an empty TableDataVector so the cast in getDataVector holds from
		// construction.
		super(new DefaultTableDataVector(), titles_);
	}

	public static JTableModel getNewModel(SBTVector<JTableColumn> titles_) {
		return new JTableModel(titles_);
	}

	@SuppressWarnings("unchecked")
	public SBTVector<JTableColumn> getColumnIdentifiersInTableModel() {
		// Lazily converts the identifiers. Entries that are already JTableColumn are kept, and
		// other entries are wrapped as non-embedded columns with their list position as model
		// index.
		if (!(columnIdentifiers instanceof SBTVector)) {
			SBTVector<JTableColumn> rtn = new SBTVector<JTableColumn>();
			if (columnIdentifiers != null) {
				for (int i = 0; i < columnIdentifiers.size(); i++) {
					Object o_ = columnIdentifiers.get(i);
					if (o_ instanceof JTableColumn) {
						rtn.add((JTableColumn) o_);
					} else {
						rtn.add(new JTableColumn(i, o_, false));
					}
				}
			}
			// The converted vector replaces the field, so later calls return this same vector
			// without converting again.
			columnIdentifiers = rtn;
		}
		return (SBTVector<JTableColumn>) columnIdentifiers;
	}

	/**
	 * 换数据，列标识不变。
	 */
	@SuppressWarnings("rawtypes")
	public void setDataVector(Vector dataVector_) {
		setDataVector(dataVector_, getColumnIdentifiersInTableModel());
	}

	/**
	 * 没有数据时用空的TableDataVector，DefaultTableModel给的是普通的Vector。
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void setDataVector(Vector dataVector_, Vector columnIdentifiers_) {
		// Keeps the invariant that dataVector is a TableDataVector when null is passed. Callers
		// must still pass a TableDataVector for getDataVector to work.
		super.setDataVector(dataVector_ == null ? new DefaultTableDataVector() : dataVector_, columnIdentifiers_);
	}

	/**
	 * 同一个监听器只登记一次：JTableObject.createDefaultDataModel登记了表格，JTable.setModel又登记一次，
	 * 重复登记会让行排序器对同一次删行收到两次通知。
	 */
	@Override
	public void addTableModelListener(TableModelListener l) {
		// The linear scan of the current listeners makes a second registration of the same
		// listener a no-op.
		if (Arrays.asList(getTableModelListeners()).contains(l)) {
			return;
		}
		super.addTableModelListener(l);
	}

	/**
	 * 数据是TableDataVector。
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public TableDataVector getDataVector() {
		return (TableDataVector) dataVector;
	}

	/**
	 * 单元数（行数×列数）达到CacheableData.LARGE_DATA_SIZE时算大数据，与TableData的算法一致。
	 */
	public boolean isDataLarge() {
		if (dataVector == null) {
			return false;
		}
		// For example, 1,000 rows by 20 columns is 20,000 cells, which counts as large when
		// LARGE_DATA_SIZE is 20,000 or less.
		return dataVector.size() * getColumnCount() >= CacheableData.LARGE_DATA_SIZE;
	}

	public String getKeyColumnName() {
		return keyColumnName;
	}

	public void setKeyColumnName(String keyColumnName_) {
		// Null becomes an empty name. That matches only a column whose name is empty, which
		// includes a column with a null identifier.
		if (keyColumnName_ == null) {
			keyColumnName_ = "";
		}
		this.keyColumnName = keyColumnName_;
	}

	/**
	 * 主键列在TableModel中的序号，没有主键列时返回-1。
	 */
	public int getKeyColumnIndexInTableModel() {
		SBTVector<JTableColumn> columns_ = getColumnIdentifiersInTableModel();
		for (int i = 0; i < columns_.size(); i++) {
			JTableColumn col_ = columns_.get(i);
			// The match ignores case, and the first matching column wins if names repeat.
			if (col_ != null && keyColumnName.equalsIgnoreCase(col_.getColumnName())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 取某行主键列上的值，取不到时返回null。
	 */
	public Object getKeyValue(int rowModelIndex) {
		int keyIndex_ = getKeyColumnIndexInTableModel();
		// Returns null when there is no key column or the row index is out of range, instead of
		// throwing.
		if (keyIndex_ < 0 || dataVector == null || rowModelIndex < 0 || rowModelIndex >= dataVector.size()) {
			return null;
		}
		// Each row is expected to be a Vector; a row shorter than the key index yields null.
		Vector<?> row_ = (Vector<?>) dataVector.get(rowModelIndex);
		if (row_ == null || keyIndex_ >= row_.size()) {
			return null;
		}
		Object rtn = row_.get(keyIndex_);
		// The raw value is returned, not the colour wrapper, so keys compare by their real value.
		if (rtn instanceof ColortableData) {
			rtn = ((ColortableData) rtn).getValue();
		}
		return rtn;
	}
}
