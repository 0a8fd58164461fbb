/*
 * Checks Fashion2DData, a quantity per colour and size key, on per-cell arithmetic and on filling
 * it from a Fashion2DTableDataVector. Keys are FshCodeStruct pairs; as the table test shows, the
 * first number is the colour id and the second the size id.
 */
package com.cyvitia.common.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.cyvitia.common.dydata.CodeString;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.transport.Fashion2DData.FshCodeStruct;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class Fashion2DDataTest {

	private static final FshCodeStruct RED_S = new FshCodeStruct(11, 21);
	private static final FshCodeStruct RED_M = new FshCodeStruct(11, 22);
	private static final FshCodeStruct BLUE_S = new FshCodeStruct(12, 21);

	private static Fashion2DData data(String name, FshCodeStruct k1, float q1, FshCodeStruct k2, float q2) {
		// The first cell is set and the second added, so two different keys give two cells.
		Fashion2DData rtn = new Fashion2DData(name);
		rtn.setQty(k1, q1);
		rtn.addQty(k2, q2);
		return rtn;
	}

	@Test
	public void addDeductAndDiffWorkPerColourSizeCell() {
		Fashion2DData ordered = data("qty", RED_S, 5, RED_M, 3);
		Fashion2DData delivered = data("postQty", RED_S, 2, BLUE_S, 1);

		// remaining = ordered - delivered, a cell missing on either side counts as 0
		Map<FshCodeStruct, Float> diff = Fashion2DData.getDiff(ordered, delivered);
		assertEquals(3, diff.size());
		// A fresh struct with equal numbers finds the entry, so keys compare by value.
		assertEquals(3f, diff.get(new FshCodeStruct(11, 21)), 0f);
		assertEquals(3f, diff.get(RED_M), 0f);
		assertEquals(-1f, diff.get(BLUE_S), 0f);
		assertEquals(5f, Fashion2DData.getDiff(ordered, null).get(RED_S), 0f);

		// The clone is independent: adding to it leaves ordered's RED_S at 5.
		Fashion2DData copy = ordered.clone();
		copy.add(delivered);
		assertEquals(7f, copy.getQty(RED_S), 0f);
		assertEquals(1f, copy.getQty(BLUE_S), 0f);
		assertEquals(5f, ordered.getQty(RED_S), 0f);
		copy.deduct(delivered);
		// After deducting again: 5 + 3 + 0 = 8.
		assertEquals(8f, copy.getTotal(), 0f);
		assertEquals(0f, copy.getQty(BLUE_S), 0f);

		copy.reverse();
		// reverse negates every cell, giving a total of -8 and an absolute total of 8.
		assertEquals(-8f, copy.getTotal(), 0f);
		assertEquals(8f, copy.getAbsTotal(), 0f);
		assertNull(ordered.checkExist(BLUE_S));
	}

	@Test
	public void populateFromTableSkipsTotalsAndEmptyCellsAndKeepsOldKeys() {
		Fashion2DTableDataVector table = new Fashion2DTableDataVector("qty");
		table.setColumnNames(Arrays.<CodeString>asList(new SizeString(1, 21, "S"), new SizeString(1, 22, "M"),
				SizeString.SUBTOTAL_STRING));
		Fashion2DRowData red = new Fashion2DRowData();
		red.addAll(Arrays.asList(new Qty(2f), Qty.NULL, new Qty(99f)));
		red.setRowTitle(new ColorString(1, 11, "红"));
		Fashion2DRowData blue = new Fashion2DRowData();
		blue.addAll(Arrays.asList(new Qty(4f), new Qty(1f), new Qty(99f)));
		blue.setRowTitle(new ColorString(1, 12, "蓝"));
		Fashion2DRowTotalData total = new Fashion2DRowTotalData();
		total.addAll(Arrays.asList(new Qty(6f), new Qty(1f), new Qty(99f)));
		table.add(red);
		table.add(blue);
		table.add(total);

		Fashion2DData target = new Fashion2DData("qty");
		FshCodeStruct oldKey = new FshCodeStruct(11, 21);
		target.setQty(oldKey, 7f);
		target.setQty(new FshCodeStruct(99, 99), 7f);
		// The S and M size columns are read; the subtotal column's 99 and the total row are
		// skipped, red's empty M cell adds no key, and the old (99, 99) entry is dropped, leaving
		// 3 cells.
		target.populateValuesFrom(table);

		assertEquals(3, target.size());
		assertEquals(2f, target.getQty(RED_S), 0f);
		assertNull(target.checkExist(RED_M));
		// Blue's S and M: 4 + 1 = 5.
		assertEquals(5f, target.getQty(new FshCodeStruct(12, 21)) + target.getQty(new FshCodeStruct(12, 22)), 0f);
		// The RED_S entry keeps the caller's original key object while its value is replaced by 2.
		for (FshCodeStruct k : target.getFshCodeStructs()) {
			if (k.equals(oldKey)) {
				assertSame(oldKey, k);
			}
		}
	}
}
