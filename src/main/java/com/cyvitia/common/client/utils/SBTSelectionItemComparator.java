/*
 * Orders selection items by key or by display text, and in either mode breaks ties with the other
 * one. Items that differ in only one of the two still get a fixed order. Keys come from
 * getKeyValue for StringAccessedInterface items and are the objects themselves otherwise. Display
 * text comes from KeyAccessed.getDisplay and is ordered with the fixed GB2312 collator.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.dydata.ChineseGB2312Collator;
import com.ms.util.Comparison;

import java.util.Comparator;

/**
 * 选择项（SBTSelectionItem等StringAccessedInterface）的比较器。
 * SORT_BY_KEY（默认）按键值排序，SORT_BY_DISPLAY按显示的名称排序（中文按拼音）。
 * 既可用于VectorSort.sort，也可用于Collections.sort。null排在最后。
 */
public class SBTSelectionItemComparator implements Comparison, Comparator<Object> {

	public static final int SORT_BY_KEY = 1;
	public static final int SORT_BY_DISPLAY = 2;

	/**
	 * Any value other than SORT_BY_DISPLAY sorts by key.
	 */
	private final int sortMode;

	public SBTSelectionItemComparator() {
		this(SORT_BY_KEY);
	}

	public SBTSelectionItemComparator(int sortMode_) {
		this.sortMode = sortMode_;
	}

	public int getSortMode() {
		return sortMode;
	}

	public int compare(Object o1, Object o2) {
		if (o1 == null) {
			return o2 == null ? 0 : 1;
		}
		if (o2 == null) {
			return -1;
		}
		int rtn;
		if (sortMode == SORT_BY_DISPLAY) {
			rtn = compareDisplay(o1, o2);
			if (rtn == 0) {
				rtn = compareKey(o1, o2);
			}
		} else {
			rtn = compareKey(o1, o2);
			if (rtn == 0) {
				rtn = compareDisplay(o1, o2);
			}
		}
		return rtn;
	}

	private static int compareDisplay(Object o1, Object o2) {
		String d1 = KeyAccessed.getDisplay(o1);
		String d2 = KeyAccessed.getDisplay(o2);
		return ChineseGB2312Collator.getFixedGB2312Collator().compare(d1, d2);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compareKey(Object o1, Object o2) {
		// A plain object with no key accessor is used as its own key.
		Object k1 = o1 instanceof StringAccessedInterface ? ((StringAccessedInterface) o1).getKeyValue() : o1;
		Object k2 = o2 instanceof StringAccessedInterface ? ((StringAccessedInterface) o2).getKeyValue() : o2;
		if (k1 == null) {
			return k2 == null ? 0 : 1;
		}
		if (k2 == null) {
			return -1;
		}
		// Numbers of different types compare by value: Integer 2 against Long 10 gives a negative
		// result.
		if (k1 instanceof Number && k2 instanceof Number) {
			return Double.compare(((Number) k1).doubleValue(), ((Number) k2).doubleValue());
		}
		// compareTo is used only when both keys share one class. Mixed key types, such as a String
		// and a Date, fall back to comparing key strings instead of throwing.
		if (k1 instanceof Comparable && k1.getClass() == k2.getClass()) {
			return ((Comparable) k1).compareTo(k2);
		}
		return KeyAccessed.getKeyString(o1).compareTo(KeyAccessed.getKeyString(o2));
	}
}
