/*
 * Models a product base keyed by a fixed long ID. An instance cache lets one ID map to one shared
 * object, and names are stored in encoded form through a table of special strings. Equality and
 * hash come from the ID alone, while ordering comes from the code, or for type 101 from code and
 * name. The nested DTProductBaseGroup is a Vector that rejects duplicates by ID and sorts lazily.
 * DTProductBaseGroupMap files such groups under Integer keys.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SizeComparator;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class DTProductBase extends DTObject implements
		Comparable<DTProductBase> {

	private final long ID;
	/** 货号 */
	private String code;
	/** 中文货号 */
	private String name;
	public final static String IS_ERROR_ON_INSERT_DUPLICATE = "IS_ERROR_ON_INSERT_DUPLICATE";

	/**
	 * @param str_
	 *            the string to be converted
	 * @return convert all non-ANSI chars to corresponding ANSI chars
	 */
	public static String convertToAnsiChars(String str_) {
		// A null input returns null at once. Each full-width bracket or dash is passed to
		// GF.replaceStr with its ASCII counterpart before the whole string is upper-cased.
		if (str_ == null)
			return null;

		String rtn_ = str_;
		rtn_ = GF.replaceStr(rtn_, "）", ")");
		rtn_ = GF.replaceStr(rtn_, "（", "(");
		rtn_ = GF.replaceStr(rtn_, "－", "-");
		rtn_ = rtn_.toUpperCase();

		return rtn_;
	}

	/**
	 * special characters like '-' in a product base name are encoded to
	 * another string, and can be decoded back.
	 */

	private static final HashMap<String, String> nameCoder = new HashMap<String, String>();

	private static void pairSpecialCharacterAndCoder(String original_s,
			String coder_) {
		nameCoder.put(original_s, coder_);
	}
	static {
		/** '-' should be converted to another */
		pairSpecialCharacterAndCoder("-", "_._._.");
	}

	private final static ConcurrentHashMap<Long, DTProductBase> uniqCollections = new ConcurrentHashMap<>();

	public static DTProductBase getInstance(SyncTimeStamper syncTime_, long id) {
		// Creates and caches the object on the first call for an ID. Later calls return that same
		// object and ignore their syncTime_ argument. Nothing in this class removes entries from
		// the cache.
		DTProductBase rtn = uniqCollections.get(id);
		if (rtn == null) {
			rtn = new DTProductBase(syncTime_, id);
			uniqCollections.put(id, rtn);
		}
		return rtn;
	}

	/**
	 * 不经过缓存，直接新建实例
	 */
	public static DTProductBase makeNewInstance(SyncTimeStamper syncTime_,
			long id) {
		// Bypasses uniqCollections, so the result equals the cached instance for the same ID but
		// is a different object.
		DTProductBase rtn = new DTProductBase(syncTime_, id);
		return rtn;
	}

	public long getKeyValue() {
		return ID;
	}

	@Override
	public String getID() {
		return String.valueOf(ID);
	}

	/** 私有化 */
	private DTProductBase(SyncTimeStamper syncTime_, long id_) {
		super(syncTime_);
		ID = id_;
	}

	private String desc;
	private String memo;
	private int type;

	public String getCode() {
		return code;
	}

	public void setCode(String code_) {
		code = code_;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc_) {
		desc = desc_;
	}

	public String getName() {
		return name;
	}

	public void setName(String name_) {
		// The name is stored after encodingName, so getName and toString return the encoded text;
		// decodingName is needed to recover the input.
		name_ = encodingName(name_);
		name = name_;
	}

	public int getType() {
		return type;
	}

	public void setType(int type_) {
		type = type_;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo_) {
		memo = memo_;
	}

	public void setDTProduct(DTProductBase productBase) {
		// Copies every field except the ID. The source's name is already encoded and passes
		// through setName's encoding again.
		setDesc(productBase.getDesc());
		setName(productBase.getName());
		setType(productBase.getType());
		setCode(productBase.getCode());
		setMemo(productBase.getMemo());
	}

	@Override
	public boolean equals(Object o) {

		if (this == o)
			return true;

		if (o instanceof DTProductBase)
			return ID == ((DTProductBase) o).getKeyValue();

		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the decimal string of the ID, so equal IDs give equal hashes as equals requires.
		// For example, ID 7 hashes as "7".hashCode(), which is 55.
		return String.valueOf(ID).hashCode();
	}

	@Override
	public String toString() {
		return name;
	}

	private static final SizeComparator DUMMY = new SizeComparator();

	@Override
	public int compareTo(DTProductBase anotherObj) {
		// Only this object's type chooses the branch. For type 101, both sides are compared
		// through SizeComparator as code-name strings. Otherwise the codes are compared directly,
		// so code must be set. Bases with different IDs but the same code compare as 0.
		if (anotherObj == null)
			return 1;

		if (type == 101)
			return DUMMY.compare(getCode() + '-' + getName(), anotherObj
					.getCode()
					+ '-' + anotherObj.getName());
		else
			return code.compareTo(anotherObj.code);
	}
	
	public static final class DTProductBaseGroup extends
	Vector<DTProductBase> {

		public DTProductBaseGroup() {
			super();
		}

		public DTProductBaseGroup(int initsize) {
			super(initsize);
		}

		public boolean add(DTProductBase productbase) {
			// Vector.contains tests duplicates with equals, that is, by ID. A duplicate is refused
			// with false, and each accepted element marks the group for sorting.
			if (!this.contains(productbase)) {
				boolean rtn = super.add(productbase);
				needSort = true;
				return rtn;
			} else {
				boolean rtn = false;
				return rtn;
			}
		}

		public void add(int index, DTProductBase productbase) {
			if (!this.contains(productbase)) {
				super.add(index, productbase);
				needSort = true;
			} else {
				System.err
						.println("In ProductBaseGroup addAll(), duplicate found!");
			}
		}

		public boolean addAll(Collection<? extends DTProductBase> c) {
			// Returns true if at least one element was added, and false when every element was a
			// duplicate or c was empty.
			boolean rtn = false;
			Iterator<? extends DTProductBase> ic_ = c.iterator();
			while (ic_.hasNext()) {
				DTProductBase productbase = ic_.next();
				if (!this.contains(productbase)) {
					rtn = super.add(productbase);
					needSort = true;
				} else {
					System.err
							.println("In ProductBaseGroup addAll(), duplicate found!");
				}
			}
			return rtn;
		}

		public void addElement(DTProductBase productbase) {
			if (!this.contains(productbase)) {
				super.addElement(productbase);
				needSort = true;
			} else {
				System.err
						.println("In ProductBaseGroup addAll(), duplicate found!");
			}
		}

		public void doSort() {
			// Sorts only when one of the add methods has run since the last sort; other Vector
			// mutators do not set needSort.
			if (needSort) {
				needSort = false;
				Collections.sort(this);
			}
		}
		/** 按需排序 */
		private boolean needSort = false;

		private static final long serialVersionUID = 20100823L;
	}
	public static final class DTProductBaseGroupMap extends
			HashMap<Integer, DTProductBaseGroup> {

		private static final long serialVersionUID = 20100823L;

		public DTProductBaseGroupMap() {
			super();
		}

		public DTProductBaseGroupMap(int initSize) {
			super(initSize);
		}

		public DTProductBaseGroup put(Integer key, DTProductBaseGroup value) {
			return super.put(key, value);
		}
	}

	public static String encodingName(String name) {
		Set<String> set_ = nameCoder.keySet();
		Iterator<String> i_coder_ = set_.iterator();
        String original_s;
        String coder_;

		// Calls GF.replaceStr(name, original, coder) once per nameCoder pair; decodingName makes
		// the same calls with the two strings swapped.
		while (i_coder_.hasNext()) {
            original_s = i_coder_.next();
            coder_ = nameCoder.get(original_s);
			name = GF.replaceStr(name, original_s, coder_);
		}

		return name;
	}

	public static String decodingName(String code) {
		Set<String> set_ = nameCoder.keySet();
		Iterator<String> i_coder_ = set_.iterator();
        String original_s;
        String coder_;

		while (i_coder_.hasNext()) {
            original_s = i_coder_.next();
            coder_ = nameCoder.get(original_s);
			code = GF.replaceStr(code, coder_, original_s);
		}

		return code;
	}

	private static final long serialVersionUID = 20070130L;
}
