/*
 * Writes a list of orders into a single-sheet .xls workbook with the jxl library, one block of
 * rows per order. Column 0 holds the order label, columns 1 to headGroup*2 hold header name/value
 * pairs, and the detail table follows with a sequence column. exporterData fixes the call order:
 * createSheet opens the workbook, initExcel writes the title rows and derives the column layout,
 * WriteIntoCells lays out every order, setColumnView applies optional weights, and doWriteFile
 * writes and closes. setOrders must be called first, and the per-order fields (headTitle, headMap,
 * detailSize, headSize, startRowIndex) are refreshed by WriteIntoCells and read by the put
 * methods.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.drp.clients.utils.print.PrintItemDataVector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExporterOrder {
	/**
	 * Workbook and sheet are created by createSheet; every writing method uses ws, so createSheet
	 * must run first.
	 */
	private WritableWorkbook wwb = null;

	private WritableSheet ws = null;

	private File fileWrite;

	/**
	 * Parent directory of the output file; when null, java.io.File resolves the file name against
	 * the working directory.
	 */
	private String fileDir = null;

	private String excelFilePath = null;

	// 按权重设置列宽时使用的总宽度
	private int excelLength = 200;

	// 待导出的订单列表
	private List<ExcelFormatOrder> excelFormatOrderList;

	/**
	 * Header property names of the order being written; a null entry yields a blank pair of cells.
	 */
	private List<String> headTitle;

	/**
	 * Maps each header property name to its display value for the current order.
	 */
	private Map<String, String> headMap;

	/**
	 * Column index to width weight, filled by setColumnWeight; while empty, the fixed widths from
	 * initExcel stay.
	 */
	private Map<Integer, Integer> setWeightsTemp = new HashMap<Integer, Integer>();

	/**
	 * Detail data of the order being written, replaced per order by WriteIntoCells.
	 */
	private PrintItemDataVector itemDataVector;

	// 每一行表头包含的 "属性名" ：“显示值” 对的个数
	private int headGroup = 2;

	// 输出时明细列的起始位置
	private int detialStartColumnIndex;

	// 输出报表时一个表头占据的行数
	private int headSize;

	// 输出报表时一个明细占据的行数
	private int detailSize;

	// 输出报表时明细所占的列数
	private int detailColumnSize;

	// 明细列标题
	private List<String> detailTitle;

	// 输出信息时每条信息的开始行
	private int startRowIndex;

	private int fontSize = 11;

	/**
	 * Line style of the outer frame: left of column 0, right of the last detail column and the
	 * bottom of the last order.
	 */
	private BorderLineStyle outBorderLineStyle = BorderLineStyle.DOUBLE;

	// 为每一行表头建立数据结构，便于在填值时，能够确定哪些位置需要合并单元格
	private static class Row {

		// 表头中每个单元占两个单元格：属性名与显示值
		private ArrayList<String> cells = new ArrayList<String>();

		// 存放连续空单元格的起始单元格序号—结束单元格序号关系
		private Map<Integer, Integer> continueoNullsIndexMap;

		public int size() {
			return cells.size();
		}

		public String get(int i) {
			return cells.get(i);
		}

		public void add(String s) {
			cells.add(s);
		}

		/**
		 * Records each run of consecutive null cells as start index to end index, so putAHeaderRow
		 * can merge the run into one blank cell. A run ends at the cell before the next non-null
		 * cell, or at the last cell when it is null.
		 */
		public void checkNulls() {
			// The map is created once per Row; headConvert calls checkNulls once on each row it
			// returns.
			if (continueoNullsIndexMap == null) {
				continueoNullsIndexMap = new HashMap<Integer, Integer>();
			}
			// The outer loop stops before the last cell, so a null standing alone in the last cell
			// gets no entry and is later written as an ordinary label.
			int begin = 0;

			// 从左向右进行遍历，使用begin标识当前单元格
			while (begin < size() - 1) {
				String cell = this.get(begin);
				// 初次遍历到的单元格为null，则进入内层循环
				if (cell == null) {
					// Example: for [A, B, null, null] j reaches the last cell while still null, so
					// 2→3 is stored; for [A, null, null, B] j stops on B at 3, so 1→2 is stored
					// and begin jumps to 3.
					int j = begin + 1;
					while (j < size()) {
						String nextCell = this.get(j);
						// 连续查找，当cell将要结束时记录begin和j，结束当前循环
						if (nextCell == null && j != size() - 1) {
							j++;
						} else {
							// 到达最后一个单元格时
							if (j == size() - 1 && nextCell == null) {
								continueoNullsIndexMap.put(begin, j);
								begin = j;
								break;
							}
							// A single null followed by a value is stored with equal start and
							// end, e.g. 0→0, and is merged as a one-cell range.
							continueoNullsIndexMap.put(begin, j - 1);
							begin = j;
							break;
						}
					}
				} else {
					begin++;
				}
			}
		}
	}

	/**
	 * Splits the header property list into rows of headGroup name/value pairs, headGroup*2 cells
	 * per row, padding the last row with nulls. Example: five properties with headGroup 2 give
	 * [p0,v0,p1,v1], [p2,v2,p3,v3], [p4,v4,null,null]; an exact multiple adds no empty row, and
	 * rowSize is only a capacity hint. A property missing from headMap gives a null value cell.
	 */
	private List<Row> headConvert(List<String> headList,
			Map<String, String> headMap) {
		int listLength = headList.size();

		// 计算表头最终占用行数
		int rowSize = (listLength / headGroup) + 1;

		// 构建表头行list，此处只包含表头显示单元
		List<Row> headContentlist = new ArrayList<Row>(rowSize);
		int sizeStep = 0;
		String headName;
		String property;
		Row aHeaderRow = new Row();

		// 循环遍历head数据集合，每次到达headGroup后向list中添加表头行对象
		for (int i = 0; i < headList.size(); i++) {
			// 当属性名为空时，则不生成显示元素
			property = headList.get(i);
			if (property == null) {
				headName = null;
			} else {
				headName = headMap.get(property);
			}
			aHeaderRow.add(property);
			aHeaderRow.add(headName);
			sizeStep++;
			// 每headGroup个元素生成一个表头行对象
			if (sizeStep == headGroup) {
				// Adding before checkNulls is fine because the list holds the same Row object that
				// checkNulls then fills.
				headContentlist.add(aHeaderRow);
				aHeaderRow.checkNulls();
				aHeaderRow = new Row();
				sizeStep = 0;
			}
		}

		// 剩余表头中空元素，直接填充null
		if (sizeStep != 0) {
			while (sizeStep < headGroup) {
				aHeaderRow.add(null);
				aHeaderRow.add(null);
				sizeStep++;
			}
			aHeaderRow.checkNulls();
			headContentlist.add(aHeaderRow);
		}
		return headContentlist;
	}

	/**
	 * Builds one Row per print row, reading each cell by the column title in detailTitle and
	 * turning it into a string with CSF.encodeToStr. detailTitle is set only from the first order
	 * in setOrders, so every order is read with those titles.
	 */
	private List<Row> detailConvert(PrintItemDataVector itemDataVector) {
		// 计算明细占用行数
		int rowSize = itemDataVector.getPrintRows();

		// 根据明细的行数与列数建立显示单元数组list
		List<Row> detailContentlist = new ArrayList<Row>(rowSize);
		Row aDetailRow = new Row();
		String detailString;

		// 循环遍历记录行，生成显示列
		for (int i = 0; i < rowSize; i++) {
			for (int j = 0; j < detailColumnSize; j++) {
				detailString = CSF.encodeToStr(itemDataVector.getItemValueAt(i,
						detailTitle.get(j)));
				aDetailRow.add(detailString);
			}
			detailContentlist.add(aDetailRow);
			aDetailRow = new Row();
		}
		return detailContentlist;
	}

	/**
	 * Writes one header Row from columnIndex on; each null run recorded by checkNulls becomes one
	 * merged blank cell, and i jumps to the run's end so the loop resumes after it. Even offsets
	 * are property names, left aligned, and odd offsets are display values, centred; every cell
	 * gets bottomLineStyle as its bottom edge so makeHeader can close a block with a heavier line.
	 */
	private void putAHeaderRow(int columnIndex, int rowIndex,
			BorderLineStyle bottomLineStyle, Row row) {
		// 取出当前行连续空单元格的起止位置
		Map<Integer, Integer> indexMap = row.continueoNullsIndexMap;
		for (int i = 0; i < row.size(); i++) {
			// indexMap is non-null only because headConvert runs checkNulls on every Row it
			// builds.
			if (indexMap.containsKey(i)) {
				try {
					int endIndex = indexMap.get(i);
					// 当前行中为null的起始位置为i,首先合并单元格再放入空格
					ws.mergeCells(columnIndex + i, rowIndex, columnIndex
							+ endIndex, rowIndex);
					Label bottomLabel = new Label(columnIndex + i, rowIndex, "",
							getWritableCellFormat(Alignment.LEFT, fontSize,
									Border.BOTTOM, bottomLineStyle));

					ws.addCell(bottomLabel);
					i = endIndex;
				} catch (Exception e) {
					CSF.logMesg(e);
				}
			} else {
				try {
					Label bottomLabel;
					if (i % 2 == 0) {
						bottomLabel = new Label(columnIndex + i, rowIndex, row
								.get(i), getWritableCellFormat(Alignment.LEFT,
								fontSize, Border.BOTTOM, bottomLineStyle));
					} else {
						bottomLabel = new Label(columnIndex + i, rowIndex, row
								.get(i), getWritableCellFormat(
								Alignment.CENTRE, fontSize, Border.BOTTOM,
								bottomLineStyle));
					}
					ws.addCell(bottomLabel);
				} catch (Exception e) {
					CSF.logMesg(e);
				}
			}
		}
	}

	/**
	 * Writes the order label and header rows of one order from startRowIndex; column 0 is merged
	 * down over the taller of the header and detail blocks, e.g. start 6, headSize 3, detailSize 5
	 * merges rows 6 to 10. All header rows but the last get a thin bottom line and the last gets
	 * bottomBorderLastRow. An empty header list makes get(rowIndex) throw, which the catch hands
	 * to CSF.logMesg.
	 */
	private void makeHeader(int orderIndex, int startRowIndex,
			BorderLineStyle leftLineStyle, BorderLineStyle bottomBorderLastRow,
			List<Row> headContentList) {
		// headSize is reassigned here to the real row count, after putOneOrder or putLastOrder has
		// already compared the previous value with detailSize.
		try {
			// 提取当前表头占用行数
			headSize = headContentList.size();

			// 合并左侧序号单元格
			if (headSize > detailSize) {
				ws.mergeCells(0, startRowIndex, 0, headSize + startRowIndex - 1);
			} else {
				ws.mergeCells(0, startRowIndex, 0, detailSize + startRowIndex
						- 1);
			}

			// 左侧输出 "单+序号"，居中，左边框为外框线型
			Label headAppellation = new Label(0, startRowIndex, "单"
					+ orderIndex, getWritableCellFormat(Alignment.CENTRE,
					fontSize, Border.LEFT, outBorderLineStyle, Border.BOTTOM,
					leftLineStyle));
			ws.addCell(headAppellation);
			int rowIndex;
			for (rowIndex = 0; rowIndex < headContentList.size() - 1; rowIndex++) {
				Row headRowContent = headContentList.get(rowIndex);
				putAHeaderRow(1, startRowIndex + rowIndex, BorderLineStyle.THIN,
						headRowContent);
			}

			Row headRowContent = headContentList.get(rowIndex);
			putAHeaderRow(1, startRowIndex + rowIndex, bottomBorderLastRow,
					headRowContent);

		} catch (Exception e) {
			CSF.logMesg(e);
		}
	}

	/**
	 * Lays out an order that is not the last: header and detail start on the same row, the shorter
	 * block is closed by a merged blank area down to the taller one's height, and startRowIndex
	 * advances by that height so the next order starts right below. Example: start 6, headSize 3,
	 * detailSize 5 writes header rows 6-8 and detail rows 6-10, merges columns 1..headGroup*2 over
	 * rows 9-10, and sets startRowIndex to 11.
	 */
	private void putOneOrder(PrintItemDataVector itemDataVector,
			int startRowIndex, int orderIndex) {
		try {
			if (detailSize < headSize) {
				// 非最后一单表头：序号及表头末行下边框为中等线
				makeHeader(orderIndex, startRowIndex, BorderLineStyle.MEDIUM,
						BorderLineStyle.MEDIUM, headConvert(headTitle, headMap));
				// 明细末行下边框为细线，由下方合并区域封底
				putDetail(itemDataVector, startRowIndex, BorderLineStyle.THIN);
				// 合并明细下方剩余表头的空余空间
				mergeCellsToOne(detialStartColumnIndex, startRowIndex
						+ detailSize, detialStartColumnIndex + detailColumnSize,
						startRowIndex + headSize - 1, "", Alignment.CENTRE,
						Border.BOTTOM, BorderLineStyle.MEDIUM, Border.RIGHT,
						outBorderLineStyle);
				this.startRowIndex = startRowIndex + headSize;
			} else if (detailSize == headSize) {
				// 非最后一单表头：序号及表头末行下边框为中等线
				makeHeader(orderIndex, startRowIndex, BorderLineStyle.MEDIUM,
						BorderLineStyle.MEDIUM, headConvert(headTitle, headMap));
				// 明细末行下边框为中等线
				putDetail(itemDataVector, startRowIndex, BorderLineStyle.MEDIUM);
				this.startRowIndex = startRowIndex + headSize;
			} else {
				// 非最后一单表头：序号下边框为中等线，表头末行下边框为细线
				makeHeader(orderIndex, startRowIndex, BorderLineStyle.MEDIUM,
						BorderLineStyle.THIN, headConvert(headTitle, headMap));
				// 明细末行下边框为中等线
				putDetail(itemDataVector, startRowIndex, BorderLineStyle.MEDIUM);
				// 合并表头下方剩余明细的空余空间
				mergeCellsToOne(1, startRowIndex + headSize, headGroup * 2,
						startRowIndex + detailSize - 1, "", Alignment.CENTRE,
						Border.LEFT, outBorderLineStyle, Border.BOTTOM,
						BorderLineStyle.MEDIUM);
				this.startRowIndex = startRowIndex + detailSize;
			}
		} catch (Exception e) {
			CSF.logMesg(e);
		}
	}

	/**
	 * Same three layouts as putOneOrder, but the closing bottom edges use outBorderLineStyle, and
	 * startRowIndex is not advanced since nothing follows.
	 */
	private void putLastOrder(PrintItemDataVector itemDataVector,
			int startRowIndex, int orderIndex) {
		try {
			if (detailSize < headSize) {
				// 最后一单表头：序号及表头末行下边框为外框线型
				makeHeader(orderIndex, startRowIndex, outBorderLineStyle,
						outBorderLineStyle, headConvert(headTitle, headMap));
				// 明细末行下边框为细线，由下方合并区域封底
				putDetail(itemDataVector, startRowIndex, BorderLineStyle.THIN);
				// 合并明细下方剩余表头的空余空间
				mergeCellsToOne(detialStartColumnIndex, startRowIndex
						+ detailSize, detialStartColumnIndex + detailColumnSize,
						startRowIndex + headSize - 1, "", Alignment.CENTRE,
						Border.BOTTOM, outBorderLineStyle, Border.RIGHT,
						outBorderLineStyle);
			} else if (detailSize == headSize) {
				// 最后一单表头：序号及表头末行下边框为外框线型
				makeHeader(orderIndex, startRowIndex, outBorderLineStyle,
						outBorderLineStyle, headConvert(headTitle, headMap));
				// 明细末行下边框为外框线型
				putDetail(itemDataVector, startRowIndex, outBorderLineStyle);
			} else {
				// 最后一单表头：序号下边框为外框线型，表头末行下边框为细线
				makeHeader(orderIndex, startRowIndex, outBorderLineStyle,
						BorderLineStyle.THIN, headConvert(headTitle, headMap));
				// 明细末行下边框为外框线型
				putDetail(itemDataVector, startRowIndex, outBorderLineStyle);
				// 合并表头下方剩余明细的空余空间
				mergeCellsToOne(1, startRowIndex + headSize, headGroup * 2,
						startRowIndex + detailSize - 1, "", Alignment.CENTRE,
						Border.LEFT, outBorderLineStyle, Border.BOTTOM,
						outBorderLineStyle);
			}
		} catch (Exception e) {
			CSF.logMesg(e);
		}
	}

	/**
	 * Merges the rectangle and writes content into its top-left cell, where the merged range takes
	 * its value and format. border2 is set after border1, so it wins when both name the same edge;
	 * unnamed edges keep the thin line from getWritableCellFormat.
	 */
	private void mergeCellsToOne(int startColumnIndex, int startRowIndex,
			int endColumnIndex, int endRowIndex, String content,
			Alignment alignment, Border border1, BorderLineStyle lineStyle1,
			Border border2, BorderLineStyle lineStyle2) {
		try {
			WritableCellFormat forMergeCellFormat = getWritableCellFormat(
					alignment, fontSize, border1, lineStyle1, border2,
					lineStyle2);
			forMergeCellFormat.setWrap(true);
			ws.mergeCells(startColumnIndex, startRowIndex, endColumnIndex,
					endRowIndex);
			Label rightTopTitle = new Label(startColumnIndex, startRowIndex,
					content, forMergeCellFormat);
			ws.addCell(rightTopTitle);
		} catch (WriteException e) {
			CSF.logMesg(e);
		}
	}

	/**
	 * Writes the detail block from startRowIndex: column detialStartColumnIndex gets the 1-based
	 * row number and the next detailColumnSize columns get the values. Rows before the last use
	 * thin bottom lines and the last row uses borderLineStyle. With no detail rows or no columns
	 * get(0) throws IndexOutOfBoundsException, which is not caught here but by the caller.
	 */
	private void putDetail(PrintItemDataVector itemDataVector,
			int startRowIndex, BorderLineStyle borderLineStyle) {

		int rowIndex = 0;
		int columnIndex = 0;

		List<Row> detailRowsList = detailConvert(itemDataVector);
		for (rowIndex = 0; rowIndex < detailRowsList.size() - 1; rowIndex++) {
			putDetailCell(detialStartColumnIndex, startRowIndex + rowIndex,
					rowIndex + 1 + "", BorderLineStyle.THIN);
			Row detailRow = detailRowsList.get(rowIndex);
			for (columnIndex = 0; columnIndex < (detailColumnSize - 1); columnIndex++) {
				putDetailCell(detialStartColumnIndex + 1 + columnIndex,
						startRowIndex + rowIndex, detailRow.get(columnIndex),
						BorderLineStyle.THIN);
			}
			// After the loop columnIndex is detailColumnSize-1, so this is the last detail column,
			// which gets the outer right edge.
			putDetailLastCell(detialStartColumnIndex + 1 + columnIndex,
					startRowIndex + rowIndex, detailRow.get(columnIndex),
					BorderLineStyle.THIN);
		}

		// After the loop rowIndex is the last row's index, 0 when there is a single row.
		putDetailCell(detialStartColumnIndex, startRowIndex + rowIndex, rowIndex
				+ 1 + "", borderLineStyle);
		Row detailRow = detailRowsList.get(rowIndex);
		for (columnIndex = 0; columnIndex < (detailColumnSize - 1); columnIndex++) {
			putDetailCell(detialStartColumnIndex + 1 + columnIndex,
					startRowIndex + rowIndex, detailRow.get(columnIndex),
					borderLineStyle);
		}
		putDetailLastCell(detialStartColumnIndex + 1 + columnIndex,
				startRowIndex + rowIndex, detailRow.get(columnIndex),
				borderLineStyle);
	}

	private void putDetailCell(int columnIndex, int rowIndex,
			String detailContent, BorderLineStyle borderLineStyle) {
		try {
			Label detailRowStringInfo = new Label(columnIndex, rowIndex,
					detailContent, getWritableCellFormat(Alignment.CENTRE,
							fontSize, Border.BOTTOM, borderLineStyle));
			ws.addCell(detailRowStringInfo);
		} catch (WriteException e) {
			CSF.logMesg(e);
		}
	}

	private void putDetailLastCell(int columnIndex, int rowIndex,
			String detailContent, BorderLineStyle borderLineStyle) {
		try {
			// 明细末列的右边框使用外框线型
			Label detailRowStringInfo = new Label(columnIndex, rowIndex,
					detailContent, getWritableCellFormat(Alignment.CENTRE,
							fontSize, Border.BOTTOM, borderLineStyle,
							Border.RIGHT, outBorderLineStyle));
			ws.addCell(detailRowStringInfo);
		} catch (WriteException e) {
			CSF.logMesg(e);
		}
	}

	/**
	 * Loads each order's header, map and detail vector into the fields the put methods read,
	 * numbering orders from 1; all but the last go through putOneOrder, which advances
	 * startRowIndex, and the last through putLastOrder. Without a prior setOrders with a non-empty
	 * list, excelFormatOrderList is null and size() throws NullPointerException out of
	 * exporterData.
	 */
	private void WriteIntoCells() {
		int orderLength = excelFormatOrderList.size();
		for (int i = 0; i < orderLength - 1; i++) {
			ExcelFormatOrder excelFormatOrder = excelFormatOrderList.get(i);
			this.headTitle = excelFormatOrder.getHeadTitle();
			this.headMap = excelFormatOrder.getHeadMap();
			this.itemDataVector = excelFormatOrder.getItemPrintDataVector();
			this.detailSize = itemDataVector.getPrintRows();
			putOneOrder(itemDataVector, startRowIndex, i + 1);
		}
		ExcelFormatOrder excelFormatOrder = excelFormatOrderList
				.get(orderLength - 1);
		this.headTitle = excelFormatOrder.getHeadTitle();
		this.headMap = excelFormatOrder.getHeadMap();
		this.itemDataVector = excelFormatOrder.getItemPrintDataVector();
		this.detailSize = itemDataVector.getPrintRows();
		putLastOrder(itemDataVector, startRowIndex, orderLength);
	}

	/**
	 * Order matters: ws must exist before initExcel, initExcel sets detialStartColumnIndex and
	 * startRowIndex that WriteIntoCells reads, and setColumnView runs after initExcel so weighted
	 * widths replace the fixed ones. The workbook is written and closed before its path is passed
	 * to GF.showFile.
	 */
	public void exporterData() {
		createSheet();
		initExcel();
		WriteIntoCells();
		setColumnView();
		doWriteFile();
		GF.showFile(fileWrite.getPath());
	}

	/**
	 * Setting the same index again replaces the earlier weight.
	 */
	public void setColumnWeight(int index, int weight) {
		setWeightsTemp.put(index, weight);
	}

	/**
	 * Assigns weights to columns 0, 1, 2 and on in array order, replacing entries at those
	 * indexes.
	 */
	public void setColumnWeight(int[] indexAndWeight) {
		for (int i = 0; i < indexAndWeight.length; i++) {
			setWeightsTemp.put(i, indexAndWeight[i]);
		}
	}

	// 当用户通过设置权重方式设置列宽时，进行列宽设置操作
	private void setColumnView() {
		// 如果列宽设定数组不为空，进行权重设置操作
		if (!setWeightsTemp.isEmpty()) {
			// Unweighted columns count as 1. Example: excelLength 200, headGroup 2
			// (detialStartColumnIndex 5) and three detail columns give columnCount 8; a weight of
			// 3 on column 4 makes the sum 7 + 3 = 10, the unit 200 / 10 = 20, so column 4 gets 60
			// and the rest 20. The unit uses integer division and drops to 0 once sumWeight
			// exceeds excelLength; weights at indexes from columnCount on are ignored.
			int sumWeight = 0;
			int columnCount = detialStartColumnIndex + detailColumnSize;
			for (int i = 0; i < columnCount; i++) {
				if (setWeightsTemp.containsKey(i)) {
					sumWeight += setWeightsTemp.get(i);
				} else {
					sumWeight += 1;
				}
			}
			for (int i = 0; i < columnCount; i++) {
				if (setWeightsTemp.containsKey(i)) {
					ws.setColumnView(i, (excelLength / sumWeight)
							* setWeightsTemp.get(i));
				} else {
					ws.setColumnView(i, (excelLength / sumWeight));
				}
			}
		}
	}

	/**
	 * Stores the list and reads layout-wide values from its first order; detailTitle and
	 * detailColumnSize are set only here and used for every order. A null or empty list is passed
	 * to CSF.logMesg as a RuntimeException and the previous list, null at first, is kept.
	 * headConvert here uses headGroup as it is now.
	 */
	public void setOrders(List<ExcelFormatOrder> excelFormatOrderList) {
		if (excelFormatOrderList == null || excelFormatOrderList.size() == 0) {
			CSF.logMesg(new RuntimeException("未设定订单信息或订单为空"));
		} else {
			this.excelFormatOrderList = excelFormatOrderList;
			ExcelFormatOrder excelFormatOrder = excelFormatOrderList.get(0);
			this.headTitle = excelFormatOrder.getHeadTitle();
			this.headMap = excelFormatOrder.getHeadMap();
			this.itemDataVector = excelFormatOrder.getItemPrintDataVector();
			// Header height of the first order before any order is laid out; makeHeader overwrites
			// headSize with the real row count.
			this.headSize = headConvert(headTitle, headMap).size();
			this.detailTitle = excelFormatOrder.getDetailTitle();
			this.detailColumnSize = detailTitle.size();
		}
	}

	// sheet页初始化
	private void initExcel() {
		// Writes rows 0 to 5 and derives the column layout; it reads detailColumnSize and
		// detailTitle, so it must follow setOrders. With headGroup 2 and three detail columns,
		// detialStartColumnIndex is 5 and the last column 8: the title spans rows 0-1 over columns
		// 0-8, rows 2 and 3 span the same width, the header area label spans columns 0-4 over rows
		// 4-5, and the detail area label spans columns 5-8 in row 4. The widths set for columns
		// 1-8 and 11 do not follow headGroup or the detail count.
		try {
			WritableCellFormat wcfOutsideTopLeft = getWritableCellFormat(
					fontSize, Border.LEFT, Border.RIGHT);
			WritableCellFormat wcfOutsideTopRight = getWritableCellFormat(
					fontSize, Border.RIGHT, Border.LEFT);
			WritableCellFormat wcfCenterWithoutBorder = getWritableCellFormat(
					Alignment.CENTRE, fontSize);
			WritableCellFormat wcfRightWithoutBorder = getWritableCellFormat(
					Alignment.RIGHT, fontSize);
			WritableCellFormat wcfCenterWithAllBorderThin = getWritableCellFormat(
					Alignment.CENTRE, fontSize, Border.ALL, BorderLineStyle.THIN);
			detialStartColumnIndex = headGroup * 2 + 1;
			// Index of the last detail column, the right end of every full-width merge.
			int columnStartIndex = detialStartColumnIndex + detailColumnSize;
			ws.mergeCells(0, 0, columnStartIndex, 1);
			ws.mergeCells(0, 2, columnStartIndex, 2);
			ws.mergeCells(0, 3, columnStartIndex, 3);
			ws.mergeCells(0, 4, headGroup * 2, 5);
			ws.mergeCells(detialStartColumnIndex, 4, columnStartIndex, 4);
//			设置excel的标题及时间行
			Label excelTitle = new Label(0, 0, "XXX淘宝单据导出",
					wcfCenterWithoutBorder);
			Label exportTime = new Label(0, 2, "---单据生成时间", wcfRightWithoutBorder);
			Label exportPersonNum = new Label(0, 3, "---单据导出时间",
					wcfRightWithoutBorder);
//			设置表头、明细区域的标题
			Label headAreaName = new Label(0, 4, "表头", wcfOutsideTopLeft);
			Label detailAreaName = new Label(detialStartColumnIndex, 4, "订单明细",
					wcfOutsideTopRight);
			Label detailNum = new Label(detialStartColumnIndex, 5, "序号",
					wcfCenterWithAllBorderThin);
//			设置列宽
			ws.setColumnView(1, 14);
			ws.setColumnView(2, 24);
			ws.setColumnView(3, 14);
			ws.setColumnView(4, 45);
			ws.setColumnView(5, 10);
			ws.setColumnView(6, 24);
			ws.setColumnView(7, 45);
			ws.setColumnView(8, 12);
			ws.setColumnView(11, 12);

			ws.addCell(excelTitle);
			ws.addCell(exportTime);
			ws.addCell(exportPersonNum);
			ws.addCell(headAreaName);
			ws.addCell(detailAreaName);
			ws.addCell(detailNum);
//			输出非最后一列detailTitle
			int i;
			for (i = 0; i < (detailColumnSize - 1); i++) {
				Label detailOneRowInfo = new Label(detialStartColumnIndex + 1
						+ i, 5, detailTitle.get(i), wcfCenterWithAllBorderThin);
				ws.addCell(detailOneRowInfo);
			}
//			输出最后一列detailTitle
			Label detailRowStringInfo = new Label(detialStartColumnIndex + 1
					+ i, 5, detailTitle.get(i), getWritableCellFormat(
					Alignment.LEFT, fontSize, Border.RIGHT, outBorderLineStyle));
			ws.addCell(detailRowStringInfo);
//			订单数据从行号6（从0计）开始输出
			startRowIndex = 6;
		} catch (Exception e) {
			CSF.logMesg(e);
		}
	}

	/**
	 * Arial with no border, for the title and time rows.
	 */
	private WritableCellFormat getWritableCellFormat(Alignment alignment,
			int fontSize) throws WriteException {
		WritableFont wf = new WritableFont(WritableFont.ARIAL, fontSize,
				WritableFont.NO_BOLD, false);
		WritableCellFormat wcf = new WritableCellFormat(wf);
		try {
			wcf.setAlignment(alignment);
			wcf.setVerticalAlignment(VerticalAlignment.CENTRE);
			wcf.setWrap(true);
		} catch (WriteException e) {
			CSF.logMesg(e);
		}
		return wcf;
	}

	/**
	 * Times, thin on every side, then border1 and border2 override their edges in that order.
	 */
	private WritableCellFormat getWritableCellFormat(Alignment alignment,
			int fontSize, Border border1, BorderLineStyle borderLineStyle1,
			Border border2, BorderLineStyle borderLineStyle2)
			throws WriteException {
		WritableFont wf = new WritableFont(WritableFont.TIMES, fontSize,
				WritableFont.NO_BOLD, false);
		WritableCellFormat wcf = new WritableCellFormat(wf);
		try {
			wcf.setAlignment(alignment);
			wcf.setVerticalAlignment(VerticalAlignment.CENTRE);
			wcf.setBorder(Border.ALL, BorderLineStyle.THIN);
			wcf.setBorder(border1, borderLineStyle1);
			wcf.setBorder(border2, borderLineStyle2);
			wcf.setWrap(true);
		} catch (WriteException e) {
			CSF.logMesg(e);
		}
		return wcf;
	}

	/**
	 * Times, thin on every side, with one edge overridden by borderLineStyle.
	 */
	private WritableCellFormat getWritableCellFormat(Alignment alignment,
			int fontSize, Border border, BorderLineStyle borderLineStyle)
			throws WriteException {
		WritableFont wf = new WritableFont(WritableFont.TIMES, fontSize,
				WritableFont.NO_BOLD, false);
		WritableCellFormat wcf = new WritableCellFormat(wf);
		try {
			wcf.setAlignment(alignment);
			wcf.setVerticalAlignment(VerticalAlignment.CENTRE);
			wcf.setBorder(Border.ALL, BorderLineStyle.THIN);
			wcf.setBorder(border, borderLineStyle);
			wcf.setWrap(true);
		} catch (WriteException e) {
			CSF.logMesg(e);
		}
		return wcf;
	}

	/**
	 * For the area name cells in row 4: outer line on top and on border1, thin on the bottom and
	 * on border2, centred.
	 */
	private WritableCellFormat getWritableCellFormat(int fontSize,
			Border border1, Border border2) throws WriteException {
		WritableFont wf = new WritableFont(WritableFont.TIMES, fontSize,
				WritableFont.NO_BOLD, false);
		WritableCellFormat wcf = new WritableCellFormat(wf);
		try {
			wcf.setAlignment(Alignment.CENTRE);
			wcf.setVerticalAlignment(VerticalAlignment.CENTRE);
			wcf.setBorder(Border.TOP, outBorderLineStyle);
			wcf.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
			wcf.setBorder(border1, outBorderLineStyle);
			wcf.setBorder(border2, BorderLineStyle.THIN);
			wcf.setWrap(true);
		} catch (WriteException e) {
			CSF.logMesg(e);
		}
		return wcf;
	}

	/**
	 * The file name is the current time in milliseconds followed by excelForTB.xls, inside
	 * fileDir; any old file is deleted and a new empty one created before jxl opens it. On failure
	 * the exception goes to CSF.logMesg and wwb or ws may stay null.
	 */
	private void createSheet() {
		excelFilePath = System.currentTimeMillis() + "excelForTB.xls";
		try {
			fileWrite = new File(fileDir, excelFilePath);
			fileWrite.delete();
			fileWrite.createNewFile();
			wwb = Workbook.createWorkbook(fileWrite);
			ws = wwb.createSheet("sheet", 0);
		} catch (Exception e) {
			CSF.logMesg(e);
		}
	}

	/**
	 * jxl keeps the cells in memory until write; close follows it to finish the file.
	 */
	private void doWriteFile() {
		if (wwb != null) {
			try {
				wwb.write();
				wwb.close();
			} catch (Exception e) {
				CSF.logMesg(e);
			}
		} else {
			CSF.logMesg(new RuntimeException("WritableWorkbook没有对象实例！"));
		}
	}

	public int getExcelLength() {
		return excelLength;
	}

	public void setExcelLength(int excelLength) {
		// Total width that setColumnView shares out among the columns.
		this.excelLength = excelLength;
	}

	public int getHeadGroup() {
		return headGroup;
	}

	/**
	 * Header pairs per row and detialStartColumnIndex both follow headGroup, so set it before
	 * setOrders and exporterData.
	 */
	public void setHeadGroup(int headGroup) {
		this.headGroup = headGroup;
	}

	public BorderLineStyle getOutBorderLineStyle() {
		return outBorderLineStyle;
	}

	public void setOutBorderLineStyle(BorderLineStyle outBorderLineStyle) {
		this.outBorderLineStyle = outBorderLineStyle;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		// Applies to every cell format built after the change.
		this.fontSize = fontSize;
	}

	public String getFileDir() {
		return fileDir;
	}

	public void setFileDir(String fileDir) {
		this.fileDir = fileDir;
	}
}
