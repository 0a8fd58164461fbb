/*
 * Keeps two HashMaps that share the same Entry objects, one indexed by key and one by value, so a
 * lookup in either direction is a single hash get. put, getByKey and getbyValue are synchronized
 * on the map, so put's removals and insertions happen under one lock.
 */
package com.cyvitia.common.component;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 双向映射：可按键查值，也可按值查键。
 * 一个键（或值）只对应一项，再次放入时替换原来的项。
 */
public class DuplexMap<K, V> implements Serializable {

	private final HashMap<K, Entry<K, V>> keyEntryMap = new HashMap<K, Entry<K, V>>();

	private final HashMap<V, Entry<K, V>> valueEntryMap = new HashMap<V, Entry<K, V>>();

	private static final long serialVersionUID = 20110815L;

	/**
	 * 键值对
	 */
	public static class Entry<K, V> implements Serializable {
		private final K k;
		private final V v;

		private static final long serialVersionUID = 20110815L;

		public Entry(K k_, V v_) {
			this.k = k_;
			this.v = v_;
		}

		public K getK() {
			return k;
		}

		public V getV() {
			return v;
		}
	}

	public synchronized void put(K key, V value) {
		// Before inserting, the old entries of both the key and the value are removed from both
		// maps, so no pair stays half-linked. For example, after put(1, "a") and put(2, "a"), key
		// 1 is gone and "a" maps to 2.
		Entry<K, V> old_ = keyEntryMap.remove(key);
		if (old_ != null) {
			valueEntryMap.remove(old_.getV());
		}
		old_ = valueEntryMap.remove(value);
		if (old_ != null) {
			keyEntryMap.remove(old_.getK());
		}
		Entry<K, V> e = new Entry<K, V>(key, value);
		keyEntryMap.put(key, e);
		valueEntryMap.put(value, e);
	}

	public synchronized V getByKey(K key) {
		Entry<K, V> e = keyEntryMap.get(key);
		return e == null ? null : e.getV();
	}

	public synchronized K getbyValue(V value) {
		Entry<K, V> e = valueEntryMap.get(value);
		return e == null ? null : e.getK();
	}

	/**
	 * 键到键值对的映射
	 */
	public HashMap<K, Entry<K, V>> getKeyEntryMap() {
		return keyEntryMap;
	}
}
