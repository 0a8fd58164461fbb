/*
 * Table cell that clears its left, top and bottom default lines, draws a right line of the cell's
 * border width except in the last column, and centres its content.
 */
package com.cyvitia.Html;

public class EmbededTableTd extends Td {

	public EmbededTableTd(Tr tr_, int columnIndex_) {
		super(tr_, columnIndex_);
	}

	protected void setDefaultBorders() {
		int border_ = getBorder();

		theBorderAttribute.setLeftLine(-1);
		theBorderAttribute.setTopLine(-1);
		theBorderAttribute.setBottomLine(-1);

		// A cell in the last column keeps whatever right line it had before.
		if (!isAtRightMostColumn()) {
			theBorderAttribute.setRightLine(border_);
		}

		setAlign("center");
	}
}
