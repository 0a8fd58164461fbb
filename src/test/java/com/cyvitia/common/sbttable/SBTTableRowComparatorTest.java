/*
 * Sorts the row indexes of a two-column JTableModel with SBTTableRowComparator on the name column,
 * applying the order the way TableRowSorter does.
 */
package com.cyvitia.common.sbttable;

import static org.junit.Assert.assertEquals;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.DefaultTableDataVector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.SortOrder;

import org.junit.Test;

public class SBTTableRowComparatorTest {

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static JTableModel model(Object[][] rows) {
		Vector titles = new Vector();
		titles.add(new JTableColumn(0, "KEY", false));
		titles.add(new JTableColumn(1, "名称", false));
		JTableModel m = new JTableModel(titles);
		m.setKeyColumnName("KEY");
		DefaultTableDataVector data = new DefaultTableDataVector();
		for (Object[] r : rows) {
			SBTVector<Serializable> row = new SBTVector<Serializable>();
			for (Object o : r) {
				row.add((Serializable) o);
			}
			data.add(row);
		}
		m.setDataVector(data);
		return m;
	}

	/** Sorts row indexes as TableRowSorter does: the comparator result is negated for DESCENDING. */
	private static List<Integer> sort(JTableModel m, final SortOrder order) {
		final SBTTableRowComparator c = new SBTTableRowComparator(m);
		// Only column 1, the names, is compared.
		c.addSortColumn(1);
		c.setSortOrder(order);
		List<Integer> rows = new ArrayList<Integer>();
		for (int i = 0; i < m.getRowCount(); i++) {
			rows.add(i);
		}
		Collections.sort(rows, (a, b) -> order == SortOrder.DESCENDING ? -c.compare(a, b) : c.compare(a, b));
		return rows;
	}

	@Test
	public void namesSortByPinyinAndBlankRowsAndEmptyCellsStayLastBothWays() {
		// Row 1 is blank, with a null key and an empty name, and row 3 has a null name.
		JTableModel m = model(new Object[][] { { "k1", "上海" }, { null, "" }, { "k2", "北京" }, { "k3", null },
				{ "k4", "广州" } });
		assertEquals(0, m.getKeyColumnIndexInTableModel());
		// By pinyin, 北京 (bei), 广州 (guang) and 上海 (shang) give 2, 4, 0, followed by row 3 and then
		// row 1.
		assertEquals(Arrays.asList(2, 4, 0, 3, 1), sort(m, SortOrder.ASCENDING));
		// The names reverse, yet rows 3 and 1 stay last although the result is negated, so the
		// comparator itself places them by the sort order it was given.
		assertEquals(Arrays.asList(0, 4, 2, 3, 1), sort(m, SortOrder.DESCENDING));
	}
}
