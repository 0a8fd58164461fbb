package com.cyvitia.common.transport;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期与字符串之间的转换。
 * SimpleDateFormat is not thread-safe, so every use of the shared formats is synchronized on it.
 */
public class SBTDateUtils {

	/**
	 * 日期输入框使用的格式
	 */
	public static final String DateFieldFormatString = "yyyy-MM-dd";

	public static final String DateTimeFormatString = "yyyy-MM-dd HH:mm:ss";

	public static final String TimeFormatString = "yyyy-MM-dd HH:mm:ss.SSS";

	/**
	 * These are shared instances, so every use locks on them. Both format in the JVM's default
	 * time zone.
	 */
	private static final SimpleDateFormat DateTimeFormat = new SimpleDateFormat(DateTimeFormatString);

	private static final SimpleDateFormat TimeFormat = new SimpleDateFormat(TimeFormatString);

	/**
	 * The longest pattern is tried first, so "2010-09-26 10:20:30" keeps its time and
	 * "2010-09-26" becomes midnight of that day. DateField.DateFieldValue writes the day's start
	 * and end as "2010-09-26 00:00:00:000" and "2010-09-26 23:59:59:999".
	 */
	private static final SimpleDateFormat[] ParseFormats = new SimpleDateFormat[] {
			new SimpleDateFormat(TimeFormatString),
			new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS"),
			new SimpleDateFormat(DateTimeFormatString),
			new SimpleDateFormat("yyyy-MM-dd HH:mm"),
			new SimpleDateFormat(DateFieldFormatString),
			new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"),
			new SimpleDateFormat("yyyy/MM/dd") };

	static {
		for (int i = 0; i < ParseFormats.length; i++) {
			// Strict parsing rejects "2010-02-30" instead of rolling it into March, and the next
			// pattern is then tried.
			ParseFormats[i].setLenient(false);
		}
	}

	/**
	 * 将字符串转换为日期，无法识别时返回null。
	 */
	public static Date getDate(String date_string_) {
		if (date_string_ == null) {
			return null;
		}

		// Trimmed so that surrounding spaces don't fail the whole-text check below.
		String source_ = date_string_.trim();

		if (source_.length() == 0) {
			return null;
		}

		for (int i = 0; i < ParseFormats.length; i++) {
			SimpleDateFormat format_ = ParseFormats[i];
			// The lock is held for one attempt at a time, not for the whole loop.
			synchronized (format_) {
				ParsePosition pos_ = new ParsePosition(0);
				// "2010-09-26 abc" parses its first ten characters with yyyy-MM-dd, but that stops
				// short of the end, so the text is rejected.
				Date rtn_ = format_.parse(source_, pos_);

				// Only a pattern that consumes the whole text counts as a match.
				if (rtn_ != null && pos_.getIndex() == source_.length()) {
					return rtn_;
				}
			}
		}

		// No pattern took the whole text.
		return null;
	}

	/**
	 * 格式为 yyyy-MM-dd HH:mm:ss
	 */
	public static String format(long time_) {
		synchronized (DateTimeFormat) {
			return DateTimeFormat.format(new Date(time_));
		}
	}

	/**
	 * 格式为 yyyy-MM-dd HH:mm:ss.SSS
	 */
	public static String formatTime(long time_) {
		synchronized (TimeFormat) {
			return TimeFormat.format(new Date(time_));
		}
	}
}
