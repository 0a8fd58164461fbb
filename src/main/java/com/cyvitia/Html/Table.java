/*
 * Builds an HTML table from a list of Tr rows holding Td cells, and renders the rows in list order
 * between the table tags written by the base class. Rows come in through add, addAt and the
 * insertRow overloads, and these reset the cached column count so the next getColumnCount rescans
 * for the longest row. format prepares the cells before rendering: it pushes font, border and
 * column widths into them, pads short rows, turns runs of TdNull cells into colspan and rowspan
 * attributes, formats each row and sums the row heights. Column widths sit in a list built on
 * first use, with the table's pixel width split evenly unless set per column.
 */
package com.cyvitia.Html;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTUIManager;

import java.awt.Font;
import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class Table extends TableElement {

	/**
	 * super runs first and creates the border attribute, which init needs when it calls
	 * setBorder(0); both the pixel width and its string form start from width_.
	 */
	public Table(Font font_, int width_) {
		super("table");

		setFont(font_);
		width_in_px = width_;
		width = String.valueOf(width_);
		init();
	}

	public ArrayList<Tr> getRows() {
		return rows;
	}

	public int getRowCount() {
		return rows.size();
	}

	public Tr getRowAt(int row_) {
		return rows.get(row_);
	}

	/**
	 * Cell properties are written even when the width or column count is missing; in those cases
	 * it logs and returns, leaving the rows unformatted and the stored height unchanged.
	 */
	public void format() {

		setCellProperty();

		if (width_in_px < 1) {
			GF.logMesg("表格的宽度没有定义");
			return;
		}

		columnCount = getColumnCount();

		if (columnCount < 1) {
			GF.logMesg("表格的列数没有定义");
			return;
		}

		// Rows are formatted only after widths and spans have been written into their cells.
		for (int i = 0; i < rows.size(); i++) {
			Tr theTr = rows.get(i);
			theTr.format();
		}

		height_in_pixel = calculateTableHeight();
	}

	/**
	 * Only the cells present at call time are touched, so padding cells that format adds later do
	 * not get this alignment.
	 */
	public void setTdAlign(String align_) {
		for (int i = 0; i < rows.size(); i++) {
			Tr tr = rows.get(i);
			for (int col = 0; col < tr.getColumnCount(); col++) {
				Td td = tr.getCellAt(col);
				td.setAlign(align_);
			}
		}
	}

	/**
	 * Also drops the cached column count and column widths, so both are rebuilt from the new rows.
	 */
	public void clear() {
		height_in_pixel = 0;
		rows = new ArrayList<Tr>();
		resetColumnCount();
	}

	/**
	 * 算出默认的column宽度
	 * 
	 * @param total_width
	 * @param column_count
	 * @return
	 */
	private ArrayList<Integer> getDefaultColumnWidths(int total_width,
			int column_count) {
		// The last column takes the rounding remainder so the widths add up to the total: 600
		// pixels over 7 columns gives an average of 85, six columns of 85 (510) and a last column
		// of 90.
		ArrayList<Integer> rtn = new ArrayList<Integer>(column_count);

		int average_width = (int) (total_width * 1.0 / column_count);
		for (int i = 0; i < column_count - 1; i++) {
			rtn.add(average_width);
		}

		rtn.add(total_width - (column_count - 1) * average_width);

		return rtn;
	}

	public String getWidth() {
		return width;
	}

	/**
	 * Integer.parseInt throws NumberFormatException for text such as "80%" or "600px", so only
	 * plain integers are accepted here.
	 */
	public void setWidth(String width_) {
		width = width_;
		width_in_px = Integer.parseInt(width);
	}

	public void setWidth(int width_) {
		this.width_in_px = width_;
		width = String.valueOf(width_in_px);
	}

	public int getWidthInPx() {
		return this.width_in_px;
	}

	/**
	 * A height of zero or less counts as not yet computed, so a table whose rows sum to 0
	 * recomputes it on every call.
	 */
	public int getHeight() {
		if (this.height_in_pixel <= 0) {
			this.height_in_pixel = calculateTableHeight();
		}
		return this.height_in_pixel;
	}

	public void setHeight(int height_) {
		this.height_in_pixel = height_;
	}

	/**
	 * Rows are deep-copied by cloning each Tr into a new instance that has the same font and pixel
	 * width; any exception is logged and null is returned.
	 */
	public Object clone() {
		try {
			Table rtn = makeInstance();

			if (rows == null) {
				rtn.rows = null;
			}

			else {

				for (int i = 0; i < rows.size(); i++) {
					Tr theTr = (Tr) rows.get(i).clone();
					rtn.insertRow(theTr);
				}
			}

			// The list itself is assigned, so the clone and the original share it, and a width set
			// through either table shows in both.
			rtn.columnWidths = columnWidths;

			rtn.datarowheight = datarowheight;
			rtn.width = width;
			rtn.height_in_pixel = height_in_pixel;

			// This must come after the insertRow calls, because each of them resets columnCount to
			// -1.
			rtn.columnCount = columnCount;

			return rtn;
		} catch (Exception e) {
			GF.logMesg(e);
			return null;
		}

	}

	/**
	 * The constructor is looked up on the runtime class so that subclasses clone to their own
	 * type; a subclass without a public (Font, int) constructor makes clone return null.
	 */
	protected Table makeInstance() throws Exception {
		Constructor c = this.getClass().getConstructor(
				new Class[] { Font.class, int.class });

		// instantiate
		Object[] parameters = new Object[] { this.getFont(),
				new Integer(this.width_in_px) };
		Table rtn = (Table) c.newInstance(parameters);
		return rtn;
	}

	/**
	 * Concatenates each row's HTML in list order; it does not call format, so spans appear only if
	 * format ran before.
	 */
	public String getElementText() {

		StringBuffer html = new StringBuffer();
		for (int i = 0; i < rows.size(); i++) {
			Tr row_ = rows.get(i);

			html.append(row_.getHtml());
		}

		return html.toString();
	}

	public void add(Tr theRow_) {
		columnCount = -1;
		rows.add(theRow_);
	}

	public void addAt(int index_, Tr theRow_) {
		columnCount = -1;
		rows.add(index_, theRow_);
	}

	/**
	 * 用于合并单元格，此时应该建一个高度为0的单元格，然后设置成为合并单元格
	 * 
	 * @param row_
	 * @param col_
	 * @param theCell
	 */
	public void setCellAt(int row_, int col_, Td theCell) {

		Tr theRow_ = rows.get(row_);
		ArrayList<Td> cells_ = theRow_.getCells();
		cells_.set(col_, theCell);
	}

	/**
	 * Trailing spaces and percent signs are stripped, and any percent sign makes the value a share
	 * of the current pixel width: "25 %" on a 600-pixel table becomes 600*25/100 = 150, and "150"
	 * stays 150. An empty string makes the first substring call throw.
	 */
	public void setColumnWidthAt(int col_, String width_) {
		StringBuilder sb = new StringBuilder(width_);

		boolean isPercentage = false;
		int lastIndex = sb.length() - 1;

		String lastString = sb.substring(lastIndex, lastIndex + 1);
		while (lastString.equals(" ") || lastString.equals("%")) {
			
			if (lastString.equals("%")) {
				isPercentage = true;
			}

			sb.delete(lastIndex, lastIndex + 1);
			// Stops once everything is stripped, so an input of only "%" or spaces goes on with an
			// empty string to the parse below.
			if (sb.length() == 0) {
				break;
			}
			lastIndex = sb.length() - 1;
			lastString = sb.substring(lastIndex, lastIndex + 1);
		}

		int width_in_pix = 0;
		if (isPercentage) {
			float percentage = Float.parseFloat(sb.toString());
			// The pixel width is read now, so a later setWidth does not rescale this column.
			width_in_pix = (int) (getWidthInPx()*percentage / 100f);
		} else {
			width_in_pix = Integer.parseInt(sb.toString());
		}

		setColumnWidthAt(col_, width_in_pix);
	}

	// column width used to save the column width
	// all the td in the same column will have the same width unless set width directly to that td

	private ArrayList<Integer> columnWidths;

	/**
	 * create default column widths based on table propert and its column
	 * counts
	 * 
	 * @param tableWidth_
	 * @return
	 */
	private ArrayList<Integer> createDefaultColumnWidths(int tableWidth_) {
		int col_counts = getColumnCount();

		ArrayList<Integer> rtn = getDefaultColumnWidths(tableWidth_, col_counts);

		return rtn;
	}

	private ArrayList<Integer> getColumnWidths() {
		if (columnWidths == null) {
			columnWidths = createDefaultColumnWidths(width_in_px);
		}
		return columnWidths;
	}

	/**
	 * 对所有的Td的同列设置宽度
	 * 
	 * @param col_
	 * @param width_
	 */
	public void setColumnWidthAt(int col_, int width_) {
		ArrayList<Integer> columnWidths = getColumnWidths();

		if (col_ >= columnWidths.size()) {
			for (int i = columnWidths.size(); i <= col_; i++) {
				columnWidths.add(null);
			}
		}

		columnWidths.set(col_, width_);
	}

	/**
	 * 返回column的宽度
	 * 
	 * @param col_
	 * @return
	 */
	public int getColumnWidthAt(int col_) {
		ArrayList<Integer> column_widths = getColumnWidths();
		return column_widths.get(col_);
	}

	public int getDatarowheight() {
		return datarowheight;
	}

	public void setDatarowheight(int datarowheight) {
		this.datarowheight = datarowheight;
	}

	/**
	 * 自定义列的宽度
	 * 
	 * @param columnWidths_
	 */
	public void setColumnWidth(Integer[] columnWidths_) {
		if (columnWidths_ == null || columnWidths_.length <= 0) {
			return;
		}

		columnWidths = createDefaultColumnWidths(width_in_px);

		for (int i = 0; i < columnWidths_.length; i++) {
			setColumnWidthAt(i, columnWidths_[i]);
		}
	}

	/**
	 * 把边，背景等属性写到每个td
	 * 
	 */
	private void setCellProperty() {
		// dimension height and width
		setCellBordersAndDimension();

		// 调整column
		coladjust();

		// 计算rowspan,colspan
		calculateColspan();
		calculateRowspan();
	}

	public void setAlign(String align_) {
		super.setAlign(align_);
	}

	/**
	 * 把每一行的行数补到最大的列数
	 * 
	 */
	private void coladjust() {
		int col_count = getColumnCount();

		for (int i = 0; i < rows.size(); i++) {
			Tr theTr_ = rows.get(i);
			for (int j = theTr_.getCells().size(); j < col_count; j++) {
				TdNull theTdNull_ = new TdNull();
				theTdNull_.setMergeToLeft(true);
				theTr_.add(theTdNull_);
			}
		}

	}

	/**
	 * For each real cell, it counts the merge-to-left TdNull cells that follow it and adds their
	 * column widths (0 when unset): with widths 100, 100 and 200 and two merged cells after column
	 * 0, the cell gets colspan 3 and a width of 400.
	 */
	private void calculateColspan() {
		if (rows.size() < 1) {
			return;
		}
		for (int i = 0; i < rows.size(); i++) {

			Tr theTr_ = rows.get(i);
			ArrayList<Td> cells_ = theTr_.getCells();

			int colcounts = cells_.size();
			for (int j = 0; j < colcounts; j++) {

				Td theTd_ = cells_.get(j);

				if (theTd_ instanceof TdNull) {
					continue;
				}

				int colspan = 1;
				int tdwidth = theTd_.getWidthInPx();

				// 看下一个cell是否为TdNull,且merge to true
				for (int k = j + 1; k < colcounts; k++) {
					Td theTdNext_ = cells_.get(k);
					boolean condition = theTdNext_ instanceof TdNull
							&& ((TdNull) theTdNext_).isMergeToLeft();
					if (condition) {
						colspan++;
						// Moving j to k skips the merged cells so they are not scanned again as
						// starting points.
						j = k;

						// 累加
						ArrayList<Integer> widths_ = getColumnWidths();
						int colum_width_at_k = (k < widths_.size() && widths_.get(k) != null)
								? this.getColumnWidthAt(k) : 0;
						tdwidth += colum_width_at_k;
					} else {
						break;
					}
				}

				if (colspan > 1) {
					theTd_.setWidth(tdwidth);
					theTd_.addAttributeInteger("colspan", new Integer(colspan));
				}

			}
		}
	}

	/**
	 * 调整行，如果行的列数小于比较的宽度，则把它调整到这个宽度
	 * 
	 * @param beginRow_
	 * @param endRow_
	 * @param columnCount
	 * @return 被自动调整的行号
	 */
	public ArrayList<Integer> adjustRows(int beginRow_, int endRow_,
			int columnCount) {
		ArrayList<Integer> rtn = new ArrayList<Integer>();

		for (int i = beginRow_; i < endRow_; i++) {
			Tr theTr_ = rows.get(i);
			int rowWidth = theTr_.size();

			if (rowWidth < columnCount) {
				for (int col = rowWidth; col < columnCount; col++) {
					theTr_.add(makeNewTdNull(theTr_, col));
				}// 空白行

				rtn.add(i);
			}
		}
		return rtn;
	}

	/**
	 * 重新定义列数
	 * 
	 */
	public void resetColumnCount() {
		setColumnCount(-1);
		columnWidths = null;
	}

	public void setColumnCount(int column_count_) {
		columnCount = column_count_;
	}

	// column的数目
	protected int columnCount = -1;

	/**
	 * With no rows the count stays 0, so every call scans again.
	 */
	public int getColumnCount() {
		if (columnCount < 1) {
			columnCount = 0;
			// 以最长行为准
			for (int i = 0; i < rows.size(); i++) {
				Tr theTr_ = rows.get(i);

				int cols_ = theTr_.getCells().size();

				if (cols_ > columnCount) {
					columnCount = cols_;
				}
			}
		}

		return columnCount;
	}

	/**
	 * 每列
	 * 
	 */
	private void calculateRowspan() {
		if (rows.size() <= 0) {
			return;
		}

		int col_count_ = rows.get(0).getCells().size();

		for (int icol_ = 0; icol_ < col_count_; icol_++) {
			int colspan_add_count = 1;

			// 每行
			for (int irow_ = 0; irow_ < rows.size() - 1; irow_++) {

				Tr theRow_ = rows.get(irow_);

				Td theTd_ = theRow_.getCells().get(icol_);

				if (theTd_ instanceof TdNull) {
					continue;
				}

				int rowspan = 1;

				for (int k = irow_ + 1; k < rows.size(); k++) {
					Tr theNextTr_ = rows.get(k);

					Td theTdNext_ = theNextTr_.getCells().get(icol_);
					if (theTdNext_ instanceof TdNull
							&& ((TdNull) theTdNext_).isMergeToUp()) {
						rowspan++;
					} else {
						break;
					}
				}

				if (rowspan > 1) {
					colspan_add_count++;
					// addAttributeInteger replaces an existing rowspan, so running format again
					// does not duplicate it.
					theTd_.addAttributeInteger("rowspan", rowspan);
				}
			}
		}
	}

	/**
	 * Every cell takes the table font, inherits the table border only when its own border is
	 * negative, and gets the width of its column when that entry is non-null. Cells that coladjust
	 * pads in the same pass are added after this step.
	 */
	protected void setCellBordersAndDimension() {
		// 设置每个Td的边框
		ArrayList<Integer> column_widths = getColumnWidths();

		for (int i = 0; i < rows.size(); i++) {
			Tr theTr_ = rows.get(i);
			ArrayList<Td> cells_ = theTr_.getCells();

			for (int j = 0; j < cells_.size(); j++) {
				Td theTd_ = cells_.get(j);
				theTd_.setFont(this.getFont());
				if (theTd_.getBorder() < 0) {
					theTd_.setBorder(getBorder());
				}

				if (datarowheight > 0) {
					if (theTd_.getHeight() <= 0) {
					}
				}

				if (j < column_widths.size()) {
					Object wid_ = column_widths.get(j);
					if (wid_ != null) {
						theTd_.setWidth(wid_.toString());

					}
				}
			}
		}
	}

	public int getLines() {
		int rtn_ = 0;

		for (int i = 0; i < rows.size(); i++) {
			Tr theTr_ = rows.get(i);

			rtn_ += theTr_.getLines();
		}
		return rtn_;
	}

	/**
	 * Inserts at index 0, so successive calls stack upward and end up in reverse order.
	 */
	public void insertRow(Object[] aRow_) {
		insertRow(0, aRow_);
	}

	/**
	 * Elements that are already Td are added as they are; any other value is wrapped in a new cell
	 * from makeNewTd.
	 */
	public void insertRow(int rowIndex_, Object[] row_data_) {
		if (columnCount < row_data_.length)
			columnCount = row_data_.length;

		Tr theTr_ = new Tr(this);

		// 逐列
		for (int i = 0; i < row_data_.length; ++i) {

			if (row_data_[i] instanceof Td) {
				theTr_.add((Td) row_data_[i]);
				continue;

			}

			Td theTd_ = makeNewTd(theTr_, i);
			theTd_.setHtmlObject(row_data_[i]);

			theTr_.add(theTd_);
		}

		insertRow(theTr_, rowIndex_);
	}

	/**
	 * Appends the row after the existing rows.
	 */
	public void insertRow(Tr tr_) {
		insertRow(tr_, rows.size());
	}

	public void insertRow(Tr tr_, int index_) {
		columnCount = -1;
		rows.add(index_, tr_);
	}

	/**
	 * 插入的是一个数据行，此行也有可能是由子Table组成
	 * 
	 * @param row_data_
	 *            每个数据表示每个单元
	 */
	public void insertEmbededRow(Object[] row_data_) {
		Tr theTr_ = new Tr(this);

		// 逐列
		for (int i = 0; i < row_data_.length; ++i) {
			if (row_data_[i] instanceof Td) {
				theTr_.add((Td) row_data_[i]);
				continue;
			}

			Td theTd_ = makeNewTd(theTr_, i);
			theTd_.setHtmlObject(row_data_[i]);

			theTr_.add(theTd_);
		}

		insertRow(theTr_);
	}

	/**
	 * Subclasses can override these two factories to supply their own cell types for padding and
	 * data.
	 */
	protected Td makeNewTdNull(Tr theTr_, int columnIndex_) {
		return new TdNull(theTr_, columnIndex_);
	}

	protected Td makeNewTd(Tr theTr_, int columnIndex) {
		return new Td(theTr_, columnIndex);
	}

	/**
	 * A single-cell row placed at the top; an argument whose static type is Object[] picks the
	 * array overload instead.
	 */
	public void insertRow(Object data_) {
		Object[] d_ = new Object[1];
		d_[0] = data_;
		insertRow(d_);
	}

	/**
	 * Unlike clear, it leaves the stored height as it is.
	 */
	public void clearRows() {
		rows = new ArrayList<Tr>();
		resetColumnCount();
	}

	// int Table.datarowheight
	private int datarowheight = 0;

	// String Table.width
	private String width;

	// size = rows of the table;
	// every item of rows is of class Tr object
	protected ArrayList<Tr> rows;

	// this Table.width in int pixels, parse from this.width, user should not
	// change it
	protected int width_in_px;
	/**
	 * Zero or less means not yet computed, as checked by getHeight.
	 */
	protected int height_in_pixel;

	private void init() {
		rows = new ArrayList<Tr>();
		setBorder(0);
	}

	/**
	 * Stores the sum of the row heights and returns it; with no rows the result is 0.
	 */
	private int calculateTableHeight() {
		height_in_pixel = 0;
		if (rows.size() > 0) {
			for (int i = 0; i < rows.size(); i++) {
				height_in_pixel += rows.get(i).getHeight();
			}
		}

		return height_in_pixel;
	}

	private static final long serialVersionUID = 20071001L;

	/**
	 * Builds ten 10-cell rows, merges cells in row 2 to the left and in row 3 upward, and inserts
	 * three rows at the top, which shifts those merged rows down by three. It then adds ten more
	 * rows and writes toString to a file that GF.showFile opens.
	 */
	public static void main(String[] argc) {
		Table theTable_;

		theTable_ = new Table(SBTUIManager.getSystemDefaultFont(), 600);
		theTable_.setWidth("600");
		theTable_.setBorder(1);

		theTable_.setColumnWidthAt(2, 200);
		int rows = 10;
		int cols = 10;

		for (int i = 0; i < rows; i++) {
			Tr tr_ = new Tr(theTable_);
			for (int j = 0; j < cols; j++) {
				Td td_ = new Td(tr_, j);

				td_.setHtmlObject("row=" + i + " col=" + j);
				tr_.add(td_);
			}
			theTable_.add(tr_);
		}

		// 合并单元
		TdNull theNullCell1_ = new TdNull();
		theNullCell1_.setMergeToLeft(true);

		theTable_.setCellAt(2, 2, theNullCell1_);
		theTable_.setCellAt(2, 3, theNullCell1_);
		theTable_.setCellAt(2, 6, theNullCell1_);
		theTable_.setCellAt(2, 7, theNullCell1_);

		TdNull theNullCell2_ = new TdNull();
		theNullCell2_.setMergeToUp(true);

		theTable_.setCellAt(3, 1, theNullCell2_);
		theTable_.setCellAt(3, 2, theNullCell2_);
		theTable_.setCellAt(3, 3, theNullCell2_);

		Object[] second_line_ = new String[] { "line 2 part1", "line 2 part 2" };
		theTable_.insertRow("this is first line using insertRow");
		theTable_.insertRow(second_line_);
		theTable_.insertRow("this is seond line using insertRow");

		for (int i = 0; i < rows; i++) {
			Tr tr_ = new Tr(theTable_);
			for (int j = 0; j < cols; j++) {
				Td td_ = new Td(tr_, j);

				td_.setHtmlObject("row" + i + " col" + j);
				tr_.add(td_);
			}
			theTable_.add(tr_);
		}

		String htmlfile_ = "c:\\temp\\table.html";
		GF.writeToFile(htmlfile_, theTable_.toString());

		GF.showFile(htmlfile_);
	}
}
