/*
 * Holds inventory quantities keyed by company, product, color and size, plus a running total that
 * toString renders through Qty.getDisplay. Instances are merged with aggregate, which adds only
 * keys not yet present, so each key contributes its quantity once. clone copies both the map and
 * the total, and calculate rebuilds the total from the map.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.dydata.Aggregatable;
import com.cyvitia.common.dydata.Qty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class InvStat implements Aggregatable<InvStat>, Serializable {
	private static final long serialVersionUID = 20090615L;
	
	private InvStat(String key, float qty) {
		valueMaps.put(key, new Float(qty));
		sumQty = qty;
	}
	private InvStat(InvStat target) {
		valueMaps.putAll(target.valueMaps);
		sumQty = target.sumQty;
	}
	public InvStat(int company_id, int tproduct_id, int color, int size, float qty) {
		this(formatToKey(company_id, tproduct_id, color, size), qty);
	}
	/**
	 * Joins the four ids with underscores, so (1, 20, 3, 4) gives "1_20_3_4"; each combination
	 * must map to one key for aggregate's duplicate check to work.
	 */
	private static String formatToKey(int company_id, int tproduct_id, int color, int size) {
		StringBuilder sb = new StringBuilder();
		sb.append(company_id);
		sb.append('_');
		sb.append(tproduct_id);
		sb.append('_');
		sb.append(color);
		sb.append('_');
		sb.append(size);
		return sb.toString();
	}
	@Override
	public InvStat clone() {
		InvStat rtn = new InvStat(this);
		return rtn;
	}
	@Override
	public void aggregate(InvStat o) {
		InvStat rtn = this;
		if (o == null || o.valueMaps.isEmpty()) {
			return;
		}
		Iterator<Map.Entry<String, Float>> i = o.valueMaps.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry<String, Float> e = i.next();
			String key = e.getKey();
			// An existing key keeps its own value: merging {"1_2_3_4"=7, "1_2_3_5"=2} into
			// {"1_2_3_4"=5} leaves the total at 5 + 2 = 7.
			if (rtn.valueMaps.containsKey(key)) {
				continue;
			}
			Float value = e.getValue();
			rtn.valueMaps.put(key, value);
			rtn.sumQty += value;
		}
	}
	@Override
	public String toString() {
		return Qty.getDisplay(sumQty);
	}
	protected void calculate() {
		sumQty =  0.0f;
		Iterator<Map.Entry<String, Float>> i = valueMaps.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry<String, Float> e = i.next();
			sumQty += e.getValue().floatValue();
		}
	}
	
	private float sumQty = 0.0f;
	private HashMap<String, Float> valueMaps = new HashMap<String, Float>();
}
