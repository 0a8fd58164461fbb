/*
 * Pins down SBTDate's blank-date rules and the inputs makeSBTDate accepts, with JUnit assertions
 * on fresh values in each test.
 */
package com.cyvitia.common.dydata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyvitia.common.transport.CSF;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class SBTDateTest {

	@Test
	public void blankDatesAreNullZeroAndTheNoDateMarker() {
		assertTrue(SBTDate.isValueBlank((Date) null));
		assertTrue(new SBTDate(0L).isValueBlank());
		assertTrue(CSF.NullSBTDate.isValueBlank());
		// An hour past ZeroTimeValue is still blank; one millisecond beyond ZeroTimeValue plus
		// ZeroTimeInterval is not.
		assertTrue(new SBTDate(CSF.ZeroTimeValue + 3600000L).isValueBlank());
		assertFalse(new SBTDate(CSF.ZeroTimeValue + CSF.ZeroTimeInterval + 1).isValueBlank());
		assertTrue(SBTDate.isValueBlank(new Date(0L)));
		assertEquals("", CSF.NullSBTDate.toString());
		assertEquals("", new SBTDate(0L).getTimestampString());
	}

	@Test
	public void makeSBTDateAcceptsTheValuesOrdersStore() throws Exception {
		// Parsed in the default time zone, so makeSBTDate must read strings in that zone too for
		// the instants to match.
		Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2014-05-19 08:30:00");
		assertEquals(d.getTime(), SBTDate.makeSBTDate("2014-05-19 08:30:00").getTime());
		assertEquals("2014-05-19", SBTDate.makeSBTDate("2014-05-19").toString());
		// A Long of milliseconds and its decimal string give the same instant; dateTimeString
		// drops the seconds.
		assertEquals("2014-05-19 08:30", SBTDate.makeSBTDate(Long.valueOf(d.getTime())).dateTimeString());
		assertEquals("2014-05-19 08:30:00", SBTDate.makeSBTDate(String.valueOf(d.getTime())).getTimestampString());
		SBTDate same = new SBTDate(d);
		assertSame(same, SBTDate.makeSBTDate(same));
		assertTrue(SBTDate.makeSBTDate("").isValueBlank());
		assertTrue(SBTDate.makeSBTDate(null).isValueBlank());
		// Empty, null or unparseable text yields a blank date, not an exception.
		assertTrue(SBTDate.makeSBTDate("不是日期").isValueBlank());
		assertEquals(d.getTime(), CSF.convertStringToDate2Secs_2("2014-05-19 08:30:00").getTime());
		// Slash-separated dates yield a blank date here.
		assertTrue(CSF.convertStringToDate2Secs_2("2014/05/19 08:30:00").isValueBlank());
	}
}
