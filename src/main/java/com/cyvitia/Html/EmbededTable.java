/*
 * Builds a fixed-layout table whose cells are all EmbededTableTd. Rows that the base table adjusts
 * get equal pixel widths. Cells are given thin grey dividers: a left line on all cells except the
 * first column and a bottom line on all rows except the last.
 */
package com.cyvitia.Html;

import java.awt.Font;
import java.util.ArrayList;

public class EmbededTable extends Table {

	public EmbededTable(Font font) {
		super(font, 0);
	}

	/**
	 * Each adjusted row's cells get the table width divided by the column count, truncated. For
	 * example, 300px over 4 columns gives 75px each, and 100px over 3 gives 33px. If no rows were
	 * adjusted, widths are left alone.
	 */
	public ArrayList<Integer> adjustRows(int beginRow_, int endRow_, int columnCount) {
		ArrayList<Integer> rowsAdjusted = super.adjustRows(beginRow_, endRow_, columnCount);
		if (rowsAdjusted.size() > 0) {
			int column_width_in_px = (int) (getWidthInPx() * 1.0f / columnCount);
			for (int i = 0; i < rowsAdjusted.size(); i++) {
				int rowIndex_ = rowsAdjusted.get(i);
				Tr theTr_ = getRowAt(rowIndex_);
				for (int col = 0; col < theTr_.size(); col++) {
					Td theTd_ = theTr_.getCellAt(col);
					theTd_.setWidth(column_width_in_px);
				}
			}
		}
		return rowsAdjusted;
	}

	/**
	 * Zeroes the table's own side lines before the base class renders, so its border style holds
	 * only the general zero-width border.
	 */
	public StringBuffer getHtml() {
		theBorderAttribute.setBottomLine(0);
		theBorderAttribute.setTopLine(0);
		theBorderAttribute.setLeftLine(0);
		theBorderAttribute.setRightLine(0);
		setBorder(1);
		return super.getHtml();
	}

	protected void setCellBordersAndDimension() {
		super.setCellBordersAndDimension();

		// set general border to gray
		// set its top and right lines to 0
		// set its left line to 1 except for the leftmost column
		// set its bottom line to 1 except for the bottom row
		for (int i = 0; i < rows.size(); i++) {
			Tr theTr_ = rows.get(i);
			ArrayList<Td> cells_ = theTr_.getCells();

			for (int j = 0; j < cells_.size(); j++) {
				Td theTd_ = cells_.get(j);
				theTd_.setUseDefaultBorder(false);

				BorderAttribute theAttr_ = theTd_.getBorderAttribute();
				theAttr_.setBorder_color("#888888");

				theAttr_.setTopLine(0);

				if (theTd_.isAtLeftMostColumn()) {
					theAttr_.setLeftLine(0);
				} else {
					theAttr_.setLeftLine(1);
				}

				theAttr_.setRightLine(0);

				if (theTd_.isAtBottomRow()) {
					theAttr_.setBottomLine(0);
				} else {
					theAttr_.setBottomLine(1);
				}
			}
		}
	}

	/**
	 * Fixed table layout makes a browser size columns from the widths set in adjustRows rather
	 * than from cell content.
	 */
	@Override
	protected String getDimStylePrefix() {
		return "table-layout: fixed";
	}

	@Override
	protected Td makeNewTd(Tr theTr_, int columnIndex_) {
		return new EmbededTableTd(theTr_, columnIndex_);
	}

	/**
	 * Empty positions get the same cell type, so they follow the same border defaults.
	 */
	@Override
	protected Td makeNewTdNull(Tr theTr_, int columnIndex_) {
		return new EmbededTableTd(theTr_, columnIndex_);
	}
}
