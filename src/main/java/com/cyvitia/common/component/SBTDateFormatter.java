/*
 * A shared date formatter using the default locale's SHORT date format. Blank text parses to null,
 * and a Date at epoch millisecond 0 formats as empty text, so both stand for "no date". The static
 * helpers go through the one instance under the class lock; parse failures return null, while
 * format failures print a trace and return an empty string.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import javax.swing.text.DateFormatter;

/**
 * 系统内所有地方统一的日期格式转化器
 *
 */
public class SBTDateFormatter extends DateFormatter {

	private static final long serialVersionUID = 20090724L;
	public static final Date NULL_DATE;
	static
	{
		// The pattern depends on the JVM's default locale, so text passed to convertString2Date
		// must follow that locale's short form, whatever the parameter name says.
		DateFormat theDateFormat= DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
		THE_INSTANCE=new SBTDateFormatter(theDateFormat);
		NULL_DATE=null;
	}
	/*
	 * 单例模式
	 */
	public static final SBTDateFormatter THE_INSTANCE;
	/*
	 * 全局通用的方法，将一个默认区域短日期格式的字符串转化为一个日期
	 */
	public static synchronized Date convertString2Date(String yyyy_mm_dd)
	{
		try {
			return (Date)THE_INSTANCE.stringToValue(yyyy_mm_dd);
		} catch (ParseException e) {
			return null;
		}
	}
	/*
	 * 全局通用的方法，将一个日期转化为一个默认区域短日期格式的字符串
	 */
	public static synchronized String convertDate2String(Date date)
	{
		try {
			return THE_INSTANCE.valueToString(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}

	}
	public SBTDateFormatter(DateFormat format) {
		super(format);
	}
	
	@Override
	public String valueToString(Object value) throws ParseException {
		if ((value!=null)&&(value instanceof Date))
		{
			// A Date at time 0 is shown as blank rather than as the epoch day.
			if (((Date)value).getTime()==0)
			{
				return "";
			}
		}
		return super.valueToString(value);
	}
	@Override
	public Object stringToValue(String text) throws ParseException {
		if (GF.isBlank(text))
		{
			 // NULL_DATE is null, so blank input yields null without reaching the underlying
			 // DateFormat.
			 return SBTDateFormatter.NULL_DATE;
		}
		return super.stringToValue(text);
	}

}
