/*
 * Reads an Excel sheet into string rows, finds the header row and maps header texts to column
 * indexes so subclasses can import the data rows. importData drives the main path:
 * checkAndReturnTitle caches the header and calls initColumnIndex and validateTitles, then the
 * subclass's readData does the import and may add RowErrMesgStruct entries, which are written to
 * an error workbook beside the source file. A second path, readExcelFile, walks every sheet of a
 * workbook with jxl and passes each non-blank row after titleRowIndex to the readCells hook.
 * Column lookups go through the alias arrays, which try each accepted header text in turn.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.SBZException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

public abstract class ExcelConvertor {

	/**
	 * Each alias array lists the header texts accepted for one logical column.
	 * getColumnIndex(String[]) tries them in array order, so an earlier alias wins over a later
	 * one even when its column lies further right.
	 */
	public static final String[] PossibleProductNameColumnAlias = new String[] { "名称", "商品名称", "产品名称" };

	public static final String[] PossibleStand_costColumnAlias = new String[] { "标准成本" };

	public static final String[] PossibleLast_costColumnAlias = new String[] { "最后成本" };

	public static final String[] PossiblePriceColumnAlias = new String[] { "零售价", "商品价格", "产品价格", "价格", "单价", "产品单价", "商品单价", "建议零售价" };

	public static final String[] PossibleSPriceColumnAlias = new String[] { "建议零售金额", "零售金额" };

	public static final String[] PossibleSizeColumnAlias = new String[] { "尺寸", "尺码", "产品尺寸", "商品尺寸", "产品尺码", "商品尺码", "规格名称" };

	public static final String[] PossibleColorColumnAlias = new String[] { "颜色", "产品颜色", "商品颜色", "颜色名称" };

	public static final String[] PossibleTrade_priceColumnAlias = new String[] { "批发价", "批发价格" };

	public final String[] PossibleProdectTypeColumnAlias = new String[] { "类别", "类目", "种类",
			"产品类别", "商品类别", "产品类目", "商品类目", "产品种类", "商品种类" };

	public static final String[] PossibleUnitsColumnAlias = new String[] { "单位", "数量单位" };

	public static final String[] possibleDescAlias = new String[] { "备注", "信息备注" };

	public static final String[] PossibleSpprColumnAlias = new String[] { "供应商", "供货商",
			"供应厂家" };

	public static final String[] PossibleBrandColumnAlias = new String[] { "品牌", "商标", "商品品牌",
			"品牌名称" };

	public static final String[] PossibleYearColumnAlias = new String[] { "年份", "年轮", "年" };

	public static final String[] PossibleSeasonColumnAlias = new String[] { "季节", "节气", "四季" };

	public static final String[] PossibleStyleColumnAlias = new String[] { "款式", "样式" };

	public static final String[] PossibleStylistColumnAlias = new String[] { "设计师", "创造师" };

	public static final String[] PossibleMateriaColumnAlias = new String[] { "面料", "面质", "布料", "材料", "商品面料" };

	public final String[] PossibleMateriaCodeColumnAlias = new String[] { "面料代码", "商品面料代码" };

	public final String[] PossibleNotDataColumnAlias = new String[] { "合计", "小计", "总计" };

	public static final String[] PossibleTaggedPriceColumnAlias = new String[] { "吊牌零售价",
			"商品价格", "产品价格", "价格", "单价", "产品单价", "商品单价", "吊牌价" };

	public final String[] PossibleColorCodeColumnAlias = new String[] { "颜色代码", "产品颜色代码",
			"商品颜色代码" };

	public final String[] PossibleSizeCodeColumnAlias = new String[] { "尺寸代码", "尺码代码",
			"产品尺寸代码", "商品尺寸代码", "产品尺码代码", "商品尺码代码", "规格代码" };

	public final String[] PossibleQtyColumnAlias = new String[] { "数量", "产品数量", "商品数量",
			"库存数量", "件数", "产品件数", "商品件数", "库存件数", "盘点数量" };
	
	
	public final String[] PossibleDiscountColumAlias = new String[]{"折扣率","折扣"};
	
	public final String[] PossibelSalePriceColumAlias = new String[]{"实际售价","实际金额"};
	
	public final String[] PossibelQuerryPriceColumnAlias = new String[]{"实际平均价格","平均价格","实际平均价钱"};
	
	
	/**
	 * Cached by checkAndReturnTitle; it stays null while no header row is found, so the lookup is
	 * retried on each call.
	 */
	private String[] titles;

	protected ExcelConvertor(String excelFilePath_) {
		this.excelFilePath = excelFilePath_;
	}

	/**
	 * Reads Sheet1 once and caches the result, using an empty list when the read gives null. Blank
	 * rows are removed, so header detection and titleRowIndex count only non-blank rows.
	 */
	public List<String[]> getDetailVectorFromFile() {
		if (this.detailVector == null) {
			this.detailVector = GF.readExcelToVector(this.excelFilePath.trim(), "Sheet1");

			if (this.detailVector == null) {
				this.detailVector = new ArrayList<String[]>();
			}
			ArrayList<Integer> blank_row_index_ = new ArrayList<Integer>();
			for (int i = 0; i < this.detailVector.size(); i++) {
				String[] line_ = this.detailVector.get(i);
				if (isRowBlank(line_)) {
					blank_row_index_.add(i);
				}
			}
			// Removes from the highest index down so the earlier indexes stay valid: with blanks
			// at 1 and 3, removing 1 first would shift the old row 3 to 2. row_index_ is a
			// primitive int, so List.remove(int) removes by position rather than by object.
			for (int i = blank_row_index_.size() - 1; i >= 0; i--) {
				int row_index_ = blank_row_index_.get(i);
				this.detailVector.remove(row_index_);
			}
		}

		return this.detailVector;
	}

	/**
	 * A null row, an empty array, or a row whose cells are all blank by GF.isBlank counts as
	 * blank.
	 */
	private boolean isRowBlank(String[] line_) {
		if (line_ == null) {
			return true;
		}
		for (int i = 0; i < line_.length; i++) {
			String cell_content_ = line_[i];
			if (GF.isBlank(cell_content_)) {

			} else {
				return false;
			}
		}

		return true;
	}

	public String getExcelFilePath() {
		return excelFilePath;
	}

	protected abstract String readData(SBTAsynWorker anynWorker, String[] titles);

	/**
	 * Runs the whole import and turns failures into a returned message: no header gives the
	 * empty-table message, a validateTitles error is returned as is, SBZException yields its
	 * getErrMsg, and other exceptions get a prefix. Row errors collected by readData are written
	 * out even when readData itself returns a message.
	 */
	public final String importData(SBTAsynWorker anynWorker) {
		try {
			String[] titles_ = checkAndReturnTitle();
			if (titles_ == null) {
				return "表格为空";
			}
			String err_ = validateTitles(titles_);
			if (!GF.isBlank(err_)) {
				return err_;
			}
			err_ = readData(anynWorker, titles_);
			ArrayList<RowErrMesgStruct> errorList_ = getErrorList();
			if (errorList_ != null && errorList_.size() > 0) {
				writeErrorsToFile(errorList_);
			}

			return err_;
		} catch (SBZException e_) {

			return e_.getErrMsg();
		} catch (Exception e_) {
			return "导入失败:" + e_.getMessage();
		}

	}

	protected String validateTitles(String[] title_) {
		return null;
	}

	/**
	 * Resolves the header once, and initColumnIndex runs before validateTitles; it may receive
	 * null when no header row exists. A validation message is thrown as SBZException, and because
	 * titles is already set, later calls return the cached header without validating again.
	 */
	protected final String[] checkAndReturnTitle() throws SBZException {
		if (titles == null) {

			titles = this.getTitle();
			initColumnIndex(titles);
			String err_ = validateTitles(titles);
			if (!GF.isBlank(err_)) {
				throw new SBZException(err_);
			}
		}
		return titles;
	}

	protected void initColumnIndex(String[] title_) {

	}

	/**
	 * One row-level import error, where rowIndex -1 and qty "-1" mean unset.
	 */
	public static class RowErrMesgStruct {
		public int rowIndex = -1;

		public String productNo;

		public String color;

		public String size;

		public String messge;

		public String qty = "-1";

		/**
		 * Lays the error out as six columns: row, product number, colour, size, quantity and
		 * message. An unset row or quantity leaves its slot null; for example, rowIndex 5 with qty
		 * "-1" gives ["5", productNo, color, size, null, messge].
		 */
		public String[] convert() {
			String[] rtn_ = new String[6];
			if (rowIndex != -1) {
				rtn_[0] = String.valueOf(rowIndex);
			}
			if (!"-1".equals(qty)) {
				rtn_[4] = qty;
			}

			rtn_[1] = productNo;
			rtn_[2] = color;
			rtn_[3] = size;
			rtn_[5] = messge;
			return rtn_;
		}

	}

	/**
	 * Filled by ensureLineContent and by subclasses through getErrorList. importData writes it out
	 * when it is non-empty.
	 */
	private ArrayList<RowErrMesgStruct> errorList = new ArrayList<RowErrMesgStruct>();

	public ArrayList<RowErrMesgStruct> getErrorList() {
		return errorList;
	}

	/**
	 * Writes next to the source file, replacing the last ".xls" (in any letter case) with
	 * "_错误信息.xls". For example, a/b.xls becomes a/b_错误信息.xls. A path without ".xls" gets
	 * "_错误信息.xls" appended to the whole path.
	 */
	public void writeErrorsToFile(ArrayList<RowErrMesgStruct> errorList_) {
		String filepath = getExcelFilePath();
		int index = filepath.toLowerCase().lastIndexOf(".xls");
		filepath = (index >= 0 ? filepath.substring(0, index) : filepath) + "_错误信息.xls";
		List<String[]> error_ = convertRowErrMesgStructList(errorList_);

		GF.writeExcelFromVector(filepath.trim(), "error", error_);
	}

	private List<String[]> convertRowErrMesgStructList(ArrayList<RowErrMesgStruct> errorList_) {
		ArrayList<String[]> rtn_ = new ArrayList<String[]>(errorList_.size());
		for (int i = 0; i < errorList_.size(); i++) {
			RowErrMesgStruct rowErrMesgStruct_ = errorList_.get(i);
			String[] string_array_ = rowErrMesgStruct_.convert();
			rtn_.add(string_array_);
		}

		return rtn_;
	}

	/**
	 * Uses the same blank test as isRowBlank(String[]), but is protected so subclasses can
	 * override which rows they skip.
	 */
	protected boolean toSkipRow(String[] rowData_) {
		if (rowData_ == null) {
			return true;
		}

		for (int i = 0; i < rowData_.length; i++) {
			String ele_ = rowData_[i];
			if (!GF.isBlank(ele_)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Whether two strings match is decided by CSF.isSameObject.
	 */
	public static boolean contains(final String[] sourceArray, final String alias_) {
		boolean flag = false;
		for (int i = 0; i < sourceArray.length; i++) {
			if (CSF.isSameObject(sourceArray[i], alias_)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Returns true when any entry of sourceArray matches any alias.
	 */
	public static boolean contains(final String[] sourceArray, final String[] ailas_) {
		boolean flag = false;
		for (int i = 0; i < sourceArray.length; i++) {
			for (int j = 0; j < ailas_.length; j++) {
				if (CSF.isSameObject(sourceArray[i], ailas_[j])) {
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	/**
	 * Returns the trimmed cell text, or null for a null row or an index outside the row. A -1 from
	 * getColumnIndex for a missing column therefore gives null rather than an exception.
	 */
	protected final String getLineContent(String[] line_, int index_) {
		String rtn_;
		if (line_ == null || (index_ >= line_.length) || index_ < 0) {
			rtn_ = null;
		} else {
			rtn_ = line_[index_];
		}

		if (rtn_ != null) {
			rtn_ = rtn_.trim();
		}
		return rtn_;

	}

	/**
	 * Applies the same rule to jxl cells, using each cell's getContents text; a null cell also
	 * gives null.
	 */
	protected final String getLineContent(Cell[] line_, int index_) {
		String rtn_;
		if (line_ == null || (index_ >= line_.length) || index_ < 0) {
			rtn_ = null;
		} else {
			Cell cell_ = line_[index_];
			if (cell_ != null) {
				rtn_ = line_[index_].getContents();
				if (rtn_ != null) {
					rtn_ = rtn_.trim();
				}
			} else {
				rtn_ = null;
			}

		}

		return rtn_;

	}

	/**
	 * Records an error for the row when the value is blank, but still returns the value, so
	 * callers must check the result themselves.
	 */
	protected final String ensureLineContent(Cell[] line_, int index_, String column_name,
			int rowIndex_) {

		String rtn_ = getLineContent(line_, index_);
		if (GF.isBlank(rtn_)) {
			RowErrMesgStruct err_ = new RowErrMesgStruct();
			err_.rowIndex = rowIndex_;
			err_.messge = (column_name + "不能为空");
			getErrorList().add(err_);
		}
		return rtn_;
	}

	private static String QtyMatchStr;

	// Decimal quantities are accepted unless the system only allows whole numbers
	static {
		if (!SBTCtapi.isQtyOnlyInt()) {
			QtyMatchStr = "[-+]?\\d+(\\.\\d+)?";
		} else {
			QtyMatchStr = "[-+]?\\d+";
		}
	}

	/**
	 * String.matches needs the whole string to fit the pattern, so "1.5" passes only when decimals
	 * are allowed, and "1." or " 3" never pass. The argument must not be null.
	 */
	public boolean isValidQtyFormatted(final String qty_string_) {
		if (qty_string_.matches(QtyMatchStr)) {
			return true;
		}
		return false;
	}

	/**
	 * Caches the detected header and maps each header text to its position. For a repeated text
	 * the rightmost column wins because put overwrites; a header repeated at columns 2 and 5 maps
	 * to 5.
	 */
	public String[] getTitle() {
		if (title == null) {
			List<String[]> detail = getDetailVectorFromFile();
			title = getFirstNotNullRow(detail);
			if (title == null) {
				return null;
			}
			columnIndexMap.clear();
			for (int i = 0; i < title.length; i++) {
				final String column_name_ = title[i];
				columnIndexMap.put(column_name_, i);
			}
		}
		return title;
	}

	public static final String[] possibleProductNoColumnAlias = new String[] { "货号", "代码",
			"产品货号", "商品货号", "商品代码", "产品代码" };

	public static final String[] possibleBarCodeAlias = new String[] { "条码", "条形码" };

	public static final String[] possibleCardCodeAlias = new String[] { "卡类型" };

	private String[] title;

	/**
	 * Picks the first row that contains a product-number, bar-code or card-type alias and stores
	 * its index in titleRowIndex. If no row does, it returns the last non-blank row and
	 * titleRowIndex keeps its earlier value.
	 */
	private String[] getFirstNotNullRow(List<String[]> detail) {
		String[] row = null;
		for (int i = 0; i < detail.size(); i++) {
			String[] rows = detail.get(i);
			int col = getFirstNotNullCol(rows);
			if (col >= 0) {
				row = detail.get(i);
				if (contains(rows, possibleProductNoColumnAlias) || contains(rows, possibleBarCodeAlias) || contains(rows, possibleCardCodeAlias)) {
					titleRowIndex = i;
					return row;
				}
			}
		}

		return row;
	}

	private int getFirstNotNullCol(String[] row) {
		int col = -1;
		for (int i = 0; i < row.length; i++) {
			if (!GF.isBlank(row[i])) {
				col = i;
				break;
			}
		}

		return col;
	}

	/**
	 * Tries each alias in array order and stops at the first one present in the header; returns -1
	 * when none is found.
	 */
	public int getColumnIndex(String[] column_name_alias_) {
		int index_ = -1;
		for (int i = 0; i < column_name_alias_.length; i++) {
			String a_column_name_ = column_name_alias_[i];
			index_ = getColumnIndex(a_column_name_);
			if (index_ >= 0) {
				break;
			}
		}

		return index_;
	}

	public int getColumnIndex(String column_name_) {
		Integer index_ = columnIndexMap.get(column_name_);

		if (index_ == null) {
			return -1;
		} else {
			return index_;
		}
	}

	protected int titleRowIndex;

	public int getTitleRowIndex() {
		return titleRowIndex;
	}

	private HashMap<String, Integer> columnIndexMap = new HashMap<String, Integer>();

	private List<String[]> detailVector;

	private final String excelFilePath;

	// 通用Cell 解析逻辑

	Sheet sheet;

	/**
	 * Hook for subclasses that handles one non-blank data row and may add entries to errorVector_.
	 * Returning false stops reading, and this base version returns false.
	 */
	protected boolean readCells(String sheetName, int row, Cell[] cells, Vector<String[]> errorVector_) {
		return false;
	}

	protected boolean checkSheet(Sheet sheet, boolean firstSheet) {
		return false;
	}

	public Sheet getSheet() {
		return sheet;
	}

	public void setSheet(Sheet sheet) {
		this.sheet = sheet;
	}

	protected String errMesg = null;

	public String getErr() {
		return errMesg;
	}

	protected void setErr(final String err) {
		errMesg = err;
	}

	/**
	 * Reads the sheets in order, calling setSheet first so readCells can reach the current sheet,
	 * and the first sheet that fails ends the loop. The workbook is closed in finally, also on
	 * early return. Exceptions are logged and give false without setting errMesg; only a missing
	 * file sets it here.
	 */
	public boolean readExcelFile(File excelFile) {

		if (excelFile != null && excelFile.exists()) {
			Workbook workbook = null;
			try {
				workbook = Workbook.getWorkbook(excelFile);
				Sheet sheets[] = workbook.getSheets();
				for (int i = 0; i < sheets.length; i++) {
					Sheet sheet = sheets[i];
					setSheet(sheet);
					boolean b = readSheet(sheet, i == 0);
					if (!b) {
						return false;
					}
				}
				return true;
			} catch (Exception e) {
				GF.logMesg(e);
				return false;
			} finally {
				if (workbook != null) {
					workbook.close();
				}
			}
		} else {
			errMesg = "文件不存在或已删除!";
		}

		return false;
	}

	private boolean readSheet(Sheet sheet, boolean firstSheet) throws SBZException {
		return readContent(sheet);
	}

	/**
	 * Data starts on the row after titleRowIndex, and blank rows are skipped. Once all rows are
	 * read, any entry in errorVector_ sets the check-the-error-file message and makes the sheet
	 * fail.
	 */
	private boolean readContent(Sheet sheet) {
		int rows = sheet.getRows();
		Vector<String[]> errorVector_ = new Vector<String[]>();

		int i = getTitleRowIndex();

		for (int row = i + 1; row < rows; row++) {
			Cell[] cells = sheet.getRow(row);
			if (isRowBlank(cells)) {
				continue;
			}
			boolean b = readCells(sheet.getName(), row, cells, errorVector_);
			if (!b) {
				return false;
			}
		}

		if (errorVector_.size() > 0) {
			this.errMesg = "导入数据有误,请检查导入文件同目录出错信息文件,纠正并重新导入!";
			return false;
		}

		return true;
	}

	/**
	 * A null or empty row is blank, as is a row whose cells are all blank after trimming their
	 * contents.
	 */
	private boolean isRowBlank(Cell[] rowCells) {
		if (rowCells == null || rowCells.length == 0) {
			return true;
		}

		for (int i = 0; i < rowCells.length; i++) {
			String content = rowCells[i].getContents().trim();
			if (GF.isBlank(content)) {
				continue;
			} else {
				return false;
			}
		}

		return true;
	}

}
