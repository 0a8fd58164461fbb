/*
 * Lays out an order export sheet with the jxl library. Rows 0 to 5 hold a fixed banner and column
 * header block. Below it each order gets a band, with its head fields in columns 0 to 7 and its
 * detail rows in columns 8 to 14. The calls must run in the order createSheet, then initExcel or
 * the put methods, then doWrite: every writer uses the sheet created first, and nothing reaches
 * the file until doWrite. Head fields pair up into two-row bands, with labels read by position
 * from the list field and values from the shared map field, while each detail map fills one row.
 * Whichever side of an order is shorter gets an empty filler cell so both sides end on the same
 * row, and the last order is closed with double lines instead of thick ones.
 */
package com.cyvitia.common.client.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

public class OrderExcelFormater {

	/**
	 * Workbook and its only sheet, both set by createSheet; every writing method goes through ws,
	 * so createSheet has to run first.
	 */
	private WritableWorkbook wwb = null;

	private WritableSheet ws = null;

	/**
	 * Head field labels in display order; the title methods read keys from it by position, so it
	 * needs at least as many entries as the head map.
	 */
	private List<String> list = null;

	/**
	 * Map whose values the title helpers print; putTitle and putLastTitle point it at the head,
	 * and putDetailAMapData points it at each detail row in turn.
	 */
	private Map<String, String> map = null;

	/**
	 * Detail rows of the sample order, one map per sheet row.
	 */
	private List<Map<String, String>> detail = null;

	/**
	 * writes a sample sheet filled with test data.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// These three calls must keep their order: cells can only be added once the sheet exists,
		// and doWrite closes the workbook.
		OrderExcelFormater excelFormatForTB = new OrderExcelFormater();
		excelFormatForTB.createSheet("C:\\temp\\", "excelForTB.xls");
		excelFormatForTB.initExcel();
		excelFormatForTB.doWrite();
	}

	/**
	 * Double line used for the table's outer frame: the header top, the left edge of the head, the
	 * right edge of the detail and the bottom of the last order.
	 */
	private BorderLineStyle blsDouble = BorderLineStyle.DOUBLE;

	/**
	 * Point size for every font built by the format factories.
	 */
	private int fontSize = 11;

	/**
	 * create WritableWorkbook in the given file and create sheet at index 0
	 * 
	 * @param path
	 * @param name
	 */
	public void createSheet(String path, String name) {
		try {
			File fileWrite = new File(path, name);
			// Deleting and then recreating the file makes the export replace any earlier file of
			// the same name; failures are only printed, which leaves wwb and ws as they were.
			fileWrite.delete();
			fileWrite.createNewFile();
			this.wwb = Workbook.createWorkbook(fileWrite);
			this.ws = this.wwb.createSheet("ws", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * initialize excel head and detail default instance.
	 * 
	 */
	public void initExcel() {
		try {
			// Frame cells for the two header captions: a double top plus a double outer side (left
			// for the head caption, right for the detail caption), with the inner side and bottom
			// thin.
			WritableCellFormat wcfOutsideTopLeft = this.getWritableCellFormat(
					this.fontSize, Border.LEFT, Border.RIGHT);
			WritableCellFormat wcfOutsideTopRight = this.getWritableCellFormat(
					this.fontSize, Border.RIGHT, Border.LEFT);

			WritableCellFormat wcfCenterWithoutBorder = this
					.getWritableCellFormat(Alignment.CENTRE, this.fontSize);

			WritableCellFormat wcfRightWithoutBorder = this
					.getWritableCellFormat(Alignment.RIGHT, this.fontSize);

			WritableCellFormat wcfCenterWithAllBorderThin = this
					.getWritableCellFormat(Alignment.CENTRE, this.fontSize,
							Border.ALL, BorderLineStyle.THIN);

			// The banner spans columns 0 to 14 over rows 0 and 1, and rows 2 and 3 carry the two
			// right-aligned time lines across the same width.
			this.ws.mergeCells(0, 0, 14, 1);
			this.ws.mergeCells(0, 2, 14, 2);
			this.ws.mergeCells(0, 3, 14, 3);

			// The head caption covers columns 0 to 7 on rows 4 and 5, but the detail caption takes
			// only row 4 of columns 8 to 14, leaving row 5 free for the detail column headers.
			this.ws.mergeCells(0, 4, 7, 5);
			this.ws.mergeCells(8, 4, 14, 4);

			Label label0 = new Label(0, 0, "XXX淘宝单据导出",
					wcfCenterWithoutBorder);
			Label label1 = new Label(0, 2, "---单据生成时间", wcfRightWithoutBorder);
			Label label2 = new Label(0, 3, "---单据导出时间", wcfRightWithoutBorder);
			Label label3 = new Label(0, 4, "表头", wcfOutsideTopLeft);
			Label label4 = new Label(8, 4, "订单明细", wcfOutsideTopRight);

			Label label5 = new Label(8, 5, "序号", wcfCenterWithAllBorderThin);
			Label label6 = new Label(9, 5, "d1", wcfCenterWithAllBorderThin);
			Label label7 = new Label(10, 5, "d2", wcfCenterWithAllBorderThin);
			Label label8 = new Label(11, 5, "d3", wcfCenterWithAllBorderThin);
			Label label9 = new Label(12, 5, "d4", wcfCenterWithAllBorderThin);
			Label label10 = new Label(13, 5, "d5", wcfCenterWithAllBorderThin);
			// The last header column gets a double right border, so the frame's right edge carries
			// on down through the detail rows.
			Label label11 = new Label(14, 5, "d6",
					this.getWritableCellFormat(Alignment.LEFT, this.fontSize,
							Border.RIGHT, this.blsDouble));

			// Column 7 is the right end of every merged head value (columns 5 to 7), and is
			// widened to 50 characters.
			ws.setColumnView(7, 50);

			ws.addCell(label0);
			ws.addCell(label1);
			ws.addCell(label2);
			ws.addCell(label3);
			ws.addCell(label4);
			ws.addCell(label5);
			ws.addCell(label6);
			ws.addCell(label7);
			ws.addCell(label8);
			ws.addCell(label9);
			ws.addCell(label10);
			ws.addCell(label11);

			// Fills list, map and detail with sample data; it must come before the put calls
			// below, which read those fields.
			this.initValue();

			// test to make table title and detail.
			this.putOneDetail(this.detail, this.detail.get(0), 6, 1);
			// The second order starts right after the first: 6 + 6 = 12 with the sample data,
			// because the first order's six head rows are taller than its three detail rows.
			this.putTheLastDetail(this.detail, this.detail.get(0),
					6 + this.detail.get(0).size(), 2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * It's for testing.
	 * 
	 */
	public void initValue() {
		this.list = new ArrayList<String>();
		this.map = new HashMap<String, String>();
		this.detail = new ArrayList<Map<String, String>>();
		int i;
		for (i = 0; i < 6; i++) {
			this.list.add("test" + i);
		}
		// After the first loop i is 6, and the post-decrement gives test0 the value testuse6,
		// test1 testuse5, and so on down to test5 with testuse1.
		for (String s : this.list) {
			this.map.put(s, "testuse" + i--);
		}
		// The same map instance is added three times, so the sample has a six-field head and three
		// detail rows of six values each.
		this.detail.add(this.map);
		this.detail.add(this.map);
		this.detail.add(this.map);
	}

	/**
	 * Plain name and value holder with package-visible fields.
	 */
	public static class FieldProperty {
		String name;
		String value;
	}

	/**
	 * put order in map into excel of table and title.
	 * 
	 * @param map
	 *            table and title map
	 * @param startRow
	 *            start row index
	 * @param orderIndex
	 *            order index
	 * @param THINOrTHICK
	 *            true for a thin bottom border, false for a thick one
	 */
	public void putTitle(Map<String, String> map, int startRow, int orderIndex,
			boolean THINOrTHICK) {
		try {
			int size = map.size();
			// Points the shared map at the head so that the helper methods print head values.
			this.map = map;
			BorderLineStyle bls = BorderLineStyle.THICK;

			if (THINOrTHICK) {
				bls = BorderLineStyle.THIN;
			}

			// The order caption spans the whole head height in column 0, for example rows 6 to 11
			// for six fields starting at row 6.
			this.ws.mergeCells(0, startRow, 0, size + startRow - 1);
			Label label6 = new Label(0, startRow, "单" + orderIndex,
					this.getWritableCellFormat(Alignment.CENTRE, this.fontSize,
							Border.LEFT, this.blsDouble, Border.BOTTOM, bls));
			ws.addCell(label6);
			// Even i writes key i into columns 1 to 3 at row startRow + i. Odd i steps back one
			// row and writes key i into columns 4 to 7 of the same band. With size 6 the loop
			// covers keys 0 to 3 on rows startRow and startRow + 2. The final pair is written
			// below so that it can take the closing border.
			for (int i = 0; i < size - 2; i++) {
				if (i % 2 == 0) {
					this.putEvenHeadTitle(1, i + startRow, startRow);
				} else {
					this.putOddHeadTitle(4, i + startRow - 1, startRow);
				}
			}
			// On the true path the last band keeps the helpers' default thin bottom; otherwise it
			// gets a thick bottom to mark the end of the order.
			if (THINOrTHICK) {
				this.putEvenHeadTitle(1, size - 2 + startRow, startRow);
				this.putOddHeadTitle(4, size - 1 + startRow - 1, startRow);
			} else {
				this.putEvenHeadTitle(1, size - 2 + startRow, Border.BOTTOM,
						startRow);
				this.putOddHeadTitle(4, size - 1 + startRow - 1, Border.BOTTOM,
						startRow);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * put the last order in map into excel of table and title.
	 * 
	 * @param map
	 *            table and title map
	 * @param startRow
	 *            start row index
	 * @param orderIndex
	 *            order index
	 */
	public void putLastTitle(Map<String, String> map, int startRow,
			int orderIndex) {
		try {
			int size = map.size();
			this.map = map;
			// Same band layout as putTitle, except that the order caption and the final pair get
			// double bottoms to close the table.
			this.ws.mergeCells(0, startRow, 0, size + startRow - 1);
			Label label = new Label(0, startRow, "单" + orderIndex,
					this.getWritableCellFormat(Alignment.CENTRE, this.fontSize,
							Border.LEFT, this.blsDouble, Border.BOTTOM,
							this.blsDouble));
			ws.addCell(label);
			for (int i = 0; i < size - 2; i++) {
				if (i % 2 == 0) {
					this.putEvenHeadTitle(1, i + startRow, startRow);
				} else {
					this.putOddHeadTitle(4, i + startRow - 1, startRow);
				}
			}

			// The final band is written inline instead of through the helpers so its cells can
			// take a double bottom; rowIndex is startRow + size - 2, for example 10 for six fields
			// starting at row 6.
			int ColumnIndex = 1;
			int rowIndex = size - 2 + startRow;
			this.ws.mergeCells(ColumnIndex, rowIndex, ColumnIndex + 1,
					rowIndex + 1);

			this.ws.mergeCells(ColumnIndex + 2, rowIndex, ColumnIndex + 2,
					rowIndex + 1);

			Label labelTitle = new Label(ColumnIndex, rowIndex, this.list
					.get(rowIndex - startRow), this.getWritableCellFormat(
					Alignment.LEFT, this.fontSize, Border.BOTTOM,
					this.blsDouble));
			Label labelValue = new Label(ColumnIndex + 2, rowIndex, map
					.get(this.list.get(rowIndex - startRow)),
					this.getWritableCellFormat(Alignment.CENTRE, this.fontSize,
							Border.BOTTOM, this.blsDouble));
			ws.addCell(labelTitle);
			ws.addCell(labelValue);
			ColumnIndex = 4;
			// Odd half of the final band: it lands on the same row as the even half and reads key
			// size - 1 through the + 1 index offset.
			rowIndex = size - 1 + startRow - 1;
			this.ws.mergeCells(ColumnIndex, rowIndex, ColumnIndex, rowIndex + 1);
			this.ws.mergeCells(ColumnIndex + 1, rowIndex, ColumnIndex + 3,
					rowIndex + 1);
			labelTitle = new Label(ColumnIndex, rowIndex, this.list
					.get(rowIndex - startRow + 1), this.getWritableCellFormat(
					Alignment.LEFT, this.fontSize, Border.BOTTOM,
					this.blsDouble));
			labelValue = new Label(ColumnIndex + 1, rowIndex, map
					.get(this.list.get(rowIndex - startRow + 1)),
					this.getWritableCellFormat(Alignment.CENTRE, this.fontSize,
							Border.BOTTOM, this.blsDouble));
			ws.addCell(labelTitle);
			ws.addCell(labelValue);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * put Even Head Title data into excel
	 * 
	 * @param ColumnIndex
	 * @param rowIndex
	 * @param startRow
	 */
	private void putEvenHeadTitle(int ColumnIndex, int rowIndex, int startRow) {
		try {
			// The label merges two columns over two rows and the value merges one column over two
			// rows; the key comes from list position rowIndex - startRow.
			this.ws.mergeCells(ColumnIndex, rowIndex, ColumnIndex + 1,
					rowIndex + 1);

			this.ws.mergeCells(ColumnIndex + 2, rowIndex, ColumnIndex + 2,
					rowIndex + 1);

			Label labelTitle = new Label(ColumnIndex, rowIndex, this.list
					.get(rowIndex - startRow), this.getWritableCellFormat(
					Alignment.LEFT, this.fontSize, Border.BOTTOM,
					BorderLineStyle.THIN));
			Label labelValue = new Label(ColumnIndex + 2, rowIndex, map
					.get(this.list.get(rowIndex - startRow)),
					this.getWritableCellFormat(Alignment.CENTRE, this.fontSize,
							Border.BOTTOM, BorderLineStyle.THIN));
			ws.addCell(labelTitle);
			ws.addCell(labelValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * put Even Head Title data into excel
	 * 
	 * @param ColumnIndex
	 * @param rowIndex
	 * @param border
	 * @param startRow
	 */
	private void putEvenHeadTitle(int ColumnIndex, int rowIndex, Border border,
			int startRow) {
		try {
			// Same layout as the three-argument version, but the given border side is drawn thick,
			// which closes the final band of an order that is not the last.
			this.ws.mergeCells(ColumnIndex, rowIndex, ColumnIndex + 1,
					rowIndex + 1);

			this.ws.mergeCells(ColumnIndex + 2, rowIndex, ColumnIndex + 2,
					rowIndex + 1);

			Label labelTitle = new Label(ColumnIndex, rowIndex, this.list
					.get(rowIndex - startRow), this.getWritableCellFormat(
					Alignment.LEFT, this.fontSize, border,
					BorderLineStyle.THICK));
			Label labelValue = new Label(ColumnIndex + 2, rowIndex, map
					.get(this.list.get(rowIndex - startRow)),
					this.getWritableCellFormat(Alignment.CENTRE, this.fontSize,
							border, BorderLineStyle.THICK));
			ws.addCell(labelTitle);
			ws.addCell(labelValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * put odd Head Title data into excel
	 * 
	 * @param ColumnIndex
	 * @param rowIndex
	 * @param startRow
	 */
	private void putOddHeadTitle(int ColumnIndex, int rowIndex, int startRow) {
		try {
			// The label takes one column and the value three columns (ColumnIndex + 1 to + 3),
			// both two rows tall; the + 1 in the key index undoes the one-row step back that
			// callers apply to odd entries.
			this.ws.mergeCells(ColumnIndex, rowIndex, ColumnIndex, rowIndex + 1);

			this.ws.mergeCells(ColumnIndex + 1, rowIndex, ColumnIndex + 3,
					rowIndex + 1);

			Label labelTitle = new Label(ColumnIndex, rowIndex, this.list
					.get(rowIndex - startRow + 1), this.getWritableCellFormat(
					Alignment.LEFT, this.fontSize, Border.BOTTOM,
					BorderLineStyle.THIN));
			Label labelValue = new Label(ColumnIndex + 1, rowIndex, map
					.get(this.list.get(rowIndex - startRow + 1)),
					this.getWritableCellFormat(Alignment.CENTRE, this.fontSize,
							Border.BOTTOM, BorderLineStyle.THIN));
			ws.addCell(labelTitle);
			ws.addCell(labelValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * put odd Head Title data into excel
	 * 
	 * @param ColumnIndex
	 * @param rowIndex
	 * @param border
	 * @param startRow
	 */
	private void putOddHeadTitle(int ColumnIndex, int rowIndex, Border border,
			int startRow) {
		try {
			// Thick-border variant of the method above, used for the closing band of an order that
			// is not the last.
			this.ws.mergeCells(ColumnIndex, rowIndex, ColumnIndex, rowIndex + 1);

			this.ws.mergeCells(ColumnIndex + 1, rowIndex, ColumnIndex + 3,
					rowIndex + 1);

			Label labelTitle = new Label(ColumnIndex, rowIndex, this.list
					.get(rowIndex - startRow + 1), this.getWritableCellFormat(
					Alignment.LEFT, this.fontSize, border,
					BorderLineStyle.THICK));
			Label labelValue = new Label(ColumnIndex + 1, rowIndex, map
					.get(this.list.get(rowIndex - startRow + 1)),
					this.getWritableCellFormat(Alignment.CENTRE, this.fontSize,
							border, BorderLineStyle.THICK));
			ws.addCell(labelTitle);
			ws.addCell(labelValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * put detail
	 * 
	 * @param startRowIndex
	 */
	private void putOneDetail(List<Map<String, String>> detail,
			Map<String, String> head, int startRowIndex, int orderIndex) {
		try {
			int headSize = head.size();
			int detailSize = detail.size();
			// When the detail is shorter, for example 3 rows against 6 head fields from row 6,
			// detail rows 6 to 8 end thin. An empty block over columns 8 to 14, rows 9 to 11, then
			// carries the thick bottom and the double right edge.
			if (detailSize < headSize) {
				this.putDetailAMapData(detail, headSize, startRowIndex,
						BorderLineStyle.THIN);
				this.mergeCellsToOne(8, startRowIndex + detailSize, 8
						+ detail.get(0).size(), startRowIndex + headSize - 1,
						"", Alignment.CENTRE, Border.BOTTOM,
						BorderLineStyle.THICK, Border.RIGHT, this.blsDouble);
				this.putTitle(head, startRowIndex, orderIndex, false);
			} else if (detailSize == headSize) {
				this.putDetailAMapData(detail, headSize, startRowIndex,
						BorderLineStyle.THICK);
				this.putTitle(head, startRowIndex, orderIndex, false);
			} else {
				// When the detail is taller, the head ends thin, and an empty block in columns 0
				// to 7 fills from startRowIndex + headSize down to the last detail row with the
				// thick bottom. Either way the order ends at row startRowIndex + max(headSize,
				// detailSize) - 1.
				this.putDetailAMapData(detail, headSize, startRowIndex,
						BorderLineStyle.THICK);
				this.putTitle(head, startRowIndex, orderIndex, true);
				this.mergeCellsToOne(0, startRowIndex + headSize, 7,
						startRowIndex + detailSize - 1, "", Alignment.CENTRE,
						Border.LEFT, this.blsDouble, Border.BOTTOM,
						BorderLineStyle.THICK);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * put the last detail
	 * 
	 * @param startRowIndex
	 */
	private void putTheLastDetail(List<Map<String, String>> detail,
			Map<String, String> head, int startRowIndex, int OrderIndex) {
		try {
			int headSize = head.size();
			int detailSize = detail.size();
			// Mirrors putOneDetail but uses double bottoms, which close the whole table. The
			// taller-detail case still calls putTitle with a thin end, because the filler block
			// below the head carries the double line.
			if (detailSize < headSize) {
				this.putDetailAMapData(detail, headSize, startRowIndex,
						BorderLineStyle.THIN);
				this.mergeCellsToOne(8, startRowIndex + detailSize, 8
						+ detail.get(0).size(), startRowIndex + headSize - 1,
						"", Alignment.CENTRE, Border.BOTTOM, this.blsDouble,
						Border.RIGHT, this.blsDouble);
				this.putLastTitle(head, startRowIndex, OrderIndex);
			} else if (detailSize == headSize) {
				this.putDetailAMapData(detail, headSize, startRowIndex,
						this.blsDouble);
				this.putLastTitle(head, startRowIndex, OrderIndex);
			} else {
				this.putDetailAMapData(detail, headSize, startRowIndex,
						this.blsDouble);
				this.putTitle(head, startRowIndex, OrderIndex, true);
				this.mergeCellsToOne(0, startRowIndex + headSize, 7,
						startRowIndex + detailSize - 1, "", Alignment.CENTRE,
						Border.LEFT, this.blsDouble, Border.BOTTOM,
						this.blsDouble);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @param ColumnIndexS
	 * @param rowIndexS
	 * @param ColumnIndexE
	 * @param rowIndexE
	 * @param content
	 * @param alignment
	 * @param border1
	 * @param bstyle1
	 * @param border2
	 * @param bstyle2
	 */
	public void mergeCellsToOne(int ColumnIndexS, int rowIndexS,
			int ColumnIndexE, int rowIndexE, String content,
			Alignment alignment, Border border1, BorderLineStyle bstyle1,
			Border border2, BorderLineStyle bstyle2) {
		try {
			// Content and format go on the top-left cell, which the merged range displays as a
			// whole.
			this.ws.mergeCells(ColumnIndexS, rowIndexS, ColumnIndexE, rowIndexE);
			Label label = new Label(ColumnIndexS, rowIndexS, content, this
					.getWritableCellFormat(alignment, this.fontSize, border1,
							bstyle1, border2, bstyle2));
			ws.addCell(label);
		} catch (WriteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * put detail map into excel from startRowIndex row.
	 * 
	 * @param detail
	 * @param size
	 * @param startRowIndex
	 * @param bls
	 */
	private void putDetailAMapData(List<Map<String, String>> detail, int size,
			int startRowIndex, BorderLineStyle bls) {
		int i;
		// Each row except the last puts the zero-based row number in column 8 and the map values
		// in columns 9 onward. The values follow the map's own key order, which for a HashMap need
		// not match list.
		for (i = 0; i < detail.size() - 1; i++) {
			this.putDetailCell(8, startRowIndex + i, i + "", Border.BOTTOM,
					BorderLineStyle.THIN);
			// This overwrites the shared map field; the title calls set it back to the head map
			// before reading values.
			this.map = detail.get(i);
			Set<String> keys = this.map.keySet();
			Iterator<String> iterator = keys.iterator();
			int j = 1;
			String lastContent = null;
			while (iterator.hasNext()) {
				lastContent = iterator.next();
				this.putDetailCell(8 + j++, startRowIndex + i, this.map
						.get(lastContent), Border.BOTTOM, BorderLineStyle.THIN);
			}
			// j is one past the last value column here, so stepping back to 8 + j (14 for six
			// values) rewrites that cell with a double right border in place of the thin one just
			// written.
			j--;
			this.putDetailCell(8 + j, startRowIndex + i, this.map
					.get(lastContent), Border.RIGHT, this.blsDouble);
		}
		// After the loop i equals detail.size() - 1, so this writes the last row, whose bottom
		// takes the caller's style. An empty detail list throws at the detail.get call below.
		this.putDetailCell(8, startRowIndex + i, i + "", Border.BOTTOM, bls);
		this.map = detail.get(i);
		Set<String> keys = this.map.keySet();
		Iterator<String> iterator = keys.iterator();
		int j = 1;
		String lastContent = null;
		while (iterator.hasNext()) {
			lastContent = iterator.next();
			this.putDetailCell(8 + j++, startRowIndex + i, this.map
					.get(lastContent), Border.BOTTOM, bls);
		}
		j--;
		// The last cell of the last row needs both the double right edge and the closing bottom,
		// which is why the two-border overload is used.
		this.putDetailCell(8 + j, startRowIndex + i, this.map.get(lastContent),
				Border.RIGHT, this.blsDouble, Border.BOTTOM, bls);
	}

	/**
	 * put detail Cell data into excel
	 * 
	 * @param ColumnIndex
	 * @param rowIndex
	 * @param cont
	 * @param border
	 * @param bstyle
	 */
	private void putDetailCell(int ColumnIndex, int rowIndex, String cont,
			Border border, BorderLineStyle bstyle) {
		try {
			// Centred label whose format starts thin on all sides, with one side then restyled.
			Label label = new Label(ColumnIndex, rowIndex, cont, this
					.getWritableCellFormat(Alignment.CENTRE, this.fontSize,
							border, bstyle));
			ws.addCell(label);
		} catch (WriteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * put detail Cell data into excel
	 * 
	 * @param ColumnIndex
	 * @param rowIndex
	 * @param cont
	 * @param border1
	 * @param bstyle1
	 * @param border2
	 * @param bstyle2
	 */
	private void putDetailCell(int ColumnIndex, int rowIndex, String cont,
			Border border1, BorderLineStyle bstyle1, Border border2,
			BorderLineStyle bstyle2) {
		try {
			Label label = new Label(ColumnIndex, rowIndex, cont, this
					.getWritableCellFormat(Alignment.CENTRE, this.fontSize,
							border1, bstyle1, border2, bstyle2));
			ws.addCell(label);
		} catch (WriteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create a cell format
	 * 
	 * @param alignment
	 *            align
	 * @param ps
	 *            Font point size
	 * @return a normal cell format
	 * @throws WriteException
	 */
	public WritableCellFormat getWritableCellFormat(Alignment alignment, int ps)
			throws WriteException {
		// Arial with no borders, used for the banner and the time lines; the other factories use
		// Times.
		WritableFont wf = new WritableFont(WritableFont.ARIAL, ps,
				WritableFont.NO_BOLD, false);
		WritableCellFormat wcf = new WritableCellFormat(wf);
		try {
			wcf.setAlignment(alignment);
			wcf.setVerticalAlignment(VerticalAlignment.CENTRE);
		} catch (WriteException e) {
			e.printStackTrace();
		}
		return wcf;
	}

	/**
	 * Create a cell format
	 * 
	 * @param alignment
	 *            align
	 * @param ps
	 *            Font point size
	 * @return a normal cell format
	 * @throws WriteException
	 */
	public WritableCellFormat getWritableCellFormat(Alignment alignment,
			int ps, Border border1, BorderLineStyle bstyle1, Border border2,
			BorderLineStyle bstyle2) throws WriteException {
		WritableFont wf = new WritableFont(WritableFont.TIMES, ps,
				WritableFont.NO_BOLD, false);
		WritableCellFormat wcf = new WritableCellFormat(wf);
		try {
			wcf.setAlignment(alignment);
			wcf.setVerticalAlignment(VerticalAlignment.CENTRE);
			// All sides start thin and the two given sides are then overridden in order, so if
			// both name the same side the second style wins.
			wcf.setBorder(Border.ALL, BorderLineStyle.THIN);
			wcf.setBorder(border1, bstyle1);
			wcf.setBorder(border2, bstyle2);
		} catch (WriteException e) {
			e.printStackTrace();
		}
		return wcf;
	}

	/**
	 * Create a cell format
	 * 
	 * @param alignment
	 *            align
	 * @param ps
	 *            Font point size
	 * @return a normal cell format
	 * @throws WriteException
	 */
	public WritableCellFormat getWritableCellFormat(Alignment alignment,
			int ps, Border border, BorderLineStyle bstyle)
			throws WriteException {
		WritableFont wf = new WritableFont(WritableFont.TIMES, ps,
				WritableFont.NO_BOLD, false);
		WritableCellFormat wcf = new WritableCellFormat(wf);
		try {
			wcf.setAlignment(alignment);
			wcf.setVerticalAlignment(VerticalAlignment.CENTRE);

			// Thin on all sides first, then the one given side is restyled.
			wcf.setBorder(Border.ALL, BorderLineStyle.THIN);
			wcf.setBorder(border, bstyle);
		} catch (WriteException e) {
			e.printStackTrace();
		}
		return wcf;
	}

	/**
	 * Create a centred cell format with a double top border
	 * 
	 * @param ps
	 *            Font point size
	 * @param border1
	 *            border drawn double
	 * @param border2
	 *            border drawn thin
	 * @return a normal cell format
	 * @throws WriteException
	 */
	public WritableCellFormat getWritableCellFormat(int ps, Border border1,
			Border border2) throws WriteException {
		WritableFont wf = new WritableFont(WritableFont.TIMES, ps,
				WritableFont.NO_BOLD, false);
		WritableCellFormat wcf = new WritableCellFormat(wf);
		try {
			wcf.setAlignment(Alignment.CENTRE);
			wcf.setVerticalAlignment(VerticalAlignment.CENTRE);

			// Top and border1 come out double, bottom and border2 thin, with border2 set last so
			// it wins on a clash; for example LEFT, RIGHT gives double top and left, and thin
			// bottom and right.
			wcf.setBorder(Border.TOP, this.blsDouble);
			wcf.setBorder(Border.BOTTOM, BorderLineStyle.THIN);
			wcf.setBorder(border1, this.blsDouble);
			wcf.setBorder(border2, BorderLineStyle.THIN);
		} catch (WriteException e) {
			e.printStackTrace();
		}
		return wcf;
	}

	/**
	 * Create a centred cell format with a double bottom border
	 * 
	 * @param border1
	 *            border drawn double
	 * @param border2
	 *            border drawn thin
	 * @param ps
	 *            Font point size
	 * @return a normal cell format
	 * @throws WriteException
	 */
	public WritableCellFormat getWritableCellFormat(Border border1,
			Border border2, int ps) throws WriteException {
		WritableFont wf = new WritableFont(WritableFont.TIMES, ps,
				WritableFont.NO_BOLD, false);
		WritableCellFormat wcf = new WritableCellFormat(wf);
		try {
			wcf.setAlignment(Alignment.CENTRE);
			wcf.setVerticalAlignment(VerticalAlignment.CENTRE);

			// Mirror of the factory above: bottom and border1 come out double, top and border2
			// thin.
			wcf.setBorder(Border.BOTTOM, this.blsDouble);
			wcf.setBorder(Border.TOP, BorderLineStyle.THIN);
			wcf.setBorder(border1, this.blsDouble);
			wcf.setBorder(border2, BorderLineStyle.THIN);
		} catch (WriteException e) {
			e.printStackTrace();
		}
		return wcf;
	}

	/**
	 * write content into excel and close the workBook
	 */
	public void doWrite() {
		try {
			try {
				// Writes every added cell to the file. The finally block then closes the workbook
				// even if writing failed, so another export needs a fresh createSheet.
				this.wwb.write();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} finally {
			if (this.wwb != null) {
				try {
					this.wwb.close();
				} catch (WriteException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
