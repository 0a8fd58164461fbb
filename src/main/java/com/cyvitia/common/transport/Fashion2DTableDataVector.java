/*
 * Keeps a two-dimensional grid of quantities or amounts: one row per color and one column per
 * size, stored as a vector of row vectors. The last row is a Fashion2DRowTotalData that holds the
 * column totals, and each row's last cell is reserved for that row's total.
 * setFashion2DDataProperty or setDimension shape the grid, while setRowTitlesByColorSet and
 * populateFirstAndLastColumn label it. Cell writes through setValueAt, setElementAt or addElement
 * re-run calculateTotals, which fills the total row, recomputes the grand total field and asks
 * each row to set its row total. Several mutators clear the read-only flag while they work and
 * restore the previous flag afterwards.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.dydata.CodeString;
import com.cyvitia.common.dydata.CodeStringFactory;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.ProductColorSet;
import com.cyvitia.common.dydata.ProductSizeSet;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.dydata.TableDataVector;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Fashion2DTableDataVector extends
		TableDataVector<Fashion2DRowData> implements Fashion2DDataInterface {

	/**
	 * Chosen by setDataType and read by toString: QTY (the default) or a null type formats the
	 * total with the "0" pattern, and any other type uses "0.00".
	 */
	public enum Fashion2DDataType {
		QTY, AMOUNT
	};

	/**
	 * instance_index records creation order from a static counter, so the third table built gets
	 * index 2.
	 */
	public Fashion2DTableDataVector(String name_) {
		setName(name_);
		instance_index = instance_count++;
	}

	private static int instance_count = 0;
	public int instance_index;

	/**
	 * Linear scan that returns the first row whose title isSameTo the name, or -1. Unlike
	 * getRowByColorID, it does not skip rows whose title is null.
	 */
	public int getRowIndex(String color_name_) {
		int rtn_ = -1;
		for (int i = 0; i < size(); i++) {
			Fashion2DRowData row_ = get(i);
			ColorString row_title_ = row_.getRowTitle();

			if (row_title_.isSameTo(color_name_)) {
				rtn_ = i;
				break;
			}
		}
		return rtn_;
	}

	/**
	 * Delegates to the superclass and only narrows the type, so deserialized tables come back
	 * typed as this class.
	 */
	@Override
	protected Fashion2DTableDataVector readResolve() {
		Fashion2DTableDataVector rtn_ = (Fashion2DTableDataVector) super
				.readResolve();
		return rtn_;
	}

	/**
	 * For each color id in order, the matching row is pulled out and reinserted at position i.
	 * With rows [B, A, T] and titles [A, B]: i=0 gives [A, B, T], and i=1 removes B and puts it
	 * back at 1. Rows not named, such as the total row, end up after the sorted ones. A color with
	 * no row inserts a null at i.
	 */
	public void sortRowsByRowTitle(ProductColorSet rowTitles) {
		boolean oldStatus_ = isReadOnly();
		setReadOnly(false);

		for (int i = 0; i < rowTitles.size(); i++) {
			long color_id = rowTitles.get(i);
			Fashion2DRowData rowData_ = removeRowByColorID(color_id);
			add(i, rowData_);
		}

		setReadOnly(oldStatus_);
	}

	/**
	 * Matches on the title's code id, skips untitled rows, and removes only the first match.
	 * Returns null when nothing matches.
	 */
	public Fashion2DRowData removeRowByColorID(long color_id) {
		for (int i = 0; i < size(); i++) {
			Fashion2DRowData rowData = get(i);
			ColorString rowTitle = rowData.getRowTitle();

			if (rowTitle != null) {
				long color_id_in_row = rowTitle.getCodeid();
				if (color_id_in_row == color_id) {
					remove(i);

					return rowData;
				}
			}
		}

		return null;
	}

	/**
	 * Same matching rule as removeRowByColorID, but the row stays in the table.
	 */
	public Fashion2DRowData getRowByColorID(long color_id) {
		for (int i = 0; i < size(); i++) {
			Fashion2DRowData rowData = get(i);
			ColorString rowTitle = rowData.getRowTitle();

			if (rowTitle != null) {
				long color_id_in_row = rowTitle.getCodeid();
				if (color_id_in_row == color_id) {
					return rowData;
				}
			}
		}

		return null;
	}

	public Fashion2DRowData pushRowByColorID(long color_id) {
		// 102: 颜色的CodeString类型
		ColorString cs_ = (ColorString) CodeStringFactory.getCodeString(
				SBTCtapi.getTenant_id(), 102,
				color_id);

		// The new row is as wide as the current first row, and makeNewRow blanks its last cell.
		// Inserting at index 0 keeps the total row last.
		Fashion2DRowData newRow_ = makeNewRow(getColumns());
		newRow_.setRowTitle(cs_);
		insertElementAt(newRow_, 0);

		return newRow_;
	}

	/**
	 * Example setDimension(4, 6): the grid gets four rows of six cells, and the fourth row becomes
	 * a fresh subtotal row. rows_ must be at least 1, or the write at rows_ - 1 has no valid
	 * index. The overridden setElementAt also recalculates totals.
	 */
	public void setDimension(int rows_, int columns_) {
		expand(rows_);
		setSize(rows_);
		trimToSize();
		setColumns(columns_);

		// 设置row total；
		Fashion2DRowTotalData rowTotal = new Fashion2DRowTotalData(columns_);
		rowTotal.setRowTitle(ColorString.SUBTOTAL_STRING);
		setElementAt(rowTotal, rows_ - 1);
	}

	/**
	 * Only the first row's width bounds the column, so every row is assumed to be as wide as row
	 * 0. Negative indices are not tested.
	 */
	public boolean isCellOutofRange(int row, int column) {
		boolean rtn;

		if (row >= size()) {
			rtn = true;
		} else {
			Fashion2DRowData rowData = get(0);

			if (column >= rowData.size()) {
				rtn = true;
			} else {
				rtn = false;
			}
		}

		return rtn;
	}

	public void setDataType(Fashion2DDataType dataType_) {
		dataType = dataType_;
	}

	@Override
	public String toString() {
		// The totals are recomputed before formatting, so the text reflects the current cells
		// rather than a stale total.
		calculateTotals();
		if (dataType != null && !dataType.equals(Fashion2DDataType.QTY)) {
			return GF.convertFloat2String(total, "0.00");
		}

		return GF.convertFloat2String(total, "0");
	}

	@Override
	public Fashion2DRowData makeNewRow(int size) {
		Fashion2DRowData rtn_ = new Fashion2DRowData(size);

		// 为Row Total留出一个位置
		rtn_.setElementAt(null, size - 1);
		return rtn_;
	}

	@Override
	protected Fashion2DTableDataVector getNewInstance() {
		return new Fashion2DTableDataVector(name);
	}

	/**
	 * With both property names blank, the factory's default title is used. Row name "Color" and
	 * column name "Size" give " Color / Size". A row name alone gives " Color", with the leading
	 * space. A column name alone gives "Size".
	 */
	public final String getRowNumberHeader() {
		if (GF.isBlank(row_property_name) && GF.isBlank(column_property_name)) {
			return CodeStringFactory.getFashion2DColumnTitle();
		}

		StringBuffer rtn_ = new StringBuffer();
		boolean isRowPropertyNameBlank_ = GF.isBlank(row_property_name);

		if (!isRowPropertyNameBlank_) {
			rtn_.append(" ").append(row_property_name);
		}

		boolean isColumnPropertyNameBlank_ = GF.isBlank(column_property_name);

		if (!isColumnPropertyNameBlank_) {
			if (!isRowPropertyNameBlank_) {
				rtn_.append(" / ");
			}

			rtn_.append(column_property_name);
		}

		return rtn_.toString();
	}

	public String getColumn_property_name() {
		return column_property_name;
	}

	public void setColumn_property_name(String column_property_name) {
		this.column_property_name = column_property_name;
	}

	public String getRow_property_name() {
		return row_property_name;
	}

	public void setRow_property_name(String row_property_name) {
		this.row_property_name = row_property_name;
	}

	/**
	 * A row shorter than columns_ gets a null at index columns_ - 1 to reach that width. Wider
	 * rows keep their extra cells, and trimToSize only drops spare capacity.
	 */
	public void setColumns(int columns_) {
		for (int i = 0; i < size(); i++) {
			Fashion2DRowData theRowData_ = get(i);

			if (theRowData_.size() < columns_) {
				theRowData_.setElementAt(null, columns_ - 1);
			}

			// 多余的列不删除，保留已有数据
			theRowData_.trimToSize();
		}
	}

	/**
	 * Width is read from the first row only. Returns 0 for an empty table or a null first row.
	 */
	public int getColumns() {
		if (size() < 1) {
			return 0;
		}

		Fashion2DRowData firstRow_ = get(0);

		if (firstRow_ == null) {
			return 0;
		}

		int columns = firstRow_.size();
		return columns;
	}

	public int getRows() {
		return size();
	}

	/**
	 * Every non-null cell must be a Qty. Float.MIN_VALUE is the smallest positive float, not a
	 * negative number, so cells become tiny positives while total is set to 0.
	 */
	public void setNullValues() {
		for (int i = 0; i < size(); i++) {
			Fashion2DRowData theResultRow_ = getRowData(i);

			for (int j = 0; j < theResultRow_.size(); j++) {
				Qty theValue_ = (Qty) theResultRow_.get(j);

				if (theValue_ != null) {
					theValue_.setValue(Float.MIN_VALUE);
				}
			}
		}

		total = 0;
	}

	@Override
	public void clear() {
		super.clear();
	}

	/**
	 * 对于每一个为空的数据，填入默认的数量。
	 */
	public void fillWithDefaultQty() {
		for (int i = 0; i < size(); i++) {
			Fashion2DRowData theResultRow_ = getRowData(i);

			if (theResultRow_ != null) {
				for (int j = 0; j < theResultRow_.size(); j++) {
					Object theValue_ = theResultRow_.get(j);

					if (GF.isBlank(theValue_)) {
						// A new Qty is made for each blank cell so that no two cells share one
						// mutable object.
						Qty theDefaultQty = getDefaultQty();
						theResultRow_.setElementAt(theDefaultQty, j);
					}
				}
			}
		}
	}

	/**
	 * Existing Qty cells, including those in the total row, are zeroed in place. Null cells stay
	 * null, and total is set to 0 directly.
	 */
	public void clearValues() {
		for (int i = 0; i < size(); i++) {
			Fashion2DRowData theResultRow_ = getRowData(i);

			for (int j = 0; j < theResultRow_.size(); j++) {
				Qty theValue_ = (Qty) theResultRow_.get(j);

				if (theValue_ != null) {
					theValue_.setValue(0.0F);
				}
			}
		}

		total = 0;
	}

	/**
	 * Returns a fresh zero Qty on every call, because callers store it in a cell and then mutate
	 * it.
	 */
	public Qty getDefaultQty() {
		return new Qty(0.0F);
	}

	/**
	 * 数量的正负逆转
	 * 
	 */
	public void reverse() {
		for (int i = 0; i < size(); i++) {
			Fashion2DRowData theResultRow_ = getRowData(i);

			for (int j = 0; j < theResultRow_.size(); j++) {
				Qty theValue_ = (Qty) theResultRow_.get(j);
				// Every cell, including the total row and the reserved last column, must be a
				// non-null Qty here. Negating total directly matches the flipped cells without
				// recalculating.
				theValue_.setValue(-theValue_.floatValue());
			}
		}

		total = -total;
	}

	/**
	 * The row must already exist. A full calculateTotals runs after each single write.
	 */
	public void setValueAt(Qty value_, int row_, int col_) {
		Fashion2DRowData theRow_ = get(row_);

		theRow_.setElementAt(value_, col_);
		calculateTotals();
	}

	/**
	 * Either index of -1, such as a missed getRowIndex, yields Qty.NULL. So does a null row, a
	 * null cell, or a cell holding one of the title or subtotal marker strings, compared by
	 * identity. Any other cell is cast to Qty and returned as is.
	 */
	public Qty getIntValueAt(int row_, int col_) {
		Qty rtn;

		if (row_ == -1 || col_ == -1) {
			rtn = Qty.NULL;
		} else {
			Fashion2DRowData theRow_ = get(row_);

			if (theRow_ == null) {
				return Qty.NULL;
			}

			Object cellValue = theRow_.get(col_);

			if (cellValue == null || cellValue == SizeString.COLUMN_TITLE_STRING
					|| cellValue == SizeString.SUBTOTAL_STRING
					|| cellValue == ColorString.SUBTOTAL_STRING) {
				rtn = Qty.NULL;
			} else {
				rtn = (Qty) cellValue;
			}
		}

		return rtn;
	}

	/**
	 * Every cell, the total row included, receives newValue_. calculateTotals afterwards
	 * recomputes the column totals in the last row from the data rows.
	 */
	public void setValues(int newValue_) {
		for (int i = 0; i < size(); i++) {
			Fashion2DRowData row_ = get(i);

			for (int j = 0; j < row_.size(); j++) {
				Qty qtyvalue_ = row_.getValue(j);
				qtyvalue_.setValue(newValue_);
			}
		}

		calculateTotals();
	}

	/**
	 * All cells, totals included, point at the one shared QtyNotCellEditable instance.
	 */
	public void initNotEditableValues() {
		for (int i = 0; i < size(); i++) {
			Fashion2DRowData row_ = get(i);

			for (int j = 0; j < row_.size(); j++) {
				row_.setElementAt(Qty.QtyNotCellEditable.TheInstance, j);
			}
		}

		calculateTotals();
	}

	/**
	 * The increment is applied to the table returned by clone(), and totals are recalculated on
	 * that returned table.
	 */
	public Fashion2DTableDataVector add(int toAdd) {
		Fashion2DTableDataVector rtn = this.clone();

		for (int i = 0; i < rtn.size(); i++) {
			Fashion2DRowData row_ = rtn.get(i);

			for (int j = 0; j < row_.size(); j++) {
				Qty value_ = row_.getValue(j);
				value_.increased(toAdd);
			}
		}

		rtn.calculateTotals();
		return rtn;
	}

	public boolean hasNegativeValues() {
		// The bound size() - 1 leaves out the last row, which holds the column totals. An empty
		// table returns false.
		for (int i = 0; i < size() - 1; i++) {
			Fashion2DRowData theRow_ = get(i);

			if (theRow_.hasNegativeValues()) {
				return true;
			}
		}

		return false;
	}

	public boolean hasNonZeroData() {
		// Like hasNegativeValues, only data rows are checked, not the total row.
		for (int i = 0; i < size() - 1; i++) {
			Fashion2DRowData theRow_ = get(i);

			if (theRow_.hasNonZeroData()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * A column counts as blank unless some row holds a value above zero there, so zeros and
	 * negatives both count as blank. The total row is scanned too, and each cell must be a
	 * non-null Qty.
	 */
	public boolean isColumnBlank(int cloumn) {
		for (int i = 0; i < size(); i++) {
			Fashion2DRowData theRow_ = get(i);
			Qty theValue_ = (Qty) theRow_.get(cloumn);

			if (theValue_.floatValue() > 0) {
				return false;
			}
		}

		return true;
	}

	/**
	 * 计算列合计值以及二维数据的总合计值；
	 * 
	 * 计算横合计值由Fashion2DRowData类负责。
	 */
	public void calculateTotals() {
		// Resetting first means every early return leaves total at 0.
		total = 0;

		if (size() == 0) {
			return;
		}

		Fashion2DRowData theColTotalRow_ = getRowData(size() - 1);

		if (theColTotalRow_ == null) {
			return;
		}

		// Totals are built only when the last row is a Fashion2DRowTotalData. Read-only is lifted
		// because getAndEnsureQtyType may write zero Qty objects into blank cells.
		if (theColTotalRow_ instanceof Fashion2DRowTotalData) {
			boolean old_read_only = isReadOnly();

			setReadOnly(false);

			Fashion2DRowData theFirstRow_ = getRowData(0);

			if (theFirstRow_ == null) {
				return;
			}

			int columns_ = theFirstRow_.size();

			// The total row is widened to the first row's width before columns are summed into it.
			if (theColTotalRow_.size() < columns_) {
				theColTotalRow_.setElementAt(getDefaultQty(), columns_ - 1);
			}

			// -1的原因是最后一列没用
			for (int j = 0; j < columns_ - 1; j++) {
				// 每一列之和
				float col_total_ = 0;

				// -1的原因是最后一行用来统计总和
				for (int i = 0; i < size() - 1; i++) {
					Fashion2DRowData theRow_ = get(i);
					Qty theValue_ = getAndEnsureQtyType(theRow_, j);

					if (!theValue_.isNULL()) {
						col_total_ += theValue_.floatValue();
					}
				}

				// Example with data cells 1, 2 and null in column 0: the null becomes a zero Qty,
				// the total row gets 3, and 3 is added to total.
				Qty theColTotal_ = getAndEnsureQtyType(theColTotalRow_, j);
				theColTotal_.setValue(col_total_);
				total += col_total_;
			}

			// Row totals are set only after the column totals are in place, so the last row is
			// processed with current values.
			for (int i = 0; i < size(); i++) {
				Fashion2DRowData theRow_ = get(i);
				theRow_.setRowTotal();
			}

			setReadOnly(old_read_only);
		}
	}

	/**
	 * A Qty is returned as is. A blank cell gets a new zero Qty stored in its place, with only a
	 * printed trace when the table is read-only. Any other value is parsed from its text and
	 * truncated to int, so "3.7" becomes Qty 3 and is stored back. Non-numeric text throws
	 * NumberFormatException.
	 */
	private Qty getAndEnsureQtyType(Fashion2DRowData theRow_, int col) {
		Object theObjectValue_ = theRow_.get(col);

		Qty rtn;

		if (theObjectValue_ instanceof Qty) {
			rtn = (Qty) theObjectValue_;
		} else if (GF.isBlank(theObjectValue_)) {
			if (isReadOnly()) {
				Exception e = new Exception("试图对只读二维表赋值！-- KLM@2010-09-26");
				e.printStackTrace();
			}

			rtn = getDefaultQty();
			theRow_.setElementAt(rtn, col);
		} else {
			int ivalue = (int) Double.parseDouble(theObjectValue_.toString());
			rtn = new Qty(ivalue);
			theRow_.setElementAt(rtn, col);
		}

		return rtn;
	}

	public float getTotal() {
		return total;
	}

	/**
	 * Sums each data row's own getAbsTotal and skips the last row, the column totals.
	 */
	public float getAbsTotal() {
		float total_ = 0f;

		for (int i = 0; i < size() - 1; i++) {
			Fashion2DRowData theRowData_ = get(i);
			total_ += theRowData_.getAbsTotal();
		}

		return total_;
	}

	public Fashion2DRowData getRowData(int row_) {
		// expand(row_ + 1) runs before get, so callers read index row_ after the table is grown to
		// at least row_ + 1 rows.
		expand(row_ + 1);
		return get(row_);
	}

	@Override
	protected Fashion2DRowData getNULLObjectForFill() {
		Fashion2DRowData rowData_ = new Fashion2DRowData();
		int columns = getColumns();

		if (columns > 0) {
			rowData_.expand(columns);
		}

		return rowData_;
	}

	/**
	 * Rows are matched by index, so toAdd_ needs at least as many rows and columns as this table.
	 * A null cell on this side is filled with the sum. Total is adjusted directly rather
	 * than recomputed.
	 */
	public void add(Fashion2DTableDataVector toAdd_) {
		for (int i = 0; i < this.size(); i++) {
			Fashion2DRowData first = getRowData(i);
			Fashion2DRowData second = toAdd_.get(i);

			for (int j = 0; j < first.size(); j++) {
				Qty toAdd_value_ = (Qty) second.get(j);
				float result_;

				// A null cell on the other side counts as zero, using that table's default Qty.
				if (toAdd_value_ == null) {
					toAdd_value_ = toAdd_.getDefaultQty();
				}

				Qty this_value_ = (Qty) first.get(j);

				if (this_value_ == null) {
					this_value_ = this.getDefaultQty();
					first.setElementAt(this_value_, j);
				}

				result_ = this_value_.floatValue() + toAdd_value_.floatValue();
				this_value_.setValue(result_);
			}
		}

		this.total = this.total + toAdd_.total;
	}

	/**
	 * Mirror of add: this cell minus the other cell, written in place, so 5 minus 2 leaves 3. A
	 * null subtrahend changes nothing, and total is reduced by the other total rather than
	 * recomputed.
	 */
	public void deduct(Fashion2DTableDataVector subtrahend_) {
		if (subtrahend_ == null) {
			return;
		}

		for (int i = 0; i < this.size(); i++) {
			Fashion2DRowData first = getRowData(i);
			Fashion2DRowData second = subtrahend_.get(i);

			for (int j = 0; j < first.size(); j++) {
				Qty toAdd_value_ = (Qty) second.get(j);
				float result_;

				if (toAdd_value_ == null) {
					toAdd_value_ = subtrahend_.getDefaultQty();
				}

				Qty this_value_ = (Qty) first.get(j);

				if (this_value_ == null) {
					this_value_ = this.getDefaultQty();
					first.setElementAt(this_value_, j);
				}

				result_ = this_value_.floatValue() - toAdd_value_.floatValue();
				this_value_.setValue(result_);
			}
		}

		this.total = this.total - subtrahend_.total;
	}

	/**
	 * Equal only when the row counts match and every row pair reports isSame in order.
	 */
	public boolean isSame(Fashion2DTableDataVector anotherFashion2DData) {
		if (anotherFashion2DData == null) {
			return false;
		}

		if (this.size() != anotherFashion2DData.size()) {
			return false;
		}

		for (int i = 0; i < this.size(); i++) {
			if (!getRowData(i).isSame(anotherFashion2DData.getRowData(i))) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Same row-by-row walk as isSame, but compares row structure through hasSameStructure.
	 */
	public boolean hasSameStructure(Fashion2DTableDataVector anotherFashion2DData) {
		if (anotherFashion2DData == null) {
			return false;
		}

		if (this.size() != anotherFashion2DData.size()) {
			return false;
		}

		for (int i = 0; i < this.size(); i++) {
			if (!getRowData(i)
					.hasSameStructure(anotherFashion2DData.getRowData(i))) {
				return false;
			}
		}

		return true;
	}

	/**
	 * This table and the subtrahend keep their cells, and the differences go into result_data_ row
	 * by row. The result's total is the difference of the two stored totals.
	 */
	public void deduct(Fashion2DTableDataVector subtrahend_,
			Fashion2DTableDataVector result_data_) {
		if (subtrahend_ == null) {
			return;
		}

		for (int i = 0; i < this.size(); i++) {
			Fashion2DRowData rowData_ = getRowData(i);
			Fashion2DRowData subRowData_ = subtrahend_.getRowData(i);
			Fashion2DRowData resultRowData_ = result_data_.getRowData(i);

			deduct(rowData_, subRowData_, resultRowData_);
		}

		result_data_.total = this.total - subtrahend_.total;
	}

	/**
	 * A missing subtrahend cell, including one past the end of a shorter row, counts as zero. A
	 * null or missing result cell is filled with a new Qty.
	 */
	public void deduct(Fashion2DRowData self_data_,
			Fashion2DRowData subtrahend_, Fashion2DRowData result_data_) {
		// Example: self [5, null] and subtrahend [2] give result [3, 0]. Cell 1 lies past the end
		// of the subtrahend, and both sides count as zero there.
		if (subtrahend_ == null || self_data_ == null) {
			return;
		}

		for (int j = 0; j < self_data_.size(); j++) {
			Qty subtrahend_value_;

			if (j >= subtrahend_.size()) {
				subtrahend_value_ = null;
			} else {
				subtrahend_value_ = (Qty) subtrahend_.get(j);
			}

			if (subtrahend_value_ == null) {
				subtrahend_value_ = this.getDefaultQty();
			}

			Qty this_value_ = (Qty) self_data_.get(j);

			if (this_value_ == null) {
				this_value_ = this.getDefaultQty();
			}

			Qty result_value_ = j < result_data_.size() ? (Qty) result_data_.get(j) : null;

			if (result_value_ == null) {
				result_value_ = this.getDefaultQty();
				result_data_.setElementAt(result_value_, j);
			}

			float result_ = this_value_.floatValue()
					- subtrahend_value_.floatValue();
			result_value_.setValue(result_);
		}
	}

	public void setName(String name_) {
		name = name_;
	}

	public String getName() {
		return name;
	}

	@Override
	public synchronized boolean add(Fashion2DRowData o_) {
		this.add(0, o_);

		return true;
	}

	@Override
	public synchronized void addElement(Fashion2DRowData o_) {
		super.add(o_);
		calculateTotals();
	}

	@Override
	public synchronized void setElementAt(Fashion2DRowData ele_, int index_) {
		super.setElementAt(ele_, index_);

		calculateTotals();
	}

	@Override
	public synchronized Fashion2DTableDataVector clone() {
		// A new table with the same name is filled while writable, then takes this table's
		// read-only flag. The row and column property names and columnTitles are not among the
		// copied fields.
		Fashion2DTableDataVector rtn_ = new Fashion2DTableDataVector(getName());
		rtn_.setReadOnly(false);
		rtn_.copyValuesFrom(this);
		rtn_.setReadOnly(isReadOnly());

		return rtn_;
	}

	public void copyValuesFrom(Fashion2DTableDataVector sourceData) {
		// A null source only zeroes the cells already present.
		if (sourceData == null) {
			clearValues();
			return;
		}

		this.removeAllElements();
		int rows = sourceData.size();
		setSize(rows);

		for (int i = 0; i < rows; i++) {
			Fashion2DRowData sourceRowData = sourceData.getRowData(i);
			// Each source row is cloned, and setElementAt recalculates totals as rows arrive. The
			// source total is copied afterwards, so its value is what remains.
			Fashion2DRowData clonedRowData = sourceRowData.clone();
			this.setElementAt(clonedRowData, i);
		}

		this.total = sourceData.total;
		this.dataType = sourceData.dataType;
		setColumnNames(sourceData.columnNames);
	}

	/**
	 * 针对于库存，显示的时候，显示成一行第一列的样式，而不是一个二维表样式。
	 */
	public void resizeToSingleElement() {
		// Uses the stored total, not a recalculated one. A table totalling 17 becomes one data row
		// [17, null] plus a two-cell total row, and its column names become just the default size.
		float qty_ = getTotal();
		Fashion2DRowData rowData_ = new Fashion2DRowData(2);
		Fashion2DRowTotalData totalRow_ = new Fashion2DRowTotalData(2);
		rowData_.setElementAt(new Qty(qty_), 0);
		rowData_.setElementAt(null, 1);
		rowData_.setRowTitle(ColorString.DEFAULT_COLOR_STRING);

		boolean old_readonly_status = isReadOnly();
		setReadOnly(false);

		clear();
		setElementAt(rowData_, 0);
		setElementAt(totalRow_, 1);
		calculateTotals();

		ArrayList<CodeString> column_names_ = new ArrayList<CodeString>(1);
		column_names_.add(SizeString.DEFAULT_SIZE_STRING);
		setColumnNames(column_names_);
		setReadOnly(old_readonly_status);
	}

	/**
	 * The expected shape is colors_.size() data rows plus a total row. A mismatch, such as 4
	 * colors against a 6-row table, returns a non-fatal ErrorMessage and changes nothing. An empty
	 * table is logged, expanded to colors_.size() rows, and given a one-cell total row last.
	 * Returns null on success.
	 */
	public ErrorMessage setRowTitlesByColorSet(ProductColorSet colors_) {
		Fashion2DTableDataVector dv = this;

		if (dv.size() == 0) {
			Exception e = new Exception("二维表数据怎么会是0行？name=" + name + " columns="
					+ getColumns() + " class=" + getClass().getName()
					+ " 被强行扩展到与ProductColorSet一样的行数 -- 2011-03-01");
			CSF.logMesg(e);

			dv.expand(colors_.size());

			Fashion2DRowTotalData total_row_ = new Fashion2DRowTotalData(1);
			dv.setElementAt(total_row_, dv.size() - 1);
		} else if (colors_.size() != dv.size() - 1) {
			ErrorMessage rtn = new ErrorMessage();
			rtn.message = colors_.getProperty_name() + "发生变化，请刷新二维表";
			rtn.isFatal = false;

			return rtn;
		} else {
			Fashion2DRowData theColTotalRow_ = getRowData(size() - 1);

			/**
			 * 合计行不是Fashion2DRowTotalData时，必须转换成Fashion2DRowTotalData
			 */
			if (!(theColTotalRow_ instanceof Fashion2DRowTotalData)) {
				// 原始数据中没有保存行合计列
				Fashion2DRowTotalData total_row_ = new Fashion2DRowTotalData(
						theColTotalRow_.size());
				// The new total row is placed first and the old cells are copied into it
				// afterwards, so those copied cells are what the row finally holds.
				dv.setElementAt(total_row_, dv.size() - 1);

				for (int i = 0; i < theColTotalRow_.size(); i++) {
					Serializable value_ = theColTotalRow_.get(i);
					total_row_.setElementAt(value_, i);
				}
			}
		}

		String row_property_name_ = colors_.getProperty_name();

		for (int row = 0; row < dv.size() - 1; row++) {
			Fashion2DRowData rowData = dv.get(row);

			ColorString rowTitle_;

			// When the color set has no property name, every data row gets the shared null-color
			// placeholder instead of a color.
			if (row_property_name_ == null) {
				rowTitle_ = ColorString.ColorStringNull.TheInstance;
			} else {
				rowTitle_ = colors_.getCodeStringAtElement(row);
			}

			rowData.setRowTitle(rowTitle_);
		}

		// row total
		Fashion2DRowData lastRow = dv.get(dv.size() - 1);
		// The last row is always retitled as the subtotal, whichever branch ran above.
		lastRow.setRowTitle(ColorString.SUBTOTAL_STRING);

		return null;
	}

	/**
	 * Each row gets its own zero Qty at ind_, shifting later cells right, so [a, b] with
	 * insertColumn(1) becomes [a, 0, b]. Rows too short for ind_ are expanded first.
	 */
	public void insertColumn(int ind_) {
		for (int i = 0; i < size(); i++) {
			Fashion2DRowData theRow_ = get(i);

			if (ind_ >= theRow_.size()) {
				theRow_.expand(ind_ + 1);
			}

			theRow_.add(ind_, getDefaultQty());
		}
	}

	/**
	 * The cell at ind_ is removed from every row, the total row included, and collected by row
	 * index. Totals are not recomputed.
	 */
	public Serializable[] removeColumn(int ind_) {
		int rowCounts_ = size();
		Serializable[] rtn = new Serializable[rowCounts_];

		for (int i = 0; i < rowCounts_; i++) {
			Fashion2DRowData theRow_ = get(i);
			rtn[i] = theRow_.remove(ind_);
		}

		return rtn;
	}

	/**
	 * Reads the cell at ind_ from each row without changing anything, in row order.
	 */
	public Serializable[] getColumn(int ind_) {
		int rowCounts_ = size();
		Serializable[] rtn = new Serializable[rowCounts_];

		for (int i = 0; i < rowCounts_; i++) {
			Fashion2DRowData theRow_ = get(i);
			rtn[i] = theRow_.get(ind_);
		}

		return rtn;
	}

	/**
	 * The new row is as wide as the first row, or default-built when the table is empty, and it
	 * has no title. add(int, E) places it exactly at ind_, unlike the single-argument add, which
	 * always uses index 0.
	 */
	public void insertRow(int ind_) {
		Fashion2DRowData theNewRow_ = null;

		if (this.size() > 0) {
			Fashion2DRowData theFirstRow_ = get(0);
			theNewRow_ = new Fashion2DRowData(theFirstRow_.size());
		} else {
			theNewRow_ = new Fashion2DRowData();
		}

		add(ind_, theNewRow_);
	}

	/**
	 * Restores fields with default serialization only, so instance_index comes from the stream and
	 * the static counter does not advance.
	 */
	private void readObject(ObjectInputStream stream)
			throws IOException, ClassNotFoundException {
		stream.defaultReadObject();
	}

	public void removeRow(int ind_) {
		remove(ind_);
	}

	public List<CodeString> getColumnNames() {
		return columnNames;
	}

	/**
	 * A null argument empties this table. Passing the table itself returns early, because clearing
	 * first would empty the very rows about to be added.
	 */
	@Override
	public void saveData(Fashion2DTableDataVector fsh2DDataVector_) {
		if (fsh2DDataVector_ == null) {
			clear();
		} else if (fsh2DDataVector_ == this) {
			return;
		} else {
			clear();
			addAll(fsh2DDataVector_);
		}
	}

	@Override
	public Fashion2DTableDataVector getFashion2DTableDataVector() {
		return this;
	}

	/**
	 * Example with 3 colors and 5 sizes: 4 rows and 6 columns, the extra row for column totals and
	 * the extra column for row totals. Rows and column names are then labelled, property names
	 * stored and totals calculated.
	 */
	public static void setFashion2DDataProperty(
			Fashion2DTableDataVector rtn_, ProductColorSet colorSet_,
			ProductSizeSet sizeSet_) {
		int columns_ = sizeSet_.size() + 1;
		int rows_ = colorSet_.size() + 1;
		rtn_.setDimension(rows_, columns_);

		populateFirstAndLastColumn(rtn_, colorSet_, sizeSet_);

		rtn_.setColumn_property_name(sizeSet_.getProperty_name());
		rtn_.setRow_property_name(colorSet_.getProperty_name());

		rtn_.calculateTotals();
	}

	@Override
	public void setReadOnly(boolean isReadOnly) {
		super.setReadOnly(isReadOnly);
	}

	@Override
	public Fashion2DData getData() {
		Exception e = new Exception("这个方法需要实现!-- KLM@2014-01-21");
		CSF.logMesg(e);

		return null;
	}

	private Fashion2DDataType dataType = Fashion2DDataType.QTY;
	/**
	 * This list is owned by the table and refilled in place by setColumnNames. getColumnNames
	 * returns this same list.
	 */
	private final List<CodeString> columnNames = new ArrayList<>();
	public List<String> columnTitles;
	/**
	 * Cached grand total, set by calculateTotals and adjusted directly by add, deduct, reverse,
	 * clearValues and setNullValues.
	 */
	private float total = 0;
	private String name = "";
	private String column_property_name;
	private String row_property_name;
	private static final long serialVersionUID = 20061218;

	public void setColumnNames(List<CodeString> code_string_list_) {
		// Clears and refills the owned list, so later changes to the argument list do not reach
		// this table.
		columnNames.clear();
		columnNames.addAll(code_string_list_);
	}

	/**
	 * Data row i takes colorSet_ title i, and index sizeSet_.size() (the row-total column) is
	 * written as null in every data row and in the total row. With 5 sizes there are 6 column
	 * names, the last being the subtotal, matching the width set by setDimension.
	 */
	private static void populateFirstAndLastColumn(
			Fashion2DTableDataVector rtn_, ProductColorSet colorSet_,
			ProductSizeSet sizeSet_) {
		int rows_ = colorSet_.size();

		int lastColumnIndex = sizeSet_.size();

		for (int i = 0; i < rows_; i++) {
			Fashion2DRowData theRow_ = rtn_.getRowData(i);
			theRow_.setRowTitle(colorSet_.getCodeStringAtElement(i));
			theRow_.setElementAt(null, lastColumnIndex);
		}

		Vector<CodeString> columnTitles_ = new Vector<CodeString>(
				sizeSet_.size() + 1);

		for (int i = 0; i < sizeSet_.size(); i++) {
			SizeString sizeString_ = sizeSet_.getCodeStringAtElement(i);
			columnTitles_.add(sizeString_);
		}

		columnTitles_.add(SizeString.SUBTOTAL_STRING);
		rtn_.setColumnNames(columnTitles_);

		Fashion2DRowData theRow_ = rtn_.getRowData(rows_);
		theRow_.setElementAt(null, lastColumnIndex);
	}
}
