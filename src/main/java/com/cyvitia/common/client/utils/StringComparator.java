/*
 * Compares any objects by their toString text with the fixed GB2312 collator, once nulls are
 * ordered.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.dydata.ChineseGB2312Collator;

import java.util.Comparator;

/**
 * 按名称升序排列：比较两个对象的字符串，中文按拼音顺序。null排在最后。
 */
public class StringComparator implements Comparator<Object> {

	public int compare(Object o1, Object o2) {
		if (o1 == null) {
			return o2 == null ? 0 : 1;
		}
		if (o2 == null) {
			return -1;
		}
		return ChineseGB2312Collator.getFixedGB2312Collator().compare(o1.toString(), o2.toString());
	}
}
