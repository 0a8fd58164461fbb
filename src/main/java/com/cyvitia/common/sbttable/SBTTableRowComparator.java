/*
 * Orders table rows, given as Integer model indices, when a JTableModel is sorted. Rows that are
 * null, IndexAnchorable, or blank by their key column are placed by fixed rules from the current
 * sortOrder before any values are compared; other rows are compared over sortColumns until one
 * column differs. Cell values are unwrapped from ColortableData and compared as GB2312-collated
 * text, long values, Comparables, or finally their toString text.
 */
package com.cyvitia.common.sbttable;

import com.ms.util.Comparison;
import com.cyvitia.common.client.utils.IndexAnchorable;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.ChineseGB2312Collator;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.transport.LongValueInterface;

import java.io.Serializable;
import java.text.RuleBasedCollator;
import java.util.ArrayList;

import javax.swing.SortOrder;

/**
 * 
 * 注意：JTableModel
 *      TableDataVector
 *      Key
 */
@SuppressWarnings("unchecked")
public class SBTTableRowComparator implements Comparison {
	/**
	 * 绑定控制对象
	 */
	private final JTableModel jtablemodel;
	/*
	 * Key列，用于判断空白行
	 */
	private int keyColumnIndex = -1;
	/**
	 * 排序组的列
	 */
	private ArrayList<Integer> sortColumns = new ArrayList<Integer>();
	/**
	 *升降序的比较标志
	 */
	private SortOrder sortOrder;
	/**
	 * 构造
	 * @param jtablemodel_
	 */
	public SBTTableRowComparator(JTableModel jtablemodel_) {
		this.jtablemodel = jtablemodel_;
		// The key column is read once here, so blank-row checks keep this index even if the
		// model's key column changes later.
		this.keyColumnIndex = jtablemodel_.getKeyColumnIndexInTableModel();

	}
	/**
	 * 添加排序的列
	 * @param column
	 */
	public void addSortColumn(int column) {
		this.sortColumns.add(Integer.valueOf(column));
	}
	/**
	 * 设置排序的列
	 * @param sortColumns_
	 */
	public void setSortColumns(ArrayList<Integer> sortColumns_) {
		// Keeps the caller's list itself, so later changes to that list change the sort.
		this.sortColumns = sortColumns_;
	}
	/**
	 * 设置排序的标识 排序方式为升序和降序
	 * @param theSortOrder
	 */
	public void setSortOrder(SortOrder theSortOrder) {
		this.sortOrder = theSortOrder;
	}

	/**
	 * @param rowModelIndex1_ row1在模型中的索引
	 * @param rowModelIndex2_ row2在模型中的索引
	 */
	@Override
	public int compare(Object rowModelIndex1_, Object rowModelIndex2_) {
		int rtn = 0;
		int rowModelIndex1 = ((Integer) rowModelIndex1_).intValue();//使用类型转换+Integer 自动拆箱
		int rowModelIndex2 = ((Integer) rowModelIndex2_).intValue();//使用类型转换+Integer 自动拆箱

		TableDataVector tdv = (TableDataVector<?>) jtablemodel.getDataVector();
	
		SBTVector v1 = (SBTVector<?>)tdv.get(rowModelIndex1);
		SBTVector v2 = (SBTVector<?>)tdv.get(rowModelIndex2);
		
		// A null row sorts after any other; when the first row is IndexAnchorable, the second
		// row's anchor is not consulted.
		if (v1 == null) {
			rtn = 1;
		} else if (v2 == null) {
			rtn = -1;
		} else if ((v1 instanceof IndexAnchorable)) {
			rtn = getIndexAnchorablePosition(((IndexAnchorable) v1).getAnchorIndex(), true);
		} else if ((v2 instanceof IndexAnchorable)) {
			rtn = getIndexAnchorablePosition(((IndexAnchorable) v2).getAnchorIndex(), false); 
		} else {
			SBTVector<Serializable> vX_ = v1;
			SBTVector<Serializable> vY_ = v2;
			// 空白行始终排在最后忽略排序方式
			if ((isRowBlank(vX_)) && (isRowBlank(vY_)))
				return 0;
			if (isRowBlank(vX_)) {
				rtn = getIndexAnchorablePosition(Integer.MAX_VALUE, true);
			} else if (isRowBlank(vY_)) {
				rtn = getIndexAnchorablePosition(Integer.MAX_VALUE, false);
			}
			if (rtn == 0) {
				for (int i = 0; i < sortColumns.size(); i++) {
					int sortColumn_ = sortColumns.get(i);//Integer 自动拆箱
					// Negative column indices are skipped; the first column whose values differ
					// decides, and equal values in all columns give 0.
					if (sortColumn_ >= 0) {
						Object keyX = jtablemodel.getValueAt(rowModelIndex1, sortColumn_);	//比较该列的值 一致为0 否则返回结果
						Object keyY = jtablemodel.getValueAt(rowModelIndex2, sortColumn_);
						rtn = compareElement(keyX, keyY);
						if (rtn != 0)
							return rtn;
					}
				}
			}
		}
		return rtn;
	}

	private boolean isRowBlank(SBTVector<Serializable> v) {
		// Without a key column no row counts as blank. Otherwise a row is blank when its key cell
		// is null, an empty Key, or ColortableData wrapping null or an empty Key; any other value
		// means not blank.
		if (keyColumnIndex < 0) {
			return false;
		}
		Key keyV = null;
		Object ovx_ = v.get(keyColumnIndex);
		if ((ovx_ instanceof Key)) {
			keyV = (Key) ovx_;
		} else if ((ovx_ instanceof ColortableData)) {
			Object keyValue = ((ColortableData) ovx_).getValue();
			if ((keyValue instanceof Key)) {
				keyV = (Key) keyValue;
			} else if (keyValue != null) {
				return false;
			}
		} else if (ovx_ != null) {
			return false;
		}
		if ((keyV == null) || (keyV.isTableRowEmpty())) {
			return true;
		}
		return false;
	}

	private int getIndexAnchorablePosition(int anchore_type, boolean isFirstVariable) {
		int rtn = 0;
		// A MIN_VALUE anchor always sorts before the other row; any other anchor gives 1 when
		// ascending, -1 when descending and 0 when sortOrder is neither. The sign flips when the
		// anchored row was the second argument; example: ascending with a blank second row gives
		// -1.
		if (anchore_type == Integer.MIN_VALUE) {
			rtn = -1;
		} else if (this.sortOrder == SortOrder.ASCENDING) {
			rtn = 1;
		} else if (this.sortOrder == SortOrder.DESCENDING) {
			rtn = -1;
		}
		if (!isFirstVariable) {
			rtn = -rtn;
		}
		return rtn;
	}

	private int compareElement(Object keyX, Object keyY) {
		RuleBasedCollator gb2312Collator = ChineseGB2312Collator.getFixedGB2312Collator();

		if ((keyX instanceof ColortableData)) {
			keyX = ((ColortableData) keyX).getValue();
		}
		if ((keyY instanceof ColortableData)) {
			keyY = ((ColortableData) keyY).getValue();
		}

		if ((keyX == null) && (keyY == null)) {
			return 0;
		}
		// Null values follow the same rule as anchors: ascending puts a null after, any other
		// order puts it before.
		if (keyX == null) {
			if (sortOrder == SortOrder.ASCENDING) {
				return 1;
			}
			return -1;
		}
		if (keyY == null) {
			if (sortOrder == SortOrder.ASCENDING) {
				return -1;
			}
			return 1;
		}
		if ((keyX instanceof String) && (keyY instanceof String)) {
			int margin = gb2312Collator.compare(keyX, keyY);
			return margin;
		}
		if (((keyX instanceof LongValueInterface)) && ((keyY instanceof LongValueInterface))) {
			long margin = ((LongValueInterface) keyX).getValue() - ((LongValueInterface) keyY).getValue();
			if (margin < 0L)
				return -1;
			if (margin > 0L)
				return 1;
			return 0;
		}
		if ((keyX instanceof Comparable) && ((keyY instanceof Comparable))) {
			try {
				int margin = ((Comparable) keyX).compareTo(keyY);
				return margin;
			} catch (ClassCastException e) {
				// Incompatible classes use the text comparison below.
			}
		}
		String strX = keyX.toString();
		String strY = keyY.toString();
		int margin = gb2312Collator.compare(strX, strY);
		return margin;

	}
}
