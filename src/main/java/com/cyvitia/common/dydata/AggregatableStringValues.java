/*
 * Collects distinct texts in first-seen order for a grouped table total and prints them joined by
 * commas.
 */
package com.cyvitia.common.dydata;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 文字列的汇总值：收集不重复的文字，显示时用逗号连接，如"A,B"。
 */
public class AggregatableStringValues implements Aggregatable<Object>, Serializable {

	private final ArrayList<String> values = new ArrayList<String>();

	public AggregatableStringValues(String value_) {
		aggregate(value_);
	}

	private AggregatableStringValues() {
	}

	/**
	 * 按String.valueOf()加入，已有的文字不重复加入
	 */
	public void aggregate(Object o) {
		// A null becomes the text "null". Adding "A", "B", "A" keeps "A,B".
		String text_ = String.valueOf(o);
		if (!values.contains(text_)) {
			values.add(text_);
		}
	}

	public AggregatableStringValues clone() {
		// Goes through the private constructor, which adds nothing, so the copy holds the same
		// texts and later aggregates leave the original unchanged.
		AggregatableStringValues rtn_ = new AggregatableStringValues();
		rtn_.values.addAll(values);
		return rtn_;
	}

	public String toString() {
		StringBuffer rtn_ = new StringBuffer();
		for (int i = 0; i < values.size(); i++) {
			if (i > 0) {
				rtn_.append(",");
			}
			rtn_.append(values.get(i));
		}
		return rtn_.toString();
	}

	private static final long serialVersionUID = 20080805L;
}
