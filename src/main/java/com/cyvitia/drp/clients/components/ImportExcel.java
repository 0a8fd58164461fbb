/*
 * Reads an Excel workbook through the jxl library one sheet at a time and passes each non-blank
 * data row to a subclass, which validates it or collects row errors. readExcelFile keeps the file
 * for naming the error report, then readSheet runs checkSheet, reads titles only on the first
 * sheet and calls readContent. A false result from any step stops the import at once, with errMesg
 * available through getErr. An exception is logged and yields false, and the workbook is closed on
 * every path.
 */
package com.cyvitia.drp.clients.components;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.drp.clients.bo.prdmng.ProductBaseBean;

import java.io.File;
import java.util.Vector;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

public abstract class ImportExcel {

	protected String errMesg = null;

	private File excelFile;

	public String getErr() {
		return errMesg;
	}

	protected void setErr(String err) {
		errMesg = err;
	}

	public boolean readExcelFile(File excelFile) {
		if (excelFile == null || !excelFile.exists()) {
			errMesg="文件不存在或已删除!";
			return false;
		}

		this.excelFile = excelFile;
		Workbook workbook = null;
		try {
			workbook = Workbook.getWorkbook(excelFile);
			Sheet[] sheets = workbook.getSheets();

			for (int i = 0; i < sheets.length; i++) {
				Sheet sheet = sheets[i];
				// Only index 0 counts as the first sheet, so later sheets never reach readTitles.
				boolean b = readSheet(sheet, (i == 0));
				if (!b)
					return false;
			}

			return true;
		} catch (Exception e) {
			GF.logMesg(e);
			return false;
		} finally {
			if (workbook != null)
				workbook.close();
		}
	}

	private boolean readSheet(Sheet sheet, boolean firstSheet) {
		if (!checkSheet(sheet, firstSheet)) {
			return false;
		}

		// The first sheet needs a title row plus at least one data row, while later sheets with
		// under two rows count as read.
		if (firstSheet) {
			if (sheet.getRows() < 2) {
				errMesg="导入的文件'"+sheet.getName()+"'页内容不能为空！";
				return false;
			}
			
			boolean b = readTitles(sheet);
			if (!b)
				return false;
		}else if(sheet.getRows() < 2){
			return true;
		}

		return readContent(sheet);
	}

	private boolean readContent(Sheet sheet) {
		int rows = sheet.getRows();
		Vector<String[]> errorVector_ = new Vector();
		// Row 0 is skipped on every sheet as the title row, even on sheets whose titles were never
		// read.
		for (int row = 1; row < rows; row++) {
			Cell[] cells = sheet.getRow(row);

			if (isRowBlank(cells))
				continue;

			boolean b = readCells(sheet.getName(), row, cells, errorVector_);
			if (!b) {
				return false;
			}
		}
		// Subclasses report row problems into the vector instead of failing; any entry fails the
		// import after all rows are read, and the entries are written beside the import file, so
		// a/b.xls gets a/b_出错信息.xls.
		if (errorVector_.size() > 0) {
			String path = excelFile.getPath();
			// Matching on the lowered path also finds an upper-case extension, so a/B.XLS gives
			// a/B_出错信息.xls.
			int index = path.toLowerCase().lastIndexOf(".xls");
			GF.writeExcelFromVector((index >= 0 ? path.substring(0, index) : path) + "_出错信息.xls", "error", errorVector_);
			errMesg = "导入数据有误,请检查导入文件同目录出错信息文件,纠正并重新导入!";
			return false;
		}

		return true;
	}

	private boolean isRowBlank(Cell[] rowCells) {
		// A missing or empty row, or one whose trimmed cells are all blank, is skipped.
		if (rowCells == null || rowCells.length == 0)
			return true;
		for (int j = 0; j < rowCells.length; j++) {
			String content = rowCells[j].getContents().trim();
			if (!GF.isBlank(content))
				return false;
		}

		return true;
	}

	protected int getCodeIdByNameWithAdd(int type, String codeName_)
			throws Exception {
		return ProductBaseBean.getCodeIdByNameWithAdd(type, codeName_);
	}

	
	protected abstract boolean readTitles(Sheet sheet);

	protected abstract boolean readCells(String sheetName, int row,
			Cell[] rowCells, Vector<String[]> errorVector);

	protected abstract boolean checkSheet(Sheet sheet, boolean b);
}
