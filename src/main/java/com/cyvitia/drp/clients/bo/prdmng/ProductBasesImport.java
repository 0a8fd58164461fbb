/*
 * Imports product base codes from a spreadsheet, checks them for duplicates within the file and
 * against the server, and writes every problem into a coloured error workbook next to the source
 * file. readExcelFile records the source path and deletes a stale error workbook before the
 * inherited reader runs. Each row is checked twice, once keyed by code and once by name. The first
 * row for each key is kept in productBasesByCodeMap or productBasesByNameMap, and repeats are
 * reported. readData then posts the code map to the server and checks the rows the server returns
 * against both maps. On success it refreshes the cache, the combobox and the table for tcode_type.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.ExcelConvertor;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTProductBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ProductBasesImport extends ExcelConvertor {
	public static final String CODE = "代码", NAME = "名称", DESC = "说明";
	public static final String DUPLICATION = "重复", EXSIT = "存在";
	/**
	 * An error row holds its message in column 3+key, so keys 0 to 3 fill columns 3 to 6, matching
	 * the seven-column header written for a new error workbook.
	 */
	public static final int CODE_DUPLICATION = 0, NAME_DUPLICATION = 1, CODE_EXSIT = 2, NAME_EXSIT = 3;

	protected ProductBasesImport(String excelFilePath_) {
		super(excelFilePath_);
	}

	/**
	 * Holds the first file row seen for each code; later rows with the same code are reported
	 * rather than stored, and this map is what readData posts to the server.
	 */
	private HashMap<String, DTProductBase> productBasesByCodeMap = new HashMap<String, DTProductBase>();
	/**
	 * Holds the first file row seen for each name, used only for duplicate and existence checks.
	 */
	private HashMap<String, DTProductBase> productBasesByNameMap = new HashMap<String, DTProductBase>();
	/**
	 * Set as the type of every created product base, and used to pick which caches and table to
	 * refresh after a successful import.
	 */
	private int tcode_type;
	/**
	 * Starts as the chosen workbook path and is rewritten to the error workbook path the first
	 * time an error is recorded.
	 */
	private String txtFilePath;

	public int getTcode_type() {
		return tcode_type;
	}

	public HashMap<String, DTProductBase> getProductBasesByCodeMap() {
		return productBasesByCodeMap;
	}

	public HashMap<String, DTProductBase> getProductBasesByNameMap() {
		return productBasesByNameMap;
	}

	@Override
	public boolean readExcelFile(File excelFile) {
		String filePath = excelFile.getPath();
		// The path is stored before the rows are read so that errors found while reading can
		// derive the error workbook path from it.
		this.setTxtFilePath(filePath);
		String endFile = "_出错信息.xls";
		// If the chosen file is already an error workbook its path is kept; otherwise "a.xls"
		// becomes "a_出错信息.xls", in any letter case of ".xls"; a path without it gets endFile appended.
		if (filePath.indexOf(endFile) < 0) {
			int index = filePath.toLowerCase().lastIndexOf(".xls");
			filePath = (index >= 0 ? filePath.substring(0, index) : filePath) + endFile;
		}
		// Errors are merged into any existing error workbook, so an old one is deleted first,
		// unless the chosen file is itself the error workbook.
		File errorFile = new File(filePath);
		if(errorFile.exists() && !filePath.equals(excelFile.getPath())) {
			errorFile.delete();
		}
		boolean rtn = super.readExcelFile(excelFile);
		return rtn;
	}

	// 标题列中可能的列名
	private static final String[] possibleTcodeNameColumnAlias = { "代码名称", "名称" };
	private static final String[] possibleTcodeCodeColumnAlias = { "代码编码", "编码" };
	private static final String[] possibleTcodeMemoColumnAlias = { "代码说明", "说明" };

	/**
	 * Negative until initColumnIndex resolves them; validateTitles treats a negative name index as
	 * a missing column.
	 */
	private int tcode_code_index = Integer.MIN_VALUE;
	private int tcode_name_index = Integer.MIN_VALUE;
	private int tcode_memo_index = Integer.MIN_VALUE;

	@Override
	protected void initColumnIndex(String[] title_) {
		// These indices must be set before readCells runs, because every cell lookup uses them.
		tcode_code_index = getColumnIndex(ProductBasesImport.possibleTcodeCodeColumnAlias);
		tcode_name_index = getColumnIndex(ProductBasesImport.possibleTcodeNameColumnAlias);
		tcode_memo_index = getColumnIndex(ProductBasesImport.possibleTcodeMemoColumnAlias);
	}

	@Override
	protected String validateTitles(String[] title_) {
		// Only the name column is required by this check.
		if (tcode_name_index < 0) {
			return "名称列不能为空";
		}
		return null;
	}

	@Override
	protected boolean readCells(String sheetName, int row, Cell[] cells, Vector<String[]> errorVector_) {

		// Rows are numbered from one here. Code duplicates are reported before name duplicates,
		// and the method always returns true, so a row is never rejected; problems go only into
		// errorVector_.
		checkFilePrdBaseDuplicated(row+1, cells, errorVector_, "代码重复", productBasesByCodeMap, 
				CODE_DUPLICATION, Colour.BLUE);
		checkFilePrdBaseDuplicated(row+1, cells, errorVector_, "名称重复", productBasesByNameMap, 
				NAME_DUPLICATION, Colour.RED);
		
		return true;
	}
	
	/**
	 * NAME_DUPLICATION keys the map by name and every other key uses the code. Rows with a blank
	 * code or a blank name are neither stored nor reported. On a repeat, errors are recorded for
	 * both the stored first row and the new row. For example, if rows 2 and 5 both have code A01,
	 * checking row 5 reports the row-2 entry and the row-5 entry.
	 */
	public void checkFilePrdBaseDuplicated(int row, Cell[] cells, Vector<String[]> errorVector_, 
			String errorInfo,
			HashMap<String, DTProductBase> productBasesMap, int key, Colour colour) {
		
		DTProductBase productBaseDup = null;
		
		String code_ = getLineContent(cells, tcode_code_index);
		String name_ = getLineContent(cells, tcode_name_index);
		getLineContent(cells, tcode_memo_index);
		String optObject = null;
		switch(key) {
		case NAME_DUPLICATION :
			optObject = name_;
			break;
			default:
				optObject = code_;
		}
		
		if (GF.isBlank(code_) == false && GF.isBlank(name_) == false) {

			DTProductBase productBase = productBasesMap.get(optObject);
			if (productBase == null) {
				productBase = createProductBase(row, code_, name_);
				productBasesMap.put(optObject, productBase);
				getOtherContent(cells, productBase);
			} else {
				getErrorFromCell(cells, key, errorVector_, productBase, errorInfo, colour);
				productBaseDup = createProductBase(row, code_, name_);
				getOtherContent(cells, productBaseDup);
			}
		}
		if(productBaseDup != null) {
			getErrorFromCell(cells, key, errorVector_, productBaseDup, errorInfo, colour);
			productBaseDup = null;
		}
	}
	
	/**
	 * Subtracting 2 maps CODE_EXSIT to the code key and NAME_EXSIT to the name key. Each returned
	 * array must hold at least a code and a name. A match is reported against the file's own
	 * product base, so the error row carries that base's ID.
	 */
	public void checkServPrdBaseExsited(Vector<String[]> rtnVector, 
			Vector<String[]> errorVector_, String errorInfo,
			HashMap<String, DTProductBase> productBasesMap, int key, Colour colour) {
		String optObject = null;
		for(int i = 0; i < rtnVector.size(); i++) {
			String[] rtnVecStr = rtnVector.get(i);
			String code = rtnVecStr[0].trim();
			String name = rtnVecStr[1].trim();
			switch(key - 2) { 
				case NAME_DUPLICATION : 
					optObject = name;
					break; 
					default : 
						optObject = code;
			}
			if(GF.isBlank(code) == false && GF.isBlank(name) == false) {
				DTProductBase productBase = productBasesMap.get(optObject);				
				if(productBase != null) {
					getErrorFromVector(rtnVecStr, key, errorVector_, productBase, errorInfo, colour);
				} 
			}
		}
	}
	private DTProductBase createProductBase(int row, String code, String name) {
		DTProductBase productBase_ = DTProductBase.getInstance(null, row);
		productBase_.setType(tcode_type);
		productBase_.setCode(code);
		productBase_.setName(name);
		return productBase_;
	}

	/**
	 * The description is only set when it is not blank.
	 */
	private void getOtherContent(Cell[] cells, DTProductBase productBase) {
		String desc = getLineContent(cells, tcode_memo_index);
		if (GF.isBlank(desc) == false) {
			productBase.setDesc(desc);
		}
	}

	public void getErrorFromCell(Cell[] cells, int key, Vector<String[]> errorVector_, 
			DTProductBase productBase, String errorInfo, Colour colour) {
		// The error row length depends on the source width; for example, 4 cells give (4+1)*3 = 15
		// slots, of which only 0 to 2 and 3+key are filled.
		int itemLength = (cells.length + 1) * 3;
		putTheErrorToExcel(itemLength, key, errorVector_, productBase, errorInfo, colour);
	}
	
	public void getErrorFromVector(String[] rtnVecStr, int key, Vector<String[]> errorVector_, 
			DTProductBase productBase, String errorInfo, Colour colour) {
		int itemLength = (rtnVecStr.length + 1) * 3;
		putTheErrorToExcel(itemLength, key, errorVector_, productBase, errorInfo, colour);
	}
	
	/**
	 * Builds an error row of ID, code, name and the message at 3+key, adds it to errorVector_, and
	 * rewrites the whole error workbook from the accumulated vector on every call.
	 */
	private void putTheErrorToExcel(int length, int key, Vector<String[]> errorVector_, DTProductBase productBase, 
			String errorInfo, Colour colour) {
		String[] itemDuplicate = new String[length];
		itemDuplicate[0] = productBase.getID();
		itemDuplicate[1] = productBase.getCode();
		itemDuplicate[2] = productBase.getName();
		itemDuplicate[3+key] = errorInfo;
		errorVector_.add(itemDuplicate);
		if(errorVector_.size() != 0) {
			String endFile = "_出错信息.xls";
			// The same suffix rule as readExcelFile applies. Once the path holds the suffix, later
			// calls leave it unchanged.
			if(txtFilePath.indexOf(endFile) < 0) {
				int index = txtFilePath.toLowerCase().lastIndexOf(".xls");
				txtFilePath = (index >= 0 ? txtFilePath.substring(0, index) : txtFilePath) + endFile;
			}
			appendColorExcelFromVector(txtFilePath.trim(), "error", errorVector_, key, colour, Colour.RED);
		}
	}
	
	/**
	 * Reads the existing error sheet and merges in the new rows, then writes the file again from
	 * scratch as a single sheet. Exceptions are printed rather than thrown, so the caller never
	 * learns that a write failed.
	 */
	public void appendColorExcelFromVector(String filePath, String sheet, 
			Vector<String[]> appendVec_, int key, Colour colour1, Colour coulur2) {
		FileOutputStream outputs = null;
		WritableWorkbook aworkbook = null;
		WritableSheet asheet = null;
		File outPutFile = null;

		try {
			//读取文件内容到Vector中
			List<String[]> readVector_ = GF.readExcelToVector(filePath, sheet);
			outPutFile = new File(filePath);
			// A new error workbook gets a seven-column header row: an index cell, code and name,
			// then two duplicate columns and two existence columns.
			if (!outPutFile.exists()) {
				String[] newString = new String[7];
				newString[0] = "1";
				newString[1] = "代码";
				newString[2] = "名称";
				newString[3] = "重复";
				newString[4] = "重复";
				newString[5] = "存在";
				newString[6] = "存在";
				readVector_.add(newString);
				outPutFile.delete();
				outPutFile.createNewFile();
			}
			//处理Vector， 将重复或存在的信息写入Vector
			int appendVecSize = appendVec_.size();
			// Rows are matched by trimmed ID in column 0. A match only updates column 3+key, so
			// one product's code and name errors end up in a single row, and errors passed in
			// again on later calls do not double. Rows with a blank ID never match and are always
			// appended.
			for (int i = 0; i < appendVecSize; i++) {
				boolean flag = true;
				String[] appendVecArr = appendVec_.get(i);
				String appendVecId = appendVecArr[0];
				String appendError = appendVecArr[3+key];
				for (int j = 0; j < readVector_.size(); j++) {
					String[] readVecArr = readVector_.get(j);
					String readVectorId = readVecArr[0];
					if (!GF.isBlank(appendVecId) && !GF.isBlank(readVectorId)
							&& appendVecId.trim().equals(readVectorId.trim())) {
						flag = false;
						if (!GF.isBlank(appendError)) {
							readVecArr[3+key] = appendError.trim();
						}
					}
				}
				if (flag) {
					readVector_.add(appendVecArr);
				}
			}
			
			//往Excel中写入内容
			outputs = new FileOutputStream(outPutFile);
			aworkbook = Workbook.createWorkbook(outputs);
			asheet = aworkbook.createSheet(sheet, aworkbook.getNumberOfSheets());
			WritableFont wfc = new WritableFont(WritableFont.ARIAL, 10,
					WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE,
					colour1);
			WritableCellFormat wcfFC = new WritableCellFormat(wfc);
			WritableCellFormat wcfFC_BLUE = new WritableCellFormat(wfc);
			
			WritableFont wfc2 = new WritableFont(WritableFont.ARIAL, 10,
					WritableFont.BOLD, false, UnderlineStyle.NO_UNDERLINE,
					coulur2);
			WritableCellFormat  wcfFC_RED = new WritableCellFormat(wfc2);
			
			for (int j = 0; j < readVector_.size(); j++) {
				String[] aColumn = readVector_.get(j);
				for (int i = 0; i < aColumn.length; i++) {
					// 将生成的单元格添加到工作表中
					if(j > 0 && i > 0) {
						wcfFC = wcfFC_RED;
					} else {
						wcfFC = wcfFC_BLUE;
					}
					Label lab = new Label(i, j, aColumn[i], wcfFC);
					asheet.addCell(lab);
				}
			}
			// 写入数据
			aworkbook.write();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (WriteException wx) {
			wx.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The workbook is closed before its underlying stream.
				if (aworkbook != null)
					aworkbook.close();
				if (outputs != null)
					outputs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected boolean checkSheet(Sheet sheet, boolean firstSheet) {
		// Every sheet is accepted.
		return true;		
	}
	
	public void setTxtFilePath(String filePath) {
		this.txtFilePath = filePath;
	}

	@Override
	protected String readData(SBTAsynWorker anynWorker, String[] title_) {

		HashMap<String, DTProductBase> productBasesByCodeMap = this.getProductBasesByCodeMap();
		HashMap<String, DTProductBase> productBasesByNameMap = this
				.getProductBasesByNameMap();
		// An empty string is returned both when no rows were stored and after a successful import;
		// every other outcome returns a message.
		if (productBasesByCodeMap.isEmpty()) {
			return "";
		}

		// 保存到服务器
		CSTObject cstObj_ = SbtHttpComm.getPostResult("18036&mode=importProductBases",
				productBasesByCodeMap);

		if (cstObj_ == null) {
			return "导入基础数据失败";
		}

		Object rtnObject = cstObj_.getReturnObject();
		Vector<String[]> rtnVector = null;
		if (rtnObject != null) {
			rtnVector = (Vector<String[]>) rtnObject;
			// Each check collects its rows in a fresh vector, but every error still rewrites the
			// error workbook through putTheErrorToExcel.
			checkServPrdBaseExsited(rtnVector, new Vector<String[]>(), "代码存在", 
					productBasesByCodeMap, CODE_EXSIT, Colour.BLUE);
			checkServPrdBaseExsited(rtnVector, new Vector<String[]>(), "名称存在", 
					productBasesByNameMap, NAME_EXSIT, Colour.BLUE);
		}
		if(rtnVector == null) {
			return "导入基础数据失败";
		}
		// Any row returned by the server means existing data, so the import is reported as failed
		// with the reader's error text or a default message.
		if (rtnVector.size() > 0) {
			String err = this.getErr();
			if(GF.isBlank(err)) 
				err = "读取文件错误, 导入失败!";
			return err;
		}

		String mesg = cstObj_.getMessage();
		// Refreshing happens only when the server's message is exactly its success text.
		if ("导入成功".equals(mesg)) {

			SBTCode.getTheInstance().refreshFashion(tcode_type);

			// 刷新ComboBox显示
			CacheDataCombobox.refreshType(new ComboBoxBeanKey(tcode_type));
			
			//当操作成功后刷新Table表
			ProductBaseMgrContainer theInstance = ProductBaseMgrContainer.getTheInstance(tcode_type);
			theInstance.F1_Action();

			return "";
		} else {
			return "服务端错误！";
		}

	}

}
