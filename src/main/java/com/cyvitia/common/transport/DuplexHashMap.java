/*
 * A map indexed both ways by two ConcurrentHashMaps, so lookups by key and by value are both hash
 * lookups. put keeps pairs one-to-one by first removing any entry with the same key and any entry
 * with the same value, then writing both maps. Removing from either side also deletes the matching
 * entry from the other. Size, get and the collection views all read the key-to-value map.
 */
package com.cyvitia.common.transport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 可双向检索的map
 */
public class DuplexHashMap<K, V> implements Serializable, Map<K, V>
{
	private final ConcurrentHashMap<K, V> key2valueMap;
	private final ConcurrentHashMap<V, K> value2keyMap;
	private static final long serialVersionUID=20130420L;
	public DuplexHashMap(int size_)
	{
		key2valueMap =new ConcurrentHashMap<K, V>(size_);
		value2keyMap =new ConcurrentHashMap<V, K>(size_);
	}
	
	public DuplexHashMap()
	{
		key2valueMap =new ConcurrentHashMap<K, V>();
		value2keyMap =new ConcurrentHashMap<V, K>();
	}
	
	/**
	 * With a→1 and b→2 present, put(a, 2) removes a→1 and then b→2, leaving only a→2. It returns
	 * the new value, not the old one. Because ConcurrentHashMap rejects null, a null key or value
	 * throws NullPointerException.
	 */
	public V put(K key_,V value_)
	{
		this.remove(key_);
		this.removeValue(value_);
		key2valueMap.put(key_, value_);
		value2keyMap.put(value_, key_);
		return value_;
	}
	
	public V getValue(K key_)
	{
		return key2valueMap.get(key_);
	}
	
	public K getKey(V value_)
	{
		return value2keyMap.get(value_);
	}
	
	public int size()
	{
		return key2valueMap.size();
	}
	
	public ArrayList<K> getKeys()
	{
		// The result is a new list filled from the current key set, so later changes to the map do
		// not reach it.
		ArrayList<K> rtn_=new ArrayList<K>(this.size());
		
    	Set<K> keys_=key2valueMap.keySet();
		Iterator<K> ite_=keys_.iterator();
		while(ite_.hasNext())
			rtn_.add(ite_.next());
		
		return rtn_;
	}
	
	public ArrayList<V> getValues()
	{
		ArrayList<V> rtn_=new ArrayList<V>(this.size());
		
    	// Values are read from the key set of the reverse map.
    	Set<V> keys_=value2keyMap.keySet();
		Iterator<V> ite_=keys_.iterator();
		while(ite_.hasNext())
			rtn_.add(ite_.next());
		
		return rtn_;
	}
	
	public ConcurrentHashMap<V, K> getValue2KeyMap()
	{
		// The live reverse map is returned, and changes made through it do not reach key2valueMap.
		return value2keyMap;
	}
	
	public void putAll(Map<? extends K, ? extends V> map_)
	{
		Set<? extends K> keySet_=map_.keySet();
		Iterator<? extends K> ite_=keySet_.iterator();
		while(ite_.hasNext())
		{
			K key_=ite_.next();
			V value_=map_.get(key_);
			// Each pair goes through put, so if two source keys share a value, only the pair
			// written last survives.
			this.put(key_, value_);
		}
	}

	@Override
	public boolean isEmpty()
	{
		return key2valueMap.isEmpty();
	}

	@Override
	public boolean containsKey(Object key)
	{
		return key2valueMap.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value)
	{
		return value2keyMap.containsKey(value);
	}

	@Override
	public V get(Object key)
	{
		return key2valueMap.get(key);
	}

	@Override
	public V remove(Object key)
	{
		V rtn_=key2valueMap.remove(key);
		// If the key is absent nothing is removed, and the reverse map is left untouched.
		if(rtn_!=null)
			value2keyMap.remove(rtn_);
		return rtn_;
	}

	public K removeValue(V value_)
	{
		K key_=value2keyMap.remove(value_);
		if(key_!=null)
			key2valueMap.remove(key_);
		return key_;
	}

	@Override
	public void clear()
	{
		key2valueMap.clear();
		value2keyMap.clear();
	}

	@Override
	public Set<K> keySet()
	{
		// These views belong to the key-to-value map alone, so changes made through them do not
		// reach value2keyMap.
		return key2valueMap.keySet();
	}

	@Override
	public Collection<V> values()
	{
		return key2valueMap.values();
	}

	@Override
	public Set<java.util.Map.Entry<K, V>> entrySet()
	{
		return key2valueMap.entrySet();
	}
}
