/*
 * Builds TreeMap parameter sets for Taobao stock and SKU update calls from a TaobaoSkuMap and the
 * values to send. Each parse method fills the method, num_iid and value entries and returns an
 * error message, or null on success. The list overload either builds skuid_quantities for the
 * batch quantity API or maps each color and size to its property string and hands off to the map
 * overload, which joins properties and values in matching order. toValue normalizes every value,
 * turning null into 0 and negatives into 0 for whole updates.
 */
package com.cyvitia.constants;

import com.cyvitia.common.transport.CSF;
import com.cyvitia.taobao.utils.TaobaoSkuUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 生成淘宝库存、SKU数量与价格更新的API参数。
 * <ul>
 * <li>单个SKU或无SKU宝贝的库存：taobao.item.quantity.update(num_iid[,sku_id],quantity,type)</li>
 * <li>一批SKU的库存：taobao.skus.quantity.update(num_iid,skuid_quantities,type)</li>
 * <li>SKU价格等其它属性：taobao.item.update(num_iid,sku_properties,sku_xxx)</li>
 * </ul>
 * type为"1"时全量更新，为"2"时增量更新。
 */
public class TaobaoSkuUpdateParamUtil {

	private static final String NUM_IID = "num_iid";
	private static final String METHOD = "method";

	/**
	 * 前端提交的库存都是实际库存数，所以为全量更新
	 */
	public static String getTaobaoInventoryUpdateType() {
		return TaobaoConstants.QTY_UPDATE_TYPE_WHOLE;
	}

	/**
	 * 无SKU宝贝的库存全量更新
	 */
	public static TreeMap<String, String> getItemQuantityUpdateParameterMap(String iid_, int inventory_qty) {
		TreeMap<String, String> rtn = new TreeMap<String, String>();
		rtn.put(METHOD, TaobaoConstants.TB_API.API_ITEM_QUANTITY_UPDATE);
		rtn.put(NUM_IID, iid_);
		// Negative stock is clamped, e.g. -3 becomes "0".
		rtn.put("quantity", String.valueOf(inventory_qty < 0 ? 0 : inventory_qty));
		rtn.put(TaobaoConstants.QTY_UPDATE_TYPE, TaobaoConstants.QTY_UPDATE_TYPE_WHOLE);
		return rtn;
	}

	/**
	 * 以宝贝更新接口提交全部SKU的属性串和对应的值(数量)
	 */
	public static TreeMap<String, String> getSkuQuantitiesUpdateParameterMap(String iid_, String sku_properties, String sku_quantities) {
		TreeMap<String, String> rtn = new TreeMap<String, String>();
		rtn.put(METHOD, TaobaoConstants.TB_API.API_ITEM_UPDATE);
		rtn.put(NUM_IID, iid_);
		rtn.put("sku_properties", sku_properties);
		rtn.put("sku_quantities", sku_quantities);
		return rtn;
	}

	/**
	 * 所有SKU取同一个值，如分销系统中按总数更新
	 * @param sku_property_name 如sku_quantities或sku_prices
	 */
	public static TreeMap<String, String> getSkuUpdateParameterMap4GeneralSku(TaobaoSkuMap tbSkuMap, String sku_property_name, String value_) {
		// Every property string gets the same value; getSkuProperties must not return null here.
		HashMap<String, String> values_ = new HashMap<String, String>();
		String[] skuProperties_ = tbSkuMap.getSkuProperties();
		for (int i = 0; i < skuProperties_.length; i++) {
			values_.put(skuProperties_[i], value_);
		}
		TreeMap<String, String> rtn = new TreeMap<String, String>();
		rtn.put(METHOD, TaobaoConstants.TB_API.API_ITEM_UPDATE);
		// The returned message is not checked; when there are no properties the map holds only the
		// method entry.
		parseSkuQuantitiesUpdateParameterMap(tbSkuMap, sku_property_name, values_, rtn, getTaobaoInventoryUpdateType());
		return rtn;
	}

	/**
	 * 按SKU属性串(pid:vid;pid:vid)给出各SKU的值，生成sku_properties和sku_property_name两个参数，
	 * 同一位置上的属性与值相对应。方法名(method)由调用者决定。
	 * @return 错误信息；成功时为null
	 */
	public static String parseSkuQuantitiesUpdateParameterMap(TaobaoSkuMap tbSkuMap, String sku_property_name,
			Map<String, String> sku_props_2_value_, TreeMap<String, String> parameters, String inv_update_type_) {
		if (sku_props_2_value_ == null || sku_props_2_value_.size() == 0) {
			return "没有需要更新的SKU";
		}
		StringBuilder props_ = new StringBuilder();
		StringBuilder values_ = new StringBuilder();
		// Properties and values are appended in the same step, so the nth property always pairs
		// with the nth value even though HashMap order is unspecified.
		Iterator<Map.Entry<String, String>> ite_ = sku_props_2_value_.entrySet().iterator();
		while (ite_.hasNext()) {
			Map.Entry<String, String> entry_ = ite_.next();
			// Blank keys are skipped; if every key is blank the no-property message below is
			// returned.
			if (CSF.isBlank(entry_.getKey())) {
				continue;
			}
			// Commas go only between entries, e.g. {p1:v1 -> 5, p2:v2 -> -1} with a whole update
			// gives "p1:v1,p2:v2" and "5,0".
			if (props_.length() > 0) {
				props_.append(',');
				values_.append(',');
			}
			props_.append(entry_.getKey());
			values_.append(toValue(entry_.getValue(), inv_update_type_));
		}
		if (props_.length() == 0) {
			return "宝贝" + tbSkuMap.getIID() + "没有SKU属性";
		}
		// Parameters are written only on success; the method entry is left as the caller set it.
		parameters.put(NUM_IID, tbSkuMap.getIID());
		parameters.put("sku_properties", props_.toString());
		parameters.put(sku_property_name, values_.toString());
		return null;
	}

	/**
	 * 一批颜色尺码的库存。数量以skus.quantity.update按sku_id提交，其它属性(如价格)以item.update提交。
	 * @return 错误信息；成功时为null
	 */
	public static String parseSkuQuantitiesUpdateParameterMap(TaobaoSkuMap tbSkuMap, String sku_property_name,
			ArrayList<TaobaoSkuUtil.ColorSizeSkuValues> csiList_, TreeMap<String, String> parameters, String inv_update_type_) {
		if (csiList_ == null || csiList_.size() == 0) {
			return "没有需要更新的SKU";
		}
		if (TaobaoConstants.TBPRODUCT.SKU_QUANTITY_WRITE.equals(sku_property_name)) {
			StringBuilder sku_quantities_ = new StringBuilder();
			for (int i = 0; i < csiList_.size(); i++) {
				TaobaoSkuUtil.ColorSizeSkuValues csi_ = csiList_.get(i);
				// The first color/size without a SKU id aborts the whole batch and leaves
				// parameters untouched.
				String sku_id_ = tbSkuMap.getSkuID(csi_.color_name, csi_.size_name);
				if (CSF.isBlank(sku_id_)) {
					return getNoSkuMessage(tbSkuMap, csi_);
				}
				if (sku_quantities_.length() > 0) {
					sku_quantities_.append(';');
				}
				// Entries are "sku_id:qty" joined by ';', e.g. ids 11 and 12 with quantities 5 and
				// -2 on a whole update give "11:5;12:0".
				sku_quantities_.append(sku_id_).append(':').append(toValue(csi_.qty, inv_update_type_));
			}
			parameters.put(METHOD, TaobaoConstants.TB_API.API_SKUS_QUANTITY_UPDATE);
			parameters.put(NUM_IID, tbSkuMap.getIID());
			parameters.put(TaobaoConstants.TBPRODUCT.SKUID_QUANTITIES, sku_quantities_.toString());
			parameters.put(TaobaoConstants.QTY_UPDATE_TYPE, inv_update_type_);
			return null;
		}

		TaobaoSkuMap.SkuIDKeyedValues sku_props_ = tbSkuMap.get("sku_properties");
		HashMap<String, String> values_ = new HashMap<String, String>();
		for (int i = 0; i < csiList_.size(); i++) {
			TaobaoSkuUtil.ColorSizeSkuValues csi_ = csiList_.get(i);
			String sku_id_ = tbSkuMap.getSkuID(csi_.color_name, csi_.size_name);
			// A missing SKU id or a map without sku_properties both end in the no-SKU message.
			String props_ = (CSF.isBlank(sku_id_) || sku_props_ == null) ? null : sku_props_.get(sku_id_);
			if (CSF.isBlank(props_)) {
				return getNoSkuMessage(tbSkuMap, csi_);
			}
			// Two color/size pairs resolving to the same property string collapse into one entry;
			// the later quantity wins.
			values_.put(props_, csi_.qty);
		}
		// The method is set before delegating, so it stays in parameters even when the delegate
		// returns an error.
		parameters.put(METHOD, TaobaoConstants.TB_API.API_ITEM_UPDATE);
		return parseSkuQuantitiesUpdateParameterMap(tbSkuMap, sku_property_name, values_, parameters, inv_update_type_);
	}

	/**
	 * 单个颜色尺码的库存
	 * @return 错误信息；成功时为null
	 */
	public static String parseQuantityUpdateParameterMap(TaobaoSkuMap tbSkuMap, TaobaoSkuUtil.ColorSizeSkuValues csi_,
			TreeMap<String, String> parameters, String inv_update_type_) {
		String sku_id_ = tbSkuMap.getSkuID(csi_.color_name, csi_.size_name);
		if (CSF.isBlank(sku_id_)) {
			return getNoSkuMessage(tbSkuMap, csi_);
		}
		parameters.put(METHOD, TaobaoConstants.TB_API.API_ITEM_QUANTITY_UPDATE);
		parameters.put(NUM_IID, tbSkuMap.getIID());
		parameters.put(TaobaoConstants.TBPRODUCT.SKU_ID, sku_id_);
		parameters.put("quantity", toValue(csi_.qty, inv_update_type_));
		parameters.put(TaobaoConstants.QTY_UPDATE_TYPE, inv_update_type_);
		return null;
	}

	private static String getNoSkuMessage(TaobaoSkuMap tbSkuMap, TaobaoSkuUtil.ColorSizeSkuValues csi_) {
		return "宝贝" + tbSkuMap.getIID() + "找不到颜色[" + csi_.color_name + "]尺码[" + csi_.size_name + "]的SKU";
	}

	/**
	 * 全量更新时负数记为0
	 */
	private static String toValue(String value_, String inv_update_type_) {
		if (value_ == null) {
			return "0";
		}
		// Only a leading minus after trimming counts; incremental updates keep negatives such as
		// "-2".
		if (TaobaoConstants.QTY_UPDATE_TYPE_WHOLE.equals(inv_update_type_) && value_.trim().startsWith("-")) {
			return "0";
		}
		return value_.trim();
	}
}
