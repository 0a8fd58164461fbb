/*
 * Holds an order's detail rows as ItemBean objects, plus an optional list of column names whose
 * positions match the slots in each row. New rows are built through makeNewItemBean, which calls
 * makeNewRow. getColumnIndex turns a column name into the slot index that getItemValueAt reads.
 * clone copies every row and the column list, and cloneWithoutBlankRows builds a vector of the
 * same type that keeps only rows that are not blank.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;

/**
 * <p>
 * Title: 单据明细行集合.
 * </p>
 * <p>
 * Description: 把单据明细行集合从单据抽象出来,成为单独的类
 * </p>
 * 
 */

public class OrderDataVector extends TableDataVector<ItemBean> {

	/**
	 * Column names in column order, so a name's index here is the slot index inside each ItemBean;
	 * null until setColumnIdentifiers is called.
	 */
	private SBTVector<String> columnIdentifiers = null;

	/**
	 * 构造函数的参数必须定义为一致和父类一致
	 */
	public OrderDataVector() {
	}

	public OrderDataVector(int initialCapacity_) {
		super(initialCapacity_);
	}

	protected OrderDataVector getNewInstance() {
		return new OrderDataVector();
	}

	public OrderDataVector makeNewDataVector(int initialCapacity) {
		return new OrderDataVector(initialCapacity);
	}

	/**
	 * Goes through makeNewRow, so a subclass that overrides makeNewRow also changes the rows made
	 * by addNewItemBean and getNULLObjectForFill.
	 */
	public ItemBean makeNewItemBean(int size) {
		return makeNewRow(size);
	}

	public ItemBean makeNewRow(int size) {
		return new ItemBean(size);
	}

	public ItemBean getItemBean(int row_) {
		return get(row_);
	}

	public void addNewItemBean(int newItemBeanSize_) {
		add(makeNewItemBean(newItemBeanSize_));
	}

	/**
	 * 判断行是否为空白行，以行的key为准
	 * 
	 */
	public boolean isRowBlank(int row) {
		ItemBean theRowBean = getItemBean(row);
		Key theKey = theRowBean.getKey();
		// A row with a null key counts as blank, and so does a key that reports its table row as
		// empty.
		if (theKey != null && !theKey.isTableRowEmpty())
			return false;
		return true;
	}
	

	/**
	 * 逐行复制明细行，并复制列标识
	 */
	public synchronized OrderDataVector clone() {
		// Sized to the current row count, and each row is replaced by its own ItemBean.clone()
		// result rather than shared with this vector.
		OrderDataVector rtn_ = makeNewDataVector(this.size());
		for (int i = 0; i < this.size(); i++) {
			ItemBean o_ = this.get(i);
			rtn_.add(o_.clone());
		}
		// A null column list stays null in the copy; otherwise the copy gets its own cloned
		// vector.
		rtn_.columnIdentifiers = columnIdentifiers == null ? null : columnIdentifiers.clone();
		return rtn_;
	}

	protected OrderDataVector readResolve() {
		OrderDataVector rtn_ = (OrderDataVector) super.readResolve();
		return rtn_;
	}

	public final int getColumnIndex(String columnName_) {
		int rtn_ = -1;
		// Linear search that returns the first case-insensitive match or -1; for identifiers [Qty,
		// Price], the name "price" gives 1. The column list must be set first.
		for(int i=0;i<columnIdentifiers.size();i++){
			String name_ = columnIdentifiers.get(i);
			if(name_.compareToIgnoreCase(columnName_)==0){
				rtn_ = i;
				break;//支持忽略大小写
			}
		}
		return rtn_;
	}

	public Object getItemValueAt(int row_, int col_) {
		ItemBean theItemBean_ = get(row_);
		return theItemBean_.get(col_);
	}

	protected ItemBean getNULLObjectForFill() {
		// Used when no column list is set: the fill row then has 10 slots; with 3 identifiers it
		// would be ItemBean(3).
		int columnSize = 10;
		if (columnIdentifiers != null) {
			columnSize = columnIdentifiers.size();
		}
		return makeNewItemBean(columnSize);
	}

	public SBTVector<String> getColumnIdentifiers() {
		return columnIdentifiers;
	}

	public void setColumnIdentifiers(SBTVector<String> columnIdentifiers_) {
		// Keeps the given vector itself, so later changes the caller makes to it show up here.
		columnIdentifiers = columnIdentifiers_;
	}

	/**
	 * 当一个单据里面因为自动增加行而又空白行的时候，生成一个不包含空白行的对象。
	 * 
	 * @return 不包含空白行的明细行集合
	 */
	public OrderDataVector cloneWithoutBlankRows() {
		// Cloning and then clearing gives an empty vector of the same runtime type that already
		// carries a copy of the column list.
		OrderDataVector theDestDataVector = clone();
		theDestDataVector.clear();
		for (int i = 0; i < this.size(); i++) {
			ItemBean theBean = this.get(i);
			// GF.isBlank is checked first, so theBean.isBlank() is only called on beans that GF
			// does not treat as blank.
			if (!GF.isBlank(theBean) && !theBean.isBlank()) {
				// Adds this vector's own ItemBean objects, not copies, so the result shares its
				// rows with this vector.
				theDestDataVector.add(theBean);
			}
		}
		return theDestDataVector;
	}

	private static final long serialVersionUID = 20060805L;
}
