/*
 * A Date whose value can be blank: time 0, or any time at or before CSF.ZeroTimeValue plus
 * CSF.ZeroTimeInterval, counts as no date. makeSBTDate turns loose values into one and uses
 * CSF.ZeroTimeValue for blank or unparsable input. The format methods print blank dates as empty
 * text.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.SBTDateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <b>功能:</b> <b> 日期 </b><br>
 * <b>说明:</b> 带空值判断的日期；时间值0和CSF.NullSBTDate附近的时间视为空日期。<br>
 */
public class SBTDate extends Date implements UIComponentValue {

	private static final long serialVersionUID = 20070307L;

	public SBTDate() {
		super();
	}

	public SBTDate(long date_) {
		super(date_);
	}

	public SBTDate(Date date_) {
		super(date_.getTime());
	}

	public long getValue() {
		return getTime();
	}

	/**
	 * 时间值为0，或不晚于CSF.ZeroTimeValue之后CSF.ZeroTimeInterval的时间为空
	 */
	public boolean isValueBlank() {
		return isBlankTime(getTime());
	}

	/**
	 * null或空日期时为真
	 */
	static public boolean isValueBlank(Date date_) {
		if (date_ == null) {
			return true;
		}
		if (date_ instanceof SBTDate) {
			return ((SBTDate) date_).isValueBlank();
		}
		return isBlankTime(date_.getTime());
	}

	private static boolean isBlankTime(long time_) {
		// Every time up to the threshold, including negative ones, is blank, and 0 is blank even
		// when the threshold lies before it.
		return time_ == 0 || time_ <= CSF.ZeroTimeValue + CSF.ZeroTimeInterval;
	}

	/**
	 * 由各种值生成SBTDate：SBTDate原样返回；Date、数值（毫秒）和UILongValue按时间值；
	 * 字符串为毫秒数或SBTDateUtils.getDate认得的"yyyy-MM-dd[ HH:mm:ss]"等格式；空值或不能解析的值得到空日期（getTime()为CSF.ZeroTimeValue）。
	 */
	static public SBTDate makeSBTDate(Object value_) {
		if (GF.isBlank(value_)) {
			// A date at CSF.ZeroTimeValue is treated as blank by isValueBlank whenever
			// CSF.ZeroTimeInterval is not negative.
			return new SBTDate(CSF.ZeroTimeValue);
		}
		if (value_ instanceof SBTDate) {
			// The same object is returned rather than a copy, so changing the result changes the
			// argument.
			return (SBTDate) value_;
		}
		if (value_ instanceof Date) {
			return new SBTDate(((Date) value_).getTime());
		}
		if (value_ instanceof UILongValue) {
			return new SBTDate(((UILongValue) value_).getValue());
		}
		if (value_ instanceof Number) {
			return new SBTDate(((Number) value_).longValue());
		}
		String s_ = value_.toString().trim();
		try {
			// Text of digits only is read as milliseconds before any date pattern is tried, so
			// "86400000" is one day after the epoch.
			return new SBTDate(Long.parseLong(s_));
		} catch (NumberFormatException e) {
			// not a time value, try date text below
		}
		// the date texts the program writes, the date field's "yyyy-MM-dd HH:mm:ss:SSS" too
		Date d_ = SBTDateUtils.getDate(s_);
		if (d_ == null) {
			// Second fallback, used only when SBTDateUtils cannot read the text.
			d_ = CSF.convertStringToDate2Secs(s_);
		}
		if (d_ == null) {
			return new SBTDate(CSF.ZeroTimeValue);
		}
		return new SBTDate(d_.getTime());
	}

	/**
	 * yyyy-MM-dd HH:mm:ss，空日期为""
	 */
	public String getTimestampString() {
		return format("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * yyyy-MM-dd HH:mm，空日期为""
	 */
	public String dateTimeString() {
		return format("yyyy-MM-dd HH:mm");
	}

	/**
	 * yyyy-MM-dd，空日期为""
	 */
	private String dateString() {
		return format("yyyy-MM-dd");
	}

	private String format(String pattern_) {
		if (isValueBlank()) {
			return "";
		}
		// A new SimpleDateFormat is made on each call because instances are not thread-safe; it
		// formats in the default time zone.
		return new SimpleDateFormat(pattern_).format(this);
	}

	@Override
	public SBTDate clone() {
		return new SBTDate(getTime());
	}

	@Override
	public String toString() {
		// The text form holds only the date part, and is "" for a blank date, so the time is lost.
		return dateString();
	}
}
