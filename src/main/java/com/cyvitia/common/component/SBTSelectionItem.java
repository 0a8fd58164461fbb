/*
 * Holds one entry of a choice component as a key plus display text, with negative keys -1 to -5
 * kept for special entries that are recognised by comparing string forms. Equality and hashing go
 * by the key's string, so an item can equal a plain value such as the Integer 5 or the String "5".
 * Sorting puts special entries first and then orders by display text. Read-only items ignore both
 * setters, and clone keeps that flag on the copy that makeNewInstance builds.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.UIComponentValue;
import com.cyvitia.common.sbttable.ColortableData;

import java.io.Serializable;

/**
 * 下拉框等选择构件中的一项：键值与显示串。
 * 负数键值留作特殊项（空白、全部、刷新、读取中、更新失败）。
 */
public class SBTSelectionItem implements KeyAccessed.KeyAccessedInterface, UIComponentValue {

	public static final Integer SELECT_BLANK_KEY = new Integer(-1);

	/**
	 * isValueBlank compares against this string form, so a key of Integer -1 and a key of String
	 * "-1" both count as blank.
	 */
	public static final String SELECT_BLANK_KEY_STRING = String.valueOf(SELECT_BLANK_KEY);

	public static final Integer SELECT_ALL_KEY = new Integer(-2);

	public static final Integer SELECT_REFRESH = new Integer(-3);

	public static final Integer READING = new Integer(-4);

	public static final Integer UPDATE_FAILURE = new Integer(-5);

	/**
	 * The shared constants are read-only, so no caller can change the key or text that every other
	 * user of them sees.
	 */
	public static final SBTSelectionItem BLANKITEM = new SBTSelectionItem(SELECT_BLANK_KEY, "", true);

	public static final SBTSelectionItem READING_ITEM = new SBTSelectionItem(READING, "正在读取数据...", true);

	protected Serializable keyValue;

	protected String display;

	/**
	 * 只读项的键值与显示串不能再被修改
	 */
	protected boolean isReadOnly = false;

	private static final long serialVersionUID = 20070811L;

	public SBTSelectionItem(Serializable keyValue_, String display_) {
		this.keyValue = keyValue_;
		this.display = display_;
	}

	/**
	 * Only the shared constants use this; the public constructor always makes editable items.
	 */
	private SBTSelectionItem(Serializable keyValue_, String display_, boolean isReadOnly_) {
		this(keyValue_, display_);
		this.isReadOnly = isReadOnly_;
	}

	public Serializable getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(Serializable keyValue_) {
		// Writes to a read-only item are dropped silently, not reported.
		if (isReadOnly) {
			return;
		}
		this.keyValue = keyValue_;
	}

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display_) {
		if (isReadOnly) {
			return;
		}
		this.display = display_;
	}

	public String getKeyStringValue() {
		return String.valueOf(getKeyValue());
	}

	public boolean isReadOnly() {
		return isReadOnly;
	}

	/**
	 * 键值为空或是空白项的键值时为空
	 */
	public boolean isValueBlank() {
		Serializable key_ = getKeyValue();
		// For example, keys null and "-1" are blank, while -2 (select all) is not.
		return GF.isBlank(key_) || SELECT_BLANK_KEY_STRING.equals(String.valueOf(key_));
	}

	public boolean isSpecialItem() {
		return isObjectSpecialItemKey(getKeyValue());
	}

	/**
	 * 对象是特殊项（键值为特殊键）时返回true
	 */
	public static boolean isObjectSpecialItem(Object o) {
		if (o instanceof KeyAccessed.KeyAccessedInterface) {
			return ((KeyAccessed.KeyAccessedInterface) o).isSpecialItem();
		} else if (o instanceof StringAccessedInterface) {
			return isObjectSpecialItemKey(((StringAccessedInterface) o).getKeyValue());
		}
		return false;
	}

	/**
	 * 键值（或其字串）是特殊键时返回true
	 */
	public static boolean isObjectSpecialItemKey(Object key) {
		if (key == null) {
			return false;
		}
		String key_ = String.valueOf(key);
		// Matching by string form means Integer -3, Long -3 and "-3" are all special, while "-6"
		// or 0 is not.
		return key_.equals(String.valueOf(SELECT_BLANK_KEY))
				|| key_.equals(String.valueOf(SELECT_ALL_KEY))
				|| key_.equals(String.valueOf(SELECT_REFRESH))
				|| key_.equals(String.valueOf(READING))
				|| key_.equals(String.valueOf(UPDATE_FAILURE));
	}

	/**
	 * 子类覆盖，以复制出同类的项
	 */
	protected SBTSelectionItem makeNewInstance() {
		return new SBTSelectionItem(keyValue, display);
	}

	@Override
	public SBTSelectionItem clone() {
		// makeNewInstance keeps the subclass type but goes through the public constructor, which
		// leaves the flag false, so the flag is copied afterwards.
		SBTSelectionItem rtn = makeNewInstance();
		rtn.isReadOnly = this.isReadOnly;
		return rtn;
	}

	/**
	 * 按显示串排序；特殊项排在前面
	 */
	public int compareTo(Serializable o) {
		// A special item sorts before a normal one: this item with key -1 against another with key
		// 7 returns -1.
		if (o instanceof StringAccessedInterface) {
			boolean isMeSpecial = isObjectSpecialItemKey(getKeyValue());
			boolean isOtherSpecial = isObjectSpecialItem(o);
			if (isMeSpecial && !isOtherSpecial) {
				return -1;
			} else if (!isMeSpecial && isOtherSpecial) {
				return 1;
			}
			// Null display texts compare as empty strings.
			String myDisplay = getDisplay() == null ? "" : getDisplay();
			String otherDisplay = ((StringAccessedInterface) o).getDisplay();
			if (otherDisplay == null) {
				otherDisplay = "";
			}
			return myDisplay.compareTo(otherDisplay);
		}
		// Other objects compare by string form, so key 12 against "9" is negative, because "12"
		// sorts before "9".
		return getKeyStringValue().compareTo(String.valueOf(o));
	}

	/**
	 * 键值的字串相同即相等；与非选择项对象比较时，以该对象作为键值比较
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		// A table cell value is unwrapped first, so an item can equal the value it holds.
		if (obj instanceof ColortableData) {
			obj = ((ColortableData) obj).getValue();
		}
		if (obj == null) {
			return false;
		}
		String other_key_;
		if (obj instanceof StringAccessedInterface) {
			other_key_ = KeyAccessed.getKeyString(obj);
		} else {
			other_key_ = String.valueOf(obj);
		}
		return GF.hasSameStringValue(getKeyStringValue(), other_key_);
	}

	@Override
	public int hashCode() {
		// Hashes the same key string that equals compares; a null key hashes as the string "null".
		return getKeyStringValue().hashCode();
	}

	@Override
	public String toString() {
		String display_ = getDisplay();
		// A null display shows as empty text rather than "null".
		return display_ == null ? "" : display_;
	}
}
