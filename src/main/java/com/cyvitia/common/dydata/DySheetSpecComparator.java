/*
 * Orders items by display text: a null item sorts before any other, then a null display text
 * before any other, and the remaining texts compare with case-sensitive String.compareTo, so B
 * sorts before a.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.component.StringAccessedInterface;

import java.util.Comparator;

/**
 * 按显示名称比较
 */
@SuppressWarnings("serial")
public class DySheetSpecComparator implements Comparator<StringAccessedInterface> {
	@Override
	public int compare(StringAccessedInterface o1, StringAccessedInterface o2) {
		int rtn;
		if (o1 == null) {
			if (o2 != null) {
				rtn = -1;
			} else {
				rtn = 0;
			}
		} else {
			if (o2 == null) {
				rtn = 1;
			} else {
				if (o1.getDisplay() == null) {
					if (o2.getDisplay() == null) {
						rtn = 0;
					} else {
						rtn = -1;
					}
				} else {
					if (o2.getDisplay() == null) {
						rtn = 1;
					} else {
						rtn = o1.getDisplay().compareTo(o2.getDisplay());
					}
				}
			}
		}
		return rtn;

	}

	private static final long	serialVersionUID	= 20120111L;

}
