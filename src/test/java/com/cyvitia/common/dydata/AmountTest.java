/*
 * Checks Amount and Qty arithmetic, their tolerant comparisons and null markers, and the column
 * totals of a DefaultTableDataVector, with hand-traced numbers.
 */
package com.cyvitia.common.dydata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AmountTest {

	@Test
	public void orderTotalIsSumOfPriceTimesQtyAndOperandsStayUnchanged() {
		// OrderFashion.getTotalAmount: rows 3 x 20.00 and 2 x 15.50
		Amount total = new Amount(0.0f);
		Amount price1 = new Amount("20.00");
		// times returns a new Amount while increased changes total in place: 3 x 20.00 = 60.
		total.increased(price1.times(new Qty(3)));
		// 15.5 x 2 = 31, so total becomes 60 + 31 = 91.
		total.increased(new Amount(15.5f).times(2f));
		assertEquals(91f, total.floatValue(), 0.0001f);
		assertEquals(20f, price1.floatValue(), 0f);
		assertEquals("91.00", total.toString());

		// add treats a null operand as nothing and returns a new value: 91 - 1 = 90 while total
		// stays 91.
		Amount sum = total.add((Amount) null).deduct(new Amount(1f));
		assertEquals(90f, sum.floatValue(), 0.0001f);
		assertEquals(91f, total.floatValue(), 0.0001f);
	}

	@Test
	public void comparisonsTolerateFloatRoundingBelowZeroLimit() {
		// 0.1f + 0.2f is not exactly 0.3f in float, so equality must tolerate the rounding.
		Amount a = new Amount(0.1f + 0.2f);
		assertTrue(a.equals(new Amount(0.3f)));
		// 0.3005 differs by 0.0005 and still compares equal, while 0.31, 0.01 above, compares
		// less.
		assertEquals(0, a.compareTo(new Amount(0.3005f)));
		assertTrue(a.notGreater(0.3f) && a.notLess(0.3f));
		assertEquals(-1, a.compareTo(0.31f));
		// 0.0004 falls within the zero tolerance, so it counts as zero and not as positive.
		assertTrue(new Amount(0.0004f).isZero());
		assertFalse(new Amount(0.0004f).isPositive());
	}

	@Test
	public void discountDivisionAndMarkers() {
		// OrderFashion: discount = sale price / list price; a zero list price gives no discount
		assertEquals(0.8, new Amount(80f).divided(new Amount(100f)).doubleValue(), 0.0001);
		// A zero or null divisor gives null rather than a value.
		assertNull(new Amount(80f).divided(new Amount(0f)));
		assertNull(new Amount(80f).divided((Amount) null));
		assertEquals("?", Amount.NULL.toString());
		// Float.MIN_VALUE is displayed as the same ? marker as Amount.NULL.
		assertEquals("?", Qty.getDisplay(Float.MIN_VALUE));
		assertEquals(Qty.class, new Qty(2f).add(new Qty(1f)).getClass());
		assertEquals(Qty.class, new Qty(2f).times(2f).getClass());
		// AmountPositive keeps the absolute value, whether it is given as a float or a string, and
		// add keeps its class.
		assertEquals(5f, new AmountPositive(-5f).floatValue(), 0f);
		assertEquals(5f, new AmountPositive("-5").floatValue(), 0f);
		assertSame(AmountPositive.class, new AmountPositive(1f).add(2f).getClass());
	}

	@Test
	public void aStatisticsTotalSumsTheAmountsAndQuantitiesOfItsRows() {
		// StatObject.addRowTotal: TableDataVector.getTotal of each aggregated column
		DefaultTableDataVector rows = new DefaultTableDataVector();
		Amount first = new Amount(480f);
		for (Object[] cells : new Object[][] { { first, new Qty(6f) }, { new Amount(840f), new Qty(7f) }, { null, null } }) {
			com.cyvitia.common.client.utils.SBTVector<java.io.Serializable> row = new com.cyvitia.common.client.utils.SBTVector<java.io.Serializable>();
			row.add((java.io.Serializable) cells[0]);
			row.add((java.io.Serializable) cells[1]);
			rows.add(row);
		}
		// 480 + 840 = 1320.00; the row of null cells adds nothing.
		assertEquals("1320.00", rows.getTotal(0, 2, 0).toString());
		assertEquals(Qty.class, rows.getTotal(0, 2, 1).getClass());
		// 6 + 7 = 13, and the column total stays a Qty.
		assertEquals(13f, ((Qty) rows.getTotal(0, 2, 1)).floatValue(), 0f);
		// Summing leaves the first cell's Amount unchanged.
		assertEquals(480f, first.floatValue(), 0f);
	}
}
