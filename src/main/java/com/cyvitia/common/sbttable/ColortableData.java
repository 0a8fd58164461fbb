/*
 * Holds one table cell's value together with a color and a one-character edit-status prefix.
 * toString builds the shown text from the value plus that prefix. compareTo orders null values
 * first, then strings by locale collation, then same-class Comparables, with the status as a
 * tie-breaker. clone and cloneAll copy the value as deeply as its type allows, and setValue
 * unwraps a ColortableData argument to its value.
 */
package com.cyvitia.common.sbttable;

import com.pack.utils.scheduler.AsyncInterface;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.dydata.Clonable;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.ValueData;

import java.awt.Color;
import java.io.Serializable;
import java.text.Collator;
import java.util.Date;

/**
 * A class that contains value of a table cell, and a color of the same cell
 */
public class ColortableData implements Serializable, Comparable<ColortableData>,
		ValueData, Clonable {

	private Object value;
	private Color color;

	public ColortableData(Object o) {
		setValue(o);
	}

	/**
	 * A null value gives an empty string whatever the status; display-string values are prefixed
	 * without checks.
	 */
	public String toString() {
		if (value == null) {
			String string_value = "";
			return "";
		}
		if (value instanceof AsyncInterface) {
			AsyncInterface asynValue = (AsyncInterface) value;
			String.valueOf(asynValue.getCurrentValue());
		}
		String string_value;
		if (value instanceof StringAccessedInterface) {
			string_value = ((StringAccessedInterface) value).getDisplay();
		} else {
			string_value = value.toString();
            // A being-edited or out-of-sync mark already at the start of the value text is
            // stripped before the status is prefixed, so status '*' with text '*12' gives '*12',
            // not '**12'; any other non-blank status replaces the text.
            if (!GF.isBlank(status_string)) {
                if (status_string.equals(Status.BEING_EDTITED_STRING)
                        || status_string.equals(Status.OUT_OF_SYNC_STRING)){
                    if (string_value.startsWith(status_string))
                        string_value = string_value.substring(status_string.length());
                } else {
                    return status_string;
                }
            }
		}
		if (status_string == null)
			status_string = "";
		return status_string + string_value;
	}

	public void setColor(Color c_) {
		this.color = c_;
	}

	public Color getColor() {
		return color;
	}

	public Object getValue() {
		return value;
	}

	/*
	 * 这里不把status string转给value
	 * 对于有字典的表格来说，要两个成员之一改变就可以联带另外一个也改变
	 */
	public void setValue(Object v_) {

		// Writing a String over a KeyAccessedInterface value: a blank one clears its display, a
		// non-blank one only logs an exception, and in both cases the value is then replaced.
		if (v_ instanceof String
				&& value instanceof KeyAccessed.KeyAccessedInterface) {
			if (GF.isBlank (v_)) {
				((KeyAccessed.KeyAccessedInterface) value).setDisplay("");
			} else {
			Exception e = new Exception(
					"警告：注意这里将SBTSelectionItem设置成String，潜在错误 -- QRS@2012-04-11");
			GF.logMesg(e);
			}
		}

		if (v_ instanceof ColortableData) {
			value = ((ColortableData) v_).value;
		} else {
			value = v_;
		}
	}

	public int compareTo(ColortableData o_) {
		if (o_ == null) {
			// 这种情况一般不发生，在最后的格式化的时候，不造成影响，都排在尾部
			return 1;
		}
		// Null values sort first; a null argument puts this cell after it.
		if (value == null) {
			return o_.value == null ? 0 : -1;
		}
		if (o_.value == null) {
			return 1;
		}
		if (value instanceof String && o_.value instanceof String) {
			Collator myCollator = Collator.getInstance();
			int margin = myCollator.compare(value, o_.value);
			if (margin != 0) {
				return margin;
			}
		}
		if (value instanceof Comparable
				&& value.getClass() == o_.value.getClass()) {
			int rtn = ((Comparable) value).compareTo(o_.value);
			if (rtn != 0) {
				return rtn;
			}
		} else {
			// Mixed classes or non-Comparable values compare this value's toString against the
			// other cell's full toString, status prefix included.
			int rtn = value.toString().compareTo(o_.toString());
			if (rtn != 0) {
				return rtn;
			}
		}

		// 如果排序元素相同，那么将状态字符串（代表编辑状态）排序
		if (status_string == null && o_.status_string == null)
			return 0;
		else if (status_string == null && o_.status_string != null)
			return -1;
		else if (status_string != null && o_.status_string == null) {
			return 1;
		} else {
			return status_string.compareTo(o_.status_string);
		}
	}

	/**
	 * Key类型的值不复制，其它值交给cloneAll()
	 */
	public Clonable clone() {
		ColortableData rtn;
		// A Key value is not copied; the clone is an empty cell with default status and no color.
		if (value instanceof Key) {
			rtn = new ColortableData(null);
		} else {
			rtn = cloneAll();
		}
		return rtn;
	}

	public ColortableData cloneAll() {
		Object newValue;
		// 列出那些不需要检查是否Clonable和/或Cloneable的类型
		if (CSF.isJavaInternalValue(value)) {
			newValue = value;
		} else if (value instanceof Clonable) {
			newValue = (((Clonable) value).clone());
		} else if (value instanceof Date) {
			newValue = new Date(((Date) value).getTime());
		} else {
			if (value == null || value instanceof String) {
			} else if (value instanceof Boolean) {
			} else if (value instanceof Float) {
			} else if (value instanceof Integer) {// 属于Java内建类型
			} else {// 其它的类型
				Exception e = new Exception(
						value.getClass().getName() + "没有实现Clonable~！");
				e.printStackTrace();
			}
			newValue = value;
		}
		ColortableData rtn = new ColortableData(newValue);
		return rtn;
	}

	public void setStatusNormal() {
		status_string = Status.NORMAL;
	}

	public void setStatusOutofSync() {
		status_string = Status.OUT_OF_SYNC_STRING;
	}

	public void setStatusString(String status_string) {
		this.status_string = status_string;
	}

	/**
	 * Starts as the empty NORMAL prefix.
	 */
	private String status_string = Status.NORMAL;

	/**
	 * a group of string represent status(use to represent editting
	 * status)
	 * 
	 */
	public static interface Status {
		/**
		 * Single-character prefixes put before a cell's text; toString strips only the out-of-sync
		 * and being-edited marks from the value text.
		 */
		public static final String NORMAL = "";
		public static final String OUT_OF_SYNC_STRING = "^";
		public static final String BEING_EDTITED_STRING = "*";
		public static final String POSTABLE_STRING = ">";
	}

	private static final long serialVersionUID = 20070306L;
}
