/*
 * Holds a product's bar codes in a concurrent map keyed by color-and-size pairs (FshCodeStruct).
 * Callers fill it all at once with populateCollection, or one entry at a time with updateBarCode
 * using a pair of ids, a FshCodeStruct or "color,size" text, and read codes back the same ways.
 * validate scans the codes for the duplicate marker, and hasSameValues compares two collections
 * entry by entry.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.Fashion2DData.FshCodeStruct;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @function: the bar codes of a product, keyed by color and size
 * 
 */
public class ProductBardCodeCollection implements Serializable {
	/**
	 * Marker text that makes validate reject the collection when it appears anywhere inside a bar
	 * code.
	 */
	public static final String BAD_BAR_CODE_KEYWORD = "[重复]";

	public void setProductKey(ProductKey<?> prd_key_) {
		productKey = prd_key_;
	}

	public ProductKey<?> getProductKey() {
		return productKey;
	}

	/**
	 * Replaces the contents; the map is cleared first, so a null argument leaves it empty.
	 * ConcurrentHashMap rejects null keys and values, so bar_code_map_ may contain neither.
	 */
	public void populateCollection(Map<FshCodeStruct, String> bar_code_map_) {
		fashionCodeStruct2BarCodeNoMap.clear();
		if (bar_code_map_ != null) {
			fashionCodeStruct2BarCodeNoMap.putAll(bar_code_map_);
		}
	}

	public synchronized void populateCollection(
			ProductBardCodeCollection bar_code_collec_) {
		Map<FshCodeStruct, String> map_;
		if (bar_code_collec_ == null) {
			map_ = null;
		} else {
			map_ = bar_code_collec_.getBarCodeMap();
		}
		populateCollection(map_);
	}

	public String getBarCode(long color_id_, long size_id_) {
		FshCodeStruct fshCodeStruct_ = new FshCodeStruct(color_id_, size_id_);
		String badCode_ = this.fashionCodeStruct2BarCodeNoMap.get(fshCodeStruct_);
		return badCode_;
	}

	public String getBarCode(FshCodeStruct key_) {
		String badCode_ = this.fashionCodeStruct2BarCodeNoMap.get(key_);
		return badCode_;
	}

	public String removeBarCode(FshCodeStruct key_) {
		if (this.fashionCodeStruct2BarCodeNoMap == null) {
			return null;
		}
		String badCode_ = this.fashionCodeStruct2BarCodeNoMap.remove(key_);
		return badCode_;
	}

	/**
	 * @param color_and_size_id_key_
	 *            color id and size id separated by a comma
	 */
	public String getBarCode(String color_and_size_id_key_) {
		if (color_and_size_id_key_ == null) {
			return null;
		}
		// Expects exactly two comma-separated parts: "3,5" looks up color 3 and size 5, while "3"
		// or "3,5,7" return null, and non-numeric parts throw NumberFormatException.
		String[] code_ids_ = color_and_size_id_key_.split(",");
		if (code_ids_ == null || code_ids_.length != 2) {
			return null;
		}
		long color_id_ = Long.parseLong(code_ids_[0]);
		long size_id_ = Long.parseLong(code_ids_[1]);
		String barCode_ = this.getBarCode(color_id_, size_id_);
		return barCode_;
	}

	/**
	 * @param color_and_size_id_key_
	 *            color id and size id separated by a comma
	 */
	public void updateBarCode(String color_and_size_id_key_, String bar_code_) {
		if (color_and_size_id_key_ == null) {
			return;
		}
		// Parses the key the same way as getBarCode(String); a malformed key is ignored instead of
		// being stored.
		String[] code_ids_ = color_and_size_id_key_.split(",");
		if (code_ids_ == null || code_ids_.length != 2) {
			return;
		}
		long color_id_ = Long.parseLong(code_ids_[0]);
		long size_id_ = Long.parseLong(code_ids_[1]);
		this.updateBarCode(color_id_, size_id_, bar_code_);
	}

	public void updateBarCode(long color_id_, long size_id_, String bar_code_) {
		FshCodeStruct fshCodeStruct_ = new FshCodeStruct(color_id_,
				size_id_);
		updateBarCode(fshCodeStruct_, bar_code_);
	}

	public synchronized void updateBarCode(FshCodeStruct fshCodeStruct_,
			String bar_code_) {
		// Overwrites any code already stored for the pair; a null bar_code_ throws
		// NullPointerException, because ConcurrentHashMap does not accept null values.
		this.fashionCodeStruct2BarCodeNoMap.put(fshCodeStruct_, bar_code_);
	}

	public boolean isEmpty() {
		if (this.fashionCodeStruct2BarCodeNoMap == null) {
			return true;
		}
		return this.fashionCodeStruct2BarCodeNoMap.isEmpty();
	}

	public synchronized Set<FshCodeStruct> keySet() {
		// Returns the map's live key view, so later changes to the collection show through it.
		return ((AbstractMap<FshCodeStruct, String>) this.fashionCodeStruct2BarCodeNoMap).keySet();
	}

	/**
	 * Two nulls count as equal, and a single null as different. Otherwise both key sets are
	 * walked, so a key present in only one map is compared against null; {A:"1"} and {A:"1",
	 * B:"2"} differ at B.
	 */
	public static boolean hasSameValues(ProductBardCodeCollection colec1_,
			ProductBardCodeCollection colec2_) {
		if (colec1_ == null && colec2_ == null) {
			return true;
		} else if (colec1_ == null || colec2_ == null) {
			return false;
		} else {
			Map<FshCodeStruct, String> map1_ = colec1_.fashionCodeStruct2BarCodeNoMap;
			Map<FshCodeStruct, String> map2_ = colec2_.fashionCodeStruct2BarCodeNoMap;
			// to see whether 2 maps have the same code for every key
			Set<FshCodeStruct> keyset1_ = map1_.keySet();
			Iterator<FshCodeStruct> ite1_ = keyset1_.iterator();
			while (ite1_.hasNext()) {
				FshCodeStruct key_ = ite1_.next();
				String code1_ = map1_.get(key_);
				String code2_ = map2_.get(key_);
				if (!CSF.hasSameStringValue(code1_, code2_)) {
					return false;
				}
			}

			Set<FshCodeStruct> keyset2_ = map2_.keySet();
			Iterator<FshCodeStruct> ite2_ = keyset2_.iterator();
			while (ite2_.hasNext()) {
				FshCodeStruct key_ = ite2_.next();
				String code1_ = map1_.get(key_);
				String code2_ = map2_.get(key_);
				if (!CSF.hasSameStringValue(code1_, code2_)) {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * Returns the internal map itself, so changes made through it alter this collection.
	 */
	public Map<FshCodeStruct, String> getBarCodeMap() {
		return this.fashionCodeStruct2BarCodeNoMap;
	}

	public void clear() {
		this.fashionCodeStruct2BarCodeNoMap.clear();
	}

	public int size() {
		int rtn_ = this.fashionCodeStruct2BarCodeNoMap.size();
		return rtn_;
	}

	/**
	 * @return an error message if a duplicated bar code is found, otherwise
	 *         null
	 */
	public String validate() {
		String err_ = null;
		if (this.fashionCodeStruct2BarCodeNoMap != null) {
			Collection<String> bar_code_collec_ = this.fashionCodeStruct2BarCodeNoMap
					.values();
			Iterator<String> ite_ = bar_code_collec_.iterator();
			while (ite_.hasNext()) {
				String bar_code_ = ite_.next();
				// Stops at the first code that contains the marker; values in this map are never
				// null, so indexOf cannot be called on null.
				if (bar_code_.indexOf(BAD_BAR_CODE_KEYWORD) >= 0) {
					err_ = "发现重复条形码，请修改后再保存";
					break;
				}
			}
		}
		return err_;
	}

	/**
	 * Final concurrent map behind every method, handed out directly by getBarCodeMap.
	 */
	private final ConcurrentHashMap<FshCodeStruct, String> fashionCodeStruct2BarCodeNoMap = new ConcurrentHashMap<FshCodeStruct, String>();

	/**
	 * Product this collection belongs to, set and read only through its accessors.
	 */
	private ProductKey<?> productKey;

	private static final long serialVersionUID = 201404171L;

}
