/*
 * HashMap from keys to selection items whose get always returns a KeyAccessedInterface, wrapping
 * any other kind of item in a new SBTSelectionItem. Because of this, changes made to a returned
 * wrapper do not reach the stored item. getKey finds a key from its display text by a linear scan.
 */
package com.cyvitia.common.component;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 键值到选择项的映射
 * @param <K> 键值的类型
 */
public class SelectionItemMap<K extends Serializable> extends HashMap<K, StringAccessedInterface> {

	private static final long serialVersionUID = 20070811L;

	public SelectionItemMap() {
		super();
	}

	public SelectionItemMap(int initialCapacity) {
		super(initialCapacity);
	}

	public SelectionItemMap(Map<? extends K, ? extends StringAccessedInterface> anotherMap) {
		super(anotherMap);
	}

	/**
	 * 取得的项都是KeyAccessedInterface；其它选择项以其键值与显示串包装成SBTSelectionItem
	 */
	@Override
	public KeyAccessed.KeyAccessedInterface get(Object key) {
		StringAccessedInterface rtn = super.get(key);
		// A null result passes through the cast unchanged.
		if (rtn == null || rtn instanceof KeyAccessed.KeyAccessedInterface) {
			return (KeyAccessed.KeyAccessedInterface) rtn;
		}
		// A new wrapper is built on every call; the stored item is left as it is.
		return new SBTSelectionItem(rtn.getKeyValue(), rtn.getDisplay());
	}

	public StringAccessedInterface getValue(K key) {
		return get(key);
	}

	/**
	 * 显示串为display的项的键值；没有时返回null
	 */
	public K getKey(String display) {
		// When several items share a display, the first in hash order wins; a null display always
		// gives null.
		Iterator<Map.Entry<K, StringAccessedInterface>> it = entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<K, StringAccessedInterface> entry = it.next();
			StringAccessedInterface value_ = entry.getValue();
			if (value_ != null && display != null && display.equals(value_.getDisplay())) {
				return entry.getKey();
			}
		}
		return null;
	}

	public Iterator<StringAccessedInterface> getValueIterator() {
		return values().iterator();
	}

	/**
	 * 全部选择项，按选择项的自然顺序（显示串）排序
	 */
	public List<StringAccessedInterface> getSortedKeys() {
		List<StringAccessedInterface> rtn = new ArrayList<StringAccessedInterface>(values());
		// Uses the items' compareTo, which for SBTSelectionItem puts special keys first.
		Collections.sort(rtn);
		return rtn;
	}

	/**
	 * 以map的各项替换下拉框的数据
	 */
	public static void setSBTComboBoxModel(SBTComboBox box, SelectionItemMap<? extends Serializable> map) {
		box.setModelByHashMap(map);
	}
}
