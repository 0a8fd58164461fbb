/*
 * Orders size labels for display. Each argument is turned into a name: a SizeString gives its own
 * name, Long and Integer ids are wrapped in a SizeString for the current tenant, and anything else
 * goes through String.valueOf. Placeholder names (null, "null", "-", "均码") sort first, then names
 * containing the title from getFashion2DColumnTitle, and names containing "小计" sort last. For the
 * rest, any prefix up to the first '-' is dropped, letter sizes rank by getPower ahead of all
 * other names, names starting with digits compare by that number, and the remainder compare as
 * strings.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.dydata.CodeStringFactory;
import com.cyvitia.common.dydata.SizeString;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SizeComparator implements Comparator<Object> {
	/**
	 * Resolves an id to a size name for the tenant from SBTCtapi.getTenant_id; subclasses can
	 * override this to supply names differently.
	 */
	protected SizeString makeSizeString(long tsize_id_) {
		SizeString rtn_ = new SizeString(SBTCtapi.getTenant_id(), tsize_id_);
		return rtn_;
	}
	public int compare(Object arg0, Object arg1) {
		String value1 = getStringValue(arg0);
		String value2 = getStringValue(arg1);
		if (value1 == null || value1.equals("null") || value1.equals("-") || value1.equals("均码")) {
			return (value2 == null || value2.equals("null") || value2.equals("-") || value2.equals("均码")) ? 0 : -1;
		} else if (value2 == null || value2.equals("null") || value2.equals("-") || value2.equals("均码")) {
			return 1;
		}

		if (value2.indexOf("小计") >= 0) {
			return value1.indexOf("小计") >= 0 ? 0 : -1;
		}
		if (value1.indexOf("小计") >= 0) {
			return 1;
		}
		
		String title_= CodeStringFactory.getFashion2DColumnTitle();
		if (value2.indexOf(title_) >= 0) {
			return value1.indexOf(title_) >= 0 ? 0 : 1;
		}
		if (value1.indexOf(title_) >= 0) {
			return -1;
		}
		
		// Only the text after the first '-' is compared: "A-38" becomes "38" and "38-40" becomes
		// "40".
		int index1 = value1.indexOf('-');
		if(index1 >= 0) {
			value1 = value1.substring(index1 + 1);
		}
		
		int index2 = value2.indexOf('-');
		if(index2 >= 0) {
			value2 = value2.substring(index2 + 1);
		}
		
		
		// If value1 is a letter size, it is ranked against value2 by getPower even when value2 is
		// not; a non-letter name such as "38" gets the default 100 and so sorts after it. If only
		// value2 is a letter size, value1 sorts after it.
		if (checkStandard(value1)) {
			return compareSizeOfSML(value1, value2);
		} else if (checkStandard(value2)) {
			return 1;
		} else {
			long numStr1 = getNumberValue(value1);
			long numStr2 = getNumberValue(value2);
			// Both names begin with digits, or are blank, which getNumberValue maps to 0. "9"
			// sorts before "10" numerically, while equal numbers such as "38" and "38A" fall back
			// to string order.
			if(numStr1 >= 0 && numStr2 >= 0) {
				if(numStr1 == numStr2) {
					return value1.compareTo(value2);
				} else {
					long diff_ = numStr1 - numStr2;
					if (diff_ > 0) {
						return 1;
					} else if (diff_ == 0) {
						return 0;
					} else {
						return -1;
					}
				}
			} else {
				return value1.compareTo(value2);
			}

		}
	}
	private String getStringValue(Object o) {
		String rtn_;
		if (o instanceof SizeString) {
			rtn_ = ((SizeString)o).getName();
		} else if (o instanceof Long){
			rtn_ = makeSizeString(((Long)o).longValue()).getName();
		} else if (o instanceof Integer) {
			rtn_ = makeSizeString(((Integer)o).intValue()).getName();
		} else {
			rtn_ = String.valueOf(o);
		}
		return rtn_;
	}
	/**
	 * Trims the text and returns the digits at its very start: "38A" gives 38, "A38" gives -1, and
	 * text for which GF.isBlank holds gives 0. A digit run too long for a long makes
	 * Long.parseLong throw NumberFormatException.
	 */
	public static long getNumberValue(String value) {
		if(GF.isBlank(value))return 0;
		
		value = value.trim();
		Matcher m = digitPattern.matcher(value);
		if(m.find()) {
			int begin = m.start();
			if(begin == 0) {
				int end = m.end();
				value = value.substring(0, end);
				return Long.parseLong(value);
			}
		}
		return -1;
	}
	public static int compareSizeOfSML(String str1, String str2) {
		return getPower(str1)-getPower(str2);
	}
	/**
	 * Chinese size words are first rewritten to letters, for example "特大" becomes "2XL". The
	 * checks then run in the order XS, S, M, XL, L, which must be kept because "XS" contains "S"
	 * and "XL" contains "L". Results: "3XS" gives 0, "XXS" 1, "XS" 2, "S" 3, "M" 4, "L" 5, "XL" 6,
	 * "XXL" 7, "2XL" 8, and anything unmatched gives 100.
	 */
	public static int getPower(String str) {
		int power = 100;
		str=str.toUpperCase();
		if (str.equals("大")) {
			str="L";
		}
		else if (str.equals("中")) {
			str="M";
		}
		else if (str.equals("小")) {
			str="S";
		}
		else if (str.equals("加大")) {
			str="XL";
		}
		else if (str.equals("特大")) {
			str="2XL";
		}
		if (str.indexOf("XS")>=0) {
			if (Character.isDigit(str.charAt(0)))
				power=3-Integer.parseInt(str.substring(0, 1));
			else {
				power=2-str.lastIndexOf("X");
			}
			return power;
		}else if (str.indexOf("S")>=0) {
			power=3;
			return power;
		}else if (str.indexOf("M")>=0) {
			power=4;
			return power;
		}else if (str.indexOf("XL")>=0) {
			if (Character.isDigit(str.charAt(0)))
				power=6+Integer.valueOf(str.substring(0, 1));
			else {
				power=6+str.lastIndexOf("X");
			}
			return power;
		}else if (str.indexOf("L")>=0) {
			power=5;
			return power;
		}
		return power;
	}
	
	/**
	 * The whole name must match one of these forms: "特大" or "加大"; anything starting with S, M, 大,
	 * 中 or 小; optional X's then L followed by anything; a digit from 2 to 9, an X, then L or S; or
	 * one or more X's followed by S. Letters match in either case.
	 */
	private static boolean checkStandard(String name) {
		String regex ="[特加]大|[SMsm大中小].*|[Xx]*[Ll].*|[2-9][Xx]([Ll]|[Ss])|[Xx]+[Ss]";
		return name.matches(regex);
	}
	
	public static final SizeComparator TheInstance = new SizeComparator();
	
	/**
	 * Finds a run of one or more digits; getNumberValue uses the run only when it starts the
	 * string.
	 */
	private static final Pattern digitPattern = Pattern.compile("[\\d]+");
}
