/*
 * Builds an HTML size-header table from a map of category id to size list, with one row per
 * distinct size list. The constructor stores the map and runs init. Init folds any category whose
 * sizes are all contained in another list into that larger list, rewriting the entry in the
 * caller's map. It then emits one row of size names per remaining list, padded with blanks and
 * sometimes preceded by a title row. Cells are created as the inner Td subclass, which draws grid
 * borders, and every row is then striped in alternating colors; callers read the widest row text
 * through getSizeStringWithMaxLength.
 */
package com.cyvitia.fashion.clients.utils.print;

import com.cyvitia.Html.EmbededTable;
import com.cyvitia.Html.Table;
import com.cyvitia.Html.Td;
import com.cyvitia.Html.TdNull;
import com.cyvitia.Html.Tr;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.dydata.SizeString;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class ExpandedSizeTitleTable extends EmbededTable {

	private final FashionCategroySizeMap category_size;
	
	/**
	 * Space-padded text of the row that renders widest in the table font; it stays null when init
	 * inserts no rows.
	 */
	private String sizeStringWithMaxLength;
	
	private int sameCategory_sizeNum = 0;

	public String getSizeStringWithMaxLength() {
		return sizeStringWithMaxLength;
	}
		
	@Override
	public int getColumnCount() {

		// Recomputed only while columnCount is negative: it becomes the length of the longest size
		// list in the map, e.g. lists of 3 and 5 sizes give 5.
		if (columnCount < 0) {

			Set<Integer> keySet = category_size.keySet();
			Iterator<Integer> ite = keySet.iterator();
			while (ite.hasNext()) {
				final Integer aKey = ite.next();
				final FashionCategroySize catetory = category_size.get(aKey);
				final int categorySize_ = catetory.size();
				if (categorySize_ > columnCount) {
					columnCount = categorySize_;
				}
			}
		}

		return columnCount;
	}

	public ExpandedSizeTitleTable(Font font, FashionCategroySizeMap category_size_) {
		super(font);		
		category_size = category_size_;
		init();
	}

	@Override
	public void setColumnWidth(Integer[] columnWidths) {
		super.setColumnWidth(columnWidths);
		// Row 0 is the first inserted row, the title row when one was added; its last cell is
		// widened to span all columnWidths.length columns.
		Tr theFirstRow = getRowAt(0);
		theFirstRow.setLastColumnColSpan(columnWidths.length);
	}
	
	private void init() {

		// Working copy of the lists; a replaced category is removed from it so it can no longer
		// act as a superset for categories visited later.
		Vector<FashionCategroySize> allCategorySize = new Vector<FashionCategroySize>();
		{
			Iterator<FashionCategroySize> it = category_size.values().iterator();
			while (it.hasNext()) {
				FashionCategroySize theCategroySize = it.next();
				allCategorySize.add(theCategroySize);
			}
		}

		setComment("尺寸标题");
		setBorder(1);
		Collection<FashionCategroySize> c_ = category_size.values();
		Iterator<FashionCategroySize> ic_ = c_.iterator();
		int maxSize = 0;
		Vector<Object[]> toInsert = new Vector<Object[]>();
		while (ic_.hasNext()) {
			FashionCategroySize theCateSize_ = ic_.next();
			
			// 若另一类别的尺寸包含本类别的全部尺寸, 则用较大者代替本类别
			FashionCategroySize toReplaced = null;
			// Among several lists that contain this one, the largest wins and a later list wins
			// ties; maxSize grows as lists are scanned, so it holds the longest list seen so far.
			for (int j = 0; j < allCategorySize.size(); j++) {
				FashionCategroySize to = allCategorySize.get(j);
				if (to.size() > maxSize) {
					maxSize = to.size();
				}
				if (to != theCateSize_ && to.containsAll(theCateSize_)) {
					if (toReplaced == null) {
						sameCategory_sizeNum++;
						toReplaced = to;
					} else if (to.size() >= toReplaced.size()) {
						toReplaced = to;
					}
				}
			}

			// The category id now points to the superset list in the caller's map, and no row is
			// emitted for it.
			if (toReplaced != null) {
				allCategorySize.remove(theCateSize_);
				category_size.put(theCateSize_.getCategory_id(), toReplaced);
				continue;
			} 

			// Each row has maxSize cells. Sizes are stored as numeric codes in text form and
			// turned into names through SizeString, and the unused tail is filled with single
			// spaces. For example, maxSize 5 with three sizes gives three names and two blanks.
			Object[] size_obj_ = new Object[maxSize];
			for (int col_ = 0; col_ < theCateSize_.size(); col_++) {

				if (col_ < size_obj_.length) {
					size_obj_[col_] = SizeString.getSizeName(Integer.parseInt(theCateSize_.get(col_).toString()));
				} else {
					size_obj_[col_] = " ";
				}
			}

			for (int col_ = theCateSize_.size(); col_ < maxSize; col_++) {
				size_obj_[col_] = " ";
			}
			toInsert.add(size_obj_);
		}

		// A title row is added only when there are several rows or some list has more than one
		// size, so a single one-size row is printed without it.
		if (toInsert.size() > 1 || maxSize > 1) {
			insertRow("尺码");
		}

		resetColumnCount();

		int maxLen_ = 0;
		for (int i = 0; i < toInsert.size(); i++) {
			Object[] columns = toInsert.get(i);
			insertEmbededRow(columns);
			String sizeStringForThisRow = getSizeStringForRow(columns);
			// Width is measured in the table font rather than by character count, so the longest
			// string is not necessarily the widest.
			final int str_length = SBTUIManager.getStringWidth(getFont(), sizeStringForThisRow);
			if (str_length > maxLen_) {
				maxLen_ = str_length;
				sizeStringWithMaxLength = sizeStringForThisRow;
			}
		}
		
		colorTableColumns(this);		
	}

	@Override
	protected Td makeNewTd(Tr theTr_, int columnIndex_) {
		return new ExpandedSizeTitleTableTd(theTr_, columnIndex_);
	}	

	private String getSizeStringForRow(Object[] columns) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < columns.length; i++) {
			sb.append(" ").append(String.valueOf(columns[i]) ).append(" ");
		}
		return sb.toString();
	}
	
	/**
	 * 对table的每一列进行染色.
	 * 以下代码暂定为两种颜色轮换.
	 */
	public static void colorTableColumns(Table theTable_) {
		for (int row_ = 0; row_ < theTable_.getRowCount(); row_++) {
			Tr theRow_ = theTable_.getRowAt(row_);
			colorRow(theRow_);			
		}
	}

	private static void colorRow(Tr theRow_) {
		ArrayList<Td> cells_ = theRow_.getCells();
		final String[] all_bg_colors_ = getAll_bg_colors();
		for (int col_ = 0; col_ < cells_.size(); col_++) {
			Td theTd_ = cells_.get(col_);
			// Index is col_ modulo the palette length: with two colors, column 3 gives 3/2 = 1,
			// then 3 - 1*2 = 1, the grey entry.
			int color_index_ = col_ / all_bg_colors_.length;
			color_index_ = col_ - color_index_ * all_bg_colors_.length;
			String bg_color_ = all_bg_colors_[color_index_];
			theTd_.setBgColor(bg_color_);
		}
	}
	
	
	/**
	 * Palette is built lazily on first use and shared by all tables.
	 */
	private static String[]  all_bg_colors = null;
	
	/**
	 * 产生颜色表	 
	 */
	private static String[] getAll_bg_colors() {

		if (all_bg_colors == null) {
			all_bg_colors = new String[2];
			all_bg_colors[0] = "#ffffff";
			all_bg_colors[1] = "#eeeeee";
		}
		
		return all_bg_colors;
	}

	@Override
	protected Td makeNewTdNull(Tr theTr_, int columnIndex_) {
		return new TdNull(theTr_, columnIndex_);
	}
	
	
	private class ExpandedSizeTitleTableTd extends Td {

		public ExpandedSizeTitleTableTd(Tr tr_, int columnIndex_) {
			super(tr_, columnIndex_);
		}

		/**
		 * 设置默认边框
		 */
		@Override
		protected void setDefaultBorders() {
			// Each call walks every cell of the enclosing table, not just this one. Left lines are
			// drawn except in the first column and top lines except in the first row, which leaves
			// the outer edge to the table border, and every cell is centered.
			for (int row = 0; row < ExpandedSizeTitleTable.this.getRowCount(); row++) {
				Tr tr = ExpandedSizeTitleTable.this.getRowAt(row);
				for (int col = 0; col < tr.size(); col++) {
					Td td = tr.getCellAt(col);
					if (col > 0) {
						td.getBorderAttribute().setLeftLine(1);
					} else {
						td.getBorderAttribute().setLeftLine(0);
					}
					if (row > 0) {
						td.getBorderAttribute().setTopLine(1);
					} else {
						td.getBorderAttribute().setTopLine(0);
					}
					td.setAlign("center");
				}
			}

		}
	}
}
