/*
 * A time span given as two millisecond times, either of which may be BLANK (Long.MIN_VALUE) for an
 * open end. It is immutable and serves as a string-accessed value. getKeyValue joins the raw
 * numbers, getDisplay formats both ends with one shared date format, and equals, hashCode and
 * compareTo all use both ends. Static helpers derive the "_from" and "_to" attribute names and
 * write one end to an XML element, skipping BLANK ends.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.component.StringAccessedInterface;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jdom.Element;

/**
 * 时间段：从fromDate到toDate（毫秒）。BLANK表示该端没有限制。
 */
public class IntervalDates implements StringAccessedInterface {

	/**
	 * 没有限制的一端
	 */
	public static final long BLANK = Long.MIN_VALUE;

	/**
	 * 所有日期：两端都没有限制
	 */
	public static final IntervalDates ALLDATES = new IntervalDates(BLANK, BLANK);

	private static final String FROM_SUFFIX = "_from";

	private static final String TO_SUFFIX = "_to";

	/**
	 * SimpleDateFormat keeps mutable state, so this single shared instance is used only inside the
	 * synchronized block in formatDate.
	 */
	private static final SimpleDateFormat DisplayFormat = new SimpleDateFormat(SBTDateUtils.DateFieldFormatString);

	public IntervalDates(long fromDate_, long toDate_) {
		fromDate = fromDate_;
		toDate = toDate_;
	}

	public long getFromDate() {
		return fromDate;
	}

	public long getToDate() {
		return toDate;
	}

	public boolean isAllDates() {
		return fromDate == BLANK && toDate == BLANK;
	}

	/**
	 * 两端都没有限制时为空
	 */
	public boolean isValueBlank() {
		return isAllDates();
	}

	/**
	 * 时间段起点的属性名
	 */
	public static String getDateFromName(String name_) {
		return name_ + FROM_SUFFIX;
	}

	/**
	 * 时间段终点的属性名
	 */
	public static String getDateToName(String name_) {
		return name_ + TO_SUFFIX;
	}

	/**
	 * Writes the time in milliseconds; a BLANK end writes nothing.
	 */
	public static void addAtrributeToElemenet(Element element_, String name_, long date_) {
		if (date_ == BLANK) {
			return;
		}
		element_.addAttribute(name_, String.valueOf(date_));
	}

	@Override
	public Serializable getKeyValue() {
		// For example, a start of 1000 and a BLANK end give "1000,-9223372036854775808", so an
		// open end still yields a distinct key.
		return fromDate + "," + toDate;
	}

	/**
	 * e.g. "2013-01-01 至 2013-01-31"; an open end is left empty, and ALLDATES reads "所有日期".
	 */
	@Override
	public String getDisplay() {
		if (isAllDates()) {
			return "所有日期";
		}
		return formatDate(fromDate) + " 至 " + formatDate(toDate);
	}

	private static String formatDate(long date_) {
		if (date_ == BLANK) {
			return "";
		}
		synchronized (DisplayFormat) {
			return DisplayFormat.format(new Date(date_));
		}
	}

	/**
	 * Ordered by end time, then by start time; anything that is not an IntervalDates comes
	 * first.
	 */
	@Override
	public int compareTo(Serializable o_) {
		if (!(o_ instanceof IntervalDates)) {
			return 1;
		}
		IntervalDates other_ = (IntervalDates) o_;
		// Because BLANK is the smallest long, an open end sorts before any real date. For example,
		// a toDate of BLANK against a toDate of 1000 gives BLANK < 1000, so the result is -1.
		if (toDate != other_.toDate) {
			return toDate < other_.toDate ? -1 : 1;
		}
		if (fromDate != other_.fromDate) {
			return fromDate < other_.fromDate ? -1 : 1;
		}
		return 0;
	}

	@Override
	public boolean equals(Object o_) {
		if (!(o_ instanceof IntervalDates)) {
			return false;
		}
		IntervalDates other_ = (IntervalDates) o_;
		return fromDate == other_.fromDate && toDate == other_.toDate;
	}

	@Override
	public int hashCode() {
		return Long.valueOf(fromDate).hashCode() * 31 + Long.valueOf(toDate).hashCode();
	}

	@Override
	public String toString() {
		return getDisplay();
	}

	private final long fromDate;

	private final long toDate;

	private static final long serialVersionUID = 20130320L;
}
