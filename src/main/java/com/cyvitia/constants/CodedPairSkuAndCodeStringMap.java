/*
 * Indexes TBSkuCodeString entries by numeric SKU id in a primary map, the only index that is
 * serialised, and keeps two transient String indexes by name and by outer id. Each secondary index
 * is rebuilt from the primary map on its first lookup if it is null, using double-checked locking
 * on this. addTBSkuCodeString and clear update a secondary index only if it exists, which keeps
 * the indexes in step. getCodedStringValue joins the entries' coded strings with ";".
 */
package com.cyvitia.constants;

import com.cyvitia.common.transport.CSF;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CodedPairSkuAndCodeStringMap implements Serializable{

	/**
	 * A later entry with the same parsed SKU id replaces the earlier one.
	 */
	private final ConcurrentHashMap<Long, TBSkuCodeString> skuID2TBSkuCodeStringMap = new ConcurrentHashMap<Long, TBSkuCodeString> ();

	/**
	 * Stays null until the first lookup by name; volatile so that the double-checked build
	 * publishes the finished map.
	 */
	private transient volatile ConcurrentHashMap<String, TBSkuCodeString> name2TBSkuCodeStringMap;

	/**
	 * Created eagerly, but being transient it is null after deserialisation until a lookup by
	 * outer id rebuilds it.
	 */
	private transient volatile ConcurrentHashMap<String, TBSkuCodeString> outerID2TBSkuCodeStringMap = new ConcurrentHashMap<String, TBSkuCodeString> ();
	
	private static final long	serialVersionUID = 201211202L;
	
	public void addTBSkuCodeString(TBSkuCodeString tbSkuCodeString_){
		// Throws NumberFormatException for a non-numeric sku_id before any map changes.
		long sku_id_value_ = Long.parseLong(tbSkuCodeString_.sku_id);
		skuID2TBSkuCodeStringMap.put(sku_id_value_, tbSkuCodeString_);
		if(name2TBSkuCodeStringMap != null){
			// ConcurrentHashMap rejects null keys, so the name must be non-null. Duplicate names
			// keep the last entry added.
			name2TBSkuCodeStringMap.put(tbSkuCodeString_.name, tbSkuCodeString_);
		}
		if(outerID2TBSkuCodeStringMap != null){
			outerID2TBSkuCodeStringMap.put(tbSkuCodeString_.outer_id, tbSkuCodeString_);
		}
	}
	
	/**
	 * Returns the map's live key view, so it reflects later adds and clears.
	 */
	public Set<Long> getSkuIDSet() {
		return skuID2TBSkuCodeStringMap.keySet();
	}

	/**
	 * Secondary indexes that exist are emptied rather than set to null, so they keep tracking
	 * later adds.
	 */
	public void clear(){
		skuID2TBSkuCodeStringMap.clear();
		if(name2TBSkuCodeStringMap != null){
			name2TBSkuCodeStringMap.clear();
		}
		if(outerID2TBSkuCodeStringMap != null){
			outerID2TBSkuCodeStringMap.clear();
		}
	}

	public int size() {
		return skuID2TBSkuCodeStringMap.size();
	}

	/**
	 * The id string must parse as a long; otherwise this throws NumberFormatException.
	 */
	public TBSkuCodeString getTBSkuCodeStringBySkuID(String sku_id_) {
		Long sku_id_value_ = Long.parseLong(sku_id_);
		return getTBSkuCodeStringBySkuID(sku_id_value_.longValue());
	}

	public TBSkuCodeString getTBSkuCodeStringBySkuID(long sku_id_) {
		TBSkuCodeString rtn_ = skuID2TBSkuCodeStringMap.get(sku_id_);
		return rtn_;
	}

	public TBSkuCodeString getTBSkuCodeStringByName(String name_) {
		// Double-checked build: the map is filled before it is assigned, so other threads see it
		// only when complete.
		if (name2TBSkuCodeStringMap == null){
			synchronized (this) {
				if (name2TBSkuCodeStringMap == null) { // double
														// check
														// on
					ConcurrentHashMap<String, TBSkuCodeString> map_ = new ConcurrentHashMap<String, TBSkuCodeString>();
					// When names repeat, whichever entry is iterated last wins, so the result does
					// not follow insertion order.
					Collection<TBSkuCodeString> values_ = skuID2TBSkuCodeStringMap.values();
					Iterator<TBSkuCodeString> ite_ = values_.iterator();
					while (ite_.hasNext()) {
						TBSkuCodeString tbSkuCodeString_ = ite_.next();
						map_
								.put(tbSkuCodeString_.name, tbSkuCodeString_);
					}
					name2TBSkuCodeStringMap = map_;
				}
			}
		}
		TBSkuCodeString rtn_ = name2TBSkuCodeStringMap.get(name_);
		return rtn_;
	}

	public TBSkuCodeString getTBSkuCodeStringByOuterID(String outer_id_) {
		if (outerID2TBSkuCodeStringMap == null){
			synchronized (this) {
				if (outerID2TBSkuCodeStringMap == null) { // double
														// check
														// on
					ConcurrentHashMap<String, TBSkuCodeString> map_ = new ConcurrentHashMap<String, TBSkuCodeString>();
					// Rebuilt the same way as the name index; entries with duplicate outer ids
					// collapse to one.
					Collection<TBSkuCodeString> values_ = skuID2TBSkuCodeStringMap.values();
					Iterator<TBSkuCodeString> ite_ = values_.iterator();
					while (ite_.hasNext()) {
						TBSkuCodeString tbSkuCodeString_ = ite_.next();
						map_
								.put(tbSkuCodeString_.outer_id, tbSkuCodeString_);
					}
					outerID2TBSkuCodeStringMap = map_;
				}
			}
		}
		return outerID2TBSkuCodeStringMap.get(outer_id_);
	}

	/**
	 * Example: entries whose coded strings are "a", blank and "b" give "a;b". Order follows the
	 * map's iteration, not insertion. An empty map gives an empty string.
	 */
	public String getCodedStringValue() {
		StringBuffer rtn = new StringBuffer() ;
		Collection<TBSkuCodeString> values_ = skuID2TBSkuCodeStringMap.values();
		Iterator<TBSkuCodeString> ite = values_.iterator();
		while (ite.hasNext()) {
			TBSkuCodeString psc = ite.next();
			String codedStringValue_ = psc.getCodedStringValue() ;
			if(CSF.isBlank(codedStringValue_)){
			}else{
				rtn.append(codedStringValue_).append(";") ;
			}
		}
		// drop the trailing separator
		int string_len = rtn.length() ;
		if(string_len > 0){
			rtn.deleteCharAt(string_len - 1);
		}
		return rtn.toString() ;
	}
	
	public String toString() {
		return this.getCodedStringValue();
	}

	/**
	 * The list is built from the name index, so entries that share a name appear once and the list
	 * can be shorter than size().
	 */
	public TBSkuCodeString.TBSkuCodeStringList toList() {
		// builds the name map if it does not exist yet
		this.getTBSkuCodeStringByName("") ;
		// The lookup above is made only for its side effect, so name2TBSkuCodeStringMap is
		// non-null here.
		TBSkuCodeString.TBSkuCodeStringList rtn_ = new TBSkuCodeString.TBSkuCodeStringList(name2TBSkuCodeStringMap.size());
		Collection<TBSkuCodeString> values_ = name2TBSkuCodeStringMap.values();
		Iterator<TBSkuCodeString> ite_ = values_.iterator();
		while (ite_.hasNext()) {
			TBSkuCodeString sku_string_ = ite_.next();
			rtn_.add(sku_string_);
		}
		return rtn_;
	}
}
