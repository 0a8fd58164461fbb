/*
 * Orders values by color name. It accepts ColorString objects or color ids given as Long, Integer
 * or numeric text, with ids resolved for the current tenant. Null, "-" and "null" sort last.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.dydata.ColorString;

import java.util.Comparator;

//根据color的名字排序
public class ColorComparator implements Comparator<Object> {
	protected ColorString makeColorString(long tcolor_id_) {
		ColorString rtn_ = ColorString.valueOf(SBTCtapi.getTenant_id(), tcolor_id_);
		return rtn_;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		String color1 = getStringValue(obj1);
		String color2 = getStringValue(obj2);

		// Blank values sort last. A pair of blanks compares as equal.
		if (color1 == null && color2 == null) {
			return 0;
		} else if (color2 == null) {
			return 1;
		} else if (color1 == null) {
			return -1;
		} else {
			return color1.compareTo(color2);
		}
	}

	/**
	 * Checks run in order: blanks give null, a ColorString gives its name, Long and Integer are
	 * ids, and anything else is parsed as a long, throwing NumberFormatException if it is not
	 * numeric. Example: Integer 7 becomes id 7, and the name of that ColorString is what gets
	 * compared.
	 */
	private String getStringValue(Object obj) {
		String rtn;
		if (obj == null) {
			rtn = null;
		} else if (obj.equals("-")) {
			rtn = null;
		} else if (obj instanceof String && ((String) obj).compareToIgnoreCase("null") == 0) {
			rtn = null;
		} else if (obj instanceof ColorString) {
			rtn = ((ColorString) obj).getName();
		} else {
			long color_id_;
			if (obj instanceof Long) {
				color_id_ = ((Long) obj).longValue();
			} else if (obj instanceof Integer) {
				color_id_ = (new Long(((Integer) obj).intValue())).longValue();
			} else {
				color_id_ = Long.parseLong(obj.toString());
			}
			ColorString cs = makeColorString(color_id_);
			rtn = cs.getName();
		}
		return rtn;
	}

}
